/*
 * Adds no behaviour to HorizontalScrollView. The attribute constructor is the one layout inflation
 * calls.
 */
package com.obnevio.erp.ui.information.signage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 类描述 ：排行表的水平滚动容器
 */
public class LinkedHorizontalScrollView extends HorizontalScrollView {

	public LinkedHorizontalScrollView(Context context) {
		super(context);
	}

	public LinkedHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
