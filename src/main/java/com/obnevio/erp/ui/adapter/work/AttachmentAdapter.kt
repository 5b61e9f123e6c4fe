/*
 * Shows a work item's attachments in a RecyclerView. The constructor puts types 1 and 6 first as
 * picture tiles, then adds other files one by one when expend is true, or otherwise collapses them
 * into a single summary entry. getItemViewType maps the same split to view types 0 and 1, and
 * onCreateViewHolder builds a square PicItemHolder or a one-row AttachmentItemHolder for each.
 * Tile taps go to onItemPicClick, which opens type 6 in a file viewer and anything else in a
 * gallery of every entry's URL at the tapped index.
 */
package com.obnevio.erp.ui.adapter.work

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obnevio.erp.R
import com.obnevio.erp.model.ui.work.WorkFileInfo
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.v2.utils.IntentHelper

import java.util.Locale

open class AttachmentAdapter(
    val ctx: Context,
    attachments: List<WorkFileInfo>,
    val expend: Boolean = false,
    var columns : Float = 4.5F
) : RecyclerView.Adapter<AttachmentAdapter.ViewHolder>() {
    /**
     * The display list is built once in init and all positions index into it. It is a separate
     * list, so later changes to the constructor's list are not seen.
     */
    val atts: ArrayList<WorkFileInfo> = arrayListOf()

    init {
        var pics = arrayListOf<WorkFileInfo>()
        var others = arrayListOf<WorkFileInfo>()
        attachments.forEach {
            when (it.type) {
                // This split has to match getItemViewType, or a file or summary entry could be
                // given a picture holder.
                1,6 -> pics.add(it)
                else -> others.add(it)
            }
        }

        atts.addAll(pics)
        if (others.size != 0) {
            // Collapsed mode shows a single summary entry for all non-media attachments
            if (expend) atts.addAll(others) else {
                // The summary entry carries only a name with the count; for example, three other
                // files give one row whose label holds 3.
                val summary = WorkFileInfo()
                summary.name = "共${others.size}个附件"
                atts.add(summary)
            }
        }
    }

    fun itemAt(position: Int) = atts[position]

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(atts[position])
    }

    override fun getItemCount(): Int = atts.size

    open fun onItemPicClick (pos : Int) {
        val wf = atts[pos]
        if (wf.type == 6) {
            ctx.startActivity(IntentHelper.fileScanIntentNoShare( ctx, "http://cdn.example/${wf.name }"))
        } else {
            val imgUrls = arrayListOf<String>()
            // Entries without an http address fall back to the base URL plus name. This keeps
            // imgUrls index-aligned with atts, so pos picks the tapped tile.
            atts.forEach { imgUrls.add( if (TextUtils.isEmpty(it.address) || !it.address.startsWith("http")) "http://cdn.example/${it.name}" else it.address) }
            ctx.startActivity ( IntentHelper.scanLargePic(ctx,imgUrls,pos))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): ViewHolder {
        when (type) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.pic_item, parent, false)
                return PicItemHolder(view , columns,::onItemPicClick)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.work_item_onerow_item, parent, false)
                // Rows open their file only in expanded mode, so the collapsed summary row gets no
                // click listener.
                return AttachmentItemHolder(view , if(expend){{ pos ->
                        ctx.startActivity(IntentHelper.fileScanIntent(ctx, "http://cdn.example/${atts[pos].name}"))
                } } else null)
            }
        }
    }

    override fun getItemViewType(position: Int): Int = when(atts[position].type) {
        1,6 -> 0
        else -> 1
    }

    abstract class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bindData(data: WorkFileInfo)
    }

    open class AttachmentItemHolder(itemView: View, private val onItemClicked : ((Int)->Unit) ?= null) : ViewHolder(itemView) {
        val text = itemView.findViewById<TextView>(R.id.text)
        val btnDelete = itemView.findViewById<ImageButton>(R.id.btn_delete)

        init {
            onItemClicked?.let { itemView.setOnClickListener{_ -> it(adapterPosition)} }
        }

        override fun bindData(data: WorkFileInfo) {
            text.text = data.fileName
        }
    }

    open class PicItemHolder(view: View, columns : Float = 4.5F , onPicClicked : (Int) ->Unit ) : ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.iv_image)
        val ivPlay : ImageView = view.findViewById(R.id.iv_play)
        val btnDelete : ImageButton = view.findViewById(R.id.btn_delete)
        var size = 0

        init {
            if(size==0) {
                val dm = view.resources.displayMetrics
                // Tiles are square with side equal to screen width divided by columns; a 1080 px
                // wide screen with 4.5 columns gives 240 px.
                size = (dm.widthPixels / columns).toInt()
            }

            // Reusing the inflated params when present means only width and height are overridden.
            val layoutParams =
                view.layoutParams ?: ViewGroup.LayoutParams(
                    size,
                    size
                )
            layoutParams.width = size
            layoutParams.height = size
            view.layoutParams = layoutParams
            imageView.setOnClickListener { onPicClicked(adapterPosition) }
        }

        override fun bindData(data: WorkFileInfo) {
            var url = "http://cdn.example/${data.name}"
            // Videos load a frame snapshot as thumbnail
            val thumb = when (data.type) {
                // The query uses the tile side for both dimensions, so 240 gives w/240/h/240.
                // Other types append nothing.
                6 -> String.format(
                    Locale.CHINA,
                    "?vframe/jpg/offset/1/w/%d/h/%d",
                    size,
                    size
                )
                else -> ""
            }
            url += thumb
            if (data.type==1) {
                // Type 1 prefers its own http address over the base-URL form.
                if (!data.address.isNullOrEmpty() && data.address.startsWith("http"))
                    url = data.address
            }
            ImageLoaderUtil.loadImage(
                url,
                imageView,
                R.mipmap.ic_launcher,
                R.mipmap.ic_launcher
            )
            // The play badge appears only on type 6 entries.
            ivPlay.visibility = if (data.type != 6) View.GONE else View.VISIBLE
        }
    }

}
