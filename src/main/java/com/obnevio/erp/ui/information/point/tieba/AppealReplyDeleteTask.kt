/*
 * Deletes one appeal reply through CallApi on a background thread, then updates holder.detail on
 * the UI thread. On success the reply leaves the data list and the adapter; otherwise a prompt
 * shows the error and is dismissed after 1500 ms.
 */
package com.obnevio.erp.ui.information.point.tieba

import android.os.Handler

import com.obnevio.erp.model.ui.AppealReplyModel
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.ui.information.point.CallApi
import com.obnevio.erp.utils.CommonUtil

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread

class AppealReplyDeleteTask(private val holder: UITiebaDetail.AppealReplyViewHolder, private val model: AppealReplyModel) : Function1<AnkoAsyncContext<UITiebaDetail.AppealReplyViewHolder>, Unit> {
    override fun invoke(asyncContext: AnkoAsyncContext<UITiebaDetail.AppealReplyViewHolder>) {

        var respMsg = ""
        // Stays 0 on success; a nonzero server code is copied here, and any thrown exception
        // becomes -1 with its message.
        var respCode = 0

        try {
            val result = CallApi.deleteTiebaReply(model)
            if (result.code != 0) {
                respCode = result.code
                respMsg = result.msg
            }
        } catch (e: Exception) {
            respCode = -1
            respMsg = e.message ?: e.toString()
        }

        asyncContext.uiThread {
            if (respCode == 0) {
                // The index is read before removal, because once removed the model can no longer
                // be found in the list.
                val index = holder.detail.data.indexOf(model)
                holder.detail.data.remove(model)
                holder.detail.adapter.notifyItemRemoved(index)
                holder.detail.adapter.notifyItemRangeChanged(0, holder.detail.data.size)
                holder.detail.context?.toast("操作成功")
            } else {
                val dialog = CommonUtil.showPrompt(holder.detail.context!!, PromptModel(respMsg, 1))
                Handler().postDelayed(Runnable { dialog.dismiss() }, 1500)
            }
        }
    }
}
