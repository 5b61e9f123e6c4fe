/*
 * Mutable data holder for a pay order: header fields plus a detail list of PayOrderItemModel
 * lines.
 */
package com.obnevio.erp.ui.canteen.client

/**
 * Every property has a default, so it can be constructed with no arguments; detail starts as an
 * empty mutable list.
 */
data class PayOrderModel(
    var id: Int = 0,
    var type: Int = 0,
    var company: String? = "",
    var userId: String? = "",
    var mobilePhone: String? = "",
    var eatTime: Long = 0,
    var eatPeopleNum: String? = "",
    var receivable: String? = "",
    var discount: String? = "",
    var state: Int = 0,
    var quantity: Int = 0,
    var payCode: String? = "",
    var payWay: Int = 0,
    var remarks: String? = "",
    var cardId: String? = "",
    var cardState: Int = 0,
    var managerMan: String? = "",
    var isPay: Int = 0,
    var detail: MutableList<PayOrderItemModel>? = mutableListOf()

)
