/*
 * Mutable data holder for one line of a pay order, keeping price as text and amount as an integer.
 */
package com.obnevio.erp.ui.canteen.client

data class PayOrderItemModel(var rfId : String? = "",
                             var rName : String? = "",
                             var quantity : Int = 0,
                             var price : String? = "",
                             var amount : Int = 0,
                             var remarks : String? = "")
