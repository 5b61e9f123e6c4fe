package com.obnevio.erp.ui.ecommerce

import com.alibaba.fastjson.annotation.JSONField

data class RoleModelEcommerce(
        @JSONField(name = "RoleCode")
        var RoleCode: String = "",
        @JSONField(name = "Name")
        var Name: String = "",
        @JSONField(name = "Sort")
        var Sort: Int = 0,
        @JSONField(name = "State")
        var State: Int = 0
)
