/*
 * Holds three counters that fastjson reads from capitalized JSON keys, each defaulting to 0.
 */
package com.obnevio.erp.ui.rolemarket

import com.alibaba.fastjson.annotation.JSONField

data class MSubModel(
    @JSONField(name = "SId")
    var sId: Int = 0,
    @JSONField(name = "DType")
    var dType: Int = 0,
    @JSONField(name = "MCount")
    var mCount: Int = 0
)
