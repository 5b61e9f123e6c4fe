/*
 * Binds a BadgedTabItemModel to the tab_item_entrust layout. The model's label becomes the text of
 * one TextView and its badgeValue decides the visibility of another. setModel and the model's
 * callbacks set bits in mDirtyFlags and request a rebind, and executeBindings snapshots the bits
 * and writes only the views whose masks match. mDirtyFlags is guarded by synchronized(this).
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TabItemEntrustBindingImpl extends TabItemEntrustBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public TabItemEntrustBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three tagged views: 0 the root FrameLayout, 1 the label TextView and 2 the badge
        // TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TabItemEntrustBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the model, is observed.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting bits with the initial bit 0x8 and schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of both view masks 0xb and 0xd, so this alone makes the next pass
                // write both views.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means the views lag the model.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // 15 is the only variable id accepted; others return false.
        boolean variableSet = true;
        // 15: model
        if (15 == variableId) {
            setModel((com.obnevio.erp.model.ui.BadgedTabItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.obnevio.erp.model.ui.BadgedTabItemModel Model) {
        // Shifts the listener for local field 0 to the new model, or just removes it when the
        // model is null.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // 0x1 is in both masks, so a new model re-reads label and badge.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only registration, so other ids are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.obnevio.erp.model.ui.BadgedTabItemModel) object, fieldId);
        }
        return false;
    }
    /**
     * Returns true for the whole model (0x1), label (0x2) or badgeValue (0x4), and false
     * otherwise, so no pass runs. For example, a label change sets 0x2, which only mask 0xb
     * contains, so the badge view is not touched.
     */
    private boolean onChangeModel(com.obnevio.erp.model.ui.BadgedTabItemModel Model, int fieldId) {
        // whole model
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // model.label
        else if (fieldId == 117) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // model.badgeValue
        else if (fieldId == 53) {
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
        // Clearing in the same locked step keeps changes flagged during this pass for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelLabel = 0;
        com.obnevio.erp.model.ui.BadgedTabItemModel Model = mModel;
        int modelBadgeValue = 0;
        int modelBadgeValueInt0ViewVISIBLEViewGONE = 0;
        boolean modelBadgeValueInt0 = false;

        // 0xf covers 0x1, 0x2, 0x4 and the initial bit 0x8.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xb = 0x8 | 0x2 | 0x1; a null model leaves the label at 0.
            if ((dirtyFlags & 0xbL) != 0) {
                // read model.label
                modelLabel = Model != null ? Model.getLabel() : 0;
            }
            // 0xd = 0x8 | 0x4 | 0x1. A badge of 2 gives VISIBLE; 0, a negative value or a null
            // model gives GONE.
            if ((dirtyFlags & 0xdL) != 0) {
                if (Model != null) {
                    // read model.badgeValue
                    modelBadgeValue = Model.getBadgeValue();
                }
                // read model.badgeValue > 0
                modelBadgeValueInt0 = (modelBadgeValue) > (0);
                if((dirtyFlags & 0xdL) != 0) {
                    // The branch bits 0x20 and 0x10 go into the local copy only.
                    if(modelBadgeValueInt0) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                    // read model.badgeValue > 0 ? View.VISIBLE : View.GONE
                    modelBadgeValueInt0ViewVISIBLEViewGONE = ((modelBadgeValueInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // label is an int, so TextView.setText(int) treats it as a string resource id.
            this.mboundView1.setText(modelLabel);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.mboundView2.setVisibility(modelBadgeValueInt0ViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: model
        0x2L: model.label
        0x4L: model.badgeValue
        0x8L: initial binding
        0x10L, 0x20L: model.badgeValue > 0 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
