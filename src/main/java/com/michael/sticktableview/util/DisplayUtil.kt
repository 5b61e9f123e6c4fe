package com.michael.sticktableview.util

import android.content.Context

/**
 * dp and px conversions, rounded to the nearest pixel or dp.
 */
object DisplayUtil {

    fun dip2px(context: Context, dipValue: Float): Int = (dipValue * context.resources.displayMetrics.density + 0.5f).toInt()

    fun dip2px(context: Context, dipValue: Int): Int = dip2px(context, dipValue.toFloat())

    fun px2dip(context: Context, pxValue: Float): Int = (pxValue / context.resources.displayMetrics.density + 0.5f).toInt()

    fun px2dip(context: Context, pxValue: Int): Int = px2dip(context, pxValue.toFloat())
}
