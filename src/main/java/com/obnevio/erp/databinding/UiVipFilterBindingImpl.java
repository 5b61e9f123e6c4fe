/*
 * Concrete binding for ui_vip_filter that finds the six id'd RecyclerViews in one tree walk and
 * hands them to the abstract parent. The static sViewsWithIds table gives each view id a slot in
 * the array that mapBindings returns, and slot 0 is the NestedScrollView root. The layout binds no
 * variables or observables, so the dirty-flag methods only track whether a rebind was requested,
 * and executeBindings clears the flag without touching any view.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UiVipFilterBindingImpl extends UiVipFilterBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids take slots 1 to 6, and the root takes slot 0, which gives the 7 entries
        // requested from mapBindings below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.obnevio.erp.R.id.rcv_style, 1);
        sViewsWithIds.put(com.obnevio.erp.R.id.rcv_size, 2);
        sViewsWithIds.put(com.obnevio.erp.R.id.rcv_skin_color, 3);
        sViewsWithIds.put(com.obnevio.erp.R.id.rcv_category, 4);
        sViewsWithIds.put(com.obnevio.erp.R.id.rcv_season, 5);
        sViewsWithIds.put(com.obnevio.erp.R.id.rcv_age, 6);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public UiVipFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and stores each view whose id is in sViewsWithIds at its
        // mapped index, so the array length 7 must exceed the largest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private UiVipFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, not slot order. rcv_age was put at
        // slot 6, so bindings[6] becomes rcvAge, and rcv_style at slot 1 becomes the last
        // argument, rcvStyle. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // The tag on the root is cleared first, then setRootTag stores this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag, so invalidation sets exactly 0x1.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it synchronously.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from construction, because mDirtyFlags starts with every bit set, and
            // stays true until executeBindings zeroes it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored for any variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered zero observed fields, so the switch has no cases and false is
        // always returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under one lock means an invalidateAll running on another thread is
        // either taken in here or left set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
