/*
 * Fills four TextViews in a LinearLayout row from a DianShuRecordModel: creater, quantity, comment
 * and create time, in view order 1 to 4. setModel and onChangeModel set bits in mDirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits under the lock and updates
 * only the views whose masks match. Bit 0x10 from invalidateAll forces every view to refresh.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemDianShuRecordBindingImpl extends ItemDianShuRecordBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No includes and no views found by id: all five views (the root and four TextViews) are
        // found through binding tags, hence the count of 5 passed to mapBindings.
        sViewsWithIds = null;
    }
    /**
     * All bits set at first; the constructor's invalidateAll then narrows this to 0x10, which
     * still refreshes every view.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public ItemDianShuRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemDianShuRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, slot 0, holds the model.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 belongs to every mask in executeBindings, so this redraws all four
                // TextViews.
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
        // 15 is the id setModel also reports through notifyPropertyChanged; other ids return
        // false.
        if (15 == variableId) {
            setModel((com.obnevio.erp.model.ui.DianShuRecordModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.obnevio.erp.model.ui.DianShuRecordModel Model) {
        // Swaps the change listener from the old model to the new one, so its later changes arrive
        // at onFieldChange as slot 0.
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
                return onChangeModel((com.obnevio.erp.model.ui.DianShuRecordModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.obnevio.erp.model.ui.DianShuRecordModel Model, int fieldId) {
        // Id 0, a whole-model change, sets 0x1. Ids 114, 124 and 57 set 0x2, 0x4 and 0x8, which
        // pair with quantity, comment and create time. The creater has no bit of its own: its mask
        // 0x11 refreshes it only on a whole-model change or a full invalidation.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 114) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 124) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 57) {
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
            // Taking and clearing the flags in one locked step lets changes made during this pass
            // schedule the next one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Computed Variables
        java.lang.String ModelComment = null;
        java.lang.String ModelCreateTime = null;
        java.lang.String ModelQuantity = null;
        java.lang.String ModelCreater = null;
        com.obnevio.erp.model.ui.DianShuRecordModel Model = mModel;

        // Computed Values
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x13L) != 0) {
                // read Model != null ? Model.getQuantity() : null
                ModelQuantity = (Model != null) ? Model.getQuantity() : null;
            }
            if ((dirtyFlags & 0x19L) != 0) {
                // read Model != null ? Model.getCreateTime() : null
                ModelCreateTime = (Model != null) ? Model.getCreateTime() : null;
            }
            if ((dirtyFlags & 0x15L) != 0) {
                // read Model != null ? Model.getComment() : null
                ModelComment = (Model != null) ? Model.getComment() : null;
            }
            // For example, dirtyFlags 0x2 from a quantity change matches only 0x13, so only
            // mboundView2 is rewritten and getCreater is not called.
            if ((dirtyFlags & 0x11L) != 0) {
                // read Model != null ? Model.getCreater() : null
                ModelCreater = (Model != null) ? Model.getCreater() : null;
            }
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // A null model leaves every value null, which clears the text of each view whose mask
            // matched.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, ModelCreater);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, ModelQuantity);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, ModelComment);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, ModelCreateTime);
        }
    }

}
