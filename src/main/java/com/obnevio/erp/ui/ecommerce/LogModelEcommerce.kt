/*
 * Holds ids, state, role, remark, creator and time values as mutable properties, which fastjson
 * binds to the PascalCase JSON keys named by each @JSONField.
 */
package com.obnevio.erp.ui.ecommerce

import com.alibaba.fastjson.annotation.JSONField

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and any absent
 * key keeps its zero or empty-string value.
 */
data class LogModelEcommerce(
        @JSONField(name = "Id")
        var id: Int = 0,
        @JSONField(name = "SId")
        var sId: Int = 0,
        @JSONField(name = "State")
        var state: Int = 0,
        @JSONField(name = "RoleId")
        var roleId: Int = 0,
        @JSONField(name = "RoleName")
        var roleName: String = "",
        @JSONField(name = "RoleSort")
        var roleSort: Int = 0,
        @JSONField(name = "Remark")
        var remark: String = "",
        @JSONField(name = "Flag")
        var flag: Int = 0,
        @JSONField(name = "CreateMan")
        var createMan: String = "",
        @JSONField(name = "CreateTime")
        var createTime: String = "",
        @JSONField(name = "UserName")
        var userName: String = "",
        @JSONField(name = "RemakState")
        var remakState: String = ""
)
