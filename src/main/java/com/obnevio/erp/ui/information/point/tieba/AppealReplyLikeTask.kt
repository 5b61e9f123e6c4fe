/*
 * Toggles the current user's like on an appeal reply through CallApi.zan2reply off the UI thread,
 * then works on the UI thread. On success it flips the model's isMeThumb flag, adjusts doCount and
 * redraws that row; on failure it shows a prompt that is dismissed after 1500 ms. The model
 * changes only after the server reports code 0.
 */
package com.obnevio.erp.ui.information.point.tieba

import android.os.Handler

import androidx.recyclerview.widget.RecyclerView

import com.obnevio.erp.R
import com.obnevio.erp.model.ui.AppealReplyModel
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.ui.information.point.CallApi
import com.obnevio.erp.utils.CommonUtil

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread

class AppealReplyLikeTask(private val holder: UITiebaDetail.AppealReplyViewHolder, private val model: AppealReplyModel) : Function1<AnkoAsyncContext<UITiebaDetail.AppealReplyViewHolder>, Unit> {

    override fun invoke(asyncContext: AnkoAsyncContext<UITiebaDetail.AppealReplyViewHolder>) {

        var respMsg = ""
        var respCode = 0

        try {
            val result = CallApi.zan2reply(model)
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
                // The flag is flipped first, and its new value decides the count. For example,
                // isMeThumb 0 with doCount 5 becomes 1 with 6.
                model.isMeThumb = if (model.isMeThumb == 0) 1 else 0
                if (model.isMeThumb == 0) {
                    model.doCount--
                } else {
                    model.doCount++
                }
                // The adapter is fetched from the appeal_reply_list view, while the row index
                // still comes from holder.detail.data.
                val recyclerView = holder.detail.view!!.findViewById<RecyclerView>(R.id.appeal_reply_list)
                val adapter = recyclerView.adapter
                adapter?.notifyItemChanged(holder.detail.data.indexOf(model))
                holder.detail.context?.toast("操作成功")
            } else {
                val dialog = CommonUtil.showPrompt(holder.detail.context!!, PromptModel(respMsg, 1))
                Handler().postDelayed(Runnable { dialog.dismiss() }, 1500)
            }
        }
    }
}
