/*
 * Copies each edit of a text field into one sub-item's advancedStrategy property, keeping the
 * model in step with the field; the before and after callbacks do nothing.
 */
package com.obnevio.erp.ui.information.okr

import android.text.Editable
import android.text.TextWatcher
import com.obnevio.erp.ui.information.okr.model.SubModel

class AdvancedStrategyWatcher(
        private val entity: SubModel
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A null sequence stores null here.
        entity.advancedStrategy = s?.toString()
    }
}
