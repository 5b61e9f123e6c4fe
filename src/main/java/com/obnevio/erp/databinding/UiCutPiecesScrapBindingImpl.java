/*
 * Turns one ExtraEntity into seven formatted labels for the scrap-detail layout. setData, or
 * setVariable with the matching id, stores the entity, registers it as observed field 0 and sets
 * dirty bit 0x1. A change notification on that entity sets the same bit through onFieldChange and
 * onChangeData. executeBindings swaps the flags to zero under the lock; if bit 0x1 or 0x2 was set,
 * it reads each attribute, inserts it into its string resource with String.format and writes the
 * result to its TextView. The table and staff list are located but not bound here.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.michael.sticktableview.R;

public class UiCutPiecesScrapBindingImpl extends UiCutPiecesScrapBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // This id comes from the sticktableview library's R class imported above, while rc_staff
        // uses the app's own R. Indices 1 to 7 have no id entry and are filled from view tags,
        // which is why those tags are cleared in the constructor.
        sViewsWithIds.put(R.id.stickTableView, 8);
        sViewsWithIds.put(com.obnevio.erp.R.id.rc_staff, 9);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    public UiCutPiecesScrapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private UiCutPiecesScrapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the observed ExtraEntity used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.michael.sticktableview.StickTableView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The seven label tags were needed only for lookup, so they are cleared once the views are
        // held in fields.
        this.tvCount.setTag(null);
        this.tvPart.setTag(null);
        this.tvReason.setTag(null);
        this.tvStaffMoney.setTag(null);
        this.tvSupplier.setTag(null);
        this.tvSupplierMoney.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, so the first executeBindings formats every label even before any setData
        // call, using null attributes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only this variable id is recognized; any other id leaves the binding unchanged and
        // returns false.
        if (67 == variableId) {
            setData((com.obnevio.erp.model.ui.work.ExtraEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.obnevio.erp.model.ui.work.ExtraEntity Data) {
        // Registration comes before the field is assigned. Registering a new entity in slot 0
        // replaces the listener on the previous one, so only the current entity's changes set the
        // dirty bit.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the data property changed, then schedules
        // executeBindings. Both the dirty-bit write and this call happen on every setData, even
        // when the same entity is passed again.
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((com.obnevio.erp.model.ui.work.ExtraEntity) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(com.obnevio.erp.model.ui.work.ExtraEntity Data, int fieldId) {
        switch (fieldId) {
            // Field id 0 is treated as a change to the whole entity and marks bit 0x1; any other
            // field id returns false and schedules nothing.
            case 0 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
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
        java.lang.String dataToString = null;
        java.lang.String dataToStringTvCountAndroi = null;
        java.lang.String dataToStringTvPartAndroidS = null;
        java.lang.String dataToStringTvReasonAndoi = null;
        java.lang.String dataToStringTvStaffMoneyA = null;
        java.lang.String dataToStringTvSupplierAnd = null;
        java.lang.String dataToStringTvSupplierMon = null;
        com.obnevio.erp.model.ui.work.ExtraEntity data = mData;
        java.lang.String dataAttr8 = null;
        java.lang.String dataAttr14 = null;
        java.lang.String dataAttr7 = null;
        java.lang.String dataAttr5 = null;
        java.lang.String dataAttr9 = null;
        java.lang.String dataAttr13 = null;
        java.lang.String dataAttr4 = null;
        java.lang.String dataToStringTvTimeAndroid = null;

        // Mask 0x3 covers both bits, so a full rebind (0x2) and a data change (0x1) take the same
        // path. Example: after setData, dirtyFlags is 0x1, 0x1 & 0x3 is 1, and all seven strings
        // are rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {



                // With null data every attribute stays null, yet the formatting below still runs
                // and passes null into each template. Each template is read from its target view's
                // resources and formatted with Locale.CHINESE, so number formatting follows that
                // locale whatever the device setting.
                if (data != null) {
                    // read data.attr8
                    dataAttr8 = data.getAttr8();
                    // read data.attr14
                    dataAttr14 = data.getAttr14();
                    // read data.attr7
                    dataAttr7 = data.getAttr7();
                    // read data.attr5
                    dataAttr5 = data.getAttr5();
                    // read data.attr9
                    dataAttr9 = data.getAttr9();
                    // read data.attr13
                    dataAttr13 = data.getAttr13();
                    // read data.attr4
                    dataAttr4 = data.getAttr4();
                }


                // read String.format(Locale.CHINESE, @string/show_scrap_time, data.attr4)
                dataToStringTvTimeAndroid = java.lang.String.format(java.util.Locale.CHINESE, tvTime.getResources().getString(com.obnevio.erp.R.string.show_scrap_time), dataAttr4);
                // read String.format(Locale.CHINESE, @string/show_scrap_part, data.attr8)
                dataToStringTvPartAndroidS = java.lang.String.format(java.util.Locale.CHINESE, tvPart.getResources().getString(com.obnevio.erp.R.string.show_scrap_part), dataAttr8);
                // read String.format(Locale.CHINESE, @string/show_supplier_money, data.attr14)
                dataToStringTvSupplierMon = java.lang.String.format(java.util.Locale.CHINESE, tvSupplierMoney.getResources().getString(com.obnevio.erp.R.string.show_supplier_money), dataAttr14);
                // read String.format(Locale.CHINESE, @string/show_scrap_money, data.attr7)
                dataToStringTvStaffMoneyA = java.lang.String.format(java.util.Locale.CHINESE, tvStaffMoney.getResources().getString(com.obnevio.erp.R.string.show_scrap_money), dataAttr7);
                // read String.format(Locale.CHINESE, @string/show_totle_materie, data.attr5)
                dataToStringTvCountAndroi = java.lang.String.format(java.util.Locale.CHINESE, tvCount.getResources().getString(com.obnevio.erp.R.string.show_totle_materie), dataAttr5);
                // read String.format(Locale.CHINESE, @string/show_scrap_reason, data.attr9)
                dataToStringTvReasonAndoi = java.lang.String.format(java.util.Locale.CHINESE, tvReason.getResources().getString(com.obnevio.erp.R.string.show_scrap_reason), dataAttr9);
                // read String.format(Locale.CHINESE, @string/show_supplier, data.attr13)
                dataToStringTvSupplierAnd = java.lang.String.format(java.util.Locale.CHINESE, tvSupplier.getResources().getString(com.obnevio.erp.R.string.show_supplier), dataAttr13);
        }
        // The same mask guards the writes, so labels are set only when their strings were just
        // computed.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCount, dataToStringTvCountAndroi);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPart, dataToStringTvPartAndroidS);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvReason, dataToStringTvReasonAndoi);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStaffMoney, dataToStringTvStaffMoneyA);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSupplier, dataToStringTvSupplierAnd);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSupplierMoney, dataToStringTvSupplierMon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, dataToStringTvTimeAndroid);
        }
    }
    // bit 0 (0x1L): data changed, bit 1 (0x2L): full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
