/*
 * Shows a delete confirmation dialog on holder.detail's activity and calls holder.actionDelete for
 * this reply only when the user confirms.
 */
package com.obnevio.erp.ui.information.point.tieba

import android.app.Activity
import android.view.View

import com.obnevio.erp.model.ui.AppealReplyModel
import com.obnevio.erp.ui.information.tools.CommonUtil

class DeleteClickListener(private val holder: UITiebaDetail.AppealReplyViewHolder, private val model: AppealReplyModel): View.OnClickListener {
    override fun onClick(view: View?) {
        CommonUtil.showChooseDelDialog(holder.detail.activity as Activity, object : CommonUtil.DeleteListener {
            override fun delete() {
                holder.actionDelete(model)
            }
        })
    }
}
