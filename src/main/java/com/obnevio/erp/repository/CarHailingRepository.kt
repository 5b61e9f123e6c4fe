/*
 * Wraps each car-appointment operation of the remote service as a static call that returns
 * LiveData. A public companion function creates a private resource subclass, watches its
 * asLiveData through a MediatorLiveData, and republishes the first settled ApiResponse as a
 * RepoResult of code, message and data. Each resource subclass writes its own OpType and Data into
 * requestParams. Each one that parses its response turns the JSON into typed data in parseBody,
 * and reads Result only when Code is 200. All of them extend SimpleNetworkResource, so every
 * operation goes to the same CirclePlusService.ashx path and differs only in the params form
 * field.
 */
package com.obnevio.erp.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.alibaba.fastjson.JSON
import com.obnevio.erp.database.entities.CarHailing
import com.obnevio.erp.database.entities.CarHailingEvaluate
import com.obnevio.erp.database.entities.DriverInfo
import com.obnevio.erp.datasource.ApiResponse
import com.obnevio.erp.datasource.ErpNetworkResource
import okhttp3.HttpUrl
import org.json.JSONObject

/**
 * 用车接口：请求以 {OpType, Data} 形式放在 params 中提交，响应包含 Code、Message、Result。
 */
class CarHailingRepository {

