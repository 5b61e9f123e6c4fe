/*
 * Concrete binding for ui_withdrawal_charge_table that owns one child binding for the included
 * item_base_shop layout and keeps it in step with itself. The IncludedLayouts table makes
 * mapBindings create the child binding at slot 1, under the root at slot 0. The constructor then
 * links it with setContainedBinding. Invalidation, pending checks, the lifecycle owner and
 * executeBindings are all forwarded to shop, and a whole-object change reported for shop sets
 * dirty flag 0x1 here.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UiWithdrawalChargeTableBindingImpl extends UiWithdrawalChargeTableBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The table is sized 2 to match the two binding slots. setIncludes(0, ...) says the
        // include sits inside the view at slot 0 and that its binding, built from layout
        // item_base_shop, goes to slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"item_base_shop"},
            new int[] {1},
            new int[] {com.obnevio.erp.R.layout.item_base_shop});
        // No plain views with ids need a lookup, only the include.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public UiWithdrawalChargeTableBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private UiWithdrawalChargeTableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves one observed-field id, 0, which onFieldChange routes
        // to onChangeShop.
        super(bindingComponent, root, 1
            , (com.obnevio.erp.databinding.ItemBaseShopBinding) bindings[1]
            );
        // Links shop to this binding, so rebind requests from the child go through this binding
        // instead of being scheduled on their own.
        setContainedBinding(this.shop);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, the whole-layout flag, and flag 0 stays reserved for changes in
                // shop.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full refresh also reaches the included views.
        shop.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding also counts as pending when only the child has work, for example after
        // shop.invalidateAll() alone.
        if (shop.hasPendingBindings()) {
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
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included layout observes LiveData with the same lifecycle as this one.
        shop.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeShop((com.obnevio.erp.databinding.ItemBaseShopBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShop(com.obnevio.erp.databinding.ItemBaseShopBinding Shop, int fieldId) {
        // A fieldId of 0 means the whole shop object changed. Any narrower id is ignored and false
        // is returned.
        if (fieldId == 0) {
            synchronized(this) {
                    // The OR keeps a flag 1 that is already pending, so 0x2 becomes 0x3 rather
                    // than being replaced.
                    mDirtyFlags |= 0x1L;
            }
            return true;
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

        // Runs the child's pending bindings as part of this pass, because this layout has no
        // expressions of its own to apply.
        executeBindingsOn(shop);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): shop
        flag 1 (0x2L): null
    flag mapping end*/
}
