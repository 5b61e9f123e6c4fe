/*
 * Holds one food line of an order; fastjson maps each capitalised JSON key onto a field.
 */
package com.obnevio.erp.ui.canteen.seller.model

import com.alibaba.fastjson.annotation.JSONField

/**
 * Absent keys keep zero or empty defaults, and amount is read as sent, not computed here.
 */
data class FoodInOrderModel(
    @JSONField(name = "Id")
    var id: Int = 0,
    @JSONField(name = "SId")
    var sId: Int = 0,
    @JSONField(name = "RName")
    var rName: String = "",
    @JSONField(name = "Quantity")
    var quantity: Int = 0,
    @JSONField(name = "Price")
    var price: Double = 0.0,
    @JSONField(name = "Amount")
    var amount: Double = 0.0
)
