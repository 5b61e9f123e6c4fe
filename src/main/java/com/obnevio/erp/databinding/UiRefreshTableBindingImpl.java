/*
 * Builds the bindings for ui_refresh_table by finding the root through its binding tag and the
 * table through its id. It passes both to the base class. No variables or observers exist, so
 * invalidateAll sets one refresh bit and executeBindings only clears it.
 */
package com.obnevio.erp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.michael.sticktableview.R;
import com.michael.sticktableview.StickTableView;

public class UiRefreshTableBindingImpl extends UiRefreshTableBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // R here is the StickTableView library's resource class, so the table id is looked up
        // there and not in com.obnevio.erp.R.
        sViewsWithIds.put(R.id.stickTableView, 1);
    }

    public UiRefreshTableBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 2 covers the root at slot 0 and the table at slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private UiRefreshTableBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root SwipeRefreshLayout at slot 0 becomes the refresh field, so the root needs no
        // separate field here.
        super(bindingComponent, root, 0
                , (SwipeRefreshLayout) bindings[0]
                , (StickTableView) bindings[1]
        );
        this.mDirtyFlags = -1L;
        // Clearing the root's tag removes the marker that mapBindings used to locate it;
        // setRootTag then stores this binding on the root.
        this.refresh.setTag(null);

        setRootTag(root);

        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0, listed in the mapping as null, is the only flag this binding tracks.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored, whatever id is passed.
        boolean variableSet = true;

        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observer slots, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot is taken under the lock to match the other flag accesses; nothing else
        // depends on its value.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 = null
    flag mapping end*/
}
