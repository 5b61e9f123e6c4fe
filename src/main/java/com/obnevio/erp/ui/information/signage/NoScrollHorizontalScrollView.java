/*
 * A horizontal scroll view whose own touch and hover handling is switched off, so a finger drag on
 * it does not scroll it.
 */
package com.obnevio.erp.ui.information.signage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 类描述 ：不响应触摸滚动的水平滚动视图
 */
public class NoScrollHorizontalScrollView extends HorizontalScrollView {


	public NoScrollHorizontalScrollView(Context context) {
		super(context);
	}

	public NoScrollHorizontalScrollView(Context context, AttributeSet paramAttributeSet) {
		super(context, paramAttributeSet);

	}

	public NoScrollHorizontalScrollView(Context context, AttributeSet paramAttributeSet,
			int paramInt) {
		super(context, paramAttributeSet, paramInt);

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Hover events are never intercepted, so they pass on to child views.
	 */
	@Override
	public boolean onInterceptHoverEvent(MotionEvent event) {
		return false;
	}

	/**
	 * Returning false declines every touch event that reaches this view itself, so it can still be
	 * moved only by calls such as scrollTo.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}

}
