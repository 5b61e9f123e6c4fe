/*
 * Binds one comment row. The avatar comes from locally stored user info, looked up by the reply's
 * userId, not from the reply itself. The row then shows the username, the comment text and the
 * time.
 */
package com.obnevio.erp.ui.rolemarket

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.utils.ImageLoaderUtil

class ReplyHolder(view: View) : ViewHolder(view) {
    override fun onBindView(model: RoleMarketReplyModel) {
        // 头像
        val head = DBHelper.instance().getUserInfo(model.userId).headPic
        val headUrl = "http://cdn.example/$head"
        ImageLoaderUtil.loadCircleImage(
            headUrl,
            itemView.findViewById<AppCompatImageView>(R.id.ivReplyAvatar),
            R.drawable.icon_user_head_default_round
        )
        // 用户名
        itemView.findViewById<AppCompatTextView>(R.id.tvReplyName).text = model.username
        // 回复内容
        itemView.findViewById<AppCompatTextView>(R.id.tvReplyContent).text = model.dContent ?: ""
        // 时间
        itemView.findViewById<AppCompatTextView>(R.id.tvReplyTime).text = model.createTime ?: ""
    }
}
