package com.obnevio.erp.ui.information.design.model

import com.obnevio.erp.model.ui.SelectableItem

/**
 * A pick-list entry: first is the code sent as the parameter, second the name shown.
 */
class CodeNamePair(val first: String?, val second: String?) : SelectableItem {
    var entity1: String? = null
    var entity2: String? = null

    override fun showValue() = second

    override fun paramValue() = first
}
