/*
 * Shows the conversation list, one row per Session, with every field read from the
 * IMqttSessionListPresenter passed to the constructor. All rows share one layout and one holder
 * class, so the view type is never consulted. Taps and long taps anywhere on a row go to the
 * listeners inherited from ISupportRecyclerViewAdapter, along with the row's position read at tap
 * time.
 */
package com.zendetix.im.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.zendetix.im.R
import com.zendetix.im.contract.IMqttSessionListPresenter
import com.zendetix.room.model.Session
import com.zendetix.support.adapter.ISupportRecyclerViewAdapter
import com.zendetix.support.adapter.ISupportViewHolder

class MqttSessionListAdapter(private val presenter: IMqttSessionListPresenter) : ISupportRecyclerViewAdapter<Session, ISupportViewHolder<Session>>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ISupportViewHolder<Session> {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.recycler_item_session, parent, false)
        val holder = MqttSessionViewHolder(view)
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // holder.adapterPosition is RecyclerView.NO_POSITION (-1) if the row is pending
                // removal when tapped.
                onClickListener?.onItemClick(view, holder.adapterPosition)
            }
        })
        view.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                // With no long-click listener the press is not consumed.
                return when (onLongClickListener) {
                    null -> false
                    else -> onLongClickListener!!.onItemLongClick(view, holder.adapterPosition)
                }
            }
        })
        return holder
    }

    override fun onBindViewHolder(holder: ISupportViewHolder<Session>, position: Int) {
        if (holder is MqttSessionViewHolder) {
            holder.title.text = presenter.getTitle(position)
            presenter.setAvatar(holder.image, position)
            holder.content.text = presenter.getMessage(position)
            val unreadCount = presenter.getUnreadCount(position)
            // Only a positive count shows the badge, e.g. 3 shows "3"; 0 or less hides it. Both
            // branches set visibility because recycled rows keep the previous state.
            if (unreadCount > 0) {
                holder.count.text = unreadCount.toString()
                holder.count.visibility = View.VISIBLE
            } else {
                holder.count.visibility = View.GONE
            }
            holder.time.text = presenter.getMessageTime(position)
            // The remind icon is shown when isRemind returns false and hidden when it returns
            // true.
            holder.remind.visibility = if (presenter.isRemind(position)) View.GONE else View.VISIBLE
        }
    }

    /**
     * Views are looked up once per holder; count and remind change visibility on each bind.
     */
    private class MqttSessionViewHolder(view: View) : ISupportViewHolder<Session>(view) {
        val image: AppCompatImageView = itemView.findViewById(R.id.session_image)
        val count: AppCompatTextView = itemView.findViewById(R.id.session_count)
        val title: AppCompatTextView = itemView.findViewById(R.id.session_title)
        val time: AppCompatTextView = itemView.findViewById(R.id.session_time)
        val content: AppCompatTextView = itemView.findViewById(R.id.session_message)
        val remind: AppCompatImageView = itemView.findViewById(R.id.session_remind)
    }
}
