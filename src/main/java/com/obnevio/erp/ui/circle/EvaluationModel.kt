/*
 * Binds one fastjson record to capitalized JSON keys through @JSONField, and every parameter has a
 * default, so Kotlin also generates a no-argument constructor.
 */
package com.obnevio.erp.ui.circle

import com.alibaba.fastjson.annotation.JSONField

import java.util.ArrayList

/**
 * Sub holds more records of this same type, so one instance can form a tree of any depth; only the
 * three picture fields accept null, and the other strings start empty.
 */
data class EvaluationModel(

    @JSONField(name = "Id")
    var id: Int = 0,
    @JSONField(name = "MId")
    var MId: Int = 0,
    @JSONField(name = "AcceptScorer")
    var acceptScorer: String = "",
    @JSONField(name = "AcceptScorerName")
    var acceptScorerName: String = "",
    @JSONField(name = "AcceptHeadPic")
    var AcceptHeadPic: String? = "",
    @JSONField(name = "Mark")
    var mark: Double = 0.0,
    @JSONField(name = "EContent")
    var eContent: String = "",
    @JSONField(name = "CreateMan")
    var CreateMan: String = "",
    @JSONField(name = "CreateManName")
    var createManName: String = "",
    @JSONField(name = "CreateManHeadPic")
    var createManHeadPic: String? = "",
    @JSONField(name = "CreateTime")
    var CreateTime: String = "",
    @JSONField(name = "UserId")
    var userId: String = "",
    @JSONField(name = "UserName")
    var userName: String = "",
    @JSONField(name = "HeadPic")
    var headPic: String? = "",
    @JSONField(name = "UState")
    var uState: Int = 0,
    @JSONField(name = "Sub")
    var sub: ArrayList<EvaluationModel> = arrayListOf()
)
