/*
 * Concrete binding for ui_work_space_complete_sheet. A single mapBindings walk over the
 * CoordinatorLayout root fills an 11-slot array using sViewsWithIds, and the constructor casts ten
 * of those slots to their widget types and hands them to the parent. With no variables, includes
 * or observed fields, the dirty-flag methods only track that a rebind was requested, and
 * executeBindings clears the flag without changing any view.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UiWorkSpaceCompleteSheetBindingImpl extends UiWorkSpaceCompleteSheetBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ten ids take slots 1 to 10 in layout order, and the root keeps slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.obnevio.erp.R.id.barcode_scanner, 1);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_count, 2);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_amount, 3);
        sViewsWithIds.put(com.obnevio.erp.R.id.factoryNameSelector, 4);
        sViewsWithIds.put(com.obnevio.erp.R.id.workSpaceNameSelector, 5);
        sViewsWithIds.put(com.obnevio.erp.R.id.classNameSelector, 6);
        sViewsWithIds.put(com.obnevio.erp.R.id.cb_destory, 7);
        sViewsWithIds.put(com.obnevio.erp.R.id.openLight, 8);
        sViewsWithIds.put(com.obnevio.erp.R.id.fab_exit, 9);
        sViewsWithIds.put(com.obnevio.erp.R.id.fabSubmit, 10);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public UiWorkSpaceCompleteSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the root slot plus the ten mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private UiWorkSpaceCompleteSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's order, so the slot indexes jump. barcode_scanner at
        // slot 1 comes first, cb_destory at slot 7 second and classNameSelector at slot 6 third,
        // while workSpaceNameSelector at slot 5 is last.
        super(bindingComponent, root, 0
            , (com.journeyapps.barcodescanner.CompoundBarcodeView) bindings[1]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.Button) bindings[6]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[9]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[10]
            , (android.widget.Button) bindings[4]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[5]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // The tag is removed, then setRootTag ties this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it synchronously.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true before the first pass, since mDirtyFlags starts with every bit set, and
            // false once executeBindings has zeroed it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There is nothing to store, because the layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed fields were registered, so no case can match and false is returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and the clear happen under one lock, so a concurrent invalidateAll is
            // either consumed here or kept for the next pass.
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
