/*
 * Finds the nine views of ui_qrcode_print by id and hands them to the base class. It also keeps
 * the root CoordinatorLayout for itself. With no variables, the dirty-flag machinery only tracks
 * the single full-refresh bit. executeBindings just clears that bit, so no view is ever changed
 * here.
 */
package com.obnevio.erp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.yx.common.R;

public class UiQrcodePrintBindingImpl extends UiQrcodePrintBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root, which is found
        // without an id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.obnevio.erp.R.id.appBar, 1);
        // This id comes from the imported com.yx.common.R, while the others name
        // com.obnevio.erp.R in full. Changing the import changes which toolbar id is matched.
        sViewsWithIds.put(R.id.toolbar, 2);
        // These four ids are named through com.obnevio.erp.R in full, because the short name R
        // resolves to the imported class.
        sViewsWithIds.put(com.obnevio.erp.R.id.editCount, 3);
        sViewsWithIds.put(com.obnevio.erp.R.id.editProductCode, 4);
        sViewsWithIds.put(com.obnevio.erp.R.id.btnSelectBrand, 5);
        sViewsWithIds.put(com.obnevio.erp.R.id.btnSearch, 6);
        sViewsWithIds.put(com.obnevio.erp.R.id.list, 7);
        sViewsWithIds.put(com.obnevio.erp.R.id.btnSelectAll, 8);
        sViewsWithIds.put(com.obnevio.erp.R.id.btnSelectReverse, 9);
    }
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;

    public UiQrcodePrintBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 10 is the root plus the nine mapped ids, slots 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private UiQrcodePrintBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's parameter order and pick slots by index. For
        // example, btnSearch is slot 6 and btnSelectAll is slot 8, as put above. A local field
        // count of 0 means no observables are tracked.
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[1]
                , (Button) bindings[6]
                , (Button) bindings[8]
                , (Button) bindings[5]
                , (Button) bindings[9]
                , (TextInputEditText) bindings[3]
                , (TextInputEditText) bindings[4]
                , (RecyclerView) bindings[7]
                , (Toolbar) bindings[2]
                );
        this.mDirtyFlags = -1L;


        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);

        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag, listed in the mapping as null, meaning a full refresh.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This binding stores nothing, yet it reports true for every variable id.
        boolean variableSet = true;

        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observer slots exist, so no field change ever schedules a rebind.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags is all the pass does, which ends hasPendingBindings reporting true.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 = null
    flag mapping end*/
}