    /**
     * Holds the OpType names and the entry points, so callers use
     * CarHailingRepository.saveCarHailing(...) and the rest without an instance. Each entry point
     * returns a LiveData that is given exactly one RepoResult and then stops listening.
     */
    companion object {
        /**
         * Each resource class below writes one of these strings into the OpType key of its params
         * JSON, so the text has to match the operation name exactly.
         */
        private const val OP_SAVE_CAR_HAILING = "SaveOA_CarAppoint"
        private const val OP_SAVE_EVALUATE = "SaveOA_CarEvaluation"
        private const val OP_SEARCH_HAILING_LIST = "SearchOA_CarAppoint"
        private const val OP_SEARCH_HAILING_DETAIL = "SearchOA_CarAppointById"
        private const val OP_UPDATE_STATE = "UpdateOA_CarAppointState"
        private const val OP_UPDATE_DRIVER = "UpdateOA_CarAppointDriver"
        private const val OP_CHECK_DRIVER_PERMISSION = "SearchOA_CarAppointIsDriver"
        private const val OP_LOAD_DRIVER_LIST = "SearchOA_CarDriver"

        fun saveCarHailing(data: CarHailing): LiveData<RepoResult<CarHailing>> {
            // A new MediatorLiveData is built on every call, so two saves in flight report to
            // separate observers.
            val result = MediatorLiveData<RepoResult<CarHailing>>()
            val netWorkRes = SaveCarHailing(data).asLiveData
            // A value whose code is Int.MIN_VALUE is passed over and the source stays attached.
            // The first other value, including a null response, detaches the source, so at most
            // one result is ever published.
            result.addSource(netWorkRes) { response ->
                if (response?.code != Int.MIN_VALUE) {
                    result.removeSource(netWorkRes)
                    // Success becomes code 0. Otherwise the response code is kept, or -1 when the
                    // response itself is null. Example: a response with code 500 that is not a
                    // success yields RepoResult(500, message, data). On this path the data is the
                    // CarHailing that was passed in, not one read from the server.
                    result.value = RepoResult(if (response?.isSuccess == true) 0 else response?.code ?: -1, response?.message, response?.data)
                }
            }
            return result
        }

        fun saveEvaluate(data: CarHailingEvaluate): LiveData<RepoResult<CarHailingEvaluate>> {
            val result = MediatorLiveData<RepoResult<CarHailingEvaluate>>()
            // Same settle-once pattern as saveCarHailing. On success the data is the evaluation
            // that was passed in.
            val netWorkRes = SaveCarHailingEvaluate(data).asLiveData
            result.addSource(netWorkRes) { response ->
                if (response?.code != Int.MIN_VALUE) {
                    result.removeSource(netWorkRes)
                    result.value = RepoResult(if (response?.isSuccess == true) 0 else response?.code ?: -1, response?.message, response?.data)
                }
            }
            return result
        }

        fun searchCarHailingOrderList(
            startTs: Long,
            pageIndex: Int,
            pageSize: Int,
            state: Int,
            createUserId: String?,
            orderUserId: String?,
            driverId: String?
        ): LiveData<RepoResult<List<CarHailing>>> {
            // The four paging and state filters are always sent. The three user ids are added only
            // when non-null, so a null id leaves that filter out instead of sending it as null.
            // Example: createUserId = null, orderUserId = null and driverId = "d1" give StartTime,
            // PageIndex, PageSize, State and DriverUserId.
            val searchParams = mutableMapOf<String, Any>()
            searchParams["StartTime"] = startTs
            searchParams["PageIndex"] = pageIndex
            searchParams["PageSize"] = pageSize
            searchParams["State"] = state
            createUserId?.let { searchParams["CreateUserId"] = it }
            orderUserId?.let { searchParams["OrderUserId"] = it }
            // driverId is sent under the key DriverUserId here, whereas UpdateDriver sends it as
            // NewDriverId.
            driverId?.let { searchParams["DriverUserId"] = it }
            val result = MediatorLiveData<RepoResult<List<CarHailing>>>()
            val netWorkRes = SearchCarHailingOrderList(searchParams).asLiveData
            result.addSource(netWorkRes) { response ->
                if (response?.code != Int.MIN_VALUE) {
                    result.removeSource(netWorkRes)
                    // On a non-200 code the data is the empty list from parseBody, not null. It is
                    // null only when the body itself was null.
                    result.value = RepoResult(if (response?.isSuccess == true) 0 else response?.code ?: -1, response?.message, response?.data)
                }
            }
            return result
        }

        fun updateDataState(dataId: Int, newState: Int): LiveData<RepoResult<Any>> {
            val result = MediatorLiveData<RepoResult<Any>>()
            // The data in the result is the plain Any() from parseBody, so only the code and
            // message carry information.
            val netWorkRes = UpdateDataState(dataId, newState).asLiveData
            result.addSource(netWorkRes) { response ->
                if (response?.code != Int.MIN_VALUE) {
                    result.removeSource(netWorkRes)
                    result.value = RepoResult(if (response?.isSuccess == true) 0 else response?.code ?: -1, response?.message, response?.data)
                }
            }
            return result
        }

        fun updateDriver(dataId: Int, driverId: String, assignType: Int): LiveData<RepoResult<Any>> {
            val result = MediatorLiveData<RepoResult<Any>>()
            // Settles once like the other calls. dataId, driverId and assignType go into Data
            // unchanged.
            val netWorkRes = UpdateDriver(dataId, driverId, assignType).asLiveData
            result.addSource(netWorkRes) { response ->
                if (response?.code != Int.MIN_VALUE) {
                    result.removeSource(netWorkRes)
                    result.value = RepoResult(if (response?.isSuccess == true) 0 else response?.code ?: -1, response?.message, response?.data)
                }
            }
            return result
        }

        fun loadDetail(dataId: Int): LiveData<RepoResult<CarHailing>> {
            val result = MediatorLiveData<RepoResult<CarHailing>>()
            // On code 200 the CarHailing arrives with its evaluateList already filled from the
            // same response.
            val netWorkRes = LoadDetail(dataId).asLiveData
            result.addSource(netWorkRes) { response ->
                if (response?.code != Int.MIN_VALUE) {
                    result.removeSource(netWorkRes)
                    result.value = RepoResult(if (response?.isSuccess == true) 0 else response?.code ?: -1, response?.message, response?.data)
                }
            }
            return result
        }

        fun checkUserPermission(): LiveData<RepoResult<Map<String, Boolean>>> {
            val result = MediatorLiveData<RepoResult<Map<String, Boolean>>>()
            // The map holds isDriver and isDriverMgr only when Code was 200. On any other code it
            // is empty, so get() returns null for both keys.
            val netWorkRes = CheckUserPermission().asLiveData
            result.addSource(netWorkRes) { response ->
                if (response?.code != Int.MIN_VALUE) {
                    result.removeSource(netWorkRes)
                    result.value = RepoResult(if (response?.isSuccess == true) 0 else response?.code ?: -1, response?.message, response?.data)
                }
            }
            return result
        }

        fun loadHailingEvaluateList(dataId: Int): LiveData<RepoResult<List<CarHailingEvaluate>>> {
            val result = MediatorLiveData<RepoResult<List<CarHailingEvaluate>>>()
            val netWorkRes = LoadEvaluateList(dataId).asLiveData
            result.addSource(netWorkRes) { response ->
                if (response?.code != Int.MIN_VALUE) {
                    result.removeSource(netWorkRes)
                    result.value = RepoResult(if (response?.isSuccess == true) 0 else response?.code ?: -1, response?.message, response?.data)
                }
            }
            return result
        }

        fun loadDriverList(): LiveData<RepoResult<List<DriverInfo>>> {
            val result = MediatorLiveData<RepoResult<List<DriverInfo>>>()
            // The data is the parsed DriverInfo list on 200 and an empty list otherwise.
            val netWorkRes = LoadDriverList().asLiveData
            result.addSource(netWorkRes) { response ->
                if (response?.code != Int.MIN_VALUE) {
                    result.removeSource(netWorkRes)
                    result.value = RepoResult(if (response?.isSuccess == true) 0 else response?.code ?: -1, response?.message, response?.data)
                }
            }
            return result
        }
    }

