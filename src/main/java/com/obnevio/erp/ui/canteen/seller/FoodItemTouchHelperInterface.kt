/*
 * Callback for reporting that an item moved from one position to another.
 */
package com.obnevio.erp.ui.canteen.seller

interface FoodItemTouchHelperInterface {
    fun onItemMove(fromPosition: Int, toPosition: Int)
}
