/*
 * Concrete binding for the price table that turns two variables into view state: linkId becomes
 * the text of tvLinkId, and edited decides whether btnSelect and btnClear are shown. Each setter
 * stores its value, sets its dirty bit, notifies property observers and schedules a rebind.
 * executeBindings later reads and clears the bits, updates only the views whose inputs changed,
 * then runs the included shop binding. The bits in mDirtyFlags are 0x1 linkId, 0x2 edited, 0x4
 * shop and 0x8 full invalidation.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UiDecorationPriceTableBindingImpl extends UiDecorationPriceTableBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: 0 root LinearLayout, 1 tvLinkId, 2 btnSelect, 3 btnClear, 4 the included
        // item_base_shop binding, and 5 and 6 for et_shop_size and btn_show_decoration_company,
        // found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"item_base_shop"},
            new int[] {4},
            new int[] {com.obnevio.erp.R.layout.item_base_shop});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.obnevio.erp.R.id.et_shop_size, 5);
        sViewsWithIds.put(com.obnevio.erp.R.id.btn_show_decoration_company, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public UiDecorationPriceTableBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private UiDecorationPriceTableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's parameter order, not slot order, so slot 3
        // goes to btnClear, slot 2 to btnSelect and slot 1 to tvLinkId.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[6]
            , (android.widget.EditText) bindings[5]
            , (com.obnevio.erp.databinding.ItemBaseShopBinding) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        setContainedBinding(this.shop);
        // The views in slots 1 to 3 receive bound values and have their tags cleared here; those
        // in slots 5 and 6 were found by id and are left untouched.
        this.btnClear.setTag(null);
        this.btnSelect.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvLinkId.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 sets neither the linkId bit nor the edited bit, yet both masks in
                // executeBindings include it, so one invalidation refreshes the text and both
                // visibilities.
                mDirtyFlags = 0x8L;
        }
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
        if (shop.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false to report that this binding has no such variable. A value of
        // the wrong type for id 120 or 24 fails at the cast, and a null for 24 fails when it is
        // unboxed.
        if (120 == variableId) {
            setLinkId((java.lang.String) variable);
        }
        else if (24 == variableId) {
            setEdited((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLinkId(@Nullable java.lang.String LinkId) {
        this.mLinkId = LinkId;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses 120, the same id setVariable routes to setLinkId, so property-change listeners on
        // this binding learn of the new value before the deferred rebind runs.
        notifyPropertyChanged(120);
        // The view update is deferred, so several setter calls in a row can be handled by one
        // executeBindings pass that sees all their bits.
        super.requestRebind();
    }

    @Override
    public void setEdited(boolean Edited) {
        this.mEdited = Edited;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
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
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
        java.lang.String linkId = mLinkId;
        boolean edited = mEdited;
        java.lang.String tvLinkIdText0 = null;
        int btnSelectVisibility1 = 0;
        int btnClearVisibility2 = 0;

        // Mask 0x9 means linkId changed or everything was invalidated. After setLinkId("A"), only
        // 0x1 is set: 0x1 & 0x9 is nonzero, so the text becomes "A", while 0x1 & 0xa is zero, so
        // the buttons keep their visibility. A null linkId leaves tvLinkIdText0 null, which clears
        // the label.
        if ((dirtyFlags & 0x9L) != 0) {
            if (linkId != null) {
                tvLinkIdText0 = linkId;
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // With edited true both buttons become VISIBLE; with false they become GONE and give
            // up their space in the layout.
            btnSelectVisibility1 = edited ? android.view.View.VISIBLE : android.view.View.GONE;
            btnClearVisibility2 = edited ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLinkId, tvLinkIdText0);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.btnSelect.setVisibility(btnSelectVisibility1);
            this.btnClear.setVisibility(btnClearVisibility2);
        }
        // Runs after this binding's own updates, so the included shop section is brought up to
        // date in the same pass.
        executeBindingsOn(shop);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): linkId
        flag 1 (0x2L): edited
        flag 2 (0x4L): shop
        flag 3 (0x8L): null
    flag mapping end*/
}
