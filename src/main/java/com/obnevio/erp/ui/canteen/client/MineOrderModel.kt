/*
 * Holds one order's contact, time, money, state and payment fields, along with its order lines and
 * attached files.
 */
package com.obnevio.erp.ui.canteen.client

import com.obnevio.erp.model.ui.work.WorkFileInfo

/**
 * When omitted, the nullable list fields default to new empty lists rather than null.
 */
data class MineOrderModel(
    var code: String? = "",
    var id: Int = 0,
    var company: String? = "",
    var businessName: String? = "",
    var businessPhone: String? = "",
    var createTime: String? = "",
    var managerMan: String? = "",
    var cardId: String? = "",
    var remarks: String? = "",
    var money: String? = "",
    var state: Int = 0,
    var IsPay: Int = 0,
    var orderSub: MutableList<OrderSub>? = mutableListOf(),
    var fileSub: MutableList<WorkFileInfo>? = mutableListOf()

)
