/*
 * Builds a named operation and its parameter map with createRequestParams2, sends it to
 * OA_WorkWebService.ashx through DataProvider.requestData, and returns the SvrRes. The two calls
 * that need the current user read userCode from UserInfo.current(context).
 */
package com.obnevio.erp.ui.canteen.log

import com.obnevio.erp.chenjie.ui.ThymeFragment
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.datasource.SvrRes
import com.obnevio.erp.utils.RequestUtil
import com.yx.common.vo.UserInfo

/**
 * Sends paging values together with type and cardId.
 */
fun ThymeFragment.searchOAUserCardAccByType(type:Int,cardId:String,pageIndex:Int,pageSize:Int): SvrRes {
    return DataProvider.requestData("OA_WorkWebService.ashx", RequestUtil.createRequestParams2("SearchOA_UserCardAccByType",
        mutableMapOf("type" to type, "cardId" to cardId, "pageIndex" to pageIndex, "pageSize" to pageSize)))
}


//获取饭卡列表
fun UIMineCardView.searchOAUserCardMy(): SvrRes {
    // Identifies the user only by the current userCode, so a context must be available.
    return DataProvider.requestData("OA_WorkWebService.ashx", RequestUtil.createRequestParams2("SearchOA_UserCardMy",mutableMapOf("userId" to UserInfo.current(context).userCode)))
}

//查询饭卡详情
fun UICardLogView.searchOAUserCardLog(): SvrRes {
    // keyType is fixed at 2, and keyWord carries the current userCode.
    return DataProvider.requestData("OA_WorkWebService.ashx", RequestUtil.createRequestParams2("SearchOA_UserCardLog",
        mutableMapOf("keyType" to 2,"keyWord" to UserInfo.current(context).userCode)))
}

fun UIMineCardView.updateOAEmployeeCardState(cardId:String):SvrRes{
    // Always sends state 3 for the given cardId.
    return DataProvider.requestData("OA_WorkWebService.ashx", RequestUtil.createRequestParams2("UpdateOA_EmployeeCardState",
        mutableMapOf("cardId" to cardId,"state" to 3)))
}

/**
 * Uses the same operation as searchOAUserCardAccByType, but sends id instead of paging values.
 */
fun UICardLogDetail.SearchOAUserCardAccByType(type:Int,id:Int,cardId: String):SvrRes{
    return DataProvider.requestData("OA_WorkWebService.ashx", RequestUtil.createRequestParams2("SearchOA_UserCardAccByType",
        mutableMapOf("type" to type,"id" to id,"cardId" to cardId)))
}
