/*
 * Shows a list of attachments, choosing a row or tile per type code and routing taps to a player,
 * a file preview or a multi-image viewer. Codes 1, 6 and 999 get square picture tiles sized from
 * the screen width. Codes 2, 4, 5 and 3 share a one-row layout and differ only in their label. The
 * editable flag controls three things: whether the delete button shows, how codes 6 and 999 open,
 * and which address loads as their thumbnail. Delete taps pass the holder's current position to
 * the caller's lambda.
 */
package com.obnevio.erp.ui.circle.adapter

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
import com.obnevio.erp.ui.adapter.work.AttachmentAdapter
import com.obnevio.erp.ui.adapter.work.AttachmentAdapterDeletable
import com.obnevio.erp.ui.videoplayer.PlayerActivity
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.v2.utils.IntentHelper

import java.util.Locale

/**
 * deleteItemClick gets the position reported by a holder's delete button. Nothing in this class
 * changes atts, so any removal and refresh is up to the lambda.
 */
class AdapterCommonFile(ctx: Context, attachments: List<WorkFileInfo>, expend: Boolean, columns: Float, editable:Boolean=true , val deleteItemClick:(Int)->Unit ) : AttachmentAdapterDeletable(ctx, attachments, expend, columns,editable) {

    override fun onItemDelete(position: Int) {
        deleteItemClick(position)
    }

    /**
     * Codes 6 and 999 open one address: PlayerActivity when editable, otherwise a no-share preview
     * intent. Any other code builds a list of every attachment's address, not just picture ones,
     * in atts order. The clicked position then indexes straight into that list.
     */
    override fun onItemPicClick(position: Int) {

        val item = atts[position]
        when (item.type) {
            6, 999 -> {
                if (editable) {
                    val intent = Intent(ctx, PlayerActivity::class.java)
                    intent.setAction("com.google.android.exoplayer.demo.action.VIEW")
                    intent.data = Uri.parse(item.address)
                    ctx.startActivity(intent)
                } else  {
                    ctx.startActivity(IntentHelper.fileScanIntentNoShare(ctx, item.address))
                }
            }
            else -> {
                val arr = ArrayList<String>()
                atts.forEach {
                    arr.add(it.address)
                }
                ctx.startActivity(IntentHelper.scanLargePic(ctx, arr, position))
            }
        }
    }



    /**
     * Codes 1, 6 and 999 share PicItemHolder, which branches on the code itself when binding.
     * Codes with no case here fall through to the parent adapter's holders.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        //根据附件类型，显示不同的ViewHolder
        when (type) {
            1 -> {
                val view = inflater.inflate(R.layout.pic_item, parent, false)
                return PicItemHolder(view, columns, {onItemPicClick(it)},{onItemDelete(it)},editable)
            }

            2, 4, 5 -> {

                val view = inflater.inflate(R.layout.work_item_onerow_item, parent, false)
                // atts[it] is read when the click happens, so the lookup uses the list as it is at
                // that moment.
                return AttachmentItemHolder(view, { ctx.startActivity(IntentHelper.fileScanIntent(ctx, atts[it].address)) },{onItemDelete(it)},editable)
            }
            3 -> {
                val view = inflater.inflate(R.layout.work_item_onerow_item, parent, false)
                return UnKnownItemHolder(view,{ ctx.startActivity(IntentHelper.fileScanIntent(ctx, atts[it].address)) },{onItemDelete(it)},editable)
            }
            6,999 -> {
                val view = inflater.inflate(R.layout.pic_item, parent, false)
                return PicItemHolder(view, columns, {onItemPicClick(it)},{onItemDelete(it)},editable)
            }
            else -> return super.onCreateViewHolder(parent, type)
        }
    }

    /**
     * columns is how many tiles fit across the screen. The 4.5 default leaves part of a tile
     * visible at the edge.
     */
    class PicItemHolder(view: View, columns: Float = 4.5f, onPicClicked: (Int) -> Unit,onDelClicked:(Int)->Unit,val editable:Boolean) : AttachmentAdapter.ViewHolder(view) {

        val imageView: ImageView
        var size = 0
        val ivPlay :ImageView
        val btnDelete : ImageButton

