/*
 * Opens a large preview of one style image when its row is tapped. The click builds a one-element
 * URL list from the image name and passes it, with start index 0, to the large-picture intent.
 * That intent is launched from the adapter's owning fragment.
 */
package com.obnevio.erp.ui.information.design.base.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

import com.obnevio.erp.ui.information.design.model.Img
import com.obnevio.erp.v2.utils.IntentHelper

internal class ImgClickListener(private val holder: UIStyleFragment.ImgAdapter.ImgHolder, private val model: Img): View.OnClickListener {
    override fun onClick(view: View) {
        // -1：条目已不在列表中
        if (holder.adapterPosition == RecyclerView.NO_POSITION) return
        // Only this image goes into the list, so the viewer opens on it alone, and index 0 below
        // points at it.
        ArrayList<String>().apply {
                    // 相对路径补全图片域名
                    add(if (model.imgName.startsWith("http")) model.imgName else "http://img.shop.example/" + model.imgName)
                }.also { lst ->
                    holder.adapter.fragment.apply {
                        startActivity(
                            IntentHelper.scanLargePic(
                                context,
                                lst,
                                0
                            )
                        )
                    }
                }
    }
}
