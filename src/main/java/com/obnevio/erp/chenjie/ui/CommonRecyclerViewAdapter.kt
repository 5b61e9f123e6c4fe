/*
 * Shows one kind of item per adapter instance (users, departments, circles, images or files),
 * chosen by the type passed to the constructor. Callers fill the matching list through setUsers,
 * setFiles or setCircles, which append and refresh. getItemCount can add one trailing add cell,
 * and onBindViewHolder draws that cell wherever position equals the list size. Taps on the add
 * cell and delete notices go to the CommonAdapterListener, while item taps start a preview or
 * detail screen only when deletion is off. delete removes from the same list that getItemCount and
 * onBindViewHolder read, so all three stay in step.
 */
package com.obnevio.erp.chenjie.ui

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.obnevio.erp.R
import com.obnevio.erp.model.dao.entity.UserContact
import com.obnevio.erp.model.ui.work.WorkFileInfo
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.v2.utils.IntentHelper

/**
 * type picks the data list, layout and add-cell rule for the whole adapter. isCanDelete switches
 * between an editable list (delete buttons, add cell, no preview) and a read-only one where item
 * taps open screens. width and spanCount only feed the image cell size.
 */
open class CommonRecyclerViewAdapter(
    protected val type: Int,
    protected val isCanDelete: Boolean = true,
    width: Int = 0,
    spanCount: Int = 4) : RecyclerView.Adapter<CommonRecyclerViewAdapter.BaseCommonViewHolder>() {

    /**
     * Backs TYPE_USER, TYPE_MARK_USER and TYPE_DEPARTMENT; department rows reuse UserContact and
     * show its departmentName.
     */
    val users = mutableListOf<UserContact>()

    /**
     * Appends to the current list rather than replacing it, so calling it twice with the same list
     * shows every entry twice; clear users first to replace.
     */
    fun setUsers(list: List<UserContact>) {
        users.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Backs TYPE_IMAGE and TYPE_FILE; image cells read url, file cells read fileName.
     */
    val files = mutableListOf<WorkFileInfo>()

    /**
     * The second value of each pair is the label shown; the first is not read in this adapter.
     */
    val circles = mutableListOf<Pair<String, String>>()

    fun setFiles(list: List<WorkFileInfo>) {
        files.addAll(list)
        notifyDataSetChanged()
    }

    fun setCircles(list: List<Pair<String, String>>) {
        circles.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Receives add taps and delete notices; while null those taps do nothing except the local
     * removal in delete.
     */
    protected var listener: CommonAdapterListener? = null

    // Square cells: row width minus 4px gaps, split evenly across the span
    private val imageWidth = (width - (spanCount + 1) * 4) / spanCount

    /**
     * Lets a caller hide the trailing add cell for user, department and circle lists while keeping
     * delete buttons; getItemCount does not read it for image lists.
     */
    var isShowAdd = true

    fun setAdapterListener(listener: CommonAdapterListener) {
        this.listener = listener
    }

    /**
     * Every row gets the same view type, so one holder class serves the whole adapter; add cell
     * versus item is decided in onBindViewHolder by position.
     */
    override fun getItemViewType(position: Int): Int {
        return type
    }

    /**
     * TYPE_USER falls to the else branch and shares its layout with TYPE_MARK_USER; departments
     * and circles share item_department but get different holder classes.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCommonViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_IMAGE -> {
                val view = inflater.inflate(R.layout.item_select_picture, parent, false)
                ImageHolder(view)
            }
            TYPE_FILE -> {
                val view = inflater.inflate(R.layout.work_item_onerow_item, parent, false)
                FileHolder(view)
            }
            TYPE_DEPARTMENT -> {
                val view = inflater.inflate(R.layout.item_department, parent, false)
                DepartmentHolder(view)
            }
            TYPE_CIRCLE -> {
                val view = inflater.inflate(R.layout.item_department, parent, false)
                CircleHolder(view)
            }
            TYPE_MARK_USER -> {
                val view = inflater.inflate(R.layout.item_user_select, parent, false)
                UserHolder(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.item_user_select, parent, false)
                UserHolder(view)
            }
        }
    }

    /**
     * Example: three users with isCanDelete and isShowAdd true give 4 rows, and position 3 becomes
     * the add cell; with isCanDelete false the count is 3 and no position equals users.size.
     * TYPE_FILE lists never get an add cell.
     */
    override fun getItemCount(): Int {
        return when (type) {
            TYPE_USER, TYPE_DEPARTMENT, TYPE_MARK_USER -> {
                (if (isCanDelete && isShowAdd) 1 else 0) + users.size
            }
            TYPE_FILE -> {
                files.size
            }
            TYPE_CIRCLE -> {
                (if (isCanDelete && isShowAdd) 1 else 0) + circles.size
            }
            else -> {
                (if (isCanDelete) 1 else 0) + files.size
            }
        }
    }

    override fun onBindViewHolder(holder: BaseCommonViewHolder, position: Int) {
        // Holders are recycled between the add cell and item cells, so each branch sets every
        // listener and visibility it touches and clears the ones it does not use; leaving one out
        // would let a recycled cell keep the other branch's click handler or visibility.
        when (holder) {
            is UserHolder -> {
                // The add cell sits after the last user, so position == users.size only occurs
                // when getItemCount counted that extra row.
                if (position == users.size) {
                    holder.username.text = ""
                    ImageLoaderUtil.loadImageResouce(R.drawable.icon_add_member, holder.avatar)
                    holder.itemView.setOnClickListener {
                        listener?.onAdd(type)
                    }
                    holder.del.setOnClickListener(null)
                    holder.del.visibility = View.GONE
                    holder.avatar.setOnClickListener {
                        listener?.onAdd(type)
                    }
                    holder.username.setOnClickListener {
                        listener?.onAdd(type)
                    }
                } else {
                    val user = users[position]
                    holder.username.text = user.cName
                    val head = user.headPic
                    // Stored paths without an http scheme are joined to a fixed media host; values
                    // already starting with http are loaded as they are.
                    if (TextUtils.isEmpty(head) || !head.startsWith("http")) {
                        ImageLoaderUtil.loadCircleImage("http://media.erp-files.example/" + user.headPic,
                            holder.avatar,
                            R.drawable.icon_user_head_default_round)
                    } else {
                        ImageLoaderUtil.loadCircleImage(user.headPic,
                            holder.avatar,
                            R.drawable.icon_user_head_default_round)
                    }
                    // adapterPosition is read at click time because after notifyItemRemoved later
                    // rows shift without being rebound, so the bound position could point at the
                    // wrong entry.
                    holder.del.setOnClickListener {
                        delete(holder.adapterPosition)
                    }
                    holder.avatar.setOnClickListener {
                        onItemClick(holder.avatar, position)
                    }
                    holder.itemView.setOnClickListener(null)
                    holder.username.setOnClickListener(null)
                    holder.del.visibility = if (isCanDelete) View.VISIBLE else View.GONE
                }
            }
            is DepartmentHolder -> {
                if (position == users.size) {
                    // Department and circle lists show a text plus sign as their add cell instead
                    // of an icon.
                    holder.username.text = " 十 "
                    holder.del.setOnClickListener(null)
                    holder.itemView.setOnClickListener {
                        listener?.onAdd(type)
                    }
                    holder.del.visibility = View.GONE
                } else {
                    val user = users[position]
                    holder.username.text = user.departmentName
                    holder.itemView.setOnClickListener(null)
                    holder.del.setOnClickListener {
                        delete(holder.adapterPosition)
                    }
                    holder.username.setOnClickListener {
                        onItemClick(holder.username, position)
                    }
                    holder.del.visibility = if (isCanDelete) View.VISIBLE else View.GONE
                }
            }
            is ImageHolder -> {
                // Makes each thumbnail square using imageWidth; for a 400px row and 4 columns that
                // is (400 - 5*4) / 4 = 95px. Reassigning layoutParams makes the view request a new
                // layout.
                holder.image.layoutParams.width = imageWidth
                holder.image.layoutParams.height = imageWidth
                holder.image.layoutParams = holder.image.layoutParams
                if (position == files.size) {
                    ImageLoaderUtil.loadImageResouce(R.drawable.icon_add_member, holder.image)
                    holder.image.setOnClickListener {
                        listener?.onAdd(type)
                    }
                    holder.del.setOnClickListener(null)
                    holder.del.visibility = View.GONE
                } else {
                    val file = files[position]
                    // Entries with an empty url show the launcher icon instead of a loaded image.
                    if (TextUtils.isEmpty(file.url)) {
                        holder.image.setImageResource(R.mipmap.ic_launcher)
                        ImageLoaderUtil.loadImageResouce(R.mipmap.ic_launcher, holder.image)
                    } else {
                        ImageLoaderUtil.apply(file.url, holder.image, R.mipmap.ic_launcher)
                    }
                    holder.del.setOnClickListener {
                        delete(holder.adapterPosition)
                    }
                    holder.image.setOnClickListener {
                        onItemClick(holder.image, position)
                    }
                    holder.del.visibility = if (isCanDelete) View.VISIBLE else View.GONE
                }
            }
            is FileHolder -> {
                // File lists have no add cell, so every position maps to an entry in files.
                val file = files[position]
                holder.text.text = file.fileName
                holder.btnDelete.setOnClickListener {
                    delete(holder.adapterPosition)
                }
                holder.text.setOnClickListener {
                    onItemClick(holder.text, position)
                }
                holder.btnDelete.visibility = if (isCanDelete) View.VISIBLE else View.GONE
                holder.itemView.setBackgroundColor(Color.WHITE)
            }
            is CircleHolder -> {
                if (position == circles.size) {
                    holder.username.text = " 十 "
                    holder.del.setOnClickListener(null)
                    holder.itemView.setOnClickListener {
                        listener?.onAdd(type)
                    }
                    holder.del.visibility = View.GONE
                } else {
                    val circle = circles[position]
                    holder.username.text = circle.second
                    holder.itemView.setOnClickListener(null)
                    holder.del.setOnClickListener {
                        delete(holder.adapterPosition)
                    }
                    holder.username.setOnClickListener {
                        onItemClick(holder.username, position)
                    }
                    holder.del.visibility = if (isCanDelete) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * In editable mode item taps do nothing, so these screens only open in read-only lists. Open
     * so subclasses can handle taps themselves.
     */
    open fun onItemClick(view: View, position: Int) {
        if (isCanDelete) {
            return
        }
        when(type) {
            TYPE_IMAGE -> {
                // Passing every url plus the tapped index lets the viewer open on the tapped image
                // among all of them.
                val pics = arrayListOf<String>()
                files.forEach {
                    pics.add(it.url)
                }
                val intent = IntentHelper.scanLargePic(view.context, pics, position)
                view.context.startActivity(intent)
            }
            TYPE_FILE -> {
                val file = files[position]
                val intent = IntentHelper.fileScanIntentNoShare(view.context, "http://media.erp-files.example/" + file.name)
                view.context.startActivity(intent)
            }
            // Department and circle taps are accepted but start nothing here.
            TYPE_DEPARTMENT -> {

            }
            TYPE_CIRCLE -> {

            }
            TYPE_USER, TYPE_MARK_USER -> {
                val cid = users[position].id
                val intent = IntentHelper.showUserDetailIntent(view.context, cid)
                view.context.startActivity(intent)
            }
        }
    }

    /**
     * NO_POSITION arrives when the holder's row is already gone or awaiting layout, such as a
     * quick second tap on delete; returning early avoids removeAt(-1).
     */
    open fun delete(position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        // The listener is told before removal, so it can still read the entry at position from
        // this adapter's list.
        listener?.onDelete(type, position)
        when(type) {
            TYPE_DEPARTMENT, TYPE_USER, TYPE_MARK_USER -> {
                users.removeAt(position)
            }
            TYPE_CIRCLE -> {
                circles.removeAt(position)
            }
            else -> {
                // TYPE_IMAGE and TYPE_FILE both remove from files here.
                files.removeAt(position)
            }
        }
        // notifyItemRemoved keeps the removal animation instead of rebinding everything; the add
        // cell moves up one because getItemCount recomputes from the shorter list.
        notifyItemRemoved(position)
    }

    class UserHolder(itemView: View) : BaseCommonViewHolder(itemView) {
        val avatar: AppCompatImageView = itemView.findViewById(R.id.ivUserAvatar)
        val username: AppCompatTextView = itemView.findViewById(R.id.tvUsername)
        val del: AppCompatImageView = itemView.findViewById(R.id.ivUserDel)
    }

    class DepartmentHolder(itemView: View) : BaseCommonViewHolder(itemView) {
        val username: AppCompatTextView = itemView.findViewById(R.id.departmentName)
        val del: AppCompatImageView = itemView.findViewById(R.id.departmentDel)
    }

    /**
     * Same view ids as DepartmentHolder; the separate class lets onBindViewHolder read the circles
     * list instead of users.
     */
    class CircleHolder(itemView: View) : BaseCommonViewHolder(itemView) {
        val username: AppCompatTextView = itemView.findViewById(R.id.departmentName)
        val del: AppCompatImageView = itemView.findViewById(R.id.departmentDel)
    }

    class ImageHolder(itemView: View) : BaseCommonViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.pic_image)
        val del: ImageButton = itemView.findViewById(R.id.pic_delete)
    }

    class FileHolder(itemView: View) : BaseCommonViewHolder(itemView) {
        val text: TextView = itemView.findViewById(R.id.tvSelectDate)
        val btnDelete: ImageButton = itemView.findViewById(R.id.btnDate)
    }

    /**
     * Common supertype so one adapter can hold the five holder kinds; onBindViewHolder tells them
     * apart with is checks.
     */
    open class BaseCommonViewHolder : RecyclerView.ViewHolder {

        constructor(itemView: View) : super(itemView)
    }

    /**
     * onAdd receives the adapter's type so one listener can serve several adapters; onDelete has
     * an empty default so implementers may leave it out.
     */
    interface CommonAdapterListener {
        fun onAdd(type: Int)
        fun onDelete(type: Int, position: Int) {}
    }

    companion object {

        /**
         * Values for the constructor's type argument; the same value is passed back through onAdd
         * and onDelete.
         */
        const val TYPE_USER = 0

        const val TYPE_IMAGE = 1

        const val TYPE_FILE = 2

        const val TYPE_DEPARTMENT = 3

        const val TYPE_CIRCLE = 4

        const val TYPE_MARK_USER = 5
    }
}
