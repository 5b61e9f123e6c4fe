package com.obnevio.erp.ui.canteen.seller.model

import com.alibaba.fastjson.annotation.JSONField

/**
 * Food line in an order; missing JSON keys keep the zero or empty defaults.
 */
data class FoodInOrderModel(
    @JSONField(name = "Id")
    var Id: Int = 0,
    @JSONField(name = "SId")
    var SId: Int = 0,
    @JSONField(name = "RName")
    var RName: String = "",
    @JSONField(name = "Quantity")
    var Quantity: Int = 0,
    @JSONField(name = "Price")
    var Price: Double = 0.0,
    @JSONField(name = "Amount")
    var Amount: Double = 0.0
)
