/*
 * Binds three fastjson keys to fields, each defaulting to an empty value.
 */
package com.obnevio.erp.ui.circle

import com.alibaba.fastjson.annotation.JSONField

import java.util.ArrayList

/**
 * Both lists hold TotalPercentModel items and start empty rather than null.
 */
data class ExtendPropertyModel(
    @JSONField(name = "MeetingId")
    var MeetingId: String = "",
    @JSONField(name = "TotalPercent")
    var TotalPercent: ArrayList<TotalPercentModel> = arrayListOf(),
    @JSONField(name = "MeetingData")
    var MeetingData: ArrayList<TotalPercentModel> = arrayListOf()
)
