/*
 * Holds a canteen business record with contact details, a dType value, remarks and attached files;
 * defaults let any field be omitted when constructing it.
 */
package com.obnevio.erp.ui.canteen.client

import com.obnevio.erp.model.ui.work.WorkFileInfo

data class BusinessModel(
        var id: Int = 0,
        var company: String? = "",
        var businessName: String? = "",
        var businessPhone: String? = "",
        var dayDynamic: String? = "",
        var dType: Int = 0,
        var managerMan: String? = "",
        var remarks: String? = "",

        var fileSub: List<WorkFileInfo>? = ArrayList()
)
