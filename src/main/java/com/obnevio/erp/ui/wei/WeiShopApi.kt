/*
 * Wraps one server call: searchDataList sends the caller's parameters under "Data" with a fixed
 * OpType to FXAPI.ashx and parses the reply as WeiDataModel.
 */
package com.obnevio.erp.ui.wei

import com.yx.common.datasource.WebService2
import com.yx.common.vo.ServerResponse
import com.yx.common.vo.UserInfo

import io.reactivex.Single

class WeiShopApi(userInfo: UserInfo): WebService2(userInfo){
  fun searchDataList(dataParams: Map<String, Any>): Single<ServerResponse<WeiDataModel>> {
   return request(
      "FXAPI.ashx",
      mapOf(
        "OpType" to "SerachWeChatChartAnalysis",
        "Data" to dataParams
      ),
      WeiDataModel::class.java
    )
  }
}