    /**
     * Shared base for the request classes below. It only changes the URL, so every operation
     * reaches one endpoint and is told apart by the params field.
     */
    private abstract class SimpleNetworkResource<T> : ErpNetworkResource<T>() {
        override fun loadFromCache(): ApiResponse<T> {
            TODO("not implemented")
        }

        override fun urlBuilder(): HttpUrl.Builder {
            // super.urlBuilder() runs first, so the base URL from ErpNetworkResource comes before
            // the appended segment.
            val result = super.urlBuilder()
            result.addPathSegment("CirclePlusService.ashx")
            return result
        }
    }

    private class SaveCarHailing(private val data: CarHailing) : SimpleNetworkResource<CarHailing>() {

        override fun requestParams(): Map<String, String> {
            val params = hashMapOf<String, Any?>()
            params["OpType"] = OP_SAVE_CAR_HAILING
            // A round trip through fastjson turns the entity into a mutable map of its serialized
            // fields, so keys can be removed before sending.
            val hailing = JSON.parseObject(JSON.toJSONString(data))
            // These seven keys are left out of the submitted Data. Each remove takes effect only
            // when the serialized name matches exactly, case included. A key that is not present
            // is simply ignored.
            hailing.remove("Id")
            hailing.remove("CreateTs")
            hailing.remove("LastModifyTs")
            hailing.remove("CreateUserId")
            hailing.remove("DriverId")
            hailing.remove("State")
            hailing.remove("AssignType")
            // The fastjson object is a Map, so the org.json JSONObject constructor copies it into
            // the outer params structure.
            params["Data"] = JSONObject(hailing)
            return mapOf("params" to JSONObject(params).toString())
        }

        override fun parseBody(responseBody: String?): ApiResponse<CarHailing> {
            if (responseBody == null) {
                return ApiResponse.error(-1, "response body is null", responseBody, null)
            }
            // A null body is reported above as code -1 with null data. Here getInt and getString
            // throw JSONException if Code or Message is missing or cannot be converted.
            val jsonObject = JSONObject(responseBody)
            val code = jsonObject.getInt("Code")
            val msg = jsonObject.getString("Message")
            // Result is not read. The entity that was sent is returned as the data.
            return ApiResponse(code, msg, responseBody, data)
        }
    }

    private class SaveCarHailingEvaluate(private val data: CarHailingEvaluate) : SimpleNetworkResource<CarHailingEvaluate>() {

