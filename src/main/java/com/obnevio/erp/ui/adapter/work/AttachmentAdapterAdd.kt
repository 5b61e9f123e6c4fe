/*
 * An editable attachment grid adapter that shows each WorkFileInfo followed by one trailing add
 * cell. Tapping an item previews or plays it, and the delete button removes it from the list. The
 * add cell opens a photo picker, or a menu to pick or record video, through the hosting fragment.
 * getItemViewType chooses each cell's kind from its position and type, and onCreateViewHolder
 * wires each holder's clicks back to this adapter's methods. Photo results are requested under
 * code 1 and video results under code 6. The same attachments list is passed to the base adapter
 * and is changed in place on delete.
 */
package com.obnevio.erp.ui.adapter.work

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.obnevio.erp.R
import com.obnevio.erp.model.ui.work.WorkFileInfo
import com.obnevio.erp.ui.videoplayer.PlayerActivity
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.v2.utils.IntentHelper

import java.io.File
import java.util.Locale

import me.iwf.photopicker.PhotoPicker

class AttachmentAdapterAdd(ctx: Context,
                           val attachments: ArrayList<WorkFileInfo>,
                           expend: Boolean = false,
                           val fragment: Fragment,
                           val hasVideo: Boolean = false) : AttachmentAdapter(ctx, attachments, expend) {
    /**
     * Opens the system picker for any video type; the result goes to the fragment under request
     * code 6, the same code takeVideo uses, so both arrive through one handler.
     */
    fun selectVideo() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "video/*"
        fragment.startActivityForResult(intent, 6)
    }

    fun takeVideo() {
        fragment.startActivityForResult(IntentHelper.takeVideo(fragment.context),
                6)
    }

    /**
     * Allows up to nine photos, with a camera entry and preview, under request code 1; the
     * fragment's context is force-unwrapped, so the fragment must be attached when this is called.
     */
    fun selectPicture() {
        PhotoPicker.builder().setShowCamera(true).setPreviewEnabled(true)
                .setPhotoCount(9).start(fragment.context!!, fragment,
                        1)
    }

    /**
     * The extra slot is the add cell, so an empty list still shows a single add button.
     */
    override fun getItemCount(): Int {
        return attachments.size + 1
    }

    override fun onItemPicClick(position: Int) {
        // A name starting with "/" is a local file path; any other name is a CDN key.
        if (attachments[position].type == 6) {
            // Type 6 plays only the tapped item. For example, a name of "/sdcard/a.mp4" becomes a
            // file URI, while a bare key becomes a CDN URL.
            val intent = Intent(ctx, PlayerActivity::class.java)
            intent.action = "com.google.android.exoplayer.demo.action.VIEW"
            val name = attachments[position].name
            intent.data = if (name.startsWith("/")) Uri.fromFile(File(name))
            else Uri.parse("http://cdn.example/" + name)
            ctx.startActivity(intent)
        } else {
            // Any other type opens the large picture viewer over every attachment, starting at the
            // tapped position; this indexing works because the add cell comes after all
            // attachments.
            val uris = ArrayList<String>()
            for (item in attachments) {
                uris.add(if (item.name.startsWith("/")) item.name else "http://cdn.example/" + item.name)
            }
            ctx.startActivity(IntentHelper.scanLargePic(ctx, uris,
                    position))
        }
    }

    fun onItemDeleteClick(position: Int) {
        // After the removal, every remaining row is rebound so that each holder's clicks and data
        // match the shifted indexes. For example, deleting index 1 of 3 leaves indexes 0 and 1 to
        // refresh.
        attachments.removeAt(position)
        notifyItemRemoved(position)
        notifyItemRangeChanged(0, attachments.size)
    }

    fun addPicClick() {
        if (hasVideo) {
            // The dialog's item indexes map 0 to the photo picker, 1 to the video picker and 2 to
            // video capture.
            val types = arrayOf("照片", "视频", "拍摄")
            AlertDialog.Builder(ctx).setItems(types) { _, which ->
                when (which) {
                    0 -> selectPicture()
                    1 -> selectVideo()
                    2 -> takeVideo()
                }
            }.show()
        } else {
            selectPicture()
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The add cell sits at position attachments.size and has no data to bind.
        if (position < attachments.size) {
            attachments[position].let { holder.bindData(it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            // Thumbnail cells and the add cell reuse the same pic_item layout, and the add holder
            // hides its play and delete icons.
            0 -> PicItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.pic_item,
                    parent, false), onPicClicked = { onItemPicClick(it) },
                    onDelClicked = { onItemDeleteClick(it) })
            100 -> AddItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.pic_item,
                    parent, false), onAddClick = { addPicClick() })
            else -> {
                // Collapsed rows get a click that does nothing, while expanded rows open the file
                // viewer on the CDN URL of the tapped index.
                val onItemClicked: (Int) -> Unit = {}
                AttachmentItemHolder(LayoutInflater.from(parent.context).inflate(
                        R.layout.work_item_onerow_item, parent, false), onItemClicked = if (expend) {
                    {
                        ctx.startActivity(IntentHelper.fileScanIntent(ctx,
                                "http://cdn.example/" + attachments[it].name))
                    }
                } else onItemClicked)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // 100 marks the trailing "add" cell after all attachments
        return if (position < attachments.size) {
            // Types 1 and 6 become thumbnails (0), and every other type becomes a one-row file
            // item (1). For example, with two attachments, position 2 returns 100.
            when (attachments[position].type) {
                1, 6 -> 0
                else -> 1
            }
        } else {
            100
        }
    }

    class AddItemHolder(view: View,
                        onAddClick: (Int) -> Unit,
                        columns: Float = 4.5f) : ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.iv_image)
        val ivPlay: ImageView = view.findViewById(R.id.iv_play)
        val ivDelete: ImageButton = view.findViewById(R.id.ib_delete)
        var size: Int = 0

        init {
            if (size == 0) {
                // The cell side is the screen width divided by columns. For example, 1080 px / 4.5
                // = 240 px, so four and a half cells fit per row. size starts at 0, so this always
                // runs.
                size = (view.resources.displayMetrics.widthPixels / columns).toInt()
            }
            // The inflated params are reused when present; otherwise new square params are
            // created, and both get the computed size.
            val lp = view.layoutParams ?: ViewGroup.LayoutParams(size, size)
            lp.width = size
            lp.height = size
            view.layoutParams = lp
            imageView.setImageResource(R.drawable.ic_add_grey_36dp)
            imageView.setOnClickListener {
                // adapterPosition is read at click time, so it reflects moves after the holder was
                // created.
                onAddClick(adapterPosition)
            }
            ivPlay.visibility = View.GONE
            ivDelete.visibility = View.GONE
        }

        override fun bindData(data: WorkFileInfo) {

        }
    }

    class PicItemHolder(view: View,
                        onDelClicked: (Int) -> Unit,
                        onPicClicked: (Int) -> Unit,
                        columns: Float = 4.5f) : ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.iv_image)
        val ivPlay: ImageView = view.findViewById(R.id.iv_play)
        val ivDelete: ImageButton = view.findViewById(R.id.ib_delete)
        var size: Int = 0

        init {
            if (size == 0) {
                size = (view.resources.displayMetrics.widthPixels / columns).toInt()
            }
            val lp = view.layoutParams ?: ViewGroup.LayoutParams(size, size)
            lp.width = size
            lp.height = size
            view.layoutParams = lp
            imageView.setOnClickListener {
                onPicClicked(adapterPosition)
            }
            ivDelete.setOnClickListener {
                onDelClicked(adapterPosition)
            }
        }

        override fun bindData(data: WorkFileInfo) {
            // Names starting with ERP_ load from the CDN, and videos get a frame-extraction query
            // sized to the cell; a 240 px size gives w/240/h/240. Any other name is handed to the
            // loader unchanged.
            if (data.name.startsWith("ERP_")) {
                ImageLoaderUtil.loadCropImageFirstFrame("http://cdn.example/${data.name}${if (data.type == 6) String.format(
                        Locale.CHINA, "?vframe/jpg/offset/1/w/%d/h/%d", size, size) else ""}", imageView, R.mipmap.ic_launcher, R.mipmap.ic_launcher)
            } else {
                ImageLoaderUtil.loadCropImage(data.name, imageView, R.mipmap.ic_launcher,
                        R.mipmap.ic_launcher)
            }
            ivPlay.visibility = if (data.type == 6) View.VISIBLE else View.GONE
            ivDelete.visibility = View.VISIBLE
        }
    }
}
