/*
 * Concrete binding for the scrap-approval layout that finds its twelve child views by id in one
 * mapBindings pass and hands them to UiCutPiecesScrapApprovalBinding in that constructor's
 * parameter order. No variables or observed fields exist, so setVariable, onFieldChange and
 * executeBindings do no view work. The dirty flag only tracks whether a rebind is pending.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obnevio.erp.R;

public class UiCutPiecesScrapApprovalBindingImpl extends UiCutPiecesScrapApprovalBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Indices 1 through 12 follow the order of these id entries, and index 0 is kept for the
        // root, so mapBindings is given 13 slots.
        sViewsWithIds.put(R.id.tie_scrap_part_p, 1);
        sViewsWithIds.put(R.id.tv_part, 2);
        sViewsWithIds.put(R.id.tie_scrap_reason_p, 3);
        sViewsWithIds.put(R.id.tv_reason, 4);
        sViewsWithIds.put(R.id.tv_staff_money, 5);
        sViewsWithIds.put(R.id.tv_supplier_money, 6);
        sViewsWithIds.put(R.id.rc_staff_name, 7);
        sViewsWithIds.put(R.id.btn_supplier, 8);
        sViewsWithIds.put(R.id.btn_date, 9);
        sViewsWithIds.put(R.id.ll_edit, 10);
        sViewsWithIds.put(R.id.rc_edit, 11);
        sViewsWithIds.put(R.id.tv_count, 12);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public UiCutPiecesScrapApprovalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private UiCutPiecesScrapApprovalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent expects the buttons first, so the indices are out of order here: btnDate is
        // index 9 and btnSupplier is index 8. Any change to the id mapping must be mirrored in
        // these casts.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll sets bit 0x1 and requests a rebind, so hasPendingBindings reports true
        // until executeBindings runs.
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
        // Synchronized so the flags written by invalidateAll on another thread are read
        // consistently.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and cleared under the same lock that invalidateAll uses, so a
            // concurrent invalidation is not interleaved with the reset.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
