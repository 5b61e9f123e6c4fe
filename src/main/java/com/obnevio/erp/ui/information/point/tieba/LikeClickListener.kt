/*
 * Forwards a click on a reply's like control to holder.actionLike with that reply.
 */
package com.obnevio.erp.ui.information.point.tieba

import android.view.View

import com.obnevio.erp.model.ui.AppealReplyModel

class LikeClickListener(val holder: UITiebaDetail.AppealReplyViewHolder, val model: AppealReplyModel) : View.OnClickListener {

    override fun onClick(view: View?) {
        holder.actionLike(model)
    }
}
