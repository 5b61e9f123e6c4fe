/*
 * Concrete binding for the check-detail layout. A static table gives each of the fourteen views
 * that have an id a slot from 1 to 14. mapBindings fills a fifteen-slot array with the root
 * NestedScrollView in slot 0, and the constructor hands the other slots to the base class as typed
 * views. There are no variables or observed fields, so invalidateAll, hasPendingBindings and
 * executeBindings only manage one dirty flag, and a rebind changes no view.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UiCheckDetailBindingImpl extends UiCheckDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view resource ids and values are slot indexes into the array mapBindings
        // returns; slot 0 is reserved for the root, so numbering starts at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_head, 1);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_title, 2);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_content, 3);
        sViewsWithIds.put(com.obnevio.erp.R.id.rg_before, 4);
        sViewsWithIds.put(com.obnevio.erp.R.id.rb_before_yes, 5);
        sViewsWithIds.put(com.obnevio.erp.R.id.rb_before_no, 6);
        sViewsWithIds.put(com.obnevio.erp.R.id.et_remark_before, 7);
        sViewsWithIds.put(com.obnevio.erp.R.id.rcv_before, 8);
        sViewsWithIds.put(com.obnevio.erp.R.id.rg_after, 9);
        sViewsWithIds.put(com.obnevio.erp.R.id.rb_after_yes, 10);
        sViewsWithIds.put(com.obnevio.erp.R.id.rb_after_no, 11);
        sViewsWithIds.put(com.obnevio.erp.R.id.et_remark_after, 12);
        sViewsWithIds.put(com.obnevio.erp.R.id.rcv_after, 13);
        sViewsWithIds.put(com.obnevio.erp.R.id.btn_time, 14);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public UiCheckDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root at 0 plus the 14 ids mapped above. The count must stay one higher
        // than the largest slot in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private UiCheckDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes the slot registered for that id. For example, btn_time was put at 14, so
        // bindings[14] becomes btnTime, the first view argument. Arguments follow the base
        // constructor's alphabetical order, not slot numbers, and 0 observed fields are declared.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[14]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[7]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.RadioGroup) bindings[9]
            , (android.widget.RadioGroup) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the tag mapBindings used to find the root; setRootTag then attaches this binding
        // to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag this binding defines, so assigning it marks the whole
                // binding dirty.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen under the lock; nothing is bound, so the snapshot is
            // not read afterwards.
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
