/*
 * Binds one reply entry in a list. It looks up the sender's stored profile for a round avatar and
 * shows the name, optional text, formatted time and a grid of attachments. Taps on the reply and
 * thumb actions go back to the owner through the constructor callbacks. The reply action is hidden
 * when the sender is the current user. Each bind builds a new attachment adapter and layout
 * manager and sets fresh click listeners.
 */
package com.obnevio.erp.ui.information.integral

import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsViewHolder
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.model.ui.BaseEntity
import com.obnevio.erp.ui.adapter.work.AttachmentAdapter
import com.obnevio.erp.utils.ImageLoaderUtil
import com.yx.common.vo.UserInfo

/**
 * Both callbacks receive adapterPosition at tap time rather than at bind time, so they follow
 * later moves of the item and may get NO_POSITION while the item is being removed.
 */
class ReplyViewHolder(
    view: View,
    private val onReply: (position: Int) -> Unit,
    private val onThumb: (position: Int) -> Unit) : AbsViewHolder<ReplyItemModel>(view) {

    override fun onBindView(model: ReplyItemModel) {
        // fromUserId must be set, since the !! throws on null before anything is drawn.
        val user = DBHelper.instance().getUserInfo(model.fromUserId!!)
        val url = "http://images.example/" + user.headPic
        ImageLoaderUtil.loadCircleImage(url,itemView.findViewById<ImageView>(R.id.reply_user_pic),R.drawable.icon_user_head_default_round)
        itemView.findViewById<TextView>(R.id.replay_user_name).text = model.fromUserName

        // TextUtils.isEmpty counts null as empty, so a missing or blank-length remark hides the
        // text view.
        if(TextUtils.isEmpty(model.remarks)){
            itemView.findViewById<TextView>(R.id.replay_content_txt).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.replay_content_txt).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.replay_content_txt).text = model.remarks
        }
        // createTime is multiplied by 1000 before formatting, so a value of 1700 reaches
        // formatDate as 1700000.
        itemView.findViewById<TextView>(R.id.replay_create_time).text = BaseEntity.formatDate(model.createTime*1000)

        // The local copy lets the null and empty check smart-cast before the list is handed to the
        // adapter.
        val fileSub = model.fileSub
        if (fileSub != null && fileSub.isNotEmpty()) {
            itemView.findViewById<RecyclerView>(R.id.replay_content_image).visibility = View.VISIBLE
            itemView.findViewById<RecyclerView>(R.id.replay_content_image).adapter = AttachmentAdapter(itemView.context, fileSub, true, 6f)
            val layoutM = GridLayoutManager(itemView.context, 3)
            // Type 1 attachments share a row three at a time; all others take the full row
            layoutM.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // For types [1, 1, 2], the first two each take one of three spans and share a
                    // row, and the third takes all three spans on a new row.
                    if (model.fileSub!![position].type != 1) {
                        return 3
                    }
                    return 1
                }
            }
            itemView.findViewById<RecyclerView>(R.id.replay_content_image).layoutManager = layoutM
        } else {
            itemView.findViewById<RecyclerView>(R.id.replay_content_image).visibility = View.GONE
        }
        // The reply action shows only when the sender's id differs from the signed-in user's code.
        itemView.findViewById<TextView>(R.id.replay_action_message).visibility = if (model.fromUserId == UserInfo.current(itemView.context).userCode) View.GONE else View.VISIBLE
        itemView.findViewById<TextView>(R.id.replay_action_message).setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View) {
                onReply(adapterPosition)
            }
        })

        itemView.findViewById<CheckBox>(R.id.replay_action_thumb).setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View) {
                onThumb(adapterPosition)
            }
        })
    }
}
