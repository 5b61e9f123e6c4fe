/*
 * Describes one sub-record read from JSON, with numeric ids defaulting to 0 and text fields to an
 * empty string.
 */
package com.obnevio.erp.ui.circle

import com.alibaba.fastjson.annotation.JSONField

data class PSubModel(
    @field:JSONField(name = "Id")
    var id: Int = 0,
    @field:JSONField(name = "PId")
    var PId: Int = 0,
    @field:JSONField(name = "GId")
    var GId: Int = 0,
    @field:JSONField(name = "ProName")
    var proName: String = "",
    @field:JSONField(name = "Company")
    var Company: String = "",
    @field:JSONField(name = "TypeSub")
    var typeSub: String = "",
    @field:JSONField(name = "RCode")
    var rCode: String = "",
    @field:JSONField(name = "PCode")
    var pCode: String = "",
    @field:JSONField(name = "Code")
    var code: String = "",
    @field:JSONField(name = "IsManagement")
    var IsManagement: Int = 0,
    @field:JSONField(name = "NIndex")
    var NIndex: Int = 0,
    @field:JSONField(name = "IsComplete") @set:JSONField(name = "IsComplete")
    var isComplete: Int = 0
)
