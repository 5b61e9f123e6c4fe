/*
 * Finds the 24 id'd views of a layout under a CoordinatorLayout root and passes them, cast to
 * their widget types, to the parent constructor. One mapBindings walk fills a 25-entry array using
 * the id-to-slot table in sViewsWithIds, and the constructor takes entries from it in the parent's
 * parameter order. There are no variables or observed fields, so the dirty flag only records that
 * a rebind was requested, and executeBindings clears it without changing any view.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UiWorkOrderDetailBindingImpl extends UiWorkOrderDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no include tags, so no nested bindings are created.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 24 follow the layout's view order. The root keeps slot 0, which is why
        // mapBindings below asks for 25 entries.
        sViewsWithIds.put(com.obnevio.erp.R.id.appBar, 1);
        sViewsWithIds.put(com.obnevio.erp.R.id.toolbar, 2);
        sViewsWithIds.put(com.obnevio.erp.R.id.parentLayout, 3);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_id, 4);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_bumen, 5);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_weituoren, 6);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_beiweituoren, 7);
        sViewsWithIds.put(com.obnevio.erp.R.id.ll_lay1, 8);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_weituoshijian, 9);
        sViewsWithIds.put(com.obnevio.erp.R.id.btn_weituoshijian, 10);
        sViewsWithIds.put(com.obnevio.erp.R.id.et_weituoshijian, 11);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_takephoto, 12);
        sViewsWithIds.put(com.obnevio.erp.R.id.gv_images, 13);
        sViewsWithIds.put(com.obnevio.erp.R.id.ll_lay2, 14);
        sViewsWithIds.put(com.obnevio.erp.R.id.btn_wanchengshijian, 15);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_final_time, 16);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_at, 17);
        sViewsWithIds.put(com.obnevio.erp.R.id.btn_at, 18);
        sViewsWithIds.put(com.obnevio.erp.R.id.btn_save, 19);
        sViewsWithIds.put(com.obnevio.erp.R.id.btn_delete, 20);
        sViewsWithIds.put(com.obnevio.erp.R.id.btn_agree, 21);
        sViewsWithIds.put(com.obnevio.erp.R.id.btn_confirm_time, 22);
        sViewsWithIds.put(com.obnevio.erp.R.id.btn_complete, 23);
        sViewsWithIds.put(com.obnevio.erp.R.id.btn_not_complete, 24);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public UiWorkOrderDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 25 entries are the root plus 24 mapped views. A view whose id is not found in the
        // inflated tree leaves its slot null, and the cast passes that null on to the parent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private UiWorkOrderDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are in the parent's order, not slot order. For example, toolbar was mapped
        // to slot 2, and bindings[2] cast to Toolbar is the 16th argument, while btn_agree at slot
        // 21 is the second. Swapping two entries of the same type, such as two Buttons, would
        // still compile but would give a field the wrong view.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.Button) bindings[21]
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[23]
            , (android.widget.Button) bindings[22]
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[24]
            , (android.widget.Button) bindings[19]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[10]
            , (android.widget.EditText) bindings[11]
            , (com.obnevio.erp.ui.information.myviews.GridViewForScrollView) bindings[13]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            );
        // Slot 0 holds the root, here a CoordinatorLayout.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // The tag is cleared before setRootTag stores this binding on the root, so later lookups
        // on the root find this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the single flag, bit 0x1.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it synchronously.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is non-zero from construction, because mDirtyFlags starts with every bit set,
            // until executeBindings resets it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so variableId is not inspected and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because the constructor registered zero observed fields.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the reset happen together under this lock, so an invalidateAll from
        // another thread cannot be lost between them.
        synchronized(this) {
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