        override fun requestParams(): Map<String, String> {
            val params = hashMapOf<String, Any?>()
            params["OpType"] = OP_SAVE_EVALUATE
            // Only these three fields are sent, built by hand rather than serialized, so any other
            // CarHailingEvaluate field never reaches the server.
            val evaluate = mapOf(
                "OrderId" to data.orderId,
                "Score" to data.score,
                "Advice" to data.advice
            )
            params["Data"] = JSONObject(evaluate)
            return mapOf("params" to JSONObject(params).toString())
        }

        override fun parseBody(responseBody: String?): ApiResponse<CarHailingEvaluate> {
            if (responseBody == null) {
                return ApiResponse.error(-1, "response body is null", responseBody, null)
            }
            val jsonObject = JSONObject(responseBody)
            val code = jsonObject.getInt("Code")
            val msg = jsonObject.getString("Message")
            // Result is not read. The evaluation that was sent is returned as the data.
            return ApiResponse(code, msg, responseBody, data)
        }
    }

    private class SearchCarHailingOrderList(private val searchParams: Map<String, Any>) : SimpleNetworkResource<List<CarHailing>>() {

        override fun requestParams(): Map<String, String> {
            val params = hashMapOf<String, Any?>()
            params["OpType"] = OP_SEARCH_HAILING_LIST
            // The filter map is copied into Data as given, with Long and Int values written as
            // JSON numbers.
            params["Data"] = JSONObject(searchParams)
            return mapOf("params" to JSONObject(params).toString())
        }

        override fun parseBody(responseBody: String?): ApiResponse<List<CarHailing>> {
            if (responseBody == null) {
                return ApiResponse.error(-1, "response body is null", responseBody, null)
            }
            val jsonObject = JSONObject(responseBody)
            val code = jsonObject.getInt("Code")
            val msg = jsonObject.getString("Message")
            var data: List<CarHailing> = emptyList()
            // Result is read as a JSON array string only when Code is 200. Any other code keeps
            // the empty list.
            if (code == 200) {
                data = JSON.parseArray(jsonObject.getString("Result"), CarHailing::class.java)
            }
            return ApiResponse(code, msg, responseBody, data)
        }
    }

    private class UpdateDataState(private val dataId: Int, private val newState: Int) : SimpleNetworkResource<Any>() {

        override fun requestParams(): Map<String, String> {
            val params = hashMapOf<String, Any?>()
            params["OpType"] = OP_UPDATE_STATE
            params["Data"] = JSONObject(mapOf(
                "DataId" to dataId,
                "NewState" to newState
            ))
            return mapOf("params" to JSONObject(params).toString())
        }

        override fun parseBody(responseBody: String?): ApiResponse<Any> {
            if (responseBody == null) {
                return ApiResponse.error(-1, "response body is null", responseBody, null)
            }
            val jsonObject = JSONObject(responseBody)
            val code = jsonObject.getInt("Code")
            val msg = jsonObject.getString("Message")
            // Result is not read. A new Any() is returned as the data.
            return ApiResponse(code, msg, responseBody, Any())
        }
    }

    private class UpdateDriver(private val dataId: Int, private val driverId: String, private val assignType: Int) : SimpleNetworkResource<Any>() {
        override fun requestParams(): Map<String, String> {
            val params = hashMapOf<String, Any?>()
            params["OpType"] = OP_UPDATE_DRIVER
            params["Data"] = JSONObject(mapOf(
                "DataId" to dataId,
                "NewDriverId" to driverId,
                "AssignType" to assignType
            ))
            // The three values become DataId, NewDriverId and AssignType in the Data object.
            return mapOf("params" to JSONObject(params).toString())
        }

        override fun parseBody(responseBody: String?): ApiResponse<Any> {
            if (responseBody == null) {
                return ApiResponse.error(-1, "response body is null", responseBody, null)
            }
            val jsonObject = JSONObject(responseBody)
            val code = jsonObject.getInt("Code")
            val msg = jsonObject.getString("Message")
            return ApiResponse(code, msg, responseBody, Any())
        }
    }

    private class LoadDetail(private val dataId: Int) : SimpleNetworkResource<CarHailing>() {

