/*
 * Group record mapped by fastjson from the keys GId, GName and Sub, with Sub holding
 * MyFollowSubModel entries.
 */
package com.obnevio.erp.ui.circle

import com.alibaba.fastjson.annotation.JSONField

data class MyFollowModel(
        @JSONField(name = "GId") var GId: Int = 0,
        @JSONField(name = "GName") var GName: String = "",
        @JSONField(name = "Sub") var Sub: ArrayList<MyFollowSubModel> = ArrayList()
)
