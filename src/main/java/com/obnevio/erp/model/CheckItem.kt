/*
 * Holds one check record that fastjson maps from capitalized JSON keys; because every field has a
 * default, a no-argument constructor exists.
 */
package com.obnevio.erp.model

import com.alibaba.fastjson.annotation.JSONField

data class CheckItem(
    @field:JSONField(name = "Id")
    var id: Int?=0,

    @field:JSONField(name = "CheckRemarks")
    var remark: String?="",

    @field:JSONField(name = "CheckState")
    var state: Int?=1,

    @field:JSONField(name = "BranchId")
    var branchId: String?="",

    @field:JSONField(name = "CheckStateName")
    var stateName: String?=""
    )

{

}
