/*
 * A RecyclerView adapter for attachment lists that adds a picture/video cell with a caption and a
 * document row, on top of AttachmentAdapterDeletable. onCreateViewHolder picks a holder by view
 * type and wires each holder's click callbacks back into the adapter. The adapter resolves
 * positions against atts to open either a viewer or a file preview. PicItemHolder sizes itself as
 * a square from the screen width and column count. Its bindData expects picture and video items to
 * be WorkFileInfoChild instances.
 */
package com.obnevio.erp.ui.information.consumer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.obnevio.erp.R
import com.obnevio.erp.model.ui.work.WorkFileInfo
import com.obnevio.erp.ui.adapter.work.AttachmentAdapter
import com.obnevio.erp.ui.adapter.work.AttachmentAdapterDeletable
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.v2.utils.IntentHelper

import java.util.Locale

class TempAdapter(ctx: Context, attachments: List<WorkFileInfo>,
                  expend: Boolean, columns: Float) :
        AttachmentAdapterDeletable(ctx, attachments, expend, columns, false) {


    /**
     * Videos open a single file preview without sharing. Every other item opens the large-picture
     * viewer with the URLs of all attachments and the tapped position. The list keeps atts order,
     * so the position points at the same item.
     */
    override fun onItemPicClick(position: Int) {
        //查看大图或者视频
        val info = atts[position]
        if (info.type == WorkFileInfo.TYPE_VIDEO||info.type==WorkFileInfo.TYPE_MP4) {
            ctx.startActivity(IntentHelper.fileScanIntentNoShare(ctx, info.url))
        } else {
            val pics = arrayListOf<String>()
            atts.forEach({ it ->
                pics.add(it.url)
            })
            ctx.startActivity(IntentHelper.scanLargePic(ctx, pics, position))

        }

    }

    /**
     * The view type is matched against WorkFileInfo type constants. Any type not listed here is
     * built by the superclass.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): AttachmentAdapter.ViewHolder {
        return when (type) {
            WorkFileInfo.TYPE_PICTURE, WorkFileInfo.TYPE_VIDEO, WorkFileInfo.TYPE_MP4 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                        R.layout.pic_item_with_text,
                            parent, false)
                PicItemHolder(view,
                        columns,
                        { onItemPicClick(it) },
                        { onItemDelete(it) },
                        editable)
            }
            WorkFileInfo.TYPE_PDF, WorkFileInfo.TYPE_EXCEL, WorkFileInfo.TYPE_DOC -> {

                // The document preview URL is built from a fixed base plus the item name, not from
                // its url field. The position is resolved when the click happens.
                val onItemClicked = { pos: Int -> ctx.startActivity(IntentHelper.fileScanIntent(ctx, "http://files.example/" + atts[pos].name)) }
                val view = LayoutInflater.from(parent.context).inflate(R.layout.work_item_onerow_item, parent, false)
                AttachmentItemHolder(view,
                        onItemClicked,
                        { onItemDelete(it) },
                        editable)
            }
            else -> super.onCreateViewHolder(parent, type)
        }
    }

    /**
     * The holder's size is a square edge in pixels, used for both the layout and the video
     * thumbnail request.
     */
    class PicItemHolder : AttachmentAdapter.ViewHolder {

        var size = 0

        val editable: Boolean
        val imageView: ImageView
        val ivPlay: ImageView
        val btnDelete: ImageButton
        val textView: TextView

        constructor(view: View, columns: Float = 4.5f,
                    onPicClicked: (Int) -> Unit,
                    onDelClicked: (Int) -> Unit,
                    editable: Boolean) : super(view) {
            this.editable = editable
            imageView = view.findViewById(R.id.iv_image) as ImageView
            ivPlay = view.findViewById(R.id.iv_play) as ImageView
            btnDelete = view.findViewById(R.id.btn_del) as ImageButton
            textView = view.findViewById(R.id.tv_text) as TextView
            if (size == 0) {
                // For example, a 1080-pixel-wide screen with 4.5 columns gives 1080 / 4.5 = 240
                // pixels per cell.
                size = (view.resources.displayMetrics.widthPixels / columns).toInt()
            }
            // When the view was inflated against a parent, its existing params are reused.
            // Otherwise new ones are created. Either way, width and height are forced to the same
            // edge.
            view.layoutParams = (view.layoutParams ?: ViewGroup.LayoutParams(size, size)).apply {
                width = size
                height = size
            }
            ivPlay.visibility = View.GONE
            // adapterPosition is read at click time, so a recycled holder reports its current row.
            imageView.setOnClickListener({
                onPicClicked.invoke(adapterPosition)
            })
            if (this.editable) {
                btnDelete.visibility = View.VISIBLE
                btnDelete.setOnClickListener({
                    onDelClicked.invoke(adapterPosition)
                })
            } else {
                btnDelete.visibility = View.GONE
            }
        }

        override fun bindData(data: WorkFileInfo) {
            when (data.type) {
                WorkFileInfo.TYPE_PICTURE ->{ ImageLoaderUtil.loadCropImage(data.url, imageView, R.mipmap.ic_launcher, R.mipmap.ic_launcher)
                    // The cast throws if a picture item is not a WorkFileInfoChild. The caption
                    // then shows four labelled lines from its retail fields.
                    val infoChild=data as WorkFileInfoChild
                    textView.visibility = View.VISIBLE
                    textView.text = "时间:${infoChild.retailDate}\n单号:${infoChild.retailId}\n消费店铺:${infoChild.retailBranch}\n开单导购:${infoChild.daoGName}"
                }
                WorkFileInfo.TYPE_VIDEO,WorkFileInfo.TYPE_MP4 ->{
                    // The URL gets a query with the cell size filled in, for example w/240/h/240
                    // for a 240-pixel cell.
                    ImageLoaderUtil.loadCropImage(data.url +
                            String.format(Locale.CHINA, "?vframe/jpg/offset/1/w/%d/h/%d", size, size),
                            imageView, R.mipmap.ic_launcher, R.mipmap.ic_launcher)
                    val infoChild=data as WorkFileInfoChild
                    textView.visibility = View.VISIBLE
                    textView.text = "时间:${infoChild.retailDate}\n单号:${infoChild.retailId}\n消费店铺:${infoChild.retailBranch}\n开单导购:${infoChild.daoGName}"
                }
            }
            // This runs after the when block, so the play icon is hidden for every non-video type.
            ivPlay.visibility = if (data.type == WorkFileInfo.TYPE_VIDEO||data.type==WorkFileInfo.TYPE_MP4) View.VISIBLE else View.GONE
        }

    }
}
