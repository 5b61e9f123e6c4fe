/*
 * Shows image paths in a list; a tap on an image opens a full-size viewer at that position, and an
 * optional delete button reports positions to a callback. Whether the delete button is wired and
 * shown is decided when each holder is created.
 */
package com.obnevio.erp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.v2.utils.IntentHelper

class PicListAdapter(var ctx: Context, var picList: List<String>) : RecyclerView.Adapter<PicListAdapter.ViewHolder>() {
    /**
     * Read only in onCreateViewHolder, so changing it affects only holders created afterwards.
     */
    var deleteable = false
    var onDelete: (Int) -> Unit = {}

    constructor(ctx: Context, picList: List<String>, deleteable: Boolean, onDelete: (Int) -> Unit) : this(ctx, picList) {
        this.deleteable = deleteable
        this.onDelete = onDelete
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.loadPic(picList[position])
    }

    override fun getItemCount(): Int {
        return picList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): ViewHolder {
        // Choosing the three-argument holder constructor is what wires the delete button and makes
        // it visible.
        return when (deleteable) {
            true -> ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.pic_item, parent, false),
                onPicClicked = { scanLarge(it) },
                onDelete = onDelete
            )
            else -> ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.pic_item, parent, false),
                onPicClicked = { scanLarge(it) }
            )
        }

    }

    fun scanLarge(position: Int) {
        ctx.startActivity(
            IntentHelper.scanLargePic(
                ctx, picList as? ArrayList ?: ArrayList(picList), position
            )
        )
    }

    /**
     * The primary constructor wires only the image click, so btnDel keeps whatever visibility the
     * layout gives it.
     */
    class ViewHolder(view: View, onPicClicked: (Int) -> Unit) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.iv_image)
        val btnDel:ImageButton = view.findViewById(R.id.btnDel)

        init {
            image.setOnClickListener { onPicClicked(adapterPosition) }
        }

        constructor(view: View, onPicClicked: (Int) -> Unit, onDelete: (Int) -> Unit) : this(view, onPicClicked) {
            btnDel.setOnClickListener { onDelete(adapterPosition) }
            btnDel.visibility = View.VISIBLE
        }

        fun loadPic(path: String) {
            ImageLoaderUtil.loadImage(
                path,
                image,
                R.drawable.yxsy,
                R.drawable.yxsy
            )
        }
    }
}
