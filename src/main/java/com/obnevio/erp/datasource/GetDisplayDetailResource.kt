/*
 * Fetches a branch's display details, with displayType choosing the request shape, the service and
 * the parsing. Type "4" sends one signed "params" JSON to the system web service and reads display
 * and check tables. Other types send flat form fields to the base-info service. Nothing is cached:
 * loadFromCache always returns an error.
 */
package com.obnevio.erp.datasource

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.obnevio.erp.model.CheckItem
import com.obnevio.erp.model.DisplayDetail
import com.obnevio.erp.model.DisplayDetailItem
import okhttp3.HttpUrl

class GetDisplayDetailResource(private val branchId: String, private val displayType: String) :
    ErpNetworkResource<DisplayDetail>() {

    companion object {
        private const val KEY_DISPLAY_TYPE = "DisplayType"
        private const val OP_TYPE_OLD = "GetDisplayListByBranchId"
        private const val OP_TYPE_NEW = "SearchDisplayListByBranchId"
    }


    override fun saveCallResult(data: DisplayDetail) {

    }

    override fun loadFromCache(): ApiResponse<DisplayDetail> {
        return ApiResponse.error(-1, "Not implemented")
    }

    override fun requestParams(): Map<String, String> {
        // For "4", the nested JSON, e.g.
        // {"OpType":"SearchDisplayListByBranchId","Data":{"BranchId":...,"DisplayType":"4"}}, is
        // the only form field, so the base class adds the Sign header.
        return if (displayType == "4") {
            mapOf(
                ErpNetworkResource.KEY_PARAMS to
                        JSON.toJSONString(
                            mapOf(
                                ErpNetworkResource.KEY_OPERATION_TYPE to OP_TYPE_NEW,
                                ErpNetworkResource.KEY_DATA to mapOf(
                                    ErpNetworkResource.KEY_BRANCH_ID to branchId,
                                    KEY_DISPLAY_TYPE to displayType
                                )
                            )
                        )
            )
        } else {
            mapOf(
                ErpNetworkResource.KEY_SYS_PIN_PM to "QF",
                ErpNetworkResource.KEY_OPERATION_TYPE to OP_TYPE_OLD,
                ErpNetworkResource.KEY_BRANCH_ID to branchId,
                KEY_DISPLAY_TYPE to displayType
            )
        }
    }

    override fun parseBody(responseBody: String?): ApiResponse<DisplayDetail> {
        if (responseBody == null) {
            return ApiResponse.error(-1, "response body is null", responseBody, null)
        } else {
            val obj = JSON.parseObject(responseBody)
            // Type "5" reads the lowercase "result" string as an item array, with no check items
            // and isAllow false, and ignores any Code field.
            if (displayType == "5") {
                val result = obj.getString("result")
                val list = JSON.parseArray(result, DisplayDetailItem::class.java)
                val detail = DisplayDetail(list, isAllow = false)
                return ApiResponse.success("", responseBody, detail)
            } else {
                // Type "4" requires Code 200. The Result object holds the tbDisplay and tbCheck
                // arrays, and an Additional value equal to "1" sets the third constructor
                // argument.
                if (displayType == "4" && obj.getIntValue("Code") == 200) {
                    val resultObj = obj.getJSONObject("Result")
                    val additional = obj.getString("Additional")
                    val displayItems = JSON.parseArray(resultObj.getString("tbDisplay"), DisplayDetailItem::class.java)
                    val checkItems = JSON.parseArray(resultObj.getString("tbCheck"), CheckItem::class.java)
                    val detail = DisplayDetail(displayItems, checkItems, additional == "1")
                    return ApiResponse.success("", responseBody, detail)
                }
                // The error carries the server's own Code and Message.
                return ApiResponse.error(obj.getIntValue("Code"), obj.getString("Message"))
            }
        }
    }


    override fun urlBuilder(): HttpUrl.Builder {
        val builder = super.urlBuilder()
        // The endpoint must match the request shape chosen in requestParams for the same
        // displayType.
        builder.addPathSegment(if (displayType == "4") ErpNetworkResource.API_SYS_WEB_SERVICE else ErpNetworkResource.API_BASE_INFO_WEB_SERVICE)
        return builder
    }

}
