/*
 * Sends rework workflow updates to the OA_WorkWebService.ashx endpoint. Every method fills a
 * LinkedHashMap with a numeric type code, the record id and fields for its step, then wraps the
 * map in a JSONObject. It passes that object with opType to RequestUtil.createRequestParams2 and
 * returns the SvrRes from DataProvider.requestData. The type code selects the step: 1 for
 * isOperation, 2 to 4 for the amount and time steps, 5 for complete and stock, and 6 to 8 for the
 * rest.
 */
package com.obnevio.erp.ui.information.rework.model

import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.datasource.SvrRes
import com.obnevio.erp.utils.RequestUtil
import org.json.JSONArray
import org.json.JSONObject

object ReworkApi {
    /**
     * Operation name passed by every method in this object.
     */
    private var opType: String = "UpdateOA_CustomerService"
    fun isOperation(id: Int, isRepairable: Int, isFree: Int,isQuality: Int,isReturn: Int): SvrRes {
        var params = LinkedHashMap<String, Any>()
        params["type"] = 1

        params["id"] = id

        // Only one branch's flags are sent: a repairable item carries isFree, while a
        // non-repairable one carries isQuality and isReturn instead.
        if (isRepairable == 1) {
            params["isRepairable"] = 1
            params["isFree"] = isFree
        } else {
            // With isQuality 0, the caller's isReturn is passed through unchanged.
            if (isQuality == 0) {
                params["isRepairable"] = 0
                params["isQuality"] = 0
                params["isReturn"] = isReturn
            } else {
                // A quality problem forces isReturn to 1 and ignores the argument, so
                // isOperation(7, 0, 1, 1, 0) sends isRepairable 0, isQuality 1, isReturn 1 and no
                // isFree.
                params["isRepairable"] = 0
                params["isQuality"] = 1
                params["isReturn"] = 1
            }
        }
        val reqParams = RequestUtil.createRequestParams2(opType, JSONObject(params))
        return DataProvider.requestData("OA_WorkWebService.ashx", reqParams)
    }

    fun repairAmount(id: Int, repairAmount: String): SvrRes {
        var params = LinkedHashMap<String, Any>()
        params["type"] = 2

        params["id"] = id
        // Amounts go out as the caller's strings, so no numeric parsing or formatting happens
        // here.
        params["repairAmount"] = repairAmount
        val reqParams = RequestUtil.createRequestParams2(opType, JSONObject(params))
        return DataProvider.requestData("OA_WorkWebService.ashx", reqParams)
    }

    fun payAmount(id: Int, payAmount: String): SvrRes {
        var params = LinkedHashMap<String, Any>()
        params["type"] = 3

        params["id"] = id
        params["payAmount"] = payAmount
        val reqParams = RequestUtil.createRequestParams2(opType, JSONObject(params))
        return DataProvider.requestData("OA_WorkWebService.ashx", reqParams)
    }

    fun requiredTime(id: Int, requiredTime: Long, maintenancePlant: String): SvrRes {
        var params = LinkedHashMap<String, Any>()
        params["type"] = 4

        params["id"] = id
        // requiredTime is sent as a Long number, alongside the maintenancePlant text.
        params["requiredTime"] = requiredTime
        params["maintenancePlant"] = maintenancePlant
        val reqParams = RequestUtil.createRequestParams2(opType, JSONObject(params))
        return DataProvider.requestData("OA_WorkWebService.ashx", reqParams)
    }

    fun complete(id: Int): SvrRes {
        var params = LinkedHashMap<String, Any>()
        params["type"] = 5

        params["id"] = id
        val reqParams = RequestUtil.createRequestParams2(opType, JSONObject(params))
        return DataProvider.requestData("OA_WorkWebService.ashx", reqParams)
    }

    fun noReturn(id: Int): SvrRes {
        var params = LinkedHashMap<String, Any>()
        params["type"] = 6

        params["id"] = id
        val reqParams = RequestUtil.createRequestParams2(opType, JSONObject(params))
        return DataProvider.requestData("OA_WorkWebService.ashx", reqParams)
    }

    fun stock(id: Int, stockIdTo: String, accusedUserId: String, debitAmount: String,isProduct: Boolean): SvrRes {
        var params = LinkedHashMap<String, Any>()
        params["type"] = 5

        params["id"] = id
        params["stockIdTo"] = stockIdTo
        // When isProduct is true, only id and stockIdTo are sent; accusedUserId and debitAmount
        // are added only for non-product stock.
        if(!isProduct) {
            params["accusedUserId"] = accusedUserId
            params["debitAmount"] = debitAmount
        }
        val reqParams = RequestUtil.createRequestParams2(opType, JSONObject(params))
        return DataProvider.requestData("OA_WorkWebService.ashx", reqParams)
    }

    fun comfirmStock(id: Int): SvrRes {
        var params = LinkedHashMap<String, Any>()
        params["type"] = 7

        params["id"] = id
        val reqParams = RequestUtil.createRequestParams2(opType, JSONObject(params))
        return DataProvider.requestData("OA_WorkWebService.ashx", reqParams)
    }

    fun confirm(id: Int, satisfied: Int,remarks: String, fileEntity: JSONArray): SvrRes {
        var params = LinkedHashMap<String, Any>()
        params["type"] = 8

        params["id"] = id
        // satisfied is sent as the given integer with no range check.
        params["satisfied"] = satisfied
        params["remarks"] = remarks
        // fileEntity is nested as a JSON array inside the request object.
        params["fileEntity"] = fileEntity
        val reqParams = RequestUtil.createRequestParams2(opType, JSONObject(params))
        return DataProvider.requestData("OA_WorkWebService.ashx", reqParams)
    }
}
