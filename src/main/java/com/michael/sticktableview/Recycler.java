/*
 * Keeps detached views in one stack per view type for reuse, returning the most recently recycled
 * view of a type or null when none is left; type must lie from 0 to typeCount - 1.
 */
package com.michael.sticktableview;

import android.view.View;

import java.util.EmptyStackException;
import java.util.Stack;

public class Recycler {


    private Stack<View>[] views;

    public Recycler(int typeCount) {
        views = new Stack[typeCount];
        for (int i = 0; i < typeCount; i++) {
            views[i] = new Stack<>();
        }
    }

    /**
     * 回收指定类型的view
     */
    public void addRecycledView(View view, int type){
        views[type].push(view);
    }

    public View getRecycledView(int type) {
        try{
            return views[type].pop();
        } catch (EmptyStackException e) {
            return null;
        }
    }
}
