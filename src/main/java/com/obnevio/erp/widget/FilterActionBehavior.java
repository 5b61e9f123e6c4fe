/*
 * Behavior for a FloatingActionButton in a CoordinatorLayout. It keeps
 * FloatingActionButton.Behavior's stock dependency and layout handling and only adds debug logging
 * of nested-scroll events, with view ids turned into readable names.
 */
package com.obnevio.erp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.michael.sticktableview.R;

import java.util.Locale;

public class FilterActionBehavior extends FloatingActionButton.Behavior{
    private static final String TAG="FilterActionBehavior";
    /**
     * CoordinatorLayout needs this (Context, AttributeSet) constructor to create the behavior by
     * reflection when a layout names it in app:layout_behavior.
     */
    public FilterActionBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * No-argument constructor for creating the behavior in code.
     */
    public FilterActionBehavior(){

    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        return super.layoutDependsOn(parent, child, dependency);
    }

    @Override

    public boolean onDependentViewChanged(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        return super.onDependentViewChanged(parent, child, dependency);
    }



    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        // Logs before delegating. The value returned by super decides whether this child gets the
        // onNestedScroll calls that follow for this gesture.
        Log.d(TAG, String.format(Locale.CHINESE,
                "On start nested scroll, child[%s], directTargetChild[%s], target[%s]",
                nameForId(child.getId()),
                nameForId(directTargetChild.getId()),
                nameForId(target.getId())));
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Logs after super has run. Consumed deltas are what the scrolling target used, and
        // unconsumed deltas are what was left over.
        Log.d(TAG, String.format(Locale.CHINESE,
                "On nested scroll, child[%s], target[%s], dxConsumed[%d], dyConsumed[%d], dxUnConsumed[%d], dyUnConsumed[%d]",
                nameForId(child.getId()),
                nameForId(target.getId()),
                dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed));
    }

    /**
     * Maps only the stickTableView id from the sticktableview library's R. Any other id, including
     * View.NO_ID, gives "Unknown".
     */
    private String nameForId(@IdRes int id){
        if (id == R.id.stickTableView) {
            return "StickTableView";
        }
        return "Unknown";
    }
}
