package com.obnevio.erp.ui.information.design.model

import com.obnevio.erp.model.ui.SelectableItem

/**
 * A pick-list entry: first is the code sent as the parameter, second the name shown.
 */
class CodeNamePair(val first: String?, val second: String?) : SelectableItem {
    var entity1: String? = null
    var entity2: String? = null
    var id: Int = 0
    private var checked = false

    constructor(first: String?, second: String?, id: Int) : this(first, second) {
        this.id = id
    }

    override fun showValue() = second

    override fun paramValue() = first

    fun isChecked() = checked

    fun setChecked(checked: Boolean) {
        this.checked = checked
    }
}
