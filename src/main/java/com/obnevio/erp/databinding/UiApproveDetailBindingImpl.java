/*
 * Concrete binding for ui_approve_detail. The static sViewsWithIds table maps each view id to a
 * slot in a 19-entry array, and mapBindings fills that array from the root view. The private
 * constructor hands slots 1 to 18 to the superclass fields and keeps slot 0, the CoordinatorLayout
 * root, for itself. The layout declares no variables or observed fields, so setVariable,
 * onFieldChange and executeBindings bind nothing. One dirty-flag word, guarded by
 * synchronized(this), tracks whether a pass is pending: invalidateAll sets it, executeBindings
 * clears it and hasPendingBindings reads it.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yx.common.R;

public class UiApproveDetailBindingImpl extends UiApproveDetailBinding {

    /**
     * Null because this layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * The key is a view id and the value is its index in the bindings array. Index 0 is kept for
     * the root, so the values run from 1 to 18.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // This id is read through the imported com.yx.common.R. The other ids use
        // com.obnevio.erp.R.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(com.obnevio.erp.R.id.sv_view, 2);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_department, 3);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_status, 4);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_weituoren, 5);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_type, 6);
        sViewsWithIds.put(com.obnevio.erp.R.id.sp_type, 7);
        sViewsWithIds.put(com.obnevio.erp.R.id.btn_start_time1, 8);
        sViewsWithIds.put(com.obnevio.erp.R.id.btn_start_time2, 9);
        sViewsWithIds.put(com.obnevio.erp.R.id.btn_end_time1, 10);
        sViewsWithIds.put(com.obnevio.erp.R.id.btn_end_time2, 11);
        sViewsWithIds.put(com.obnevio.erp.R.id.et_content, 12);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_fujian, 13);
        sViewsWithIds.put(com.obnevio.erp.R.id.gv_images, 14);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_shenpiren, 15);
        sViewsWithIds.put(com.obnevio.erp.R.id.lv_remind_user, 16);
        sViewsWithIds.put(com.obnevio.erp.R.id.btn_apply, 17);
        sViewsWithIds.put(com.obnevio.erp.R.id.btn_at, 18);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    /**
     * mapBindings walks the tree under root and stores each view whose id is in sViewsWithIds at
     * its mapped index. The size 19 must be the largest index plus one, or the index 18 would fall
     * outside the array.
     */
    public UiApproveDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private UiApproveDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order: btnApply is slot
        // 17, btnAt slot 18 and btnEndTime1 slot 10. A wrong slot here would fail the cast or
        // assign the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[17]
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.EditText) bindings[12]
            , (com.obnevio.erp.ui.information.myviews.GridViewForScrollView) bindings[14]
            , (com.obnevio.erp.ui.information.myviews.ListViewForScrollView) bindings[16]
            , (android.widget.Spinner) bindings[7]
            , (android.widget.ScrollView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Slot 0 is the layout root; its tag is cleared, and then setRootTag stores this binding
        // on root so it can be found again from the view.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, so the first scheduled pass sees a fully built
        // object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this layout uses, replacing the all-ones initial value;
                // requestRebind then schedules a pass that runs executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero word means a pass is still due. For example, after construction the word
            // is 1, so this returns true until executeBindings resets it to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports true for any id and value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (count 0), so no field change ever asks for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the same lock, so a flag set by another thread
        // cannot fall between the read and the reset; no view updates follow because the layout
        // has no expressions.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
