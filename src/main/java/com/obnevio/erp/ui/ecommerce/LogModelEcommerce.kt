package com.obnevio.erp.ui.ecommerce

import com.alibaba.fastjson.annotation.JSONField

data class LogModelEcommerce(
        @JSONField(name = "Id")
        var Id: Int = 0,
        @JSONField(name = "SId")
        var SId: Int = 0,
        @JSONField(name = "State")
        var State: Int = 0,
        @JSONField(name = "RoleId")
        var RoleId: Int = 0,
        @JSONField(name = "RoleName")
        var RoleName: String = "",
        @JSONField(name = "RoleSort")
        var RoleSort: Int = 0,
        @JSONField(name = "Remark")
        var Remark: String = "",
        @JSONField(name = "Flag")
        var Flag: Int = 0,
        @JSONField(name = "CreateMan")
        var CreateMan: String = "",
        @JSONField(name = "CreateTime")
        var CreateTime: String = "",
        @JSONField(name = "UserName")
        var UserName: String = "",
        @JSONField(name = "RemakState")
        var RemakState: String = ""
)
