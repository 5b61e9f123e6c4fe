/*
 * Shows SenseWorthModel records in a RecyclerView and asks for more data as the user reaches the
 * last row. Each holder inflates the item layout, and its click is forwarded to onClickListener
 * with the row's current position. The caller sets hasMore and onLoadMore and must clear hasMore
 * to stop further requests. Binding fills the avatar, a name-and-circle label, two times converted
 * from epoch seconds, and a multi-line detail block.
 */
package com.obnevio.erp.ui.worth

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.zendetix.support.adapter.ISupportRecyclerViewAdapter
import com.zendetix.support.adapter.ISupportViewHolder
import com.obnevio.erp.R
import com.obnevio.erp.utils.ImageLoaderUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SenseWorthListAdapter : ISupportRecyclerViewAdapter<SenseWorthModel, ISupportViewHolder<SenseWorthModel>>() {
    /**
     * While true, each attach of the last row calls onLoadMore.
     */
    var hasMore: Boolean = true
    var onLoadMore: () -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ISupportViewHolder<SenseWorthModel> {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_sense_worth, parent, false)
        val holder = SenseWorthListHolder(itemView)
        holder.itemView.setOnClickListener {
            // The position is read at click time, so it reflects moves made after binding.
            onClickListener?.onItemClick(holder.itemView, holder.adapterPosition)
        }
        return holder
    }

    override fun onViewAttachedToWindow(holder: ISupportViewHolder<SenseWorthModel>) {
        // For example, with itemCount 20, attaching the row at position 19 triggers a load.
        // Scrolling away and back can trigger it again.
        if (hasMore && holder.adapterPosition == itemCount - 1) onLoadMore()
    }

    private class SenseWorthListHolder(itemView: View): ISupportViewHolder<SenseWorthModel>(itemView) {
        override fun bindView(itemModel: SenseWorthModel) {
            // 头像
            itemView.findViewById<AppCompatImageView>(R.id.iv_worth_avatar).run {
                val img = "http://images.example/" + itemModel.userContact.headPic
                ImageLoaderUtil.loadCircleImage(img, this, R.drawable.icon_user_head_default_round)
            }
            // 用户名
            itemView.findViewById<AppCompatTextView>(R.id.tv_worth_username).run {
                val circleInfo = itemModel.circleInfo
                // The label joins the contact name and the circle's proName with a hyphen.
                text = String.format("%s-%s", itemModel.userContact.cName, circleInfo?.proName)
            }
            // 时间
            itemView.findViewById<AppCompatTextView>(R.id.tv_worth_time).run {
                text = format("yyyy-MM-dd HH:mm", itemModel.createTs)
            }
            // 详细信息
            itemView.findViewById<AppCompatTextView>(R.id.tv_worth_info).run {
                // Square brackets are removed from ruleInfo, so "[a, b]" shows as "a, b".
                // breakCount is formatted with %d.
                text = String.format(Locale.getDefault(),
                    "时间：%s\n违反次数：第%d次\n违反条例：%s\n具体事项：%s\n终审人：%s",
                    format("yyyy-MM-dd HH:mm", itemModel.occurrenceTs),
                    itemModel.breakCount,
                    itemModel.ruleInfo?.replace("[", "")?.replace("]", ""),
                    itemModel.description,
                    itemModel.lastApproveUser.cName
                )
            }
        }

        private fun format(pattern: String, ts: Long): String {
            val format = SimpleDateFormat(pattern, Locale.getDefault())
            // Timestamps arrive in seconds, so 1,700,000,000 becomes 1,700,000,000,000 ms. A new
            // formatter is created on each call and uses the default locale and time zone.
            val timeInMillis = ts * 1000
            val date = Date(timeInMillis)
            return format.format(date)
        }
    }
}
