/*
 * Concrete binding for the problem record detail layout. It has no variables of its own and mostly
 * forwards work to two included bindings, an app bar and the problem item. Invalidation, pending
 * checks, the lifecycle owner and each binding pass are all passed on to both children, so the
 * whole screen refreshes as one unit. Its own dirty flags only record that a pass is due.
 */
package com.obnevio.erp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public class UiProblemRecordDetailBindingImpl extends UiProblemRecordDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots in total. Root slot 0 includes the app bar at slot 2, and the LinearLayout
        // in slot 1 includes the problem item at slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"appbar"},
            new int[] {2},
            new int[] {com.obnevio.erp.R.layout.appbar});
        sIncludes.setIncludes(1, 
            new String[] {"problem_item"},
            new int[] {3},
            new int[] {com.obnevio.erp.R.layout.problem_item});
        sViewsWithIds = new SparseIntArray();
        // The remaining views are located by id, in slots 4 to 6.
        sViewsWithIds.put(R.id.swipe_refresh, 4);
        sViewsWithIds.put(R.id.list, 5);
        sViewsWithIds.put(R.id.fabSend, 6);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final com.obnevio.erp.databinding.AppbarBinding mboundView01;

    public UiProblemRecordDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private UiProblemRecordDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot, which onFieldChange treats as the vProblem child.
        super(bindingComponent, root, 1
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
            , (com.obnevio.erp.databinding.ProblemItemBinding) bindings[3]
            );
        this.mboundView01 = (com.obnevio.erp.databinding.AppbarBinding) bindings[2];
        // Linking the app bar child routes its rebind requests through this binding.
        setContainedBinding(this.mboundView01);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit, separate from the vProblem bit 0x1.
                mDirtyFlags = 0x2L;
        }
        // The children are invalidated as well, so a full refresh redoes their views too.
        mboundView01.invalidateAll();
        vProblem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if this binding or either child has some.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        if (vProblem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The children need the same owner so that any LiveData they observe follows this screen's
        // lifecycle.
        mboundView01.setLifecycleOwner(lifecycleOwner);
        vProblem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVProblem((com.obnevio.erp.databinding.ProblemItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVProblem(com.obnevio.erp.databinding.ProblemItemBinding VProblem, int fieldId) {
        switch (fieldId) {
            // whole object changed
            case 0: {
                synchronized(this) {
                        // Only a whole-object change (field 0) marks the child dirty; other ids
                        // return false.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags ends this binding's pending state. The views that change live in
            // the children, which run their own pending bindings next.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView01);
        executeBindingsOn(vProblem);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vProblem
        flag 1 (0x2L): null
    flag mapping end*/
}
