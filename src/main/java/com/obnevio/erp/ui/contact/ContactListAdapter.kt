/*
 * Shows contact entries as circle, role or user rows, each with its own layout, picked from the
 * item's type code. getItemViewType maps that code to a view type, and onCreateViewHolder builds
 * the matching holder and routes clicks on its center layout to the base adapter's
 * onClickListener. The shared ContactViewHolder asks ContactListAdapterListener at bind time
 * whether the checkbox is visible and checked, and it reports each change through onChecked.
 */
package com.obnevio.erp.ui.contact

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat

import com.zendetix.support.adapter.ISupportRecyclerViewAdapter
import com.zendetix.support.adapter.ISupportViewHolder
import com.obnevio.erp.R
import com.obnevio.erp.utils.ImageLoaderUtil

class ContactListAdapter(private val listener: ContactListAdapterListener) :
        ISupportRecyclerViewAdapter<UserContact, ContactListAdapter.ContactViewHolder>() {

    /**
     * Every callback has a default, so by default the checkbox is hidden, nothing is selected and
     * changes are ignored.
     */
    interface ContactListAdapterListener {
        fun onChecked(position: Int, isChecked: Boolean) {}
        fun isSelected(position: Int): Boolean {
            return false
        }

        fun isMultiple(position: Int): Boolean {
            return false
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // "0001" gives 0 (circle row) and "0002" gives 1 (role row). Any other code gives 2 (user
        // row). onCreateViewHolder relies on these same numbers.
        return when (item.type) {
            "0001" -> 0
            "0002" -> 1
            else -> 2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder: ContactViewHolder = when (viewType) {
            0 -> CircleViewHolder(inflater.inflate(R.layout.item_contact_circle, parent, false), listener)
            1 -> RoleViewHolder(inflater.inflate(R.layout.item_contact_role, parent, false), listener)
            else -> UserViewHolder(inflater.inflate(R.layout.item_contact_user, parent, false), listener)
        }

        // Clicks are taken on the center layout, not the whole row, and nothing happens if
        // onClickListener is null.
        holder.layout.setOnClickListener {
            onClickListener?.onItemClick(holder.itemView, holder.adapterPosition)
        }
        return holder
    }

    /**
     * All three row layouts must contain these view ids, since each one is looked up as a non-null
     * view.
     */
    open class ContactViewHolder constructor(view: View, protected val listener: ContactListAdapterListener)
        : ISupportViewHolder<UserContact>(view) {
        private val layoutCenter: LinearLayoutCompat = itemView.findViewById(R.id.layout_center)
        private val selected: AppCompatCheckBox = itemView.findViewById(R.id.cb_contact_selected)
        protected val number: AppCompatTextView = itemView.findViewById(R.id.tv_contact_number)
        protected val username: AppCompatTextView = itemView.findViewById(R.id.tv_contact_name)
        protected val info: AppCompatTextView = itemView.findViewById(R.id.tv_contact_info)

        init {
            selected.setOnCheckedChangeListener { _, isChecked ->
                listener.onChecked(adapterPosition, isChecked)
            }
        }

        override fun bindView(itemModel: UserContact) {
            selected.visibility = if (listener.isMultiple(adapterPosition)) View.VISIBLE else View.GONE
            // Assigning isChecked fires the init listener whenever the value changes, so onChecked
            // can also be called during binding.
            selected.isChecked = listener.isSelected(adapterPosition)
        }

        val layout: LinearLayoutCompat
            get() = layoutCenter
    }

    private class CircleViewHolder constructor(view: View, listener: ContactListAdapterListener) :
            ContactViewHolder(view, listener) {
        override fun bindView(itemModel: UserContact) {
            super.bindView(itemModel)
            // Shows the circle, role and user counts on three lines.
            number.text = String.format("%d个子圈\n%d个角色\n%d个伙伴", itemModel.circleCount, itemModel.roleCount, itemModel.userCount)
            number.visibility = View.VISIBLE
            username.text = itemModel.circleName
            var desc = ""
            if (!TextUtils.isEmpty(itemModel.username)) {
                desc = String.format("圈长:%s", itemModel.username)
            }
            // If username is "A" and desc is "B", the text is the prefixed "A" line, a newline,
            // then "B". If only one is set, only that part is shown. If neither is set, the info
            // view is hidden.
            var content: CharSequence = desc
            if (!TextUtils.isEmpty(itemModel.desc)) {
                content = if (!TextUtils.isEmpty(desc)) desc + "\n" + itemModel.desc else itemModel.desc
            }
            if (!TextUtils.isEmpty(content)) {
                info.text = content
                info.visibility = View.VISIBLE
            } else {
                info.visibility = View.GONE
            }
        }
    }

    private class RoleViewHolder constructor(view: View, listener: ContactListAdapterListener) :
            ContactViewHolder(view, listener) {
        // 这些角色不显示描述
        private val filter = arrayOf("圈长", "秘书", "主持人")

        override fun bindView(itemModel: UserContact) {
            super.bindView(itemModel)

            // A role row shows only its userCount.
            number.text = String.format("%d个", itemModel.userCount)
            number.visibility = View.VISIBLE
            username.text = itemModel.roleName
            val desc = itemModel.desc
            // The description is shown only when it is non-empty and roleName is not in filter.
            val show = !TextUtils.isEmpty(desc) && !filter.contains(itemModel.roleName)
            if (show) {
                info.text = desc
                info.visibility = View.VISIBLE
            } else {
                info.visibility = View.GONE
            }
        }
    }

    private class UserViewHolder constructor(view: View, listener: ContactListAdapterListener) :
            ContactViewHolder(view, listener) {
        private val imageView: AppCompatImageView = itemView.findViewById(R.id.iv_contact_avatar)
        private val call: AppCompatImageView = itemView.findViewById(R.id.iv_contact_call)

        override fun bindView(itemModel: UserContact) {
            super.bindView(itemModel)

            number.visibility = View.GONE
            // Shows the name with the user id in parentheses, e.g. "A(42)".
            username.text = String.format("%s(%s)", itemModel.username, itemModel.userId)
            // The avatar value is appended to a fixed URL prefix and passed along with a default
            // round head drawable.
            ImageLoaderUtil.loadCircleImage("http://images.example/" + itemModel.avatar, imageView, R.drawable.icon_user_head_default_round)
            // Newlines are removed so the role info reads as one line. An empty result hides the
            // info view.
            val roleInfo = itemModel.getRoleInfo().replace("\n", "")

            if (TextUtils.isEmpty(roleInfo)) {
                this.info.visibility = View.GONE
            } else {
                this.info.text = roleInfo
                this.info.visibility = View.VISIBLE
            }
            call.visibility = View.GONE
            call.setOnClickListener {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                val intent = Intent(Intent.ACTION_DIAL)
                val data = Uri.parse("tel:" + itemModel.phone)
                intent.data = data
                itemView.context.startActivity(intent)
            }
        }
    }
}
