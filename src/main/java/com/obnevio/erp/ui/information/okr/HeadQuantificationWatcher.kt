package com.obnevio.erp.ui.information.okr

import android.text.Editable
import android.text.TextWatcher
import com.obnevio.erp.ui.information.okr.model.OKREntity

// 【关键结果（O）】的 可量化标准
class HeadQuantificationWatcher(val entity: OKREntity) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Copies the whole current text into the entity on every edit. The other callbacks stay
        // empty.
        entity.quantification = s!!.toString()
    }
}
