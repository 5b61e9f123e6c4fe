/*
 * Shows user contacts as avatar cells, each with a name, a delete button and a two-way label, and
 * adds one trailing add cell when editable. Subclasses supply addUser for that cell. Deleting
 * removes the entry from the shared mutable userContacts list and notifies only that position.
 * Each bind reads adapterPosition to choose between the add cell and a user cell, so the list and
 * the item count must stay in step.
 */
package com.obnevio.erp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R
import com.obnevio.erp.model.dao.entity.UserContact
import com.obnevio.erp.utils.ImageLoaderUtil

abstract class ChooseUserListAdapterKot(val mContext: Context, val userContacts: MutableList<UserContact>, val userContactsV: List<UserContact>, val headSize: Int, val editable: Boolean) : RecyclerView.Adapter<ChooseUserListAdapterKot.ItemHolder>() {

    // When editable, one extra trailing item acts as the "add user" button
    override fun getItemCount(): Int {
        return if (editable) userContacts.size + 1 else userContacts.size
    }

    /**
     * The position comes from adapterPosition at click time, so it still points at the right entry
     * after earlier removals; NO_POSITION means the holder is detached and nothing is removed.
     */
    protected fun deleteUser(position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        userContacts.removeAt(position)
        notifyItemRemoved(position)
    }

    abstract protected fun addUser()

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.bindData()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return ItemHolder(LayoutInflater.from(mContext).inflate(R.layout.deletable_head_item_2, parent, false))
    }

    inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData() {
            if (adapterPosition == RecyclerView.NO_POSITION)
                return
            // Only the extra slot past the last contact matches here, e.g. 3 contacts put the add
            // cell at position 3; with editable false the count equals the size, so this branch
            // never runs.
            if (adapterPosition == userContacts.size) {
                itemView.findViewById<View>(R.id.btnDel).visibility = View.GONE
                itemView.findViewById<View>(R.id.btnHV).visibility = View.GONE
                (itemView.findViewById<View>(R.id.image) as ImageView).setImageResource(R.drawable.ic_add_grey_36dp)
                itemView.setOnClickListener { addUser() }
                (itemView.findViewById<View>(R.id.text) as TextView).visibility = View.GONE
            } else {
                val user = userContacts[adapterPosition]
                itemView.findViewById<View>(R.id.btnDel).visibility = View.VISIBLE
                val head = user.headPic
                ImageLoaderUtil.loadCircleImage(if (head?.startsWith("http://") == true || head?.startsWith("https://") == true) head.toString() else "http://images.example/" + head, itemView.findViewById<View>(R.id.image) as ImageView, R.drawable.icon_user_head_default_round)
                itemView.isClickable = false
                (itemView.findViewById<View>(R.id.text) as TextView).visibility = View.VISIBLE
                (itemView.findViewById<View>(R.id.text) as TextView).text = user.cName
                // The listener reads adapterPosition when tapped rather than using the position
                // captured at bind time.
                itemView.findViewById<View>(R.id.btnDel).setOnClickListener { deleteUser(adapterPosition) }
                itemView.findViewById<View>(R.id.btnHV).visibility = View.VISIBLE
                (itemView.findViewById<View>(R.id.btnHV) as TextView).text = if (userContactsV.contains(user)) "纵" else "横"
            }
            // This runs after both branches, so a read-only list hides the delete button even on
            // user cells.
            if (!editable) itemView.findViewById<View>(R.id.btnDel).visibility = View.GONE
        }
    }
}
