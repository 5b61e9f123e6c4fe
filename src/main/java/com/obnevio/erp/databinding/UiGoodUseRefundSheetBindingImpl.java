/*
 * Concrete refund-sheet binding that finds its seventeen views by id in one pass and passes them
 * to the parent constructor in field order. With no variables or expressions, the dirty flag only
 * tracks whether a rebind was requested. invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reports it. setVariable returns true for every id and stores nothing.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obnevio.erp.R;

public class UiGoodUseRefundSheetBindingImpl extends UiGoodUseRefundSheetBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 17 follow the views; slot 0 is the root CoordinatorLayout, giving 18 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.barcode_scanner, 1);
        sViewsWithIds.put(R.id.editBarCode, 2);
        sViewsWithIds.put(R.id.fab_search, 3);
        sViewsWithIds.put(R.id.btnDatePicker, 4);
        sViewsWithIds.put(R.id.btnSelector, 5);
        sViewsWithIds.put(R.id.btnSelectPerson, 6);
        sViewsWithIds.put(R.id.btnScnaCode, 7);
        sViewsWithIds.put(R.id.lExtra, 8);
        sViewsWithIds.put(R.id.editComment, 9);
        sViewsWithIds.put(R.id.cbType, 10);
        sViewsWithIds.put(R.id.cbRepair, 11);
        // Uses the library's own id constant, so the layout must give the table that id or slot 12
        // stays unfilled.
        sViewsWithIds.put(com.michael.sticktableview.R.id.stickTableView, 12);
        sViewsWithIds.put(R.id.tvCount, 13);
        sViewsWithIds.put(R.id.tvAmount, 14);
        sViewsWithIds.put(R.id.fab_exit, 15);
        sViewsWithIds.put(R.id.openLight, 16);
        sViewsWithIds.put(R.id.fab_submit, 17);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public UiGoodUseRefundSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the highest slot, 17, plus one; a new view needs a new index and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private UiGoodUseRefundSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts are by index, so cbRepair at 11 and cbType at 10 must match the id table; swapping
        // indices would silently exchange the two check boxes.
        super(bindingComponent, root, 0
            , (com.journeyapps.barcodescanner.CompoundBarcodeView) bindings[1]
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[9]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[15]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (android.widget.Button) bindings[17]
            , (android.widget.LinearLayout) bindings[8]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[16]
            , (com.michael.sticktableview.StickTableView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the mapped root's tag, then setRootTag records this binding on root for later
        // bind lookups.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit stands for "rebind everything"; nothing else is tracked.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
          return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clears under the lock so a concurrent invalidateAll is not lost; there are no views
            // to update.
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
