/*
 * Fills the signage item row from a SignageModel: eight text views receive the model's name,
 * position, standard hour, first hour, second hour, adjust, complete and plus strings. setModel
 * registers the model as observed field 0 and sets dirty bit 0x1, and onFieldChange sends that
 * model's property changes to the same bit when the property id is on its list. executeBindings
 * takes and clears the flags under the lock, calls all eight getters when bit 0x1 or 0x2 is set,
 * and pushes the strings through TextViewBindingAdapter.setText. The progress bar, the scroll view
 * and the progress text are mapped to fields but not bound here.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemSignageBindingImpl extends ItemSignageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only three views are listed, at slots 9–11. Slots 1–8 hold the views with bound text,
        // which are not in this table, and slot 0 holds the root.
        sViewsWithIds.put(com.obnevio.erp.R.id.rv_scroll, 9);
        sViewsWithIds.put(com.obnevio.erp.R.id.progress, 10);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_progress, 11);
    }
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
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemSignageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 12 covers slots 0 through 11, the highest being tv_progress.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemSignageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observed local field, the model, at index 0, which matches
        // updateRegistration(0, …) in setModel and case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.ProgressBar) bindings[10]
            , (com.obnevio.erp.ui.information.signage.NoScrollHorizontalScrollView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each bound view's tag is cleared once it is in place, including tvPlus below, which the
        // superclass holds.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.tvPlus.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-refresh bit; executeBindings tests mask 0x3, so this alone
                // refreshes every text view even when the model has not changed.
                mDirtyFlags = 0x2L;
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
        // 15 is the same id that setModel passes to notifyPropertyChanged. Any other id returns
        // false and stores nothing.
        if (15 == variableId) {
            setModel((com.obnevio.erp.ui.information.signage.SignageModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.obnevio.erp.ui.information.signage.SignageModel Model) {
        // Registering on local field 0 makes later property changes of this model come back
        // through onFieldChange with localFieldId 0.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // OR-ing keeps bit 0x2 if a full refresh is already pending, so flags become 0x3 in
            // that case.
            mDirtyFlags |= 0x1L;
        }
        // Listeners observing this binding's own variable are told that id 15 changed.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only one registered, so every other index falls through to
                // false.
                return onChangeModel((com.obnevio.erp.ui.information.signage.SignageModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.obnevio.erp.ui.information.signage.SignageModel Model, int fieldId) {
        // Property id 0 stands for a change to all properties; an id not in this list returns
        // false, sets no bit and schedules no pass.
        if (fieldId == 0 || fieldId == 30 || fieldId == 31 || fieldId == 42 || fieldId == 59 || fieldId == 89 || fieldId == 94 || fieldId == 96 || fieldId == 97) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class that the binding is now dirty and needs a
            // rebind.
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
        // mModel is read once after the flags are taken, so all eight getters use the same model
        // reference.
        com.obnevio.erp.ui.information.signage.SignageModel model = mModel;
        java.lang.String mboundView1Text0 = null;
        java.lang.String mboundView2Text1 = null;
        java.lang.String mboundView3Text2 = null;
        java.lang.String mboundView4Text3 = null;
        java.lang.String mboundView5Text4 = null;
        java.lang.String mboundView6Text5 = null;
        java.lang.String mboundView7Text6 = null;
        java.lang.String tvPlusText7 = null;

        // For example, after only setModel the flags are 0x1 and 0x1 & 0x3 = 0x1; after only
        // invalidateAll they are 0x2 and 0x2 & 0x3 = 0x2. Both cases are nonzero and run the
        // block.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null model the eight strings stay null and are still pushed to the views
            // below.
            if (model != null) {
                mboundView1Text0 = model.getName();
                mboundView2Text1 = model.getPosition();
                mboundView3Text2 = model.getStandardHour();
                mboundView4Text3 = model.getFirstHour();
                mboundView5Text4 = model.getSecondHour();
                mboundView6Text5 = model.getAdjust();
                mboundView7Text6 = model.getComplete();
                tvPlusText7 = model.getPlus();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Every text view is set in the same pass, even if only one model property changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mboundView1Text0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mboundView2Text1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, mboundView3Text2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, mboundView4Text3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, mboundView5Text4);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, mboundView6Text5);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, mboundView7Text6);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlus, tvPlusText7);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
