package com.yx.common.datasource

import com.alibaba.fastjson.JSON
import com.yx.common.vo.ServerResponse
import com.yx.common.vo.UserInfo

import io.reactivex.Single

/**
 * Takes the request as a map of OpType and Data, sent as the JSON params field.
 */
open class WebService2(userInfo: UserInfo?) : WebService(userInfo) {

    fun <T> request(path: String, params: Map<String, Any>, resultType: Class<T>): Single<ServerResponse<T>> =
        request(path, JSON.toJSONString(params), resultType)
}
