/*
 * Renders a chat message list in a RecyclerView and leaves all per-row content to an
 * IMqttMessageListPresenter. The presenter supplies each row's layout resource id as its view
 * type. onCreateViewHolder inflates that layout and picks a holder class for it. onBindViewHolder
 * then asks the presenter for the row's text, image, file details, command text, sender info and
 * time. Taps and long taps on the message body go to the listeners inherited from
 * ISupportRecyclerViewAdapter, while avatar taps go to the presenter.
 */
package com.zendetix.im.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView

import com.zendetix.im.R
import com.zendetix.im.contract.IMqttMessageListPresenter
import com.zendetix.room.model.Message
import com.zendetix.support.adapter.ISupportRecyclerViewAdapter
import com.zendetix.support.adapter.ISupportViewHolder

class MqttMessageListAdapter : ISupportRecyclerViewAdapter<Message, ISupportViewHolder<Message>>() {
    /**
     * Nullable until setPresenter runs; every use goes through ?. so calls made before then are
     * skipped instead of failing.
     */
    private var presenter: IMqttMessageListPresenter? = null

    fun setPresenter(presenter: IMqttMessageListPresenter) {
        this.presenter = presenter
    }

    /**
     * The returned value is a layout resource id rather than a small index, and onCreateViewHolder
     * inflates it directly; without a presenter every row falls back to the incoming-file layout.
     */
    override fun getItemViewType(position: Int): Int {
        return presenter?.getItemViewType(position) ?: R.layout.recycler_item_from_file
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ISupportViewHolder<Message> {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds item views to the parent itself.
        val itemView = inflater.inflate(viewType, parent, false)
        // Incoming and outgoing variants of one kind share a holder class; an unlisted view type
        // gets a freshly inflated incoming-text view with no click listeners, and the view
        // inflated above goes unused.
        return when (viewType) {
            // Command rows get no click listeners.
            R.layout.recycler_item_cmd -> CmdMessageViewHolder(itemView)
            R.layout.recycler_item_from_text, R.layout.recycler_item_to_text -> {
                val holder = TxtMessageViewHolder(itemView)
                holder.text.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // adapterPosition is read at tap time, so it reflects inserts and removals
                        // since the holder was created; it is RecyclerView.NO_POSITION (-1) while
                        // the row is pending removal.
                        onClickListener?.onItemClick(holder.text, holder.adapterPosition)
                    }
                })
                holder.text.setOnLongClickListener(object : View.OnLongClickListener {
                    override fun onLongClick(v: View?): Boolean {
                        // Returning false when no listener is set leaves the long press
                        // unconsumed.
                        return when (onLongClickListener) {
                            null -> false
                            else -> onLongClickListener!!.onItemLongClick(holder.text, holder.adapterPosition)
                        }
                    }
                })
                holder
            }
            R.layout.recycler_item_from_image, R.layout.recycler_item_to_image -> {
                val holder = ImageMessageViewHolder(itemView)
                holder.image.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        onClickListener?.onItemClick(holder.image, holder.adapterPosition)
                    }
                })
                holder.image.setOnLongClickListener(object : View.OnLongClickListener {
                    override fun onLongClick(v: View?): Boolean {
                        return when (onLongClickListener) {
                            null -> false
                            else -> onLongClickListener!!.onItemLongClick(holder.image, holder.adapterPosition)
                        }
                    }
                })
                holder
            }
            R.layout.recycler_item_from_file, R.layout.recycler_item_to_file -> {
                val holder = FileMessageViewHolder(itemView)
                // The listener sits on the whole file block, so a tap anywhere in it counts, not
                // only on the name or icon.
                holder.fileLayout.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        onClickListener?.onItemClick(holder.fileLayout, holder.adapterPosition)
                    }
                })
                holder.fileLayout.setOnLongClickListener(object : View.OnLongClickListener {
                    override fun onLongClick(v: View?): Boolean {
                        return when (onLongClickListener) {
                            null -> false
                            else -> onLongClickListener!!.onItemLongClick(holder.fileLayout, holder.adapterPosition)
                        }
                    }
                })
                holder
            }
            else -> TxtMessageViewHolder(inflater.inflate(R.layout.recycler_item_from_text, parent, false))
        }
    }

    override fun onBindViewHolder(holder: ISupportViewHolder<Message>, position: Int) {
        // Each holder class matches at most one of these checks; command rows skip setUserInfo, so
        // their username, avatar and time views are never filled.
        if (holder is TxtMessageViewHolder) {
            setUserInfo(holder, position)
            holder.text.text = presenter?.getTxtMessage(position)
        }
        if (holder is ImageMessageViewHolder) {
            setUserInfo(holder, position)
            presenter?.setImageMessage(holder.image, position)
        }
        if (holder is FileMessageViewHolder) {
            setUserInfo(holder, position)
            presenter?.setFileMessage(holder.fileName, holder.fileSize, holder.fileType, position)
        }
        if (holder is CmdMessageViewHolder) {
            val cmd = presenter?.getCmdMessage(position)
            // TextUtils.isEmpty is true for null too, so a missing presenter or command hides the
            // view. Both branches set visibility because a recycled holder may still carry the
            // previous row's state.
            if (TextUtils.isEmpty(cmd)) {
                holder.cmd.visibility = View.GONE
            } else {
                holder.cmd.text = cmd
                holder.cmd.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Used by the text, image and file rows: it binds sender name and avatar through the presenter
     * and shows the time only when there is one.
     */
    private fun setUserInfo(holder: MessageViewHolder, position: Int) {
        // The listener reads adapterPosition at click time, so it uses the holder's current row
        // even if items were inserted or removed since the last bind.
        holder.avatar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val current = holder.adapterPosition
                // NO_POSITION means the row is being removed, so the tap is dropped instead of
                // asking the presenter about a stale index.
                if (null != presenter && current != RecyclerView.NO_POSITION) {
                    presenter?.showUserInfo(current)
                }
            }
        })
        presenter?.setUserInfo(holder.username, holder.avatar, position)
        val time = presenter?.getMessageTime(position)
        // A null or empty time hides the view, and a non-empty one makes it visible again on a
        // recycled holder.
        if (TextUtils.isEmpty(time)) {
            holder.time.visibility = View.GONE
        } else {
            holder.time.visibility = View.VISIBLE
            holder.time.text = time
        }
    }

    /**
     * Base holder for rows with a sender; the views are looked up once when the holder is created,
     * so binding does no view searches.
     */
    private open class MessageViewHolder(view: View) : ISupportViewHolder<Message>(view) {
        val username: AppCompatTextView = itemView.findViewById(R.id.tv_message_username)
        val avatar: AppCompatImageView = itemView.findViewById(R.id.iv_message_avatar)
        val time: AppCompatTextView = itemView.findViewById(R.id.tv_message_time)
    }

    private class TxtMessageViewHolder(view: View) : MessageViewHolder(view) {
        val text: AppCompatTextView = itemView.findViewById(R.id.tv_message_text)
    }

    private class ImageMessageViewHolder(view: View) : MessageViewHolder(view) {
        val image: AppCompatImageView = itemView.findViewById(R.id.iv_message_image)
    }

    private class FileMessageViewHolder(view: View) : MessageViewHolder(view) {
        /**
         * fileLayout is the tap target; the other three views are filled by the presenter's
         * setFileMessage.
         */
        val fileLayout: LinearLayoutCompat = itemView.findViewById(R.id.ll_file_layout)
        val fileName: AppCompatTextView = itemView.findViewById(R.id.tv_file_name)
        val fileSize: AppCompatTextView = itemView.findViewById(R.id.tv_file_size)
        val fileType: AppCompatImageView = itemView.findViewById(R.id.iv_file_type)
    }

    private class CmdMessageViewHolder(view: View) : MessageViewHolder(view) {
        val cmd: AppCompatTextView = itemView.findViewById(R.id.tv_message_cmd)
    }
}
