/*
 * Holds one food item's id, name, price as text, type, quantity and attached file records.
 */
package com.obnevio.erp.ui.canteen.client

import com.obnevio.erp.model.ui.work.WorkFileInfo

/**
 * Every property has a default, so the class can be constructed with no arguments.
 */
data class FoodItemModel(
    var id: Int = 0,
    var foodName: String? = "",
    var price: String? = "",
    var typeId: Int = 0,
    var typeName: String? = "",
    var quantity: Int = 0,
    var IsRecommend: Int = 0,
    var isRoot: Boolean = false,
    var rootId: Int = 0,
    var MenuListFileSub: MutableList<WorkFileInfo>? = mutableListOf()

)
