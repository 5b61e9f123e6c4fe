/*
 * Shows a fixed list of replies to a role market post, either as comments or as applications, with
 * every row using the holder that the constructor's type selects.
 */
package com.obnevio.erp.ui.rolemarket

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R

// 角色市场申请
// 角色市场评论
class ReplyAdapter(
    val models: List<RoleMarketReplyModel>,
    val type: Int
) : RecyclerView.Adapter<ViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        return type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // This checks type rather than viewType, and both agree because getItemViewType always
        // returns type; TYPE_REPLY picks ReplyHolder and any other value picks ApplyHolder.
        return if (type == UIRoleMarketReply.TYPE_REPLY) {
            ReplyHolder(inflater.inflate(R.layout.item_role_market_reply, parent, false))
        } else {
            ApplyHolder(inflater.inflate(R.layout.item_role_market_apply, parent, false))
        }
    }

    override fun getItemCount(): Int {
        return models.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBindView(models[position])
    }
}
