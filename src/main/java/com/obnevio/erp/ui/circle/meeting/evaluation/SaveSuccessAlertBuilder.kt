/*
 * Adds the single OK button to the save-success alert and hands it SaveSuccessOk, which reaches
 * the screen through this builder.
 */
package com.obnevio.erp.ui.circle.meeting.evaluation

import android.content.DialogInterface

import org.jetbrains.anko.AlertBuilder

class SaveSuccessAlertBuilder(val owner: SaveEstimateObserver) : (AlertBuilder<DialogInterface>) -> Unit {

    override fun invoke(builder: AlertBuilder<DialogInterface>) = builder.run {
        positiveButton(android.R.string.ok, SaveSuccessOk(this@SaveSuccessAlertBuilder))
    }
}
