/*
 * Holds one label record that fastjson maps from the keys SId, Label, UserId, Id, LId and DType;
 * since every field has a default, the class can be built with no arguments.
 */
package com.obnevio.erp.ui.circle

import com.alibaba.fastjson.annotation.JSONField

data class LabSubModel(

    @field:JSONField(name = "SId")
    var sId: Int = 0,
    @field:JSONField(name = "Label")
    var label: String = "",
    @field:JSONField(name = "UserId")
    var UserId: String = "",

    @field:JSONField(name = "Id")
    var id: Int = 0,
    @field:JSONField(name = "LId")
    var LId: Int = 0,
    @field:JSONField(name = "DType")
    var DType: Int = 0

)
