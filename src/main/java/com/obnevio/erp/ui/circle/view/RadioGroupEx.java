/*
 * A RadioGroup that wraps its children into rows, like a flow layout, instead of a single line.
 * onMeasure measures every child, adds up widths plus horizontal margins per row, and starts a new
 * row when the next child plus the horizontal padding would exceed the available width. Its size
 * is the widest row and the summed row heights, plus padding. onLayout repeats the same wrapping
 * against the real width (r - l) and places each child at a running x offset within its row's top
 * edge. Both passes cast each child's layout params to MarginLayoutParams, so every child must
 * carry margin-capable params.
 */
package com.obnevio.erp.ui.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

public class RadioGroupEx extends RadioGroup {
    public RadioGroupEx(Context context) {
        super(context);
    }

    public RadioGroupEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize     = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode     = MeasureSpec.getMode(widthMeasureSpec);
        final int heightSize    = MeasureSpec.getSize(heightMeasureSpec);
        final int heightMode    = MeasureSpec.getMode(heightMeasureSpec);

        // Children must be measured before the loop so that getMeasuredWidth/Height return current
        // values; the parent's specs are passed unchanged, without subtracting margins.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        final int count = getChildCount();

        int lineHeight  = 0;    //纪录行高
        int lineWidth   = 0;    //纪录行宽
        int width       = 0;    //纪录最大行宽
        int height      = 0;    //纪录总高度

        for (int i=0; i<count; i++) {
            View child = getChildAt(i);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)child.getLayoutParams();

            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // Wrap example: widthSize 300, padding 10+10, lineWidth 200, child 90 gives 200+90+20
            // = 310 > 300, so the child opens a new row. A first child that is too wide also
            // "wraps", but it only adds the empty row height of 0.
            if (lineWidth + childWidth + getPaddingLeft() + getPaddingRight() > widthSize) {
                width       = Math.max(lineWidth, width);
                height      += lineHeight;
                lineHeight  = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                lineWidth   = childWidth;
            } else {
                lineWidth   += childWidth;
                lineHeight  = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }

            // The loop never wraps after the last child, so its open row is flushed into the
            // totals here.
            if (i == count-1) {
                height += lineHeight;
                width = Math.max(lineWidth, width);
            }
        }

        width   += getPaddingLeft() + getPaddingRight();
        height  += getPaddingTop() + getPaddingBottom();

        // Under AT_MOST and UNSPECIFIED the computed size is reported as is, even when it exceeds
        // widthSize.
        setMeasuredDimension(
                widthMode == MeasureSpec.EXACTLY ? widthSize : width,
                heightMode == MeasureSpec.EXACTLY ? heightSize : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();

        int width = 0;  //纪录已占用宽度
        int height = 0; //纪录已占用高度
        int lineHeight = 0; //纪录当前行的行高

        // The offsets start at the padding, so every child position below is relative to this
        // view's own left and top.
        width += getPaddingLeft();
        height += getPaddingTop();

        for (int i=0; i<count; i++) {
            View child = getChildAt(i);
            int cWidth = child.getMeasuredWidth();
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();

            // r - l is this view's laid-out width. Because width already holds paddingLeft, adding
            // paddingRight matches the test in onMeasure.
            if (width + cWidth + lp.leftMargin + lp.rightMargin + getPaddingRight() > r - l) {
                width = getPaddingLeft();
                height += lineHeight;
                lineHeight = getChildAt(i).getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            } else {
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin );
            }

            // Margins are applied inside the child's slot, and width then advances past the whole
            // slot, including both margins.
            int left = width + lp.leftMargin;
            int top = height + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());

            width = width + lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin;

        }
    }
}
