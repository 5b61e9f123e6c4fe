/*
 * Loads lookup lists for one opType and branch from the control web service and maps the returned
 * rows into ParamItem values. Results are kept in a companion map shared by all instances and
 * keyed by opType and branch. shouldFetch asks for the network only when that entry is missing or
 * empty, saveCallResult stores parsed lists, and loadFromCache serves them. Three opTypes have
 * fixed field mappings; for any other opType, the name and code columns are found from the
 * response's column list.
 */
package com.obnevio.erp.datasource

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.obnevio.erp.model.ParamItem
import okhttp3.HttpUrl

/**
 * 功能：获取系统中各种的基础信息数据。
 */
class GetParamInfos(private val opType: String, private val branchId: String) :
    ErpNetworkResource<List<ParamItem>>() {

    companion object {
        /**
         * Lives for the whole process and is shared by every instance, so one successful fetch
         * serves all later requests with the same key.
         */
        private val cache = mutableMapOf<String, List<ParamItem>>()
    }

    override fun saveCallResult(data: List<ParamItem>) {
        cache[cacheKey()] = data
    }

    override fun loadFromCache(): ApiResponse<List<ParamItem>> {
        // A missing entry yields an empty list rather than an error.
        return ApiResponse.success("cache", "{}", cache[cacheKey()] ?: emptyList())
    }

    override fun requestParams(): Map<String, String> {
        // The branch id is sent under BranchCode together with the fixed SysPinPM value. There is
        // no "params" entry, so these requests carry no Sign header.
        return mapOf(
            ErpNetworkResource.KEY_OPERATION_TYPE to opType,
            ErpNetworkResource.KEY_SYS_PIN_PM to "QF",
            "BranchCode" to branchId
        )
    }

    override fun parseBody(responseBody: String?): ApiResponse<List<ParamItem>> {
        if (responseBody == null) {
            return ApiResponse.error(-1, "response body is null", responseBody, null)
        }
        when (opType) {
            "GetCity" -> {
                val result = JSON.parseObject(responseBody)
                val jsonObject = result.getJSONObject("result")
                val list = ArrayList<ParamItem>()
                val rows = jsonObject.getJSONArray("rows")
                for (i in 0 until rows.size) {
                    val item = rows.getJSONObject(i)
                    val id = item.getString("ID")
                    val cityId = item.getString("CityId")
                    val cityName = item.getString("CityName")
                    val code = item.getString("ZipCode")
                    val areaId = item.getString("ProvienceId")
                    // CityName becomes the display value and CityId the code value; ZipCode goes
                    // to code and ProvienceId to attr1.
                    list.add(ParamItem(value = cityName, codeValue = cityId, id = id, code = code, attr1 = areaId))
                }
                return ApiResponse.success("", responseBody, list)
            }
            "GetProvince" -> {
                val result = JSON.parseObject(responseBody)
                val jsonObject = result.getJSONObject("result")
                val list = ArrayList<ParamItem>()
                val rows = jsonObject.getJSONArray("rows")
                for (i in 0 until rows.size) {
                    val item = rows.getJSONObject(i)
                    val id = item.getString("ID")
                    val provienceId = item.getString("ProvienceId")
                    val provienceName = item.getString("ProvienceName")
                    val areaId = item.getString("AreaId")
                    // Here code holds AreaId rather than a zip code.
                    list.add(ParamItem(value = provienceName, codeValue = provienceId, id = id, code = areaId))
                }
                return ApiResponse.success("", responseBody, list)
            }
            "SearchVIPCodeType" -> {
                val result = JSON.parseObject(responseBody)
                val jsonObject = result.getJSONObject("result")
                val list = ArrayList<ParamItem>()
                val rows = jsonObject.getJSONArray("rows")
                for (i in 0 until rows.size) {
                    val item = rows.getJSONObject(i)
                    val id = item.getString("VIPCodeTypeId")
                    val name = item.getString("VIPCodeTypeName")
                    val pm = item.getString("PinPMId")
                    val branch = item.getString("BranchId")
                    // PinPMId goes to code and BranchId to attr1; no id is set.
                    list.add(ParamItem(value = name, codeValue = id, code = pm, attr1 = branch))
                }
                return ApiResponse.success("", responseBody, list)
            }
            else -> {
                val result = JSON.parseObject(responseBody)
                val jsonObject = result.getJSONObject("result")
                //columns
                val columns = jsonObject.getJSONArray("columns")
                var nameFieldName = ""
                var valueFieldName = ""
                // Picks the last column ending in "Name" as the label and the last ending in
                // "Code" as the value. For example, columns [SexCode, SexName] map each row to
                // value=SexName and codeValue=SexCode.
                for (i in 0 until columns.size) {
                    val columnName = columns.getJSONObject(i).getString("Name")
                    if (columnName.endsWith("Name")) {
                        nameFieldName = columnName
                    }
                    if (columnName.endsWith("Code")) {
                        valueFieldName = columnName
                    }
                }
                val list = ArrayList<ParamItem>()
                val rows = jsonObject.getJSONArray("rows")
                for (i in 0 until rows.size) {
                    val item: JSONObject = rows.getJSONObject(i)
                    val name = item.getString(nameFieldName)
                    val value = item.getString(valueFieldName)
                    list.add(ParamItem(value = name, codeValue = value))
                }
                return ApiResponse.success("", responseBody, list)
            }
        }
    }

    override fun urlBuilder(): HttpUrl.Builder {
        val builder = super.urlBuilder()
        builder.addPathSegment(ErpNetworkResource.API_CONTROL_WEB_SERVICE)
        return builder
    }

    override fun shouldFetch(): Boolean {
        // An empty cached list counts as missing, so an empty result is requested again every
        // time.
        return cache[cacheKey()] == null || cache[cacheKey()]!!.isEmpty()
    }

    private fun cacheKey(): String {
        // For example, opType "GetCity" with branch "B01" gives the key "GetCity-B01".
        return "$opType-$branchId"
    }

}
