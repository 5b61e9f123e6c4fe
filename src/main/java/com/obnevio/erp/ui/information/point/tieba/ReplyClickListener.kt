/*
 * Opens the UIReply fragment through NavHelper and passes it a bundle. The bundle holds the whole
 * detail model as JSON, reply type REPLY_TYPE_1, and the clicked reply's fromUserId under
 * REPLY_CREATE_MAN.
 */
package com.obnevio.erp.ui.information.point.tieba

import android.os.Bundle
import android.view.View

import com.alibaba.fastjson.JSON
import com.obnevio.erp.model.ui.AppealReplyModel
import com.obnevio.erp.v2.utils.NavHelper

class ReplyClickListener(private val holder: UITiebaDetail.AppealReplyViewHolder, private val model: AppealReplyModel) : View.OnClickListener {
    override fun onClick(view: View?) {
        val bundle = Bundle()
        bundle.putString(UIReply.REPLY_DATA, JSON.toJSONString(holder.detail.model))
        bundle.putInt(UIReply.REPLY_TYPE, UIReply.REPLY_TYPE_1)
        bundle.putString(UIReply.REPLY_CREATE_MAN, model.fromUserId)
        NavHelper.navToFragmentCommon(holder.detail.context, UIReply::class.java, "回复", bundle)
    }
}
