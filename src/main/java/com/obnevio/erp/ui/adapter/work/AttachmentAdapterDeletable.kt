/*
 * Puts attachments in the order videos, pictures, other files and shows them in a RecyclerView,
 * using each item's type number as its view type. Types 2, 4 and 5 get a one-row holder showing
 * the file name. Types 1, 6 and 999 get a square thumbnail holder, and any other type goes to the
 * parent adapter. Holder clicks call back into the adapter with the position at click time, so
 * `onItemDelete`, `onItemPicClick` and the file-scan intent always read the current `atts`. The
 * `editable` flag decides whether delete buttons show, how a video opens and which thumbnail URL
 * is loaded.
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
import android.widget.TextView

import com.obnevio.erp.R
import com.obnevio.erp.model.ui.work.WorkFileInfo
import com.obnevio.erp.ui.videoplayer.PlayerActivity
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.v2.utils.IntentHelper

import java.io.File
import java.util.ArrayList
import java.util.Locale

open class AttachmentAdapterDeletable(
    ctx: Context,
    attachments: List<WorkFileInfo>,
    expend: Boolean,
    columns: Float,
    val editable: Boolean = true
) : AttachmentAdapter(ctx, attachments, expend, columns) {

    /**
     * Replaces the parent's contents of `atts` with the same items grouped by type, keeping input
     * order within each group; for example types [1, 2, 6, 1] become [6, 1, 1, 2].
     */
    init {
        atts.clear()
        val pics = ArrayList<WorkFileInfo>()
        val files = ArrayList<WorkFileInfo>()
        val videos = ArrayList<WorkFileInfo>()
        for (f in ArrayList(attachments)) {
            when (f.type) {
                1 -> pics.add(f)
                6, 999 -> videos.add(f)
                else -> files.add(f)
            }
        }
        // videos first, then pictures, then the other files
        atts.addAll(videos)
        atts.addAll(pics)
        atts.addAll(files)
    }

    override fun getItemCount(): Int {
        return atts.size
    }

    /**
     * The raw type number is the view type, so `onCreateViewHolder` matches on the same values
     * used for grouping.
     */
    override fun getItemViewType(position: Int): Int {
        return atts[position].type
    }

    /**
     * Positions outside the list are ignored, including -1, which `adapterPosition` returns for a
     * holder no longer bound; items after `pos` shift down by one.
     */
    open fun onItemDelete(pos: Int) {
        if (pos < 0 || pos >= atts.size) return
        atts.removeAt(pos)
        notifyItemRemoved(pos)
    }

    /**
     * For video types a name that already starts with "http" is used as is, and any other name
     * gets the file-server prefix; when editable the video opens in `PlayerActivity` with a view
     * action, and otherwise through the no-share file intent.
     */
    override fun onItemPicClick(pos: Int) {
        val att = atts[pos]
        if (att.type == 6 || att.type == 999) {
            val path = if (att.name.startsWith("http")) {
                att.name
            } else {
                "http://files.erp.example/" + att.name
            }

            if (editable) {
                val playVideo = Intent(ctx, PlayerActivity::class.java)
                playVideo.action = "com.google.android.exoplayer.demo.action.VIEW"
                playVideo.data = Uri.parse(path)
                ctx.startActivity(playVideo)
            } else {
                if (!editable) {
                    ctx.startActivity(IntentHelper.fileScanIntentNoShare(ctx, path))
                }
            }
        } else {
            // Builds one URL per item in `atts` and passes `pos` as the start index, so list index
            // and adapter position line up.
            val list = ArrayList<String>()
            atts.forEach {
                list.add("http://files.erp.example/" + it.name)
            }
            ctx.startActivity(IntentHelper.scanLargePic(ctx, list, pos))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            2, 4, 5 -> AttachmentItemHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.work_item_onerow_item, parent, false),
                { pos -> ctx.startActivity(IntentHelper.fileScanIntent(ctx, "http://files.erp.example/" + atts[pos].name)) },
                { pos -> onItemDelete(pos) },
                editable
            )
            1, 6, 999 -> PicItemHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.pic_item, parent, false),
                columns,
                { pos -> onItemPicClick(pos) },
                { pos -> onItemDelete(pos) },
                editable
            )
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * The delete listener is set only when `editable`, and both callbacks read `adapterPosition`
     * at click time rather than at bind time.
     */
    open class AttachmentItemHolder(
        itemView: View,
        onItemClicked: (Int) -> Unit,
        onDelClicked: (Int) -> Unit,
        editable: Boolean
    ) : ViewHolder(itemView) {
        val text: TextView = itemView.findViewById(R.id.tv_title)
        val btnDelete: ImageButton = itemView.findViewById(R.id.btn_delete)

        init {
            itemView.setOnClickListener { onItemClicked(adapterPosition) }
            if (editable) {
                btnDelete.visibility = View.VISIBLE
                btnDelete.setOnClickListener { onDelClicked(adapterPosition) }
            } else {
                btnDelete.visibility = View.GONE
            }
        }

        override fun bindData(data: WorkFileInfo) {
            text.text = data.fileName
        }
    }

    /**
     * Cells are square, with a side of screen width divided by `columns`; a 1080 px screen with
     * 4.5 columns gives 240 px.
     */
    class PicItemHolder(
        view: View,
        columns: Float = 4.5f,
        onPicClicked: (Int) -> Unit,
        onDelClicked: (Int) -> Unit,
        val editable: Boolean
    ) : ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.iv_image)
        val ivPlay: ImageView = view.findViewById(R.id.iv_play)
        val btnDelete: ImageButton = view.findViewById(R.id.btn_delete)
        var size: Int = 0

        init {
            if (size == 0) {
                size = (view.resources.displayMetrics.widthPixels / columns).toInt()
            }
            // Keeps the inflated view's layout params when present, otherwise creates new ones,
            // then forces both sides to `size`.
            val lp = view.layoutParams ?: ViewGroup.LayoutParams(size, size)
            lp.width = size
            lp.height = size
            view.layoutParams = lp
            // The play icon starts hidden, and `bindData` shows it only for video types.
            ivPlay.visibility = View.GONE
            imageView.setOnClickListener { onPicClicked(adapterPosition) }
            if (editable) {
                btnDelete.visibility = View.VISIBLE
                btnDelete.setOnClickListener { onDelClicked(adapterPosition) }
            } else {
                btnDelete.visibility = View.GONE
            }
        }

        override fun bindData(data: WorkFileInfo) {
            when (data.type) {
                1 -> {
                    ImageLoaderUtil.loadCropImage(
                        "http://files.erp.example/" + data.name,
                        imageView, R.mipmap.ic_launcher, R.mipmap.ic_launcher
                    )
                }
                // When editable the video name is passed unchanged; otherwise the prefixed URL
                // gets a frame query carrying `size` as both width and height, for example 240 and
                // 240.
                6, 999 -> {
                    val videoUrl = if (editable) {
                        data.name
                    } else {
                        "http://files.erp.example/" + data.name + String.format(Locale.CHINA, "?vframe/jpg/offset/1/w/%d/h/%d", size, size)
                    }
                    ImageLoaderUtil.loadCropImageFirstFrame(
                        videoUrl, imageView,
                        R.mipmap.ic_launcher, R.mipmap.ic_launcher
                    )
                }
            }
            ivPlay.visibility = if (data.type == 6 || data.type == 999 ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }
}
