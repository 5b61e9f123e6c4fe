/*
 * Sizes a filter dialog window to 95% of the screen width and places it at the top or the bottom,
 * as chosen by dialogGravity() in the Top and Bottom subclasses.
 */
package com.yx.common.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.WindowManager
import com.yx.common.R

abstract class FilterDialog(context: Context): Dialog(context, R.style.FilterDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.setGravity(dialogGravity())
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        DisplayMetrics().also {
            dm -> wm.defaultDisplay.getMetrics(dm)
        }
        val width = (context.resources.displayMetrics.widthPixels * 0.95).toInt()
        // Bottom dialogs take half the screen height, e.g. a 2000 px tall screen gives 1000 px;
        // top dialogs wrap their content.
        val height = if(dialogGravity() == Gravity.BOTTOM)
            (context.resources.displayMetrics.heightPixels * 0.5).toInt()
        else
            WindowManager.LayoutParams.WRAP_CONTENT
		
        window?.setLayout(width, height)
    }

    /**
     * Called twice in onCreate, so an override should return the same value each time.
     */
    open fun dialogGravity() = Gravity.TOP
    class Top(context: Context): FilterDialog(context)
    class Bottom(context: Context): FilterDialog(context) {
        override fun dialogGravity() = Gravity.BOTTOM
    }
}
