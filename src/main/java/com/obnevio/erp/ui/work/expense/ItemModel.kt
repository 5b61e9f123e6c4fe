/*
 * Holds one entry parsed by fastjson, with each property tied by @JSONField to a JSON key of the
 * same name, and keys missing from the JSON leave the defaults 0 or "". ItemAdapter uses NameValue
 * as the row text and shows its icon when ChildCount > 0.
 */
package com.obnevio.erp.ui.work.expense

import com.alibaba.fastjson.annotation.JSONField

data class ItemModel(
    @JSONField(name = "Id")
    var Id: Int = 0,
    @JSONField(name = "Parent")
    var Parent: String = "",
    @JSONField(name = "Code")
    var Code: String = "",
    @JSONField(name = "CodeValue")
    var CodeValue: String = "",
    @JSONField(name = "Name")
    var Name: String = "",
    @JSONField(name = "NameValue")
    var NameValue: String = "",
    @JSONField(name = "DIndex")
    var DIndex: Int = 0,
    @JSONField(name = "OrderStamp")
    var OrderStamp: Long = 0,
    @JSONField(name = "Type")
    var Type: Int = 0,
    @JSONField(name = "ChildCount")
    var ChildCount: Int = 0,
    @JSONField(name = "Remarks")
    var Remarks: String = ""
)
