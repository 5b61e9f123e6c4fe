/*
 * Connects the views of the ui_base_map layout to the public fields and tracks whether a rebind is
 * pending. A static table gives ten view ids the slots 1 to 10; mapBindings walks the view tree
 * into an array of eleven, and the private constructor casts each slot into its field and keeps
 * slot 0, the LinearLayout root, privately. The layout has no variables or observed fields, so one
 * dirty bit is the whole state: set at construction, scheduled by the base class, and cleared by
 * executeBindings without any view being changed.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UiBaseMapBindingImpl extends UiBaseMapBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 belongs to the root, so ids are numbered from 1; ten ids plus the root give the
        // 11 passed to mapBindings.
        sViewsWithIds.put(com.obnevio.erp.R.id.address_list, 1);
        sViewsWithIds.put(com.obnevio.erp.R.id.et_attr, 2);
        sViewsWithIds.put(com.obnevio.erp.R.id.icon, 3);
        sViewsWithIds.put(com.obnevio.erp.R.id.layout, 4);
        sViewsWithIds.put(com.obnevio.erp.R.id.map_view, 5);
        sViewsWithIds.put(com.obnevio.erp.R.id.model, 6);
        sViewsWithIds.put(com.obnevio.erp.R.id.rb_am, 7);
        sViewsWithIds.put(com.obnevio.erp.R.id.rb_pm, 8);
        sViewsWithIds.put(com.obnevio.erp.R.id.rg_select, 9);
        sViewsWithIds.put(com.obnevio.erp.R.id.time, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public UiBaseMapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private UiBaseMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here the table order and the alphabetical field order agree, so addressList takes slot
        // 1, mapView 5 and time 10; a view of another type at any id makes its cast throw
        // ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (com.amap.api.maps.MapView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioGroup) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        // The root is also a LinearLayout but a different view from the public layout field at
        // slot 4.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag records this binding on the root view once the root's own tag has been
        // cleared.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, and it replaces the all-ones value that the field
                // initializer set before the constructor body ran.
                mDirtyFlags = 0x1L;
        }
        // The base class schedules executeBindings; nothing is applied in this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means pending, which holds from construction until executeBindings
            // clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is declared, so nothing is stored for any id and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Without registered observable fields the switch has no cases, and every change is
        // declined.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under one lock keeps a concurrent invalidateAll from being lost:
            // a bit set after the reset stays set for the next pass.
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
