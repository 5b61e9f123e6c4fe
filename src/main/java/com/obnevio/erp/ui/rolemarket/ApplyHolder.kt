/*
 * Binds one application row: an avatar built from the reply's headPic, the username and the
 * creation time.
 */
package com.obnevio.erp.ui.rolemarket

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.obnevio.erp.R
import com.obnevio.erp.utils.ImageLoaderUtil

class ApplyHolder(view: View) : ViewHolder(view) {
    override fun onBindView(model: RoleMarketReplyModel) {
        // 头像
        val headUrl = "http://cdn.example/${model.headPic}"
        // The avatar path is the fixed image host plus headPic, and the default round head icon is
        // passed along with it.
        ImageLoaderUtil.loadCircleImage(
            headUrl,
            itemView.findViewById<AppCompatImageView>(R.id.ivApplyAvatar),
            R.drawable.icon_user_head_default_round
        )
        // 用户名
        itemView.findViewById<AppCompatTextView>(R.id.tvApplyUsername).text = model.username
        // 时间
        itemView.findViewById<AppCompatTextView>(R.id.tvApplyTime).text = model.createTime ?: ""
    }
}
