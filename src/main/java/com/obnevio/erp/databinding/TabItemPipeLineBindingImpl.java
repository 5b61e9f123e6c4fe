/*
 * Keeps a tab item's views (an icon, a title and a badge inside a frame) in step with an
 * observable TabItemModel. setModel registers the model as observed local field 0, stores it, sets
 * dirty bit 0x1 and schedules a rebind. Later property changes on the model come back through
 * onFieldChange and onChangeModel, which set the same bit. executeBindings takes and clears the
 * dirty bits under the object's lock, reads the model once and pushes icon, title, badge text and
 * badge visibility to the views, while invalidateAll uses bit 0x2 to force a full refresh without
 * a new model.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TabItemPipeLineBindingImpl extends TabItemPipeLineBinding {

    /**
     * Neither included layouts nor views looked up by id are used here, so both tables stay null
     * and every bound view is found through its binding tag.
     */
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
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public TabItemPipeLineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills four slots: 0 the frame root, 1 the icon, 2 the title and 3 the badge,
        // which is handed to the superclass field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TabItemPipeLineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, slot 0 for the model, matching updateRegistration(0, ...) in
        // setModel.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Each tag is cleared once mapBindings has used it to locate the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvBadge.setTag(null);
        // Stores this binding on the root view so a later bind() on the same view can find it.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags; bit 0x2 alone is enough, since
                // executeBindings rebinds on either bit of mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a rebind has been scheduled but executeBindings has not yet cleared the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 15, the same id setModel reports, is accepted; any other id returns
        // false so the caller knows it was not used, and a value of the wrong type for id 15
        // throws ClassCastException.
        if (15 == variableId) {
            setModel((com.obnevio.erp.model.ui.TabItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.obnevio.erp.model.ui.TabItemModel Model) {
        // Registering before storing means the previous model stops being observed and the new
        // one, if not null, reports its property changes as local field 0.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its model property changed, then queues the rebind
        // instead of touching views now.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists; any other id is ignored and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.obnevio.erp.model.ui.TabItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.obnevio.erp.model.ui.TabItemModel Model, int fieldId) {
        // Only these four field ids mark the model dirty; any other property change on the model
        // returns false and leaves the views as they are.
        if (fieldId == 0 || fieldId == 21 || fieldId == 53 || fieldId == 105) {
            synchronized(this) {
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
            // Copy and clear under the lock, so a flag set while the views are being updated
            // causes a later rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obnevio.erp.model.ui.TabItemModel model = mModel;
        int mboundView1Call0 = 0;
        int mboundView2Call1 = 0;
        java.lang.String tvBadgeText2 = null;
        int tvBadgeVisibility3 = 0;

        // 0x3 covers both the model bit and the full-refresh bit. Example: after setModel the
        // flags are 0x1, and 0x1 & 0x3 is non-zero, so the model values are read.
        if ((dirtyFlags & 0x3L) != 0) {
            if (model != null) {
                mboundView1Call0 = model.getDrawableRes();
                mboundView2Call1 = model.getTitle();
                tvBadgeText2 = String.valueOf(model.getBadgeValue());
                // Example: a badge value of 3 gives text "3" and VISIBLE; a value of 0 or less
                // gives GONE.
                tvBadgeVisibility3 = model.getBadgeValue() > 0 ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A zero resource id is skipped, so with a null model the icon and title keep what
            // they last showed, while the badge text is set to null and visibility to 0, which is
            // View.VISIBLE.
            if (mboundView1Call0 != 0) this.mboundView1.setImageResource(mboundView1Call0);
            if (mboundView2Call1 != 0) this.mboundView2.setText(mboundView2Call1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBadge, tvBadgeText2);
            this.tvBadge.setVisibility(tvBadgeVisibility3);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
