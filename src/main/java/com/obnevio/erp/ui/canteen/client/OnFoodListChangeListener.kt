/*
 * Callback for adding or removing a food item at a list position; only adding also passes a View.
 */
package com.obnevio.erp.ui.canteen.client

import android.view.View

interface OnFoodListChangeListener {
    fun onAddChange(addView: View, model: FoodItemModel, position: Int)
    fun onRemoveChange(model: FoodItemModel, position: Int)
}
