/*
 * Holds a role code, name, sort and state, which fastjson maps to the PascalCase keys named by
 * each @JSONField.
 */
package com.obnevio.erp.ui.ecommerce

import com.alibaba.fastjson.annotation.JSONField

data class RoleModelEcommerce(
        @JSONField(name = "RoleCode")
        var roleCode: String = "",
        @JSONField(name = "Name")
        var name: String = "",
        @JSONField(name = "Sort")
        var sort: Int = 0,
        @JSONField(name = "State")
        var state: Int = 0
)
