/*
 * Builds the binding for the ui_send_goods_sheet layout, whose root is a CoordinatorLayout.
 * Fourteen views are mapped by id into a fifteen-slot array, cast to their widget types and passed
 * to UiSendGoodsSheetBinding. After construction the binding is marked dirty and a rebind is
 * requested. executeBindings then only clears the flag, because the layout has no variables and no
 * observable fields, so no view values are set from here.
 */
package com.obnevio.erp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.michael.sticktableview.StickTableView;
import com.obnevio.erp.R;

public class UiSendGoodsSheetBindingImpl extends UiSendGoodsSheetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.barcode_scanner, 1);
        sViewsWithIds.put(R.id.edit_bar_code, 2);
        sViewsWithIds.put(R.id.fab_search, 3);
        sViewsWithIds.put(R.id.dateSelector, 4);
        sViewsWithIds.put(R.id.storeSelector, 5);
        sViewsWithIds.put(R.id.customCode, 6);
        sViewsWithIds.put(R.id.et_do_name, 7);
        sViewsWithIds.put(R.id.et_context, 8);
        // This id comes from the StickTableView library's own R class, not the app's, so the table
        // view in the layout must carry the library's id to be found.
        sViewsWithIds.put(com.michael.sticktableview.R.id.stickTableView, 9);
        sViewsWithIds.put(R.id.tv_count, 10);
        sViewsWithIds.put(R.id.tv_amount, 11);
        sViewsWithIds.put(R.id.fab_exit, 12);
        sViewsWithIds.put(R.id.open_light, 13);
        sViewsWithIds.put(R.id.fab_submit, 14);
    }
    @NonNull
    private final CoordinatorLayout mboundView0;

    public UiSendGoodsSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private UiSendGoodsSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's alphabetical parameter order, so slots are picked out
        // of sequence. For example, slot 6 (customCode) comes second and slot 4 (dateSelector)
        // third, while tv_amount at slot 11 comes before tv_count at slot 10.
        super(bindingComponent, root, 0
            , (CompoundBarcodeView) bindings[1]
            , (Button) bindings[6]
            , (Button) bindings[4]
            , (EditText) bindings[2]
            , (EditText) bindings[8]
            , (EditText) bindings[7]
            , (FloatingActionButton) bindings[12]
            , (FloatingActionButton) bindings[3]
            , (Button) bindings[14]
            , (FloatingActionButton) bindings[13]
            , (StickTableView) bindings[9]
            , (Button) bindings[5]
            , (TextView) bindings[11]
            , (TextView) bindings[10]
            );
        // The root is cast to CoordinatorLayout, so the layout's outermost element must be one or
        // construction throws ClassCastException.
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
