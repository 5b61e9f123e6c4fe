package com.obnevio.erp.ui.canteen.log

import com.obnevio.erp.model.ui.work.WorkFileInfo

/**
 * Every field has a default, so an instance can be built with no arguments; Type starts at 1,
 * other numbers at 0.
 */
data class CardModel(
    var Name: String? = "",
    var Money: Float = 0f,
    var XGDJCode: String? = "",
    var XGDJTypeName: String? = "",
    var CreateTime: String? = "",
    var XGDJId: Int = 0,
    var XGDJType: Int = 0,
    var CardId: String? = "",
    var Remarks: String? = "",
    var CreateMan: String? = "",
    var Id: Int = 0,
    var TotalMoney: Float = 0f,
    var Type: Int = 1,
    var Code: String? = "",
    var FileSub: MutableList<WorkFileInfo>? = mutableListOf()
)
