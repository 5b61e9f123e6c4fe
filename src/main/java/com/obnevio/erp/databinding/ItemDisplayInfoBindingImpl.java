/*
 * Shows two properties of an observable DisplayItemModel, branchId and chName, in two TextViews.
 * It keeps them current by tracking a separate dirty bit for each property. setModel and change
 * callbacks set bits in mDirtyFlags and request a rebind. executeBindings copies and clears the
 * bits under the lock, then rereads only the properties whose own bit, the shared model bit or the
 * invalidate bit is set. As a result, a change to one property leaves the other view untouched.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obnevio.erp.R;

public class ItemDisplayInfoBindingImpl extends ItemDisplayInfoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The detail view is found by its id and placed in slot 3 of the four-slot array. Slots 0
        // to 2 hold the tagged root and the two text views.
        sViewsWithIds.put(R.id.tvDetail, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemDisplayInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemDisplayInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit, and it is included in both the 0xb and 0xd masks,
                // so the next pass rewrites both texts.
                mDirtyFlags = 0x8L;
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
        // 15: model
        if (15 == variableId) {
            setModel((com.obnevio.erp.model.ui.DisplayItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.obnevio.erp.model.ui.DisplayItemModel Model) {
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.obnevio.erp.model.ui.DisplayItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.obnevio.erp.model.ui.DisplayItemModel Model, int fieldId) {
        // Field id 0 sets the model bit that both masks share, so both texts refresh. Following
        // the flag mapping, id 22 sets the branchId bit and id 44 sets the chName bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 44) {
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
            // Clearing the flags inside the lock lets a change that arrives during binding set a
            // fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelBranchId = null;
        java.lang.String modelChName = null;
        com.obnevio.erp.model.ui.DisplayItemModel model = mModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xb combines the model, branchId and full-refresh bits. For example, a chName-only
            // change leaves dirtyFlags at 0x4, and 0x4 & 0xb is 0, so branchId is not read and
            // mboundView1 keeps its text.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (model != null) {
                        // read model.branchId
                        modelBranchId = model.getBranchId();
                    }
            }
            // 0xd combines the model, chName and full-refresh bits. With 0x4 set, 0x4 & 0xd is 4,
            // so chName is read again.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (model != null) {
                        // read model.chName
                        modelChName = model.getChName();
                    }
            }
        }
        // A null model leaves the string null, so null is what gets passed to setText.
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelBranchId);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelChName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model._all
        flag 1 (0x2L): model.branchId
        flag 2 (0x4L): model.chName
        flag 3 (0x8L): null
    flag mapping end*/
}
