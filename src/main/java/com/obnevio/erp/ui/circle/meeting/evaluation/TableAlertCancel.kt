/*
 * Shared no-op dismiss handler whose private constructor leaves INSTANCE as its only instance.
 */
package com.obnevio.erp.ui.circle.meeting.evaluation

import android.content.DialogInterface

class TableAlertCancel private constructor() : (DialogInterface) -> Unit {

    override fun invoke(it: DialogInterface) {
        
    }

    companion object {

        val INSTANCE = TableAlertCancel()
    }
}
