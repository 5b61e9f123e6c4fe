/*
 * Holds one canteen business entry with contact details, nested menu categories and attached
 * files; every field has a default, so it can be built empty.
 */
package com.obnevio.erp.ui.canteen.client

import com.obnevio.erp.model.ui.work.WorkFileInfo

data class BusinessItemModel(
        var id: Int = 0,
        var company: String? = "",
        var businessName: String? = "",
        var businessPhone: String? = "",
        var dayDynamic: String? = "",
        var managerMan: String? = "",

        var menuTypeSub: List<MenuCategoryModel>? = ArrayList(),
        var businessFileSub: List<WorkFileInfo>? = ArrayList()
)
