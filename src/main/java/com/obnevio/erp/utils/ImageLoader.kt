/*
 * Loads a URL or any other Glide model into an ImageView with the given options, bound to that
 * view's lifecycle.
 */
package com.obnevio.erp.utils

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

fun loadNetworkImage(url: Any, target: ImageView, options: RequestOptions) {
    Glide.with(target).load(url).apply(options).into(target)
}
