/*
 * Requests pages of the SearchOA_Work list with lowercase type 3. MineApproved and MineNotApproved
 * use the same opType and payload and differ only in that value.
 */
package com.obnevio.erp.ui.work.worklist

import android.os.Bundle
import com.obnevio.erp.ui.work.WorkContentBase
import com.yx.common.vo.UserInfo
import org.json.JSONObject

class Mine : WorkContentBase(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        opType = "SearchOA_Work"
    }

  override fun requestParams(pageNum: Int, pageSize: Int): Map<String, Any> {
    // The key type is lowercase here, unlike Approved's Type key.
    val params =  mapOf(
      "params" to JSONObject(hashMapOf(
        "Data" to JSONObject(hashMapOf(
          "UserId" to UserInfo.current(context).userCode,
          "PageIndex" to pageNum,
          "PageSize" to pageSize,
          "type" to 3
        )),
        "OpType" to opType
      ))
    )
    return params
  }
}
