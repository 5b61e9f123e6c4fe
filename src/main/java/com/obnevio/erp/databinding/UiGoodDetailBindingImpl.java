/*
 * Fills the ui_good_detail views from a RecordModel and keeps them current. setRecord and
 * onChangeRecord set bits in mDirtyFlags under the instance lock, and requestRebind schedules
 * executeBindings. executeBindings takes and clears those bits, recomputes only the strings whose
 * masks match, and writes them into the TextViews. Bit 0x1 (the whole record) and 0x100 (full
 * invalidation) are in every mask, so replacing the record or invalidating refreshes every view,
 * while a single property change refreshes only its own view. The included appbar binding is
 * invalidated, given the lifecycle owner and executed together with this one.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obnevio.erp.R;
import com.obnevio.erp.model.ui.RecordModel;

public class UiGoodDetailBindingImpl extends UiGoodDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots in all; the include placed under root slot 0 fills slot 8 with the appbar
        // binding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"appbar"},
            new int[] {8},
            new int[] {R.layout.appbar});
        // Views are found only through their binding tags and the include, not by a separate id
        // table.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @Nullable
    private final com.obnevio.erp.databinding.AppbarBinding mboundView01;
    @NonNull
    private final android.widget.TextView mboundView1;

    public UiGoodDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots are: 0 root, 1 the id line, 2 to 7 the six field TextViews, 8 the appbar binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private UiGoodDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field; index 0 is the record that setRecord registers.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView01 = (com.obnevio.erp.databinding.AppbarBinding) bindings[8];
        // Makes the appbar binding a child of this one, so its rebinds are driven from this
        // binding's executeBindings.
        setContainedBinding(this.mboundView01);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // The id line has no public field and is reachable only through this private reference.
        this.mboundView1.setTag(null);
        this.tvComment.setTag(null);
        this.tvCount.setTag(null);
        this.tvName.setTag(null);
        this.tvState.setTag(null);
        this.tvTime.setTag(null);
        this.tvType.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is part of every mask in executeBindings; for example 0x100 & 0x103 is
                // non-zero, so a full invalidation rewrites every view.
                mDirtyFlags = 0x100L;
        }
        // Invalidates the appbar too, so one call refreshes the whole screen.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Counts as pending if either this binding's bits or the appbar's are set.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // variable id of "record"
        if (14 == variableId) {
            setRecord((com.obnevio.erp.model.ui.RecordModel) variable);
        }
        else {
            // Any id other than the record's is reported as unhandled, leaving state untouched.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecord(@Nullable RecordModel Record) {
        // Observer slot 0 moves from the old record to the new one, so the new record's property
        // changes reach onFieldChange with localFieldId 0.
        updateRegistration(0, Record);
        this.mRecord = Record;
        synchronized(this) {
            // 0x1 marks the whole record dirty, which every field mask includes.
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 14 that setVariable matches, telling listeners the record property was
        // replaced.
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the appbar binding follows the same lifecycle.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the record, is observed; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeRecord((com.obnevio.erp.model.ui.RecordModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRecord(RecordModel Record, int fieldId) {
        // whole record
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // record.id
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // record.receiveType
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // record.productName
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // record.sign
        else if (fieldId == 69) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // record.receiveDateTime
        else if (fieldId == 104) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // record.remark
        else if (fieldId == 103) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // record.quantity
        else if (fieldId == 114) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // Changes to properties this layout does not show are ignored and trigger no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears under the lock; bits set while this method runs stay for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean recordSign = false;
        boolean recordSignNot = false;
        java.lang.String recordId = null;
        java.lang.String recordRemark = null;
        java.lang.String recordProductName = null;
        java.lang.String recordQuantity = null;
        java.lang.String recordReceiveDateTime = null;
        java.lang.String recordReceiveType = null;
        java.lang.String idString = null;
        java.lang.String remarkString = null;
        java.lang.String productNameString = null;
        java.lang.String quantityString = null;
        java.lang.String receiveDateTimeString = null;
        java.lang.String recordSignString = null;
        com.obnevio.erp.model.ui.RecordModel record = mRecord;

        // 0x1ff covers bits 0 to 8; if none is set, no getter is called.
        if ((dirtyFlags & 0x1ffL) != 0) {

                // 0x103 is record, record.id or full invalidation.
                if ((dirtyFlags & 0x103L) != 0) {

                        // A null record leaves recordId null, and the concatenation then yields
                        // the label prefix followed by the text null.
                        if (record != null) {
                            // read record.id
                            recordId = record.getId();
                        }


                        // read ("编号:") + (record.id)
                        idString = ("编号:") + (recordId);
                }


                if ((dirtyFlags & 0x141L) != 0) {

                        if (record != null) {
                            // read record.remark
                            recordRemark = record.getRemark();
                        }


                        // read ("备注:") + (record.remark)
                        remarkString = ("备注:") + (recordRemark);
                }


                // The type text is shown as returned, with no label prefix.
                if ((dirtyFlags & 0x105L) != 0) {

                        if (record != null) {
                            // read record.receiveType
                            recordReceiveType = record.getReceiveType();
                        }
                }


                if ((dirtyFlags & 0x109L) != 0) {

                        if (record != null) {
                            // read record.productName
                            recordProductName = record.getProductName();
                        }


                        // read ("名称:") + (record.productName)
                        productNameString = ("名称:") + (recordProductName);
                }


                if ((dirtyFlags & 0x181L) != 0) {

                        if (record != null) {
                            // read record.quantity
                            recordQuantity = record.getQuantity();
                        }


                        // read ("数量:") + (record.quantity)
                        quantityString = ("数量:") + (recordQuantity);
                }


                if ((dirtyFlags & 0x111L) != 0) {

                        // With a null record, recordSign stays false.
                        if (record != null) {
                            // read record.sign
                            recordSign = record.isSign();
                        }
                        if (recordSign) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }


                        // read !record.sign
                        recordSignNot = !recordSign;
                        // A false sign selects the second label, and tvState is later enabled; a
                        // true sign selects the first label and disables it.
                        recordSignString = ((recordSign) ? ("已签收") : ("未签收"));
                }


                if ((dirtyFlags & 0x121L) != 0) {

                        if (record != null) {
                            // read record.receiveDateTime
                            recordReceiveDateTime = record.getReceiveDateTime();
                        }


                        // read ("时间:") + (record.receiveDateTime)
                        receiveDateTimeString = ("时间:") + (recordReceiveDateTime);
                }
        }
        // Writes happen only after all values are computed, and each is guarded by the same mask
        // as its value, so a view changes only when its source did.
        if ((dirtyFlags & 0x103L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, idString);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvComment, remarkString);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCount, quantityString);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, productNameString);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            // Enabled state and text share the sign mask and are written together.
            this.tvState.setEnabled(recordSignNot);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvState, recordSignString);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, receiveDateTimeString);
        }
        if ((dirtyFlags & 0x105L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvType, recordReceiveType);
        }
        // Runs the appbar's pending bindings after this binding's own.
        executeBindingsOn(mboundView01);
    }
    /**
     * All bits set initially, so the binding is pending before the constructor's invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): record
        flag 1 (0x2L): record.id
        flag 2 (0x4L): record.receiveType
        flag 3 (0x8L): record.productName
        flag 4 (0x10L): record.sign
        flag 5 (0x20L): record.receiveDateTime
        flag 6 (0x40L): record.remark
        flag 7 (0x80L): record.quantity
        flag 8 (0x100L): null
        flag 9 (0x200L): !record.sign
        flag 10 (0x400L): record.sign
    flag mapping end*/
}