        init {
            imageView = view.findViewById (R.id.iv_image)
            ivPlay = view.findViewById(R.id.iv_play)
            btnDelete = view.findViewById(R.id.btn_delete)
            // size is always 0 when a holder is first built, so this runs for every holder. For
            // example, a 1080-pixel-wide screen with 4.5 columns gives 1080 / 4.5 = 240, truncated
            // to an int.
            if (size == 0) {
                val dm = view.resources.displayMetrics
                size = (dm.widthPixels / columns).toInt()
            }
            // Inflating with a parent normally supplies layout params. The fallback only covers a
            // view that has none, and either way the tile is forced square.
            var lp = view.layoutParams
            if (lp == null) {
                lp = ViewGroup.LayoutParams(size, size)
            }
            lp.width = size
            lp.height = size
            view.layoutParams = lp
            ivPlay.visibility = View.GONE
            // adapterPosition is read on each tap, not captured here, so a recycled or moved
            // holder reports its current row.
            imageView.setOnClickListener { onPicClicked(adapterPosition) }
            if (editable){
                btnDelete.visibility = View.VISIBLE
                btnDelete.setOnClickListener {
                    onDelClicked(adapterPosition)
                }
            }else{
                btnDelete.visibility = View.GONE
            }
        }

        /**
         * Only codes 1, 6 and 999 load an image. Any other code leaves the previous image in
         * place.
         */
        override fun bindData(data: WorkFileInfo) {
            when (data.type) {
                1 -> {
                    ImageLoaderUtil.loadCropImage(data.address, imageView, R.mipmap.ic_launcher, R.mipmap.ic_launcher)
                }
                6, 999 -> {
                    // When not editable, the address gets a query built from size for both width
                    // and height, e.g. "/w/240/h/240" for a 240-pixel tile. Locale.CHINA fixes how
                    // the numbers are formatted whatever the device locale is.
                    val addr = when (editable) {
                        true -> data.address
                        else -> data.address + String.format(Locale.CHINA, "?vframe/jpg/offset/1/w/%d/h/%d", size, size)
                    }
                    ImageLoaderUtil.loadCropImageFirstFrame(addr, imageView, R.mipmap.ic_launcher, R.mipmap.ic_launcher)
                }
            }

            // Holders are reused across codes, so the play icon is set on every bind rather than
            // only the first time.
            ivPlay.visibility = when(data.type){
                6,999->{View.VISIBLE}
                else->{View.GONE}
            }

        }
    }


    /**
     * Wiring matches AttachmentItemHolder, but the bound label marks the item's type as undefined.
     */
    open class UnKnownItemHolder(itemView: View, onItemClicked: (Int) -> Unit,  onDelClicked:(Int)->Unit,editable:Boolean) : AttachmentAdapter.ViewHolder(itemView) {
        val text: TextView
        val btnDelete : ImageButton
        init {
            text = itemView.findViewById (R.id.text)
            btnDelete = itemView.findViewById(R.id.btn_delete)
            itemView.setOnClickListener {onItemClicked(adapterPosition)  }
            if (editable){
                btnDelete.visibility = View.VISIBLE
                btnDelete.setOnClickListener {
                    onDelClicked(adapterPosition)}
            }else{
                btnDelete.visibility = View.GONE
            }
        }

        override fun bindData(data: WorkFileInfo) {
            // The suffix is added to every item bound here, which covers code 3.
            text.text = String.format("%s(未定义类型)", data.fileName)
        }
    }

    /**
     * Used for codes 2, 4 and 5. A row tap opens the file preview and the label is just the file
     * name.
     */
    open class AttachmentItemHolder(itemView: View, onItemClicked: (Int) -> Unit,  onDelClicked:(Int)->Unit,editable:Boolean) : AttachmentAdapter.ViewHolder(itemView) {
        val text: TextView
        val btnDelete : ImageButton
        init {
            text = itemView.findViewById (R.id.text)
            btnDelete = itemView.findViewById(R.id.btn_delete)
            itemView.setOnClickListener { onItemClicked(adapterPosition) }
            if (editable){
                btnDelete.visibility = View.VISIBLE
                btnDelete.setOnClickListener {
                    onDelClicked(adapterPosition)
                }
            }else{
                btnDelete.visibility = View.GONE
            }
        }

        override fun bindData(data: WorkFileInfo) {
            text.text = data.fileName
        }
    }

}
