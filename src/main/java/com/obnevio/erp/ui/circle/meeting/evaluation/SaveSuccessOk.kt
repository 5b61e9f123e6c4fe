/*
 * Finishes the hosting activity once the save-success alert is confirmed, or does nothing if
 * detached.
 */
package com.obnevio.erp.ui.circle.meeting.evaluation

import android.content.DialogInterface

class SaveSuccessOk(private val owner: SaveSuccessAlertBuilder) : (DialogInterface) -> Unit {

    override fun invoke(it: DialogInterface) {
        owner.owner.owner.assessment.activity?.finish()
    }
}
