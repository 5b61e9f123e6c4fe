/*
 * Shows one decoration company as a row: a vertical-or-horizontal LinearLayout holding three
 * TextViews bound to the company, plus a RecyclerView that is only referenced, not bound.
 * setCompany and onChangeCompany record what changed as bits in mDirtyFlags and request a rebind.
 * executeBindings later takes those bits under the lock and clears them. It then reads only the
 * getters whose bits are set and pushes their values into the matching TextViews. Bit 0x1 means
 * the whole company changed, 0x2 to 0x8 mean single properties changed, and 0x10 means refresh
 * everything.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obnevio.erp.R;

public class ItemDecorationCompanyBindingImpl extends com.obnevio.erp.databinding.ItemDecorationCompanyBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The RecyclerView has no binding expression, so it is located by id and put at index 4 of
        // the bindings array; that is why mapBindings is asked for 5 slots (indexes 0 to 4).
        sViewsWithIds.put(R.id.image_list, 4);
    }
    /**
     * Starts as all bits set, so the row counts as dirty even before the constructor's
     * invalidateAll replaces this with the single 0x10 bit.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemDecorationCompanyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemDecorationCompanyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; only the company, at slot 0, is ever
        // registered. Indexes 1 to 3 are the three tagged TextViews, passed to the superclass in
        // layout order.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The layout tags that mapBindings used to find these views are cleared once the views are
        // captured.
        this.mboundView0.setTag(null);
        this.tvCompanyName.setTag(null);
        this.tvDecorationPrice.setTag(null);
        this.tvDecorationTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask tested in executeBindings includes 0x10, so a full invalidation
                // rewrites all three texts whatever the company holds.
                mDirtyFlags = 0x10L;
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
        // The same id is passed to notifyPropertyChanged in setCompany. Any other id returns false
        // and leaves this binding untouched.
        if (110 == variableId) {
            setCompany((com.obnevio.erp.model.ui.work.DecorationCompany) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCompany(@Nullable com.obnevio.erp.model.ui.work.DecorationCompany Company) {
        // Moves the property listener from the previous company to the new one, so later changes
        // reach onFieldChange with localFieldId 0; a null company simply unregisters.
        updateRegistration(0, Company);
        this.mCompany = Company;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(110);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCompany((com.obnevio.erp.model.ui.work.DecorationCompany) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCompany(com.obnevio.erp.model.ui.work.DecorationCompany Company, int fieldId) {
        // Field id 0 means the whole object changed and sets 0x1, which is part of every mask. Ids
        // 112, 13 and 78 set 0x2, 0x4 and 0x8, which executeBindings pairs with supplier name,
        // price and date. Any other id returns false, and no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 112) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 78) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing inside the lock means a change that arrives during this pass
            // sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Computed Variables
        com.obnevio.erp.model.ui.work.DecorationCompany company = mCompany;
        java.lang.String companyMDate = null;
        java.lang.String companySupplierName = null;
        java.lang.String companyPrice = null;

        // Computed Values
        if ((dirtyFlags & 0x1fL) != 0) {
            // For example, a change with field id 78 leaves dirtyFlags at 0x8. Then 0x8 & 0x19 is
            // nonzero, but 0x8 & 0x13 and 0x8 & 0x15 are zero, so only the date is read and only
            // tvDecorationTime is updated.
            if ((dirtyFlags & 0x19L) != 0) {
                // read company.getMDate()
                companyMDate = ((company != null) ? company.getMDate() : null);
            }
            if ((dirtyFlags & 0x13L) != 0) {
                // read company != null ? company.getSupplierName() : null
                companySupplierName = (company != null) ? company.getSupplierName() : null;
            }
            if ((dirtyFlags & 0x15L) != 0) {
                // read company.getPrice()
                companyPrice = ((company != null) ? company.getPrice() : null);
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // With a null company each value stays null, so the TextViews are set to empty rather
            // than keeping old text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCompanyName, companySupplierName);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDecorationPrice, companyPrice);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDecorationTime, companyMDate);
        }
    }

}
