/*
 * Concrete binding for ui_art_work_scrap_approval. The static sViewsWithIds table gives each view
 * id a slot in an 11-entry array filled by mapBindings. The private constructor casts slots 1 to
 * 10 into the superclass fields and keeps slot 0, the root LinearLayout, for itself. No variables
 * or observed fields exist, so binding passes only clear a dirty-flag word kept under
 * synchronized(this).
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obnevio.erp.R;

public class UiArtWorkScrapApprovalBindingImpl extends UiArtWorkScrapApprovalBinding {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Maps view id to array index; index 0 is reserved for the root, so the indices run from 1 to
     * 10.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tie_scrap_reason_p, 1);
        sViewsWithIds.put(R.id.tv_reason, 2);
        sViewsWithIds.put(R.id.tv_staff_money, 3);
        sViewsWithIds.put(R.id.tv_supplier_money, 4);
        sViewsWithIds.put(R.id.rc_staff_name, 5);
        sViewsWithIds.put(R.id.btn_supplier, 6);
        sViewsWithIds.put(R.id.btn_date, 7);
        sViewsWithIds.put(R.id.ll_edit, 8);
        sViewsWithIds.put(R.id.rc_edit, 9);
        sViewsWithIds.put(R.id.tv_count, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public UiArtWorkScrapApprovalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 11 is the largest index, 10, plus one; mapBindings puts each matched view at
        // its index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private UiArtWorkScrapApprovalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the superclass parameters: btnDate is slot 7 and btnSupplier slot 6,
        // so slots and parameters must be kept in step when views change.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            );
        // The root is slot 0; its tag is cleared before setRootTag links this binding to root, and
        // invalidateAll comes last once all fields are set.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit here, and requestRebind schedules the pass that calls
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any flag bit is set, for example from construction until the first
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Keeps no value and returns true for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and resetting under one lock keeps a concurrent invalidateAll from being lost;
        // nothing is bound afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