        override fun requestParams(): Map<String, String> {
            val params = hashMapOf<String, Any?>()
            params["OpType"] = OP_SEARCH_HAILING_DETAIL
            // The order id is the only field in Data.
            params["Data"] = JSONObject(mapOf("DataId" to dataId))
            return mapOf("params" to JSONObject(params).toString())
        }

        override fun parseBody(responseBody: String?): ApiResponse<CarHailing> {
            if (responseBody == null) {
                return ApiResponse.error(-1, "response body is null", responseBody, null)
            }
            val jsonObject = JSONObject(responseBody)
            val code = jsonObject.getInt("Code")
            val msg = jsonObject.getString("Message")
            var data: CarHailing? = null
            if (code == 200) {
                // On 200, Result is an object holding OrderInfo and AdviceList. Each is taken as a
                // string and parsed separately by fastjson, and the evaluation list is attached to
                // the order so one call returns both.
                val result = jsonObject.getJSONObject("Result")
                data = JSON.parseObject(result.getString("OrderInfo"), CarHailing::class.java)
                data.evaluateList = JSON.parseArray(result.getString("AdviceList"), CarHailingEvaluate::class.java)
            }
            // data stays null on any code other than 200.
            return ApiResponse(code, msg, responseBody, data)
        }
    }

    private class CheckUserPermission : SimpleNetworkResource<Map<String, Boolean>>() {
        override fun requestParams(): Map<String, String> {
            val params = hashMapOf<String, Any?>()
            params["OpType"] = OP_CHECK_DRIVER_PERMISSION
            // An empty Data object is still sent, so the params JSON keeps both keys, with Data as
            // {}.
            params["Data"] = JSONObject(emptyMap<String, Any>())
            return mapOf("params" to JSONObject(params).toString())
        }

        override fun parseBody(responseBody: String?): ApiResponse<Map<String, Boolean>> {
            if (responseBody == null) {
                return ApiResponse.error(-1, "response body is null", responseBody, null)
            }
            val jsonObject = JSONObject(responseBody)
            val code = jsonObject.getInt("Code")
            val msg = jsonObject.getString("Message")
            val data = mutableMapOf<String, Boolean>()
            if (code == 200) {
                val result = jsonObject.getJSONObject("Result")
                // The flags arrive as integers and any nonzero value counts as true. Example:
                // IsDriver = 1 and IsDriverDz = 0 give isDriver = true and isDriverMgr = false.
                data["isDriver"] = result.getInt("IsDriver") != 0
                data["isDriverMgr"] = result.getInt("IsDriverDz") != 0
            }
            return ApiResponse(code, msg, responseBody, data)
        }
    }

    private class LoadEvaluateList(private val dataId: Int) : SimpleNetworkResource<List<CarHailingEvaluate>>() {
        override fun requestParams(): Map<String, String> {
            TODO("not implemented")
        }

        override fun parseBody(responseBody: String?): ApiResponse<List<CarHailingEvaluate>> {
            TODO("not implemented")
        }
    }

    private class LoadDriverList: SimpleNetworkResource<List<DriverInfo>>() {
        override fun requestParams(): Map<String, String> {
            val params = hashMapOf<String, Any?>()
            params["OpType"] = OP_LOAD_DRIVER_LIST
            // An empty Data object is sent, as in the permission check.
            params["Data"] = JSONObject()
            return mapOf("params" to JSONObject(params).toString())
        }

        override fun parseBody(responseBody: String?): ApiResponse<List<DriverInfo>> {
            if (responseBody == null) {
                return ApiResponse.error(-1, "response body is null", responseBody, null)
            }
            val jsonObject = JSONObject(responseBody)
            val code = jsonObject.getInt("Code")
            val msg = jsonObject.getString("Message")
            var data: List<DriverInfo> = emptyList()
            if (code == 200) {
                // The list is parsed only on 200. Otherwise the empty list declared above is
                // returned.
                data = JSON.parseArray(jsonObject.getString("Result"), DriverInfo::class.java)
            }
            return ApiResponse(code, msg, responseBody, data)
        }
    }
}
