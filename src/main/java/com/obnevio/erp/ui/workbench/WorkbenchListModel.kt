/*
 * Fastjson target mapping keys CName, Number and SType onto mutable properties that default to
 * empty or zero.
 */
package com.obnevio.erp.ui.workbench

import com.alibaba.fastjson.annotation.JSONField

data class WorkbenchListModel(
        @JSONField(name = ("CName"))
        var cName: String = "",
        @JSONField(name = ("Number"))
        var Number: Int = 0,
        @JSONField(name = ("SType"))
        var sType: Int = 0
)
