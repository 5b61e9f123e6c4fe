/*
 * Horizontal scroll view that passes each scroll change on to at most one listener. The listener
 * gets the new x and y offsets, with this view as the source.
 */
package com.obnevio.erp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 滚动时通知监听器当前的滚动位置
 */

public class CustomHorizontalScrollView extends HorizontalScrollView {
    public interface onScrollChangeListener {
        void onScrollChanged(HorizontalScrollView scrollView, int x, int y);
    }

    public CustomHorizontalScrollView(Context context) {
        super(context);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Holds a single listener: a new call replaces the old one and passing null stops the
     * callbacks. Nothing is called until one is set.
     */
    private onScrollChangeListener onScrollChangeListener;

    public void setOnScrollChangeListener(CustomHorizontalScrollView.onScrollChangeListener onScrollChangeListener) {
        this.onScrollChangeListener = onScrollChangeListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Runs after super so the view's own scroll handling happens first. The null check makes
        // the listener optional.
        if(onScrollChangeListener != null)
            onScrollChangeListener.onScrollChanged(this,l,t);
    }
}
