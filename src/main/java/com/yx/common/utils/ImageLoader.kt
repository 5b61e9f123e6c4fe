/*
 * Loads an image source into an ImageView with Glide, either with default placeholder and
 * broken-image drawables or with caller-supplied RequestOptions.
 */
package com.yx.common.utils

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yx.common.R

object ImageLoader {
    fun loadImage(source:Any,
                  target:ImageView,
                  placeholder: Int = R.drawable.ic_photo_black_24dp,
                  errorHolder:Int = R.drawable.ic_broken_image_black_24dp){
        // Builds options carrying both the loading placeholder and the error drawable, then
        // delegates to the overload below.
        val options = RequestOptions.placeholderOf(placeholder).apply { error(errorHolder) }
        loadImage(source,target,options)
    }

    fun loadImage(source:Any, target:ImageView, options: RequestOptions){
        Glide.with(target).load(source).apply(options).into(target)
    }

}
