/*
 * Connects a CoordinatorLayout-rooted view tree to the typed fields of UiOnTheShelvesBinding and
 * keeps an included appbar binding in step with it. The public constructor has mapBindings collect
 * the tree into an eight-slot array. The private constructor passes slots 2 to 7 to the base
 * class, keeps slots 0 and 1 itself, and then marks everything dirty. Invalidation, pending
 * checks, lifecycle owner and rebinding all reach the appbar child as well, and a change the child
 * reports sets bit 0x1 of mDirtyFlags.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UiOnTheShelvesBindingImpl extends UiOnTheShelvesBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots: 0 for the root, 1 for the appbar include and 2 to 7 for the views in the id
        // map below; mapBindings gets the same count.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        // The root (slot 0) has one include tagged "appbar", inflated from R.layout.appbar, whose
        // binding lands in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"appbar"},
            new int[] {1},
            new int[] {com.obnevio.erp.R.layout.appbar});
        // Each id maps to its array slot, so barcode_scanner is read back as bindings[2] and cast
        // to CompoundBarcodeView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.obnevio.erp.R.id.barcode_scanner, 2);
        sViewsWithIds.put(com.obnevio.erp.R.id.switch_is_suo, 3);
        sViewsWithIds.put(com.obnevio.erp.R.id.fab_open_light, 4);
        sViewsWithIds.put(com.obnevio.erp.R.id.fab_scan_goods, 5);
        sViewsWithIds.put(com.obnevio.erp.R.id.fab_exit, 6);
        sViewsWithIds.put(com.obnevio.erp.R.id.fab_submit, 7);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @Nullable
    private final com.obnevio.erp.databinding.AppbarBinding mboundView1;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public UiOnTheShelvesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private UiOnTheShelvesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed local field, the appbar at id 0. The views follow the base
        // constructor's parameter order, not slot order, so fabExit takes bindings[6].
        super(bindingComponent, root, 1
            , (com.journeyapps.barcodescanner.CompoundBarcodeView) bindings[2]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[7]
            , (android.widget.Switch) bindings[3]
            );
        this.mboundView1 = (com.obnevio.erp.databinding.AppbarBinding) bindings[1];
        // Registers the appbar as a contained binding so this binding follows its changes.
        setContainedBinding(this.mboundView1);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the root's tag, then setRootTag attaches this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, which replaces the all-ones start value; the child is
                // invalidated separately.
                mDirtyFlags = 0x2L;
        }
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
        // Work pending in the appbar counts too, so this is true if either binding is dirty.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variable id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the appbar child; any other id falls through and returns false.
                return onChangeMboundView1((com.obnevio.erp.databinding.AppbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMboundView1(com.obnevio.erp.databinding.AppbarBinding MboundView1, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true.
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
            // The flags are read and reset together under the lock, so a change that arrives
            // during this pass is kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Runs the appbar's pending bindings; this binding applies nothing else.
        executeBindingsOn(mboundView1);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mboundView1
        flag 1 (0x2L): null
    flag mapping end*/
}
