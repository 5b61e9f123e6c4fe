/*
 * Adds the single OK button to the update-success alert and hands it UpdateSuccessOk, so the
 * handler can reach the screen through this builder.
 */
package com.obnevio.erp.ui.circle.meeting.evaluation

import android.content.DialogInterface

import org.jetbrains.anko.AlertBuilder

class UpdateSuccessAlertBuilder(val owner: UpdateEstimateObserver) : (AlertBuilder<DialogInterface>) -> Unit {

    override fun invoke(builder: AlertBuilder<DialogInterface>) = builder.run {
        positiveButton(android.R.string.ok, UpdateSuccessOk(this@UpdateSuccessAlertBuilder))
    }
}
