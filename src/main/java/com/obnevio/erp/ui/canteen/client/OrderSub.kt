/*
 * Holds one ordered line: code, name, integer quantity and price text.
 */
package com.obnevio.erp.ui.canteen.client

data class OrderSub(
    var code: String? = "",
    var rName: String? = "",
    var quantity: Int = 0,
    var price: String? = ""
)
