/*
 * Holds one menu category with its order index, a selected flag and the food items under it.
 */
package com.obnevio.erp.ui.canteen.client

data class MenuCategoryModel(
    var id: Int = 0,
    var name: String? = "",
    var index: Int = 0,
    var selected: Boolean = false,
    var menuListSub: MutableList<FoodItemModel>? = mutableListOf()

)
