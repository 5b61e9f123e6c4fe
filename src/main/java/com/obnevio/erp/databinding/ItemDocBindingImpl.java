/*
 * Shows a ListItemModel whose data holds a pair of values. The string form of the first element
 * becomes the title, and the string form of the second becomes the subtitle. setModel and change
 * callbacks set bits in mDirtyFlags and ask for a rebind. executeBindings takes and clears the
 * bits under the lock. When any of the three bits is set, it reads the pair again and writes both
 * texts.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemDocBindingImpl extends ItemDocBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemDocBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemDocBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subTitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x7 mask, so the next pass rewrites both texts whatever was
                // pending.
                mDirtyFlags = 0x4L;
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
            setModel((com.obnevio.erp.model.ui.ListItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.obnevio.erp.model.ui.ListItemModel Model) {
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
                return onChangeModel((com.obnevio.erp.model.ui.ListItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.obnevio.erp.model.ui.ListItemModel Model, int fieldId) {
        // Field id 0 means any property changed. It and the data property both fall within the 0x7
        // mask and refresh both views.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 67: data
        else if (fieldId == 67) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
            // Reading and zeroing the flags under the lock keeps any change made during this pass
            // for the next one.
            mDirtyFlags = 0;
        }
        com.obnevio.erp.model.ui.ListItemModel model = mModel;
        java.lang.Object first = null;
        java.lang.Object second = null;
        java.lang.String modelDataFirst = null;
        java.lang.String modelDataSecond = null;
        androidx.core.util.Pair modelDataTypeAndroidxCoreUtilPair = null;

        if ((dirtyFlags & 0x7L) != 0) {

                // The cast requires model.getData() to return an androidx.core.util.Pair or null;
                // any other type throws ClassCastException here.
                if (model != null) {
                    // read model.data as a Pair
                    modelDataTypeAndroidxCoreUtilPair = (androidx.core.util.Pair) model.getData();
                }
                // With a null model or a null pair, first and second stay null.
                // String.valueOf(Object) then turns each of them into the text "null", so both
                // views show "null". For example, a Pair of "A" and 2 gives the title A and the
                // subtitle 2.
                if (modelDataTypeAndroidxCoreUtilPair != null) {
                    // read Pair.second
                    second = modelDataTypeAndroidxCoreUtilPair.second;
                    // read Pair.first
                    first = modelDataTypeAndroidxCoreUtilPair.first;
                }


                // read String.valueOf(Pair.second)
                modelDataSecond = java.lang.String.valueOf(second);
                // read String.valueOf(Pair.first)
                modelDataFirst = java.lang.String.valueOf(first);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Both texts are set together because they come from the same data property, which has
            // no separate bit for each element.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subTitle, modelDataSecond);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, modelDataFirst);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model._all
        flag 1 (0x2L): model.data
        flag 2 (0x4L): null
    flag mapping end*/
}
