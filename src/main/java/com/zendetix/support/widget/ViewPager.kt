/*
 * Wraps the AndroidX ViewPager so that swiping can be switched off. While canScroll is false,
 * which is the default, touch handling and interception both return false and leave touches to
 * other views. setEnableScroll toggles this, and page changes made in code are unaffected.
 */
package com.zendetix.support.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

class ViewPager : androidx.viewpager.widget.ViewPager {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var canScroll = false

    fun setEnableScroll(enableScroll: Boolean) {
        this.canScroll = enableScroll
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if (this.canScroll) super.onTouchEvent(ev) else false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (this.canScroll) super.onInterceptTouchEvent(ev) else false
    }
}
