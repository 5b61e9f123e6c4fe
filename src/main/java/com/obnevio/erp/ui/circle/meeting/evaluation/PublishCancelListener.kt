/*
 * Dialog callback for cancelling a publish; it does nothing.
 */
package com.obnevio.erp.ui.circle.meeting.evaluation

import android.content.DialogInterface

internal object PublishCancelListener : (DialogInterface) -> (Unit) {
    override fun invoke(it: DialogInterface) {

    }
}
