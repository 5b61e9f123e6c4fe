/*
 * Concrete binding for work_normal_approval_ui. This layout nests an appbar layout with its own
 * binding, so this class holds a child binding and keeps it in step. mapBindings fills an
 * eleven-slot array: the CoordinatorLayout root, the included AppbarBinding and nine id-mapped
 * views. The dirty-flag word has two bits. Bit 0x2 is set by invalidateAll, and bit 0x1 is set
 * when the included binding reports a change. invalidateAll, hasPendingBindings, setLifecycleOwner
 * and executeBindings each forward to the included binding, so the pair behaves as one unit. No
 * variables are bound locally.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WorkNormalApprovalUiBindingImpl extends WorkNormalApprovalUiBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 11 matches the bindings array: root in slot 0, the include in slot 1 and the
        // mapped views in slots 2 to 10.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        // Declares that the root, slot 0, contains one include tagged appbar. Its binding goes to
        // slot 1 and is inflated from R.layout.appbar.
        sIncludes.setIncludes(0, 
            new String[] {"appbar"},
            new int[] {1},
            new int[] {com.obnevio.erp.R.layout.appbar});
        sViewsWithIds = new android.util.SparseIntArray();
        // Nine ids map to slots 2 to 10. For example, editContent lands in slot 3 and fabSend in
        // slot 10, and these numbers must match the casts in the private constructor.
        sViewsWithIds.put(com.obnevio.erp.R.id.container, 2);
        sViewsWithIds.put(com.obnevio.erp.R.id.editContent, 3);
        sViewsWithIds.put(com.obnevio.erp.R.id.otherContent, 4);
        sViewsWithIds.put(com.obnevio.erp.R.id.btnAt, 5);
        sViewsWithIds.put(com.obnevio.erp.R.id.btnPhoto, 6);
        sViewsWithIds.put(com.obnevio.erp.R.id.btnAttach, 7);
        sViewsWithIds.put(com.obnevio.erp.R.id.btnChangeRoute, 8);
        sViewsWithIds.put(com.obnevio.erp.R.id.approve, 9);
        sViewsWithIds.put(com.obnevio.erp.R.id.fabSend, 10);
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

    public WorkNormalApprovalUiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 11 must equal the IncludedLayouts size and cover the highest slot, 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private WorkNormalApprovalUiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves observer slot 0 for the included appbar binding. The
        // view casts then follow the parent's parameter order rather than slot order, for example
        // approve from slot 9 comes first.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.MultiAutoCompleteTextView) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.mboundView1 = (com.obnevio.erp.databinding.AppbarBinding) bindings[1];
        // Registers the include as a contained binding so that its changes reach onFieldChange
        // with local field id 0.
        setContainedBinding(this.mboundView1);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the root's inflated tag before setRootTag links the root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2, the flag not tied to the include. The included binding is
                // invalidated as well, so both rebind together.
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
        // Even when this binding's flags are clear, pending work in the appbar binding still makes
        // the pair report true.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored, and true comes back for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner to the included binding so that both observe under the same
        // lifecycle.
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the appbar binding registered by setContainedBinding. Any other
                // id returns false.
                return onChangeMboundView1((com.obnevio.erp.databinding.AppbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMboundView1(com.obnevio.erp.databinding.AppbarBinding MboundView1, int fieldId) {
        // Only field id 0 marks the include dirty: mDirtyFlags |= 0x1. For example, a clear word
        // 0x0 becomes 0x1, and hasPendingBindings then returns true until the next pass. Other
        // field ids leave the flags untouched and return false.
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
            // This binding's own flags are cleared under the lock. executeBindingsOn then runs the
            // appbar binding's pending pass, which is the only view work done here.
            mDirtyFlags = 0;
        }

        executeBindingsOn(mboundView1);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mboundView1
        flag 1 (0x2L): null
    flag mapping end*/
}
