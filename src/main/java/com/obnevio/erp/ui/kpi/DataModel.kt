/*
 * Holds three strings that fastjson binds to the capitalized JSON keys named in each annotation,
 * all defaulting to empty.
 */
package com.obnevio.erp.ui.kpi

import com.alibaba.fastjson.annotation.JSONField

data class DataModel (
    @JSONField(name ="TargetName")
    var targetName : String ="",

    @JSONField(name ="TypeSubName")
    var typeSubName : String ="",

    @JSONField(name = "ExaminerUserId")
    var ExaminerUserId : String =""
)
