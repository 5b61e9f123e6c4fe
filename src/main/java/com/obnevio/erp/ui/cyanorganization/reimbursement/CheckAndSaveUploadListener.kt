/*
 * Finishes a reimbursement submission once a file upload reports back: on success it turns the
 * reimbursement data and the uploaded files into JSON and saves it, and on failure it shows an
 * error on the shared dialog.
 */
package com.obnevio.erp.ui.cyanorganization.reimbursement

import android.os.Handler
import android.os.Looper

import com.obnevio.erp.chenjie.QiuNiuClient
import com.obnevio.erp.model.ui.work.WorkFileInfo
import com.obnevio.erp.ui.common.DialogHelper

class CheckAndSaveUploadListener (
    private val reimbursementAdd: ReimbursementAdd,
    private val files:List<WorkFileInfo>
):QiuNiuClient.QiuNiuUploadListener{
    override fun onSuccess() {
        // 上传成功后保存
        val json = reimbursementAdd.reimbursementData.toJsonObject(files)
        reimbursementAdd.save(json)
    }

    override fun onFailure() {
        reimbursementAdd.dialog?.updateState(DialogHelper.STATE_ERROR)
        reimbursementAdd.dialog?.updateMessage("图片上传失败，请重试")

        // The dismiss is posted to the main looper with a DialogHelper.LENGTH_SHORT delay, so the
        // error message stays readable before the dialog closes.
        Handler(Looper.getMainLooper()).postDelayed({
            reimbursementAdd.dialog?.dismiss()
        }, DialogHelper.LENGTH_SHORT)
    }
}
