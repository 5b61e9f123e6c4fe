package com.obnevio.erp.ui.circle

import com.alibaba.fastjson.annotation.JSONField

import java.util.ArrayList

/**
 * Every parameter has a default, so a no-argument constructor exists and keys absent from JSON
 * keep "" or 0. Sub holds the same type, so records nest to any depth. Only the three head-picture
 * fields accept null.
 */
data class EvaluationModel(

    @JSONField(name = "Id")
    var Id: Int = 0,
    @JSONField(name = "MId")
    var MId: Int = 0,
    @JSONField(name = "AcceptScorer")
    var AcceptScorer: String = "",
    @JSONField(name = "AcceptScorerName")
    var AcceptScorerName: String = "",
    @JSONField(name = "AcceptHeadPic")
    var AcceptHeadPic: String? = "",
    @JSONField(name = "Mark")
    var Mark: Double = 0.0,
    @JSONField(name = "EContent")
    var EContent: String = "",
    @JSONField(name = "CreateMan")
    var CreateMan: String = "",
    @JSONField(name = "CreateManName")
    var CreateManName: String = "",
    @JSONField(name = "CreateManHeadPic")
    var CreateManHeadPic: String? = "",
    @JSONField(name = "CreateTime")
    var CreateTime: String = "",
    @JSONField(name = "UserId")
    var UserId: String = "",
    @JSONField(name = "UserName")
    var UserName: String = "",
    @JSONField(name = "HeadPic")
    var HeadPic: String? = "",
    @JSONField(name = "UState")
    var UState: Int = 0,
    @JSONField(name = "Sub")
    var Sub: ArrayList<EvaluationModel> = arrayListOf()
)
