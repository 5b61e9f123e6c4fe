/*
 * Fills a scrolling panel from one observable SvrMessage. Twelve text views each show a fixed
 * label prefix followed by one getter's value, and one more view shows a constant heading. setData
 * and the object's property callbacks do not touch the views. They only set bits in mDirtyFlags
 * under the object's lock and request a rebind. executeBindings later takes and clears those bits
 * and rewrites just the views whose mask overlaps them. Bit 0 stands for the whole object, bits 1
 * to 12 for single properties and bit 13 for a full invalidation, so each view's mask joins its
 * own property bit with bits 0 and 13.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Concrete binding that owns the fourteen mapped views and the dirty bits; the data object itself
 * sits in the inherited mData field.
 */
public class RightViewBindingImpl extends RightViewBinding  {

    /**
     * Both tables are null: the layout has no included layouts and no views registered by id
     * alone, so mapBindings fills every slot itself.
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
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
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
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    public RightViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the size of the bindings array: slot 0 is the root ScrollView and slots 1 to 13
        // are the text views, which the private constructor reads back by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private RightViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields; only the data object is ever registered,
        // under local id 0.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Each view's tag is cleared once its reference is stored, so the mapping leaves no tags
        // behind on the views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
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
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Links the root view back to this binding object.
        setRootTag(root);
        // Runs last, after every view field is assigned; it replaces the all-ones start value of
        // mDirtyFlags with 0x2000 and schedules the first pass, which writes all thirteen text
        // views, the constant heading included.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: only bit 13 remains. Because every view mask below contains
                // 0x2000, this one bit forces a full rewrite.
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one added by a property callback since the
            // last pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 67 is the only variable id this binding accepts. Any other id returns false so the
        // caller knows nothing was applied; a null value still goes through to setData.
        if (67 == variableId) {
            setData((com.obnevio.erp.model.ui.SvrMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.obnevio.erp.model.ui.SvrMessage Data) {
        // Makes Data the object watched as local field 0, so its property changes reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            // Bit 0 marks the whole object as replaced; every data view's mask contains it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the data object, is ever registered, so any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeData((com.obnevio.erp.model.ui.SvrMessage) object, fieldId);
        }
        return false;
    }
    /**
     * Translates a property id raised by the data object into its dirty bit and returns true so a
     * rebind follows. Ids not listed return false and leave the views untouched. Id 0 sets bit 0,
     * which refreshes every data view just as a new object would. For example, id 26 sets 0x200,
     * and only mboundView10's mask 0x2201 contains that bit.
     */
    private boolean onChangeData(com.obnevio.erp.model.ui.SvrMessage Data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 93) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 98) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 85) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 77) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 51) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 119) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 92) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 108) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared in one locked step, so a change reported while views are
        // being written sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataDayOk = null;
        java.lang.String dataActualGSD = null;
        java.lang.String dataDxxl = null;
        java.lang.String dataTarget = null;
        java.lang.String dataActualJP = null;
        java.lang.String dataTotal = null;
        java.lang.String dataBalance = null;
        java.lang.String dataLcxl = null;
        java.lang.String dataStartNumber = null;
        // mData is read once into a local so the whole pass works on one object even if setData
        // runs meanwhile.
        com.obnevio.erp.model.ui.SvrMessage data = mData;
        java.lang.String dataOkLv = null;
        java.lang.String dataStandardJP = null;
        java.lang.String dataStandardGSD = null;

        // 0x3fff covers bits 0 to 13, so any dirty bit makes the code call all twelve getters, not
        // only the one that changed.
        if ((dirtyFlags & 0x3fffL) != 0) {



                // With null data every string stays null; Java string concatenation then turns
                // each into its label prefix followed by the text null.
                if (data != null) {
                    // read data.dayOk
                    dataDayOk = data.getDayOk();
                    // read data.actualGSD
                    dataActualGSD = data.getActualGSD();
                    // read data.dxxl
                    dataDxxl = data.getDxxl();
                    // read data.target
                    dataTarget = data.getTarget();
                    // read data.actualJP
                    dataActualJP = data.getActualJP();
                    // read data.total
                    dataTotal = data.getTotal();
                    // read data.balance
                    dataBalance = data.getBalance();
                    // read data.lcxl
                    dataLcxl = data.getLcxl();
                    // read data.startNumber
                    dataStartNumber = data.getStartNumber();
                    // read data.okLv
                    dataOkLv = data.getOkLv();
                    // read data.standardJP
                    dataStandardJP = data.getStandardJP();
                    // read data.standardGSD
                    dataStandardGSD = data.getStandardGSD();
                }


                // Mask 0x2201 joins bit 13 (full invalidation), bit 9 (dayOk) and bit 0 (new
                // object). A dayOk callback leaves dirtyFlags at 0x200, and 0x200 & 0x2201 =
                // 0x200, so only this label is rebuilt. The blocks below follow the same pattern,
                // each with its own property bit.
                if ((dirtyFlags & 0x2201L) != 0) {
                    // read ("今日完成：") + (data.dayOk)
                    dataDayOk = ("今日完成：") + (dataDayOk);
                }
                if ((dirtyFlags & 0x2401L) != 0) {
                    // read ("   完成率：") + (data.okLv)
                    dataOkLv = ("   完成率：") + (dataOkLv);
                }
                if ((dirtyFlags & 0x2801L) != 0) {
                    // read ("累计完成：") + (data.total)
                    dataTotal = ("累计完成：") + (dataTotal);
                }
                if ((dirtyFlags & 0x3001L) != 0) {
                    // read ("开始次数：") + (data.startNumber)
                    dataStartNumber = ("开始次数：") + (dataStartNumber);
                }
                // Here the property bit is 0x2 (standardJP); a standardJP change leaves 0x2, and
                // 0x2 & 0x2003 = 0x2, so only mboundView2 is refreshed.
                if ((dirtyFlags & 0x2003L) != 0) {
                    // read ("标准节拍：") + (data.standardJP)
                    dataStandardJP = ("标准节拍：") + (dataStandardJP);
                }
                if ((dirtyFlags & 0x2005L) != 0) {
                    // read ("实际节拍：") + (data.actualJP)
                    dataActualJP = ("实际节拍：") + (dataActualJP);
                }
                if ((dirtyFlags & 0x2009L) != 0) {
                    // read ("当下效率：") + (data.dxxl)
                    dataDxxl = ("当下效率：") + (dataDxxl);
                }
                if ((dirtyFlags & 0x2011L) != 0) {
                    // read ("流程效率：") + (data.lcxl)
                    dataLcxl = ("流程效率：") + (dataLcxl);
                }
                if ((dirtyFlags & 0x2021L) != 0) {
                    // read ("标准时间：") + (data.standardGSD)
                    dataStandardGSD = ("标准时间：") + (dataStandardGSD);
                }
                if ((dirtyFlags & 0x2041L) != 0) {
                    // read ("实际时间：") + (data.actualGSD)
                    dataActualGSD = ("实际时间：") + (dataActualGSD);
                }
                if ((dirtyFlags & 0x2081L) != 0) {
                    // read ("   平衡率：") + (data.balance)
                    dataBalance = ("   平衡率：") + (dataBalance);
                }
                if ((dirtyFlags & 0x2101L) != 0) {
                    // read ("今日目标：") + (data.target)
                    dataTarget = ("今日目标：") + (dataTarget);
                }
        }


        // The heading in mboundView1 does not depend on data, so it is written only on a full
        // invalidation and never on a property change.
        if ((dirtyFlags & 0x2000L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, "指标");
        }
        // Each write must use the same mask that built its string above. Otherwise the view would
        // receive the unprefixed getter value, or null.
        if ((dirtyFlags & 0x2201L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView10, dataDayOk);
        }
        if ((dirtyFlags & 0x2401L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView11, dataOkLv);
        }
        if ((dirtyFlags & 0x2801L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView12, dataTotal);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView13, dataStartNumber);
        }
        if ((dirtyFlags & 0x2003L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, dataStandardJP);
        }
        if ((dirtyFlags & 0x2005L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, dataActualJP);
        }
        if ((dirtyFlags & 0x2009L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, dataDxxl);
        }
        if ((dirtyFlags & 0x2011L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, dataLcxl);
        }
        if ((dirtyFlags & 0x2021L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, dataStandardGSD);
        }
        if ((dirtyFlags & 0x2041L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView7, dataActualGSD);
        }
        if ((dirtyFlags & 0x2081L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView8, dataBalance);
        }
        if ((dirtyFlags & 0x2101L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView9, dataTarget);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): data.standardJP
        flag 2 (0x4L): data.actualJP
        flag 3 (0x8L): data.dxxl
        flag 4 (0x10L): data.lcxl
        flag 5 (0x20L): data.standardGSD
        flag 6 (0x40L): data.actualGSD
        flag 7 (0x80L): data.balance
        flag 8 (0x100L): data.target
        flag 9 (0x200L): data.dayOk
        flag 10 (0x400L): data.okLv
        flag 11 (0x800L): data.total
        flag 12 (0x1000L): data.startNumber
        flag 13 (0x2000L): null
    flag mapping end*/
}
