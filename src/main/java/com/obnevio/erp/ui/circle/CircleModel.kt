package com.obnevio.erp.ui.circle

import com.alibaba.fastjson.annotation.JSONField

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor fastjson can
 * use. Only CreateName, CreateTime and ManagementUser may hold null; circleMaster, isSelected and
 * childCount have no JSONField name.
 */
data class CircleModel(
    @JSONField(name = "Id")
    var Id: Int = 0,
    @JSONField(name = "PId")
    var PId: Int = 0,
    @JSONField(name = "GId")
    var GId: Int = 0,
    @JSONField(name = "ProName")
    var ProName: String = "",
    @JSONField(name = "Company")
    var Company: String = "",
    @JSONField(name = "TypeSub")
    var TypeSub: String = "",
    @JSONField(name = "RCode")
    var RCode: String = "",
    @JSONField(name = "PCode")
    var PCode: String = "",
    @JSONField(name = "Code")
    var Code: String = "",
    @JSONField(name = "IsManagement")
    var IsManagement: Int = 0,
    @JSONField(name = "NIndex")
    var NIndex: Int = 0,
    @JSONField(name = "IsComplete")
    var IsComplete: Int = 0,
    @JSONField(name = "CreateName")
    var CreateName: String? = "",
    @JSONField(name = "CreateTime")
    var CreateTime: String? = "",
    @JSONField(name = "ManagementUser")
    var ManagementUser: String? = "",

    var circleMaster:String = "",

    var isSelected:Boolean = false,

    var childCount:Int = 0

)
