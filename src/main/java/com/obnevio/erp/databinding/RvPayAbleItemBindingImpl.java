/*
 * Writes six labelled fields of one CiteAccRecSub into a list row and keeps them in step with the
 * object's property changes. setSub and the property callbacks only set bits in mDirtyFlags under
 * the lock and request a rebind. executeBindings takes and clears those bits and rewrites just the
 * text views whose mask they touch. Bit 0 is the whole object, bits 1 to 6 are single properties
 * and bit 7 is a full invalidation, so each view's mask joins one property bit with bits 0 and 7.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obnevio.erp.R;

public class RvPayAbleItemBindingImpl extends RvPayAbleItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The checkbox is looked up by its id R.id.cb_select and placed in slot 7; executeBindings
        // never writes to it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cb_select, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RvPayAbleItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: 0 is the root LinearLayout, 1 to 6 are the text views and 7 is the checkbox.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RvPayAbleItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: slot 1 is tvSupplier, 2 tvCode, 3 tvType, 4
        // tvCount, 5 tvMoney and 6 tvDate.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the root and the six text views have their tags cleared; cbSelect keeps its own.
        this.tvCode.setTag(null);
        this.tvCount.setTag(null);
        this.tvDate.setTag(null);
        this.tvMoney.setTag(null);
        this.tvSupplier.setTag(null);
        this.tvType.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with 0x80 and schedules the first pass,
        // which fills all six text views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 7 alone forces a full rewrite, because every text view mask below contains
                // 0x80.
                mDirtyFlags = 0x80L;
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
        // 28 is the only variable id accepted here. Other ids return false; a null value is passed
        // on to setSub.
        if (28 == variableId) {
            setSub((com.obnevio.erp.model.ui.work.CiteAccRecSub) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSub(@Nullable com.obnevio.erp.model.ui.work.CiteAccRecSub Sub) {
        // Makes Sub the object watched as local field 0, so its property changes arrive through
        // onFieldChange.
        updateRegistration(0, Sub);
        this.mSub = Sub;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0 is registered, so other ids fall through and report no
                // change.
                return onChangeSub((com.obnevio.erp.model.ui.work.CiteAccRecSub) object, fieldId);
        }
        return false;
    }
    /**
     * Translates a property id raised by Sub into its dirty bit and returns true so a rebind
     * follows; unknown ids return false. Id 0 sets bit 0 and refreshes all six fields. For
     * example, id 121 sets 0x20, and only the money mask 0xa1 contains that bit.
     */
    private boolean onChangeSub(com.obnevio.erp.model.ui.work.CiteAccRecSub Sub, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 112) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 99) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 86) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 121) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 64) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // schedules another pass rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataSupplierName = null;
        java.lang.String dataCode = null;
        java.lang.String dataCount = null;
        java.lang.String stringFormatDataSupplierName = null;
        java.lang.String stringFormatDataTypeData = null;
        java.lang.String stringFormatDataDateData = null;
        java.lang.String stringFormatDataMoneyInt0 = null;
        java.lang.String stringFormatDataCountInt0 = null;
        java.lang.String stringFormatDataCodeString = null;
        // mSub is read once so every field in this pass comes from the same object.
        com.obnevio.erp.model.ui.work.CiteAccRecSub sub = mSub;
        java.lang.String dataMoney = null;
        java.lang.String dataDate = null;
        java.lang.String dataType = null;

        // 0xff covers all eight bits, so any dirty bit calls all six getters.
        if ((dirtyFlags & 0xffL) != 0) {



                // A null sub leaves the values null; concatenation then shows each prefix followed
                // by the text null.
                if (sub != null) {
                    // read sub.supplierName
                    dataSupplierName = sub.getSupplierName();
                    // read sub.code
                    dataCode = sub.getCode();
                    // read sub.count
                    dataCount = sub.getCount();
                    // read sub.money
                    dataMoney = sub.getMoney();
                    // read sub.date
                    dataDate = sub.getDate();
                    // read sub.type
                    dataType = sub.getType();
                }


                // Mask 0xc1 joins bit 7, bit 6 (date) and bit 0. A date change leaves 0x40, and
                // 0x40 & 0xc1 = 0x40, so only this string and tvDate are refreshed.
                if ((dirtyFlags & 0xc1L) != 0) {
                    // read ("制单日期：") + (sub.date)
                    stringFormatDataDateData = ("制单日期：") + (dataDate);
                }
                if ((dirtyFlags & 0x91L) != 0) {
                    // read ("数量：") + (sub.count)
                    stringFormatDataCountInt0 = ("数量：") + (dataCount);
                }
                // Money alone gets both a prefix and a suffix. A money change leaves 0x20, and
                // 0x20 & 0xa1 = 0x20, so both concatenations run and only tvMoney is rewritten.
                if ((dirtyFlags & 0xa1L) != 0) {
                    // read ("应付款：") + (sub.money)
                    stringFormatDataMoneyInt0 = ("应付款：") + (dataMoney);
                    // read (("应付款：") + (sub.money)) + ("元")
                    stringFormatDataMoneyInt0 = (stringFormatDataMoneyInt0) + ("元");
                }
                if ((dirtyFlags & 0x83L) != 0) {
                    // read ("供应商：") + (sub.supplierName)
                    stringFormatDataSupplierName = ("供应商：") + (dataSupplierName);
                }
                if ((dirtyFlags & 0x85L) != 0) {
                    // read ("相关单号：") + (sub.code)
                    stringFormatDataCodeString = ("相关单号：") + (dataCode);
                }
                if ((dirtyFlags & 0x89L) != 0) {
                    // read ("单据类型：") + (sub.type)
                    stringFormatDataTypeData = ("单据类型：") + (dataType);
                }
        }
        // Each setText mask must equal the mask that built its string; otherwise the view would
        // get a null or stale value.
        if ((dirtyFlags & 0x85L) != 0) {
            TextViewBindingAdapter.setText(this.tvCode, stringFormatDataCodeString);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            TextViewBindingAdapter.setText(this.tvCount, stringFormatDataCountInt0);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.tvDate, stringFormatDataDateData);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            TextViewBindingAdapter.setText(this.tvMoney, stringFormatDataMoneyInt0);
        }
        if ((dirtyFlags & 0x83L) != 0) {
            TextViewBindingAdapter.setText(this.tvSupplier, stringFormatDataSupplierName);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            TextViewBindingAdapter.setText(this.tvType, stringFormatDataTypeData);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sub
        flag 1 (0x2L): sub.supplierName
        flag 2 (0x4L): sub.code
        flag 3 (0x8L): sub.type
        flag 4 (0x10L): sub.count
        flag 5 (0x20L): sub.money
        flag 6 (0x40L): sub.date
        flag 7 (0x80L): null
    flag mapping end*/
}
