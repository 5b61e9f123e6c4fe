/*
 * Converts whole dp or sp values to pixels using the given resources' display metrics, so sp
 * results also follow the user's font scale.
 */
package com.yx.common.utils

import android.content.res.Resources
import android.util.TypedValue

object DensityUtil {

    fun dp2Px(dpValue: Int, res: Resources): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue.toFloat(), res.displayMetrics)
    }

    fun sp2Px(spValue: Int, res: Resources): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue.toFloat(), res.displayMetrics)
    }
}
