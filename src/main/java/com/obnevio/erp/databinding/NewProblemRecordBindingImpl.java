/*
 * Connects the problem-record screen's views to the fields of NewProblemRecordBinding. The static
 * id table tells mapBindings which array slot each view goes into. The private constructor casts
 * those slots into the superclass fields, and the dirty-flag methods drive the rebind cycle. The
 * layout has no variables or observed fields, so a rebind only clears the pending flag and never
 * writes to a view.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yx.common.R;

public class NewProblemRecordBindingImpl extends NewProblemRecordBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, which
        // is why eleven slots are requested for ten ids. The ids come from three different R
        // classes, so each is fully qualified except the toolbar, which uses the imported one.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.obnevio.erp.R.id.appBar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(com.obnevio.erp.R.id.nested_scroll_view, 3);
        sViewsWithIds.put(com.zendetix.im.R.id.container, 4);
        sViewsWithIds.put(com.obnevio.erp.R.id.editProductCode, 5);
        sViewsWithIds.put(com.obnevio.erp.R.id.btnScanCode, 6);
        sViewsWithIds.put(com.obnevio.erp.R.id.etJiefangfun, 7);
        sViewsWithIds.put(com.obnevio.erp.R.id.btnAddPic, 8);
        sViewsWithIds.put(com.obnevio.erp.R.id.picsContent, 9);
        sViewsWithIds.put(com.obnevio.erp.R.id.fabSend, 10);
    }

    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x1; any
     * non-zero value means a rebind is pending.
     */
    private long mDirtyFlags = -1L;
    public NewProblemRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private NewProblemRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.Button) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.EditText) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[10]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        // Clearing the root's tag and then calling setRootTag ties this binding to the root view,
        // so DataBindingUtil.getBinding on that view returns this object.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so the first rebind is requested only after every field above has been
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock, so a flag set after the read survives for the
        // next pass. With no expressions to apply, clearing is all this pass does, and
        // hasPendingBindings then reports false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
