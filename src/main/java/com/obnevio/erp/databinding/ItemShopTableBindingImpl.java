/*
 * Fills the shop-table item from a UserInfoDistanceModel and tracks what needs refreshing as bits
 * in mDirtyFlags. Bit 0x1 marks a new or wholly changed model, bits 0x2, 0x4 and 0x8 mark changes
 * to three specific properties, and 0x10 a full invalidation. executeBindings calls only the
 * getters, and writes only the TextViews, whose masks hit the set bits. Distance and open date
 * have no bit of their own, so they refresh only on 0x1 or 0x10.
 */
package com.obnevio.erp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public class ItemShopTableBindingImpl extends ItemShopTableBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry ids but no binding expressions go into array slots 6 to 9, so the
        // constructor can hand them to the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_shop_photo, 6);
        sViewsWithIds.put(R.id.tv_adress, 7);
        sViewsWithIds.put(R.id.tv_phone, 8);
        sViewsWithIds.put(R.id.tv_start_date, 9);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ItemShopTableBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: 0 is the CoordinatorLayout root, 1 to 5 the bound text views, and 6 to 9 the
        // views named in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemShopTableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the views with expressions are cleared here; the id-only views were found by id,
        // not by a binding tag.
        this.tvAdressName.setTag(null);
        this.tvDistance.setTag(null);
        this.tvPhoneNumber.setTag(null);
        this.tvStartDateNumber.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies inside all four masks in executeBindings, so an invalidation rewrites
                // every bound text view.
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
        if (82 == variableId) {
            setDistanceModel((com.obnevio.erp.model.ui.UserInfoDistanceModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDistanceModel(@Nullable com.obnevio.erp.model.ui.UserInfoDistanceModel DistanceModel) {
        // Slot 0 is the single observed object counted by the constructor; the model's property
        // changes come back through onFieldChange with localFieldId 0.
        updateRegistration(0, DistanceModel);
        this.mDistanceModel = DistanceModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDistanceModel((com.obnevio.erp.model.ui.UserInfoDistanceModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDistanceModel(com.obnevio.erp.model.ui.UserInfoDistanceModel DistanceModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 96) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 48) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 16) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obnevio.erp.model.ui.UserInfoDistanceModel distanceModel = mDistanceModel;
        java.lang.String distanceModelOpenDate = null;
        java.lang.String distanceModelDistance = null;
        java.lang.String distanceModelAddress = null;
        java.lang.String distanceModelTel = null;
        java.lang.String distanceModelName = null;

        // 0x1f is the union of all five bits; each inner mask is 0x11 plus at most one property
        // bit.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x13L) != 0) {

                    if (distanceModel != null) {
                        // read distanceModel.name
                        distanceModelName = distanceModel.getName();
                    }
            }
            // Example: flags of 0x4 give 0x4 & 0x11 = 0, so distance and open date keep their last
            // text while the address block below runs.
            if ((dirtyFlags & 0x11L) != 0) {

                    // Both values stay null when the model is null, which clears the two text
                    // views.
                    if (distanceModel != null) {
                        // read distanceModel.formatOpenDatte()
                        distanceModelOpenDate = distanceModel.formatOpenDatte();
                        // read distanceModel.distance
                        distanceModelDistance = distanceModel.getDistance();
                    }
            }
            if ((dirtyFlags & 0x15L) != 0) {

                    if (distanceModel != null) {
                        // read distanceModel.address
                        distanceModelAddress = distanceModel.getAddress();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (distanceModel != null) {
                        // read distanceModel.tel
                        distanceModelTel = distanceModel.getTel();
                    }
            }
        }
        // Each write uses the same mask as its read above, so a view is set only in a pass where
        // its value was fetched.
        if ((dirtyFlags & 0x15L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAdressName, distanceModelAddress);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDistance, distanceModelDistance);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStartDateNumber, distanceModelOpenDate);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhoneNumber, distanceModelTel);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, distanceModelName);
        }
    }
}
