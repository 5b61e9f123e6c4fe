/*
 * Implements the approval binding. The constructor collects the layout's views into a nine-slot
 * array, hands them to the base class, clears their tags and schedules a first bind. mDirtyFlags
 * records pending work: 0x1 means the model or one of its watched properties changed, and 0x2
 * forces a full refresh. setModel and onChangeModel set these bits. executeBindings takes and
 * clears them under the lock, then copies the model's days, reason, total and edit state into the
 * views. hasPendingBindings reports whether any bit is still set.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UiBusinessTravelApprovalBindingImpl extends UiBusinessTravelApprovalBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array, for example members to slot 5 and travels
        // to slot 8. Slot 0 holds the root and slots 1 to 4 hold the four views that
        // executeBindings writes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.obnevio.erp.R.id.members, 5);
        sViewsWithIds.put(com.obnevio.erp.R.id.ll_day, 6);
        sViewsWithIds.put(com.obnevio.erp.R.id.ll_reason, 7);
        sViewsWithIds.put(com.obnevio.erp.R.id.travels, 8);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public UiBusinessTravelApprovalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 9 is the highest slot index, 8, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private UiBusinessTravelApprovalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 covers the single observed object, the model, at local field
        // id 0. The same id is used in updateRegistration(0, ...) and in onFieldChange. Each cast
        // turns a slot number into the matching constructor parameter.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[4]
            );
        // These tags are cleared once the views have been found, so the lookup markers do not stay
        // on the views.
        this.btnAdd.setTag(null);
        this.etDays.setTag(null);
        this.etReason.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTotal.setTag(null);
        // Tags the root with this binding so a later bind on the same view can return it.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This assignment replaces the flags instead of OR-ing into them. The single bit 0x2 is
        // enough, because executeBindings tests the mask 0x3.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings; the views are not updated synchronously here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. This includes the all-ones initial value that exists
            // before the constructor's invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 is the id this binding uses for the model variable. Any other id returns false, which
        // tells the caller that the variable does not belong to this layout.
        if (15 == variableId) {
            setModel((com.obnevio.erp.model.ui.work.BusinessTravelModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.obnevio.erp.model.ui.work.BusinessTravelModel Model) {
        // Moves the property listener from any previous model to this one at local field 0. Later
        // changes to the model then arrive through onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // OR-ing keeps any pending 0x2 refresh bit.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding that the model variable changed.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the model registered in setModel. There are no other local
                // fields, so any other id returns false.
                return onChangeModel((com.obnevio.erp.model.ui.work.BusinessTravelModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.obnevio.erp.model.ui.work.BusinessTravelModel Model, int fieldId) {
        // Only these property ids mark the model dirty and return true; id 0 signals that the
        // whole object changed. Any other property id returns false and schedules nothing.
        if (fieldId == 0 || fieldId == 7 || fieldId == 24 || fieldId == 88 || fieldId == 108) {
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
        // Copying and clearing the flags under the lock means a change made during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obnevio.erp.model.ui.work.BusinessTravelModel model = mModel;
        java.lang.String etDaysText0 = null;
        boolean etDaysEnabled1 = false;
        java.lang.String etReasonText2 = null;
        boolean etReasonEnabled3 = false;
        int btnAddVisibility4 = 0;
        java.lang.String tvTotalText5 = null;

        // Both bits lead to the same refresh. Whether the flags are 0x1 after setModel, 0x2 after
        // invalidateAll, or 0x3 for both, all six view properties are written.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null model, the locals keep their defaults: both texts become null, both
            // fields are disabled, and btnAdd visibility stays 0, which equals View.VISIBLE.
            if (model != null) {
                etDaysText0 = model.getTravelDays();
                etDaysEnabled1 = model.isEdited();
                etReasonText2 = model.getTravelReason();
                etReasonEnabled3 = model.isEdited();
                // isEdited drives three views. If it is true, both fields are enabled and btnAdd
                // is VISIBLE. If it is false, both fields are disabled and btnAdd is GONE.
                btnAddVisibility4 = model.isEdited() ? android.view.View.VISIBLE : android.view.View.GONE;
                tvTotalText5 = model.getTotal();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The adapter skips setText when the text is unchanged, so rebinding the same days
            // value leaves the field's current content and cursor as they are.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etDays, etDaysText0);
            this.etDays.setEnabled(etDaysEnabled1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etReason, etReasonText2);
            this.etReason.setEnabled(etReasonEnabled3);
            this.btnAdd.setVisibility(btnAddVisibility4);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTotal, tvTotalText5);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
