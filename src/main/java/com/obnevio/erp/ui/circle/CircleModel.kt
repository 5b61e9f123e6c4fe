/*
 * Holds one circle record read from and written to JSON by fastjson, mapping capitalized keys such
 * as "Id" and "ProName" onto properties; since every property has a default, the JVM class also
 * gets a no-argument constructor.
 */
package com.obnevio.erp.ui.circle

import com.alibaba.fastjson.annotation.JSONField

/**
 * Kotlin names the setters of isManagement and isComplete setManagement and setComplete, so their
 * keys are pinned on both field and setter; the last three properties carry no key annotation.
 */
data class CircleModel(
    @JSONField(name = "Id")
    var id: Int = 0,
    @JSONField(name = "PId")
    var pId: Int = 0,
    @JSONField(name = "GId")
    var gId: Int = 0,
    @JSONField(name = "ProName")
    var proName: String = "",
    @JSONField(name = "Company")
    var company: String = "",
    @JSONField(name = "TypeSub")
    var typeSub: String = "",
    @JSONField(name = "RCode")
    var rCode: String = "",
    @JSONField(name = "PCode")
    var pCode: String = "",
    @JSONField(name = "Code")
    var code: String = "",
    @field:JSONField(name = "IsManagement") @set:JSONField(name = "IsManagement")
    var isManagement: Int = 0,
    @JSONField(name = "NIndex")
    var nIndex: Int = 0,
    @field:JSONField(name = "IsComplete") @set:JSONField(name = "IsComplete")
    var isComplete: Int = 0,
    @JSONField(name = "CreateName")
    var createName: String? = "",
    @JSONField(name = "CreateTime")
    var createTime: String? = "",
    @JSONField(name = "ManagementUser")
    var managementUser: String? = "",

    var circleMaster:String = "",

    var isSelected:Boolean = false,

    var childCount:Int = 0

)
