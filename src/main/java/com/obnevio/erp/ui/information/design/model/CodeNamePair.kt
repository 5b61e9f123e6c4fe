package com.obnevio.erp.ui.information.design.model

import com.obnevio.erp.model.ui.SelectableItem

/**
 * A pick-list entry: first is the code sent as the parameter, second the name shown.
 */
class CodeNamePair(val first: String?, val second: String?) : SelectableItem {
    override fun showValue() = second

    override fun paramValue() = first
}
