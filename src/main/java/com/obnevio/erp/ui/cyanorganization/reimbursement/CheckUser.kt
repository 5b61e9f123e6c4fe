/*
 * Data object whose userId maps to the JSON key "UserId" via fastjson.
 */
package com.obnevio.erp.ui.cyanorganization.reimbursement

import com.alibaba.fastjson.annotation.JSONField

data class CheckUser(
        @field:JSONField(name = "UserId")
        var userId: String = ""
)
