/*
 * Shows UserContact entries in a RecyclerView and, when editable, adds one trailing add cell. That
 * cell sits at position models.size. Binding draws the add icon there, and tapping its avatar
 * calls add. Delete icons remove entries from models. models is public, and the adapter does not
 * observe changes made to it.
 */
package com.obnevio.erp.chenjie

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R
import com.obnevio.erp.ui.contact.UserContact
import com.obnevio.erp.utils.ImageLoaderUtil

class UserListAdapter(private val isEditable: Boolean,
                      private val add: () -> Unit) : RecyclerView.Adapter<UserListAdapter.UserViewHolder>() {
    val models: ArrayList<UserContact> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        val holder = UserViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_user_select, parent, false))
        // Listeners are attached once per holder and read adapterPosition at click time, so they
        // stay right after recycling and removals.
        holder.ivUserDel.setOnClickListener {
            delete(holder.adapterPosition)
        }
        holder.avatar.setOnClickListener {
            // Only the add cell reacts. When not editable, no cell has this position, so add is
            // never called.
            if (holder.adapterPosition == models.size)
                add()
        }
        return holder
    }

    override fun getItemCount(): Int {
        // For example, three users give four items when editable, and position 3 is the add cell.
        return if (isEditable)
            models.size + 1
        else models.size
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        if (position == models.size) {
            ImageLoaderUtil.apply("http://img.example/", holder.avatar, R.drawable.icon_add_btn)
            // Clears leftovers because this holder may have been recycled from a user row.
            holder.username.text = ""
            holder.ivUserDel.visibility = View.GONE
        } else {
            val user = models[position]
            ImageLoaderUtil.loadCircleImage("http://img.example/" + user.avatar, holder.avatar, R.drawable.icon_user_head_default_round)
            holder.username.text = user.username
            holder.ivUserDel.visibility = if (isEditable) View.VISIBLE else View.GONE
        }
    }

    private fun delete(position: Int) {
        // Rejects NO_POSITION (-1) and the add cell's position, which equals models.size.
        if (position < 0 || position >= models.size) return
        models.removeAt(position)
        notifyItemRemoved(position)
    }

    class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar = itemView.findViewById<AppCompatImageView>(R.id.ivUserAvatar)
        val username = itemView.findViewById<AppCompatTextView>(R.id.tvUsername)
        val ivUserDel = itemView.findViewById<AppCompatImageView>(R.id.ivUserDel)
    }
}
