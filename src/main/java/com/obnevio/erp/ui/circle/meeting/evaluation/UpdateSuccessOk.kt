/*
 * Finishes the hosting activity once the update-success alert is confirmed, reaching it through
 * three owner links.
 */
package com.obnevio.erp.ui.circle.meeting.evaluation

import android.content.DialogInterface

class UpdateSuccessOk(private val owner: UpdateSuccessAlertBuilder) : (DialogInterface) -> Unit {

    override fun invoke(it: DialogInterface) {
        owner.owner.owner.assessment.activity?.finish()
    }
}
