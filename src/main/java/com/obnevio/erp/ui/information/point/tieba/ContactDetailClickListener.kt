/*
 * When clicked, opens the user detail screen for the reply's contact, but only if the reply's
 * isAnonymous is 0; clicks on anonymous replies do nothing.
 */
package com.obnevio.erp.ui.information.point.tieba

import android.view.View

import com.obnevio.erp.model.dao.entity.UserContact
import com.obnevio.erp.model.ui.AppealReplyModel
import com.obnevio.erp.v2.utils.IntentHelper

class ContactDetailClickListener(private val holder: UITiebaDetail.AppealReplyViewHolder, private val model: AppealReplyModel, private val contact: UserContact): View.OnClickListener {
    override fun onClick(view: View?) {
        if (model.isAnonymous == 0) {
            holder.detail.context?.startActivity(IntentHelper.showUserDetailIntent(holder.detail.context, contact.id))
        }
    }
}
