/*
 * Shows feedback entries in a RecyclerView, one row per FeedbackModel, with a title sentence
 * chosen by the entry's type, the creator's round avatar and a relative time. Row clicks pass the
 * bound position to the onClick callback. When hasMore is true and the last row is attached,
 * onLoadMore runs so the caller can extend models.
 */
package com.obnevio.erp.ui.feedback

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.TimeFormatUtil
import com.obnevio.erp.utils.ImageLoaderUtil
import kotlinx.android.synthetic.main.item_feedback.view.*
import java.util.Date

class FeedbackItemAdapter(private val models: MutableList<FeedbackModel>, private val onClick: (position: Int) -> Unit) : RecyclerView.Adapter<FeedbackItemAdapter.FeedbackHolder>() {

    class FeedbackHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bindView(model: FeedbackModel) {
            // Unknown types get the same sentence as TYPE_GET_FEEDBACK. The two types written from
            // the user's side name only the first recipient, so they need a non-empty
            // toUserModels.
            val s = when (model.type) {
                FeedbackModel.TYPE_GET_FEEDBACK -> {
                    String.format("%s给角色%s提出了反馈", model.createUserModel.cName, model.roleInfo?.proName)

                }
                FeedbackModel.TYPE_FIND_FEEDBACK -> {
                    String.format("%s请求你给其角色%s给予反馈", model.createUserModel.cName, model.roleInfo?.proName)

                }
                FeedbackModel.TYPE_GIVE_FEEDBACK -> {
                    String.format("你给%s的角色%s提出了反馈", model.toUserModels[0].cName, model.roleInfo?.proName)

                }
                FeedbackModel.TYPE_WAITE_FEEDBACK -> {
                    String.format("你邀请了%s给你的角色%s提出了反馈", model.toUserModels[0].cName, model.roleInfo?.proName)

                }
                else -> {
                    String.format("%s给角色%s提出了反馈", model.createUserModel.cName, model.roleInfo?.proName)

                }
            }
            itemView.tv_feedback_title.text = s
            ImageLoaderUtil.loadCircleImage("http://cdn.example/${model.createUserModel.headPic}", itemView.iv_feedback_avatar, R.drawable.icon_user_head_default_round)
            // lastModifyTimestamp is taken as seconds and scaled to the milliseconds Date expects,
            // so 90 becomes 90000.
            itemView.tv_feedback_time.text = TimeFormatUtil.getInterval(Date(model.lastModifyTimestamp * 1000))
        }
    }


    /**
     * Both are set by the caller. onLoadMore defaults to doing nothing.
     */
    var hasMore = false
    var onLoadMore = {}


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbackHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_feedback, parent, false)
        return FeedbackHolder(view)
    }

    override fun getItemCount(): Int = models.size

    override fun onBindViewHolder(holder: FeedbackHolder, position: Int) {
        holder.bindView(models[position])
        holder.itemView.setOnClickListener { onClick.invoke(position) }
    }

    //item滑动到最底部就加载更多
    override fun onViewAttachedToWindow(holder: FeedbackHolder) {
        // This runs each time the last row comes on screen, so it fires again on every re-attach
        // while hasMore stays true.
        if (hasMore && holder.adapterPosition == itemCount - 1) {
            onLoadMore()
        }
    }
}
