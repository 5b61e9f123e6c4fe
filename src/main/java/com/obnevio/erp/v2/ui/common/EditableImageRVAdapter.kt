/*
 * Shows a list of images in a RecyclerView and, when editable, one extra trailing cell for adding
 * an image. Each real item is bound by EditableImageVH, which picks the image source, opens a
 * large-picture viewer on tap, and shows a delete button only when the item allows it and a delete
 * callback exists. The add cell reuses that holder's layout, hides delete and sends any tap to
 * onAddItem. getItemCount, getItemViewType and onBindViewHolder all compare the position with
 * dataList.size, so the add cell sits at the position just past the data.
 */
package com.obnevio.erp.v2.ui.common

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.request.RequestOptions
import com.welbelix.arch.ui.BaseViewHolder
import com.welbelix.arch.ui.StaticItemsRVAdapter
import com.obnevio.erp.R
import com.obnevio.erp.utils.loadNetworkImage
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.ImageItemData

class EditableImageRVAdapter(
    dataList: MutableList<ImageItemData>,
    var editable: Boolean = true,
    private val onDeleteItem: ((position: Int) -> Unit)?,
    private val onAddItem: () -> Unit)
    : StaticItemsRVAdapter<ImageItemData, BaseViewHolder<ImageItemData>>(
    dataList
) {

    companion object {
        private const val ITEM_TYPE_NORMAL = 1
        private const val ITEM_TYPE_ADD = 2
    }

    /**
     * viewType comes from getItemViewType, so any value other than ITEM_TYPE_NORMAL builds the add
     * cell.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
            : BaseViewHolder<ImageItemData> {
        return if (viewType == ITEM_TYPE_NORMAL) {
            EditableImageVH(parent, onDeleteItem)
        } else {
            ImageAddVH(parent, onAddItem)
        }
    }

    // In edit mode one extra slot is shown for the "add" item
    override fun getItemCount(): Int {
        return if (editable) {
            dataList.size + 1
        } else {
            dataList.size
        }
    }

    /**
     * The only position at or beyond dataList.size is dataList.size itself, and it exists only
     * while editable is true; e.g. 3 images in edit mode give 4 items, and position 3 returns
     * ITEM_TYPE_ADD.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < dataList.size) {
            ITEM_TYPE_NORMAL
        } else {
            ITEM_TYPE_ADD
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ImageItemData>, position: Int) {
        // The add cell has no entry in dataList, so it never reaches the base bind and keeps the
        // icon set in its init block.
        if (position < dataList.size) {
            super.onBindViewHolder(holder, position)
        }
    }

    /**
     * Open so the add cell can reuse its layout and views; the delete callback receives the
     * holder's position at tap time.
     */
    open class EditableImageVH(parent: ViewGroup, private val onDeleteClicked: ((Int) -> Unit)? = null)
        : BaseViewHolder<ImageItemData>(
        LayoutInflater.from(parent.context).inflate(
            R.layout.editable_image_item, parent, false)) {

        protected val image: ImageView = itemView.findViewById(R.id.image)
        protected val btnDelete: ImageButton = itemView.findViewById(R.id.btnDelete)
        private val icCloud = itemView.findViewById<ImageView>(R.id.icCloud)

        override fun bindData(item: ImageItemData?) {
            if (item == null) {
                return
            }
            val options = RequestOptions()
            options.centerCrop()

            // Source precedence is a positive resId, then a non-empty localUri, then remoteUrl; in
            // the resId branch the viewer gets the local URI's path, while the local branch passes
            // the full URI string.
            if (item.resId > 0) {
                image.setImageResource(item.resId)
                image.setOnClickListener {
                    val imgName = if (item.localUri != Uri.EMPTY) {
                        item.localUri.path
                    } else {
                        item.remoteUrl
                    }
                    val intent = IntentHelper.scanLargePic(image.context, arrayListOf(imgName), 0)
                    image.context.startActivity(intent)
                }
            } else if (item.localUri != Uri.EMPTY) {
                loadNetworkImage(item.localUri, image, options)
                image.setOnClickListener {
                    val intent = IntentHelper.scanLargePic(
                        image.context, arrayListOf(item.localUri.toString()), 0)
                    image.context.startActivity(intent)
                }
            } else {
                loadNetworkImage(item.remoteUrl, image, options)
                image.setOnClickListener {
                    val intent = IntentHelper.scanLargePic(
                        image.context, arrayListOf(item.remoteUrl), 0)
                    image.context.startActivity(intent)
                }
            }
            // The cloud icon shows only when the item has both a local URI and a non-empty remote
            // URL.
            if (item.localUri == Uri.EMPTY || item.remoteUrl.isEmpty()) {
                icCloud.visibility = View.GONE
            } else {
                icCloud.visibility = View.VISIBLE
            }

            // The listener is cleared in the else branch because holders are recycled, and a
            // reused holder would otherwise keep the previous item's handler.
            if (item.deletable && onDeleteClicked != null) {
                btnDelete.visibility = View.VISIBLE
                btnDelete.setOnClickListener {
                    // adapterPosition is read when tapped, so it follows moves made after binding,
                    // and it is -1 (NO_POSITION) if the item has already been removed.
                    onDeleteClicked.invoke(adapterPosition)
                }
            } else {
                btnDelete.visibility = View.GONE
                btnDelete.setOnClickListener(null)
            }
        }

    }

    /**
     * A null delete callback is passed, so the delete handling in bindData never applies to this
     * holder.
     */
    private class ImageAddVH(
        parent: ViewGroup, private val onClicked: () -> Unit,
        @DrawableRes addIcon: Int = R.mipmap.ic_video
    ) : EditableImageVH(parent, null) {

        init {
            btnDelete.visibility = View.GONE
            image.setImageResource(addIcon)
            image.scaleType = ImageView.ScaleType.CENTER
            // The whole cell is clickable, not only the image.
            itemView.setOnClickListener {
                onClicked()
            }
        }

    }

}
