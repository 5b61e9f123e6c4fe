/*
 * Binds a list of picture tiles, where an entry whose path is "+" is the add tile and every other
 * entry is a thumbnail. Tapping the add tile opens a photo-or-video choice dialog when
 * canSelectVideo is set, otherwise it goes straight to the photo picker. Tapping a thumbnail opens
 * a large preview. Picker and video results go to the host fragment with SELECT_PICTURE or
 * SELECT_VIDEO, not to this adapter. Deleting removes the entry from the shared data list in
 * place.
 */
package com.obnevio.erp.chenjie.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R
import com.obnevio.erp.model.ui.EditablePicModel
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.v2.utils.IntentHelper
import me.iwf.photopicker.PhotoPicker

class SelectPictureAdapter(val data: ArrayList<EditablePicModel>,
                           val fragment: Fragment) :
        RecyclerView.Adapter<SelectPictureAdapter.ViewHolder>() {

    var showDelete: Boolean = false
    var canSelectVideo: Boolean = false

    /**
     * The secondary constructors delegate first, then overwrite the flags, so a flag left out
     * stays false.
     */
    constructor(data: ArrayList<EditablePicModel>,
                showDelete: Boolean,
                canSelectVideo: Boolean,
                fragment: Fragment) : this(data, fragment) {
        this.showDelete = showDelete
        this.canSelectVideo = canSelectVideo
    }

    constructor(data: ArrayList<EditablePicModel>,
                showDelete: Boolean,
                fragment: Fragment) : this(data, fragment) {
        this.showDelete = showDelete
    }

    companion object {
        val SELECT_VIDEO = 98
        val SELECT_PICTURE = 99
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setupData(data[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_select_picture, parent, false)
        // Method references let each holder call back into this adapter without holding its own
        // copy of the list.
        return ViewHolder(view, this::onItemClick, this::onDelete)
    }

    override fun getItemCount(): Int = data.size


    fun onItemClick(model: EditablePicModel) {
        // The "+" path is a sentinel for the add tile, so a real file must never have that path.
        when (model.path) {
            "+" -> {
                //新增照片或视频
                if (canSelectVideo) {
                    //如果可以选择视频，就展示
                    showDialog()
                } else {
                    //否则只能选择照片
                    selectPicture()
                }
            }
            else -> {
                //其它的就预览
                val arrayList = arrayListOf<String>().apply { add(model.path) }
                // The preview gets a one-item list starting at index 0, so only the tapped picture
                // is shown.
                fragment.startActivity(IntentHelper.scanLargePic(fragment.context, arrayList, 0))
            }
        }
    }

    fun showDialog() {
        //还能选视频，显示dialog让用户选择
        //1.图片
        //2.视频
        val items = arrayOf("照片", "视频")
        val builder = AlertDialog.Builder(fragment.activity!!)
        // The index follows the order of items, so 0 is photo and 1 is video; reordering the array
        // changes which picker opens.
        builder.setItems(items) { _, index ->
            when (index) {
                0 -> selectPicture()
                1 -> selectVideo()
            }
        }
        builder.show()
    }

    fun selectVideo() {
        //选择视频
        fragment.startActivityForResult(IntentHelper.takeVideo(fragment.context), SELECT_VIDEO)
    }

    /**
     * The photo picker allows up to 9 photos per pick, with a camera option and preview.
     */
    fun selectPicture() {
        //选择图片
        PhotoPicker.builder()
                .setShowCamera(true)
                .setPreviewEnabled(true)
                .setPhotoCount(9)
                .start(fragment.context!!, fragment, SELECT_PICTURE)
    }

    fun onDelete(position: Int) {
        // A holder that is already being removed reports NO_POSITION, so the tap is ignored
        // instead of removing the wrong entry.
        if (position == RecyclerView.NO_POSITION) return
        data.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * Callbacks read adapterPosition at click time rather than a position captured at bind time,
     * so they still point at the right item after earlier items are removed.
     */
    inner class ViewHolder(view: View, onItemClick: (EditablePicModel) -> Unit, onDelete: (Int) -> Unit) : RecyclerView.ViewHolder(view) {
        val image: ImageView = itemView.findViewById(R.id.pic_image)
        val delete: ImageButton = itemView.findViewById(R.id.pic_delete)
        /**
         * The thumbnail size is read once per holder and used for both width and height.
         */
        val size = itemView.context.resources.getDimensionPixelSize(R.dimen.size48)

        init {
            delete.setOnClickListener { onDelete.invoke(adapterPosition) }
            image.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) onItemClick.invoke(data[adapterPosition]) }
        }

        fun setupData(model: EditablePicModel) {
            when (model.path) {
                "+" -> {
                    image.setImageResource(R.drawable.ic_add_grey_36dp)
                    // The add tile never shows a delete button, so it cannot be removed through
                    // the UI.
                    delete.visibility = View.GONE
                }
                else -> {
                    ImageLoaderUtil.apply(model.path, image, R.mipmap.ic_launcher, size, size)
                    // Real pictures show the delete button only when showDelete is true.
                    delete.visibility = if (showDelete) View.VISIBLE else View.GONE
                }
            }
        }
    }
}
