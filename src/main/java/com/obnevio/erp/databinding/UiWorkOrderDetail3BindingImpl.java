/*
 * Concrete binding for ui_work_order_detail3. Construction maps the root plus 19 id-bearing views
 * into a 20-slot array, casts each slot, and hands them to the abstract binding, with btn_save in
 * slot 19. Since the layout carries no variables or expressions, invalidateAll, requestRebind and
 * executeBindings only set and clear a single dirty flag. That flag is also read by
 * hasPendingBindings, always under this object's lock.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yx.common.R;

public class UiWorkOrderDetail3BindingImpl extends UiWorkOrderDetail3Binding {

    /**
     * Null because no included layouts need nested bindings resolved.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to a slot in the bindings array. The root owns slot 0, so 19 ids fill slots
        // 1 through 19 and the array has 20 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.obnevio.erp.R.id.appBar, 1);
        // Unlike the rest, this id is taken from com.yx.common.R, so the toolbar in the layout
        // must use that id to fill slot 2.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(com.obnevio.erp.R.id.parentLayout, 3);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_id, 4);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_bumen, 5);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_weituoren, 6);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_beiweituoren, 7);
        sViewsWithIds.put(com.obnevio.erp.R.id.ll_lay1, 8);
        sViewsWithIds.put(com.obnevio.erp.R.id.btn_weituoshijian, 9);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_weituoshijian, 10);
        sViewsWithIds.put(com.obnevio.erp.R.id.et_weituoshijian, 11);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_takephoto, 12);
        sViewsWithIds.put(com.obnevio.erp.R.id.gv_images, 13);
        sViewsWithIds.put(com.obnevio.erp.R.id.ll_lay2, 14);
        sViewsWithIds.put(com.obnevio.erp.R.id.btn_wanchengshijian, 15);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_final_time, 16);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_at, 17);
        sViewsWithIds.put(com.obnevio.erp.R.id.btn_at, 18);
        sViewsWithIds.put(com.obnevio.erp.R.id.btn_save, 19);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    /**
     * mapBindings scans the tree once. For instance, the view with id btn_save ends up in
     * bindings[19] and is passed up as btnSave.
     */
    public UiWorkOrderDetail3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private UiWorkOrderDetail3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields, hence 0. The indices follow the id table (tv_id is 4,
        // tv_final_time is 16), and the arguments must stay in the superclass parameter order.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[19]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[9]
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
            , (android.widget.TextView) bindings[10]
            );
        // The CoordinatorLayout root sits in slot 0 and has no public field in the abstract class.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to root, so DataBindingUtil.getBinding(root) yields this instance.
        setRootTag(root);
        // Placed last, so the scheduled first rebind sees every view field already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The layout has one flag bit, so assignment sets the whole dirty state.
                mDirtyFlags = 0x1L;
        }
        // Defers executeBindings to a later frame instead of binding synchronously.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero until executeBindings resets the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables in the layout, nothing is kept, and the result is true whatever id is
        // passed.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so no field change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the clear share one lock, so a concurrent invalidateAll cannot be lost
        // in between. The clear makes hasPendingBindings report false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
