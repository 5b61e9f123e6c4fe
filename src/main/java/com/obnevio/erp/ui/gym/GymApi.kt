/*
 * Builds the request parameters for gym equipment and reservation server operations. Each method
 * puts its arguments into a map, wraps the map in a JSONObject and passes it, together with an
 * operation name, to RequestUtil.createRequestParams2. Only onSearchGymEquipment also sends the
 * request through DataProvider.requestData and returns the SvrRes. The other methods return the
 * parameter map for the caller to send. The object keeps no state between calls.
 */
package com.obnevio.erp.ui.gym

import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.datasource.SvrRes
import com.obnevio.erp.utils.RequestUtil
import org.json.JSONObject

object GymApi {

    //根据模糊条件查询健身器材信息
    fun onSearchGymEquipment(
        name: String = "",
        createMan: String = "",
        remarks: String = "",
        pageIndex: Int = 1,
        pageSize: Int = 999,): SvrRes {
        // Default empty strings are still put in the map, so every key is always sent. With the
        // defaults, a call asks for page 1 with a page size of 999.
        val map = mutableMapOf<String, Any>(
            "name" to name,
            "remarks" to remarks,
            "createMan" to createMan,
            "pageIndex" to pageIndex,
            "pageSize" to pageSize
        )
        val args = JSONObject(map)
        // The first argument names the server operation and args carries its arguments as JSON.
        val params = RequestUtil.createRequestParams2("SearchOA_GymEquipment", args)
        // The result comes back from this call itself, so UIGym runs it inside doAsync rather than
        // on the main thread.
        return DataProvider.requestData("OA_WorkWebService.ashx", params)
    }

    //根据id查询健身器材信息的请求参数
    fun onSearchGymEquipmentById(id: Int,): Map<String, Any>{
        val map = mutableMapOf<String, Any>(
            "id" to id
        )
        val args = JSONObject(map)
        return RequestUtil.createRequestParams2("SearchOA_GymEquipmentById", args)
    }

    //根据日期和id查询的请求参数
    fun onSearchDateById(mDate: String, sId: Int,): Map<String, Any>{
        val map = mutableMapOf<String, Any>(
            "mDate" to mDate,
            "sId" to sId
        )
        val args = JSONObject(map)
        return RequestUtil.createRequestParams2("SearchDateById", args)
    }

    //分页查询健身器材预约记录的请求参数
    fun onSearchGymReservationRecordList(pageIndex: Int, pageSize: Int): Map<String, Any>{
        val map = mutableMapOf<String, Any>(
            "pageIndex" to pageIndex,
            "pageSize" to pageSize
        )
        val args = JSONObject(map)
        return RequestUtil.createRequestParams2("SearchOA_GymReservationRecordList", args)
    }

    //保存健身器材预约信息
    fun onSaveAllGymReservationRecord(ids:String,mDate:String,sId:Int): Map<String, Any>{
        val map = mutableMapOf<String, Any>(
                "ids" to ids,
                "mDate" to mDate,
                "sId" to sId
        )
        val args = JSONObject(map)

        // ids is passed through unchanged as one string.
        return RequestUtil.createRequestParams2("SaveAllOA_GymReservationRecord", args)
    }

    //根据id取消预约信息
    fun onCancelGymReservationRecord(id:Int,type:Int): Map<String, Any>{
        val map = mutableMapOf<String, Any>(
                "id" to id,
                "type" to type,
                )
        val args = JSONObject(map)

        return RequestUtil.createRequestParams2("CancelOA_GymReservationRecord", args)
    }


}
