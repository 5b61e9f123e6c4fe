package com.obnevio.erp.ui.workbench

import com.alibaba.fastjson.annotation.JSONField

/**
 * Times and states stay raw strings. Keys that are absent leave empty text rather than null.
 */
data class WorkbenchLogSubModel(
        @JSONField(name = ("Remark"))
        var Remark: String = "",
        @JSONField(name = ("TState"))
        var TState: String = "",
        @JSONField(name = ("CreateTime"))
        var CreateTime: String = "",
        @JSONField(name = ("CreateName"))
        var CreateName: String = "",
        @JSONField(name = ("SendType"))
        var SendType: String = ""
)
