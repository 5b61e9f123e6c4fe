/*
 * Holds one canteen card record as mutable fields. Strings default to empty but accept null,
 * numbers default to zero, type defaults to 1, and fileSub starts as an empty list.
 */
package com.obnevio.erp.ui.canteen.log

import com.obnevio.erp.model.ui.work.WorkFileInfo

/**
 * Every parameter has a default, so callers can construct it with no arguments and fill fields
 * later.
 */
data class CardModel(
    var name: String? = "",
    var money: Float = 0f,
    var XGDJCode: String? = "",
    var XGDJTypeName: String? = "",
    var createTime: String? = "",
    var XGDJId: Int = 0,
    var XGDJType: Int = 0,
    var cardId: String? = "",
    var remarks: String? = "",
    var createMan: String? = "",
    var id: Int = 0,
    var totalMoney: Float = 0f,
    var type: Int = 1,
    var code: String? = "",
    var fileSub: MutableList<WorkFileInfo>? = mutableListOf()
)
