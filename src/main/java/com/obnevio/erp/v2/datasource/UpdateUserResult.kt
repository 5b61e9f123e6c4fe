/*
 * Carries a user update's status code, reason text, resulting ErpUser list and total count.
 */
package com.obnevio.erp.v2.datasource

import com.yx.designdeduction.datasource.database.entities.ErpUser

data class UpdateUserResult(
    var code: Int = 0,
    var reason: String = "",
    var newList: List<ErpUser> = emptyList(),
    var total: Long = 0
)
