/*
 * Keeps one sub-item's keyResults property equal to an edit field's text, updating it inside
 * onTextChanged only.
 */
package com.obnevio.erp.ui.information.okr

import android.text.Editable
import android.text.TextWatcher
import com.obnevio.erp.ui.information.okr.model.SubModel

class KeyResultsWatcher(
        private val entity: SubModel
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Each call overwrites keyResults with the field's full current text.
        entity.keyResults = s!!.toString()
    }
}
