/*
 * Builds parameter maps for the canteen client's server operations and passes each map to
 * DataProvider.requestData on the same OA_WorkWebService.ashx endpoint, returning its SvrRes
 * unchanged. Each function is an extension on ThymeFragment, so screens can call it directly. Only
 * changeUserOrder reads the fragment, using its context to get the current user's code. Both
 * order-writing functions use the same save operation and differ only in the fields they send.
 */
package com.obnevio.erp.ui.canteen.client

import com.obnevio.erp.chenjie.ui.ThymeFragment
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.datasource.SvrRes
import com.obnevio.erp.utils.RequestUtil
import com.yx.common.vo.UserInfo

/**
 * These operation names are the first argument to createRequestParams2, and every request names
 * the endpoint file literally.
 */
private const val API_CANTEEN_BUSINESS = "SearchOA_CanteenBusiness"
private const val API_CANTEEN_MENU_LIST = "SearchOA_CanteenMenuList"
private const val API_CANTEEN_USER_ORDER = "SearchOA_CanteenUserOrder"
private const val API_SAVE_CANTEEN_USER_ORDER = "SaveOA_CanteenUserOrder"
private const val API_SEARCH_EMPLOYEE_CARD = "SearchOA_EmployeeCardByUserId"

fun ThymeFragment.searchCanteenBusiness(pageIndex: Int, pageSize: Int): SvrRes {
    val params = mutableMapOf(
            "pageIndex" to pageIndex,
            "pageSize" to pageSize
    )
    return DataProvider.requestData("OA_WorkWebService.ashx", RequestUtil.createRequestParams2(API_CANTEEN_BUSINESS, params))
}

fun ThymeFragment.searchCanteenMenuList(company: String?, id: Int? = 0): SvrRes {
    val params = mutableMapOf<String, Any?>(
            "company" to company
    )
    // The default 0 sends typeId 1 with no id. Any other value, including null, takes the else
    // branch, so searchCanteenMenuList(c, null) sends id=null with typeId 2.
    if (id == 0) {
        params["typeId"] = 1
    } else {
        params["id"] = id
        params["typeId"] = 2
    }
    return DataProvider.requestData("OA_WorkWebService.ashx", RequestUtil.createRequestParams2(API_CANTEEN_MENU_LIST, params))
}

fun ThymeFragment.searchCanteenUserOrder(id: Int = 0, pageIndex: Int, pageSize: Int): SvrRes {
    val params = mutableMapOf(
            "id" to id,
            "pageIndex" to pageIndex,
            "pageSize" to pageSize
    )
    return DataProvider.requestData("OA_WorkWebService.ashx", RequestUtil.createRequestParams2(API_CANTEEN_USER_ORDER, params))
}

fun ThymeFragment.changeUserOrder(model: MineOrderModel): SvrRes {
    // This reuses the save operation with fixed type 1 and state 6. The detail list is sent as the
    // JSON text "[]" rather than as a list, so the model supplies only the id, remarks, card and
    // manager fields.
    val params = mutableMapOf(
            "id" to model.id,
            "type" to 1,
            "state" to 6,
            "remarks" to model.remarks,
            "cardId" to model.cardId,
            "managerMan" to model.managerMan,
            "detail" to "[]",
            "userId" to UserInfo.current(context).userCode
    )
    return DataProvider.requestData("OA_WorkWebService.ashx", RequestUtil.createRequestParams2(API_SAVE_CANTEEN_USER_ORDER, params))
}

fun ThymeFragment.searchEmployeeCardByUserId(): SvrRes {
    // Nothing here picks the user whose card is looked up, because the map passed in is empty.
    return DataProvider.requestData("OA_WorkWebService.ashx", RequestUtil.createRequestParams2(API_SEARCH_EMPLOYEE_CARD, mutableMapOf<String, Any?>()))
}

fun ThymeFragment.saveCanteenUserOrder(model: PayOrderModel): SvrRes {
    val params = mutableMapOf<String, Any?>(
            "company" to model.company,
            "userId" to model.userId,
            "mobilePhone" to model.mobilePhone,
            "eatTime" to model.eatTime,
            "eatPeopleNum" to model.eatPeopleNum,
            "receivable" to model.receivable,
            "discount" to model.discount,
            "quantity" to model.quantity,
            "payCode" to model.payCode,
            "isPay" to model.isPay,
            "remarks" to model.remarks,
            "payWay" to model.payWay,
            "cardId" to model.cardId,
            "managerMan" to model.managerMan
    )
    // id and type are sent only when the model already has a non-zero id. An id of 0 leaves both
    // out of the request.
    if (model.id != 0) {
        params["id"] = model.id
        params["type"] = model.type
    }
    if (model.payWay == 1) {
        params["cardId"] = model.cardId
    }
    // detail is always sent, and it is an empty list when model.detail is null. Each line copies
    // the order's cardId and gets a fixed Type 2 and Discount 1, so two menu items give two maps
    // that share one CardId.
    val menus = arrayListOf<Map<String, Any?>>()
    model.detail?.forEach {
        val menu = mutableMapOf<String, Any?>(
                "RFID" to it.rfId,
                "RName" to it.rName,
                "Quantity" to it.quantity,
                "Price" to it.price,
                "Amount" to it.amount,
                "Remarks" to it.remarks,
                "CardId" to model.cardId,
                "Type" to 2,
                "Discount" to 1
        )
        menus.add(menu)
    }
    params["detail"] = menus
    return DataProvider.requestData("OA_WorkWebService.ashx", RequestUtil.createRequestParams2(API_SAVE_CANTEEN_USER_ORDER, params))
}
