/*
 * Fits an image size into a box of screen width and height each divided by level, keeping the
 * aspect ratio after dividing the old size by density. A missing or non-positive size yields the
 * whole box.
 */
package com.zendetix.support

import android.widget.ImageView
import kotlin.Pair

fun ImageView.zoom(oldWidth: Int, oldHeight: Int, level: Float): Pair<Int, Int> {
    val dm = resources.displayMetrics
    val w_screen = dm.widthPixels
    val h_screen = dm.heightPixels
    val density = dm.density
    var w_dp: Float = w_screen / level
    var h_dp: Float = oldHeight / density
    val width: Float = oldWidth / density
    val height: Float = oldHeight / density
    if (width <= 0 || height <= 0) { // 获取图片尺寸异常
        h_dp = h_screen / level
    } else if (width > w_dp) {
        h_dp = height * (w_dp / width)
    } else {
        w_dp = width
    }
    if (h_dp > h_screen / level) {
        w_dp *= (h_screen / level) / h_dp
        h_dp = h_screen / level
    }
    return Pair(w_dp.toInt(), h_dp.toInt())
}
