/*
 * Wires the supplier screen: a LinearLayout root containing an included app bar layout, a search
 * view and a list. Construction maps the views and the included binding into a four-slot array,
 * registers that binding as contained, and invalidates both. Two dirty bits are kept:
 * invalidateAll sets 0x2, and 0x1 is raised when the included binding reports a change on field 0.
 * hasPendingBindings and executeBindings also reach into the included binding, so its work runs
 * with this binding's own.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UiSupplierInfoBindingImpl extends UiSupplierInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        // For the view at slot 0 (the root), the include tagged appbar fills slot 1 and uses the
        // appbar layout; the 4 above matches the array size given to mapBindings.
        sIncludes.setIncludes(0, 
            new String[] {"appbar"},
            new int[] {1},
            new int[] {com.obnevio.erp.R.layout.appbar});
        // The plain ids take slots 2 and 3, after the include's slot 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.obnevio.erp.R.id.sv_search, 2);
        sViewsWithIds.put(com.obnevio.erp.R.id.rc_supplier_list, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Holds the included app bar binding taken from slot 1; invalidateAll, hasPendingBindings and
     * setLifecycleOwner call it without a null check.
     */
    @Nullable
    private final com.obnevio.erp.databinding.AppbarBinding mboundView1;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public UiSupplierInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private UiSupplierInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: field 0 is the included binding, which onFieldChange dispatches to.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.appcompat.widget.SearchView) bindings[2]
            );
        this.mboundView1 = (com.obnevio.erp.databinding.AppbarBinding) bindings[1];
        // Makes this the containing binding of the app bar binding, so a rebind the child requests
        // is routed through this one.
        setContainedBinding(this.mboundView1);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the 0x2 whole-layout bit, replacing any pending 0x1.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the included binding as well, so both layouts refresh in the same pass.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the included binding counts as pending here, even when this binding's
        // own flags are zero.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for every id without storing anything; there are no variable fields.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included binding uses the same lifecycle as this one.
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the app bar binding; any other id falls through to false.
                return onChangeMboundView1((com.obnevio.erp.databinding.AppbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMboundView1(com.obnevio.erp.databinding.AppbarBinding MboundView1, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true to ask for a rebind; for example, fieldId 3
        // returns false and leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock; nothing in this class reads the
            // copy.
            mDirtyFlags = 0;
        }

        // Runs the included binding's pending bindings as part of this pass, whichever flags were
        // set.
        executeBindingsOn(mboundView1);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mboundView1
        flag 1 (0x2L): null
    flag mapping end*/
}
