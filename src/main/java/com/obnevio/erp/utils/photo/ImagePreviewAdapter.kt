/*
 * Pages through a list of image paths for a ViewPager, loading each one into a zoomable
 * TouchImageView with Glide. instantiateItem inflates the page, starts a downscaled load and wires
 * the taps. A long press is passed to the OnImageLongClickListener along with that page's path,
 * and a short tap triggers back on the hosting activity. destroyItem clears the pending Glide
 * request before it removes the page.
 */
package com.obnevio.erp.utils.photo

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.obnevio.erp.R
import me.iwf.photopicker.widget.TouchImageView

class ImagePreviewAdapter(
        val data: List<String>,
        val onClick: OnImageLongClickListener
) : PagerAdapter() {
    interface OnImageLongClickListener {
        fun onLongClick(view: TouchImageView, path: String) : Boolean
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val page = `object` as View
        Glide.with(container.context).clear(page)
        container.removeView(page)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        val view = LayoutInflater.from(context).inflate(R.layout.__picker_picker_item_pager, container, false)
        val imageView = view.findViewById<TouchImageView>(R.id.iv_pager)
        // Images are capped at 800 by 800 pixels and shown without animation or transformation.
        // The launcher icon is shown while an image loads and if loading fails, and
        // thumbnail(0.1f) first displays a tenth-size version.
        val options = RequestOptions()
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .dontAnimate()
                .dontTransform()
                .override(800, 800)

        Glide.with(context)
                .load(data[position])
                .thumbnail(0.1f)
                .apply(options)
                .into(imageView)

        imageView.setOnLongClickListener {
            onClick.onLongClick(imageView, data[position])
        }

        imageView.setOnClickListener {
            if (context is Activity && !context.isFinishing)
                context.onBackPressed()
        }

        container.addView(view)
        return imageView
    }
}
