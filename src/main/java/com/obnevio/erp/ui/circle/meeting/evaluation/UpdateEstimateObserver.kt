/*
 * Receives the result of updating an existing estimate, handled like the save path: the prompt
 * closes, success shows an alert whose OK button finishes the activity, and failure toasts a
 * message.
 */
package com.obnevio.erp.ui.circle.meeting.evaluation

import android.app.Dialog
import android.widget.Toast

import androidx.lifecycle.Observer

import com.obnevio.erp.R
import com.obnevio.erp.repository.RepoResult

import org.jetbrains.anko.alert

class UpdateEstimateObserver(val owner: UpdateDataAction, private val dialog: Dialog) : Observer<RepoResult<Any?>> {

    override fun onChanged(result: RepoResult<Any?>?) {
        dialog.dismiss()
        if (result != null && result.isSuccess) {
            owner.assessment.context?.alert("更新评估成功", null, UpdateSuccessAlertBuilder(this))?.show()
        } else {
            owner.assessment.context?.also {
                // Falls back to the generic request error when the result is null or carries no
                // message.
                val msg = result?.message ?: owner.assessment.getString(R.string.requestError)
                Toast.makeText(it, msg, Toast.LENGTH_SHORT).show()
            }
        }

    }
}
