/*
 * A ViewPager whose swiping can be switched off at runtime. One flag, true by default, gates both
 * touch handling and touch interception, so while it is false the pager neither drags pages itself
 * nor takes gestures away from its child views.
 */
package com.obnevio.erp.chenjie.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

/**
 * 项目名称：ERP_Android
 * 类的作用：自定义viewpage （不可滚动）
 */

class NoScrollViewPager : ViewPager {
    //设置是否能滑动
   private var isCanScroll: Boolean = true

    /**
     * 设置是否禁止滑动
     *
     * @param isCanScroll
     */
    fun setEnableScroll(isCanScroll: Boolean) {
        this.isCanScroll = isCanScroll
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if (isCanScroll)  super.onTouchEvent(ev)  else  false
    }

    /**
     * When scrolling is off, the check short-circuits before the parent is asked, so the gesture
     * passes on to child views instead of becoming a page drag.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return isCanScroll && super.onInterceptTouchEvent(ev)
    }
}
