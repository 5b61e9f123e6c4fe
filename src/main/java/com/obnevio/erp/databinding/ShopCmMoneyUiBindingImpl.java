/*
 * Concrete binding for shop_cm_money_ui, mapping fourteen slots: the CoordinatorLayout root at 0,
 * an included appbar layout's binding at 1, and the twelve public views at 2 to 13, found by id.
 * It has no variables or expressions of its own, so most of its work is forwarding to the included
 * appbar binding. A full invalidation, the pending check, the lifecycle owner and each binding
 * pass are all passed on to that child binding. mDirtyFlags holds one bit that only marks a pass
 * as pending.
 */
package com.obnevio.erp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public class ShopCmMoneyUiBindingImpl extends ShopCmMoneyUiBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized for all 14 slots. The entry says the root (slot 0) contains an include tagged
        // appbar, and the binding built from R.layout.appbar goes into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"appbar"},
            new int[] {1},
            new int[] {R.layout.appbar});
        // Views with these ids are placed in the given slots by id rather than by binding tag. For
        // example, R.id.btnUpload goes into slot 13, which the constructor passes on as btnUpload.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvShopName, 2);
        sViewsWithIds.put(R.id.tvBrand, 3);
        sViewsWithIds.put(R.id.tvBranch, 4);
        sViewsWithIds.put(R.id.tvShopArea, 5);
        sViewsWithIds.put(R.id.tvShopType, 6);
        sViewsWithIds.put(R.id.editDeclareLtd, 7);
        sViewsWithIds.put(R.id.editMoneyP, 8);
        sViewsWithIds.put(R.id.editMoney, 9);
        sViewsWithIds.put(R.id.editDeclareDate, 10);
        sViewsWithIds.put(R.id.editRemark, 11);
        sViewsWithIds.put(R.id.lPics, 12);
        sViewsWithIds.put(R.id.btnUpload, 13);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @Nullable
    private final com.obnevio.erp.databinding.AppbarBinding mboundView01;

    public ShopCmMoneyUiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 14-entry array from the root, using the include and id tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ShopCmMoneyUiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[13]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (android.widget.EditText) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        // Registers the appbar binding as a child binding of this one, so the two are handled
        // together.
        this.mboundView01 = (com.obnevio.erp.databinding.AppbarBinding) bindings[1];
        setContainedBinding(this.mboundView01);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Passes the full invalidation on, so the appbar's views are also refreshed in the same
        // rebind.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either this binding or the included appbar has any. The appbar
        // check matters because this binding's own flag is cleared on every pass.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The included binding gets the same lifecycle owner, so anything it observes follows the
        // same lifecycle as this screen.
        super.setLifecycleOwner(lifecycleOwner);
        this.mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the appbar binding's pending updates as part of this pass; the local flags are
        // cleared but not otherwise used.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
