/*
 * Connects the entrust list row layout to its eight text views and an optional EntrustModel. The
 * public constructor has mapBindings collect the views into a nine-slot array. The private
 * constructor hands slots 1 to 8 to the superclass and keeps slot 0 as the root LinearLayout.
 * Shared state is mDirtyFlags, guarded by synchronizing on this: setModel and invalidateAll set
 * bits and request a rebind, hasPendingBindings reports whether any bit is set, and
 * executeBindings takes and clears them. A model arrives either through setModel directly or
 * through setVariable with id 15.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EntrustItemSimpleBindingImpl extends EntrustItemSimpleBinding {

    /**
     * Null because this layout pulls in no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each view id maps to its slot in the bindings array. Slot 0 is reserved for the root, so
        // these eight entries need the 9 slots requested below.
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_content, 1);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_department, 2);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_to_user_name, 3);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_create_time, 4);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_hope_finish_time, 5);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_finish_time, 6);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_expired_time, 7);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_read_status, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public EntrustItemSimpleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0 plus the eight mapped text views at 1 to 8. Any id missing
        // from the inflated view leaves its slot null, and the casts below pass that null on.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private EntrustItemSimpleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which matches the empty onFieldChange. The
        // slots go in the order 1, 4, 2, 7, 6, 5, 8, 3, that is content, create time, department,
        // expired time, finish time, hope finish time, read status and to-user name.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, replaces the all-ones starting value with the single
                // 0x2 bit, so a fresh binding has exactly one pending bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set. For example, after construction the value is 0x2, and
            // after executeBindings it is 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 is the same id that setModel announces through notifyPropertyChanged. Any other id
        // leaves the binding untouched and returns false. A value that is not an EntrustModel
        // fails the cast with ClassCastException, while null passes and sets the model to null.
        if (15 == variableId) {
            setModel((com.obnevio.erp.model.ui.entrust.EntrustModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.obnevio.erp.model.ui.entrust.EntrustModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // OR keeps a 0x2 still pending from invalidateAll, so construction followed by
            // setModel leaves the flags at 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change ever marks the binding dirty here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under the same lock means a setModel running concurrently either
            // lands before the snapshot or leaves its bit set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obnevio.erp.model.ui.entrust.EntrustModel model = mModel;

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
