/*
 * Connects the ui_bar_code_scan layout to its base binding without binding any values. Five views
 * are looked up by id and cast into the base class fields. The dirty-flag cycle still runs:
 * invalidateAll schedules a pass, and hasPendingBindings reports it until executeBindings clears
 * the flag. That pass writes nothing to any view.
 */
package com.obnevio.erp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

public class UiBarCodeScanBindingImpl extends UiBarCodeScanBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids map to slots 1 to 5 and slot 0 is the root, which is why mapBindings is given 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.obnevio.erp.R.id.barcodeScanner, 1);
        sViewsWithIds.put(com.obnevio.erp.R.id.editBarCode, 2);
        sViewsWithIds.put(com.obnevio.erp.R.id.list, 3);
        sViewsWithIds.put(com.obnevio.erp.R.id.fabExit, 4);
        sViewsWithIds.put(com.obnevio.erp.R.id.fabSubmit, 5);
    }
    @NonNull
    private final CoordinatorLayout mboundView0;

    public UiBarCodeScanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private UiBarCodeScanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing observable is registered, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (CompoundBarcodeView) bindings[1]
            , (EditText) bindings[2]
            , (FloatingActionButton) bindings[4]
            , (Button) bindings[5]
            , (RecyclerView) bindings[3]
            );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on the root so that it can be found again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 stands for a full invalidation, and it is the only reason a pass happens
                // here.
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
            // Clearing the flags is the whole effect of the pass, since there are no expressions
            // to evaluate.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts as all ones until the constructor's invalidateAll reduces it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
