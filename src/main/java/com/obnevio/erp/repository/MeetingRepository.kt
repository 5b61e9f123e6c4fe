/*
 * Turns two circle searches, meetings by id and users in a circle by id, into LiveData that emits
 * a single RepoResult. Each public method builds a private request object. Its requestParams packs
 * the search map into a JSON string, and its parseBody turns the reply into an ApiResponse. A
 * MediatorLiveData waits for the first response that is not pending, detaches from the source and
 * maps that response to a RepoResult. Both request types extend SimpleNetworkResource, which adds
 * a path segment to the inherited URL.
 */
package com.obnevio.erp.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.alibaba.fastjson.JSON
import com.obnevio.erp.datasource.ApiResponse
import com.obnevio.erp.datasource.ErpNetworkResource
import com.obnevio.erp.ui.circle.UserSubModel
import com.obnevio.erp.ui.circle.meeting.CircleMeetingModel
import okhttp3.HttpUrl
import org.json.JSONObject

class MeetingRepository {
    companion object {
        /**
         * Every final response, including a null one, ends in exactly one RepoResult. For example,
         * a response with code 500 that is not a success gives RepoResult(500, its message, its
         * data), and a null response gives RepoResult(-1, null, null).
         */
        fun searchMeeting(id: Int): LiveData<RepoResult<List<CircleMeetingModel>>> {
            var searchParams = mapOf("id" to id)
            val data = MediatorLiveData<RepoResult<List<CircleMeetingModel>>>()
            val netWorkRes = SearchMeeting(searchParams).asLiveData
            data.addSource(netWorkRes, object : Observer<ApiResponse<List<CircleMeetingModel>>> {
                override fun onChanged(response: ApiResponse<List<CircleMeetingModel>>?) {
                    // Int.MIN_VALUE marks a request that is still in progress
                    if (response?.code != Int.MIN_VALUE) {
                        // Detaching after the first final response stops later emissions from the
                        // same source from overwriting the result already delivered.
                        data.removeSource(netWorkRes)
                        data.value = RepoResult(
                            if (response?.isSuccess == true) {
                                RepoResult.SUCCESS
                            } else {
                                response?.code ?: -1
                            },
                            response?.message,
                            response?.data
                        )
                    }
                }
            })
            return data
        }

        /**
         * Sends sId 0, type 1 and an empty name alongside the circle id, and maps the result the
         * same way as searchMeeting.
         */
        fun searchUserInCircle(id: Int): LiveData<RepoResult<List<UserSubModel>>> {
            var searchParams = mapOf("id" to id, "sId" to 0, "type" to 1, "name" to "")
            val data = MediatorLiveData<RepoResult<List<UserSubModel>>>()
            val netWorkRes = SearchUsersInCircle(searchParams).asLiveData
            data.addSource(netWorkRes, object : Observer<ApiResponse<List<UserSubModel>>> {
                override fun onChanged(response: ApiResponse<List<UserSubModel>>?) {
                    // Int.MIN_VALUE marks a request that is still in progress
                    if (response?.code != Int.MIN_VALUE) {
                        data.removeSource(netWorkRes)
                        data.value = RepoResult(
                            if (response?.isSuccess == true) {
                                RepoResult.SUCCESS
                            } else {
                                response?.code ?: -1
                            },
                            response?.message,
                            response?.data
                        )
                    }
                }
            })
            return data
        }
    }

    private class SearchMeeting(val searchParams: Map<String, Any>) :
        SimpleNetworkResource<List<CircleMeetingModel>>() {

        /**
         * Nests the search map under Data and serializes the whole object into the single params
         * field, so searchMeeting(5) sends params as a JSON string holding OpType SearchOA_Meeting
         * and Data {"id":5}.
         */
        override fun requestParams(): Map<String, String> {
            val param = HashMap<String, Any>()
            param["OpType"] = "SearchOA_Meeting"
            param["Data"] = JSONObject(searchParams)
            return mapOf("params" to JSONObject(param).toString())
        }

        /**
         * Reads Code and Message with org.json getters, which throw JSONException when either key
         * is missing or not convertible. Result.Rows is read only for code 200 and parsed by
         * fastjson, so any other code yields an empty list rather than null.
         */
        override fun parseBody(responseBody: String?): ApiResponse<List<CircleMeetingModel>> {
            if (responseBody == null) {
                return ApiResponse.error(-1, "response body is null", responseBody, null)
            }

            val json = JSONObject(responseBody)
            val code = json.getInt("Code")
            val message = json.getString("Message")
            var data: List<CircleMeetingModel> = if (code == 200) {
                val result = json.getJSONObject("Result")
                val rows = result.getString("Rows")
                JSON.parseArray(rows, CircleMeetingModel::class.java)
            } else {
                emptyList()
            }
            return ApiResponse(code, message, responseBody, data)
        }

    }

    private class SearchUsersInCircle(val searchParams: Map<String, Any>) :
        SimpleNetworkResource<List<UserSubModel>>() {

        /**
         * Uses the same envelope as SearchMeeting with a different OpType, so all four search
         * fields end up inside Data.
         */
        override fun requestParams(): Map<String, String> {
            val param = HashMap<String, Any>()
            param["OpType"] = "SearchOA_CirclePlusUser"
            param["Data"] = JSONObject(searchParams)
            return mapOf("params" to JSONObject(param).toString())
        }

        override fun parseBody(responseBody: String?): ApiResponse<List<UserSubModel>> {
            if (responseBody == null) {
                return ApiResponse.error(-1, "response body is null", responseBody, null)
            }

            val json = JSONObject(responseBody)
            val code = json.getInt("Code")
            val message = json.getString("Message")
            var data: List<UserSubModel> = if (code == 200) {
                val result = json.getJSONObject("Result")
                val rows = result.getString("Rows")
                JSON.parseArray(rows, UserSubModel::class.java)
            } else {
                emptyList()
            }
            return ApiResponse(code, message, responseBody, data)
        }

    }
    /**
     * Eliminates boilerplate.
     */
    private abstract class SimpleNetworkResource<T> : ErpNetworkResource<T>() {
        override fun loadFromCache(): ApiResponse<T> {
            TODO("not implemented")
        }

        /**
         * Keeps the base the inherited builder sets and appends CirclePlusService.ashx as a path
         * segment for both searches.
         */
        override fun urlBuilder(): HttpUrl.Builder {
            return super.urlBuilder().apply {
                addPathSegment("CirclePlusService.ashx")
            }
        }
    }
}
