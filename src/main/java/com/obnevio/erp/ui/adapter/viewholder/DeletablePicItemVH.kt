/*
 * Inflates the deletable picture layout and attaches the image-tap and delete callbacks, where
 * given, to their views. Each callback receives the holder's adapter position.
 */
package com.obnevio.erp.ui.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView

import com.obnevio.erp.R
import com.obnevio.erp.model.ui.EditablePicModel
import com.obnevio.erp.ui.adapter.VH

class DeletablePicItemVH(
    parent: ViewGroup,
    onPicClick: ((pos: Int) -> Unit)? = null,
    onDelete: ((pos: Int) -> Unit)? = null
) : VH<EditablePicModel>(
    LayoutInflater.from(parent.context).inflate(
        R.layout.item_pic_adapter_deletable,
        parent,
        false
    )
) {
    val container: FrameLayout = itemView.findViewById(com.zendetix.im.R.id.container)
    val image: ImageView = itemView.findViewById(com.zendetix.im.R.id.image)
    val btnDel: ImageButton = itemView.findViewById(R.id.btnDel)

    init {
        // The position is read when the tap happens rather than at construction, so it follows the
        // item if it moves. A null callback leaves that view without a listener.
        onPicClick?.let { image.setOnClickListener { _ -> it(adapterPosition) } }
        onDelete?.let { btnDel.setOnClickListener { _ -> it(adapterPosition) } }
    }

    override fun bindData(data: EditablePicModel?) {

    }
}
