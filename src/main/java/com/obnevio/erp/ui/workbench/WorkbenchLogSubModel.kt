/*
 * Fastjson reads one record of five string keys into this class, each mapped by its JSONField
 * name.
 */
package com.obnevio.erp.ui.workbench

import com.alibaba.fastjson.annotation.JSONField

/**
 * No field is nullable, and a key missing from the JSON leaves that field as an empty string.
 */
data class WorkbenchLogSubModel(
        @JSONField(name = ("Remark"))
        var remark: String = "",
        @JSONField(name = ("TState"))
        var tState: String = "",
        @JSONField(name = ("CreateTime"))
        var createTime: String = "",
        @JSONField(name = ("CreateName"))
        var createName: String = "",
        @JSONField(name = ("SendType"))
        var sendType: String = ""
)
