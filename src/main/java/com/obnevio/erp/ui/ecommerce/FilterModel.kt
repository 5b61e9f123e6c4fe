/*
 * Holds one filter entry: its display name, whether it is shown, and its view id.
 */
package com.obnevio.erp.ui.ecommerce

data class FilterModel (
     var visibility: Boolean = true,
     var name: String = "",
     var id: Int = 0
)
