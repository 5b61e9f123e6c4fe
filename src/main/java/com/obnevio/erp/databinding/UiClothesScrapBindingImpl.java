/*
 * Binds an ExtraEntity to five text views of a scrap statistics screen and sets a fixed title.
 * setData registers the entity for change tracking, sets dirty bit 0x1 and requests a rebind.
 * onFieldChange sets the same bit when the entity reports field 0. executeBindings takes and
 * clears mDirtyFlags under the object lock, then formats each text from a string resource with
 * Locale.CHINESE; the title is written only when bit 0x2, the full-invalidate bit, is set. The
 * constructor maps ten views, clears their tags and calls invalidateAll so the first pass writes
 * everything.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.michael.sticktableview.R;

public class UiClothesScrapBindingImpl extends UiClothesScrapBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps the ids of three views to slots 7, 8 and 9 of the ten-slot array that mapBindings
        // fills; slots 0 to 6 are found through the layout's view tags.
        sViewsWithIds = new android.util.SparseIntArray();
        // This id comes from the StickTableView library's R class, while the other two come from
        // the app's R class.
        sViewsWithIds.put(R.id.stickTableView, 7);
        sViewsWithIds.put(com.obnevio.erp.R.id.rc_staff, 8);
        sViewsWithIds.put(com.obnevio.erp.R.id.tableView, 9);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout boundRoot;
    @NonNull
    private final android.widget.TextView boundTitle;

    public UiClothesScrapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 10 must cover the highest slot used, 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private UiClothesScrapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 matches the one observed slot, 0, which setData uses for the
        // entity. The casts hand the slots to the superclass in its parameter order: slot 8 is the
        // RecyclerView, and slots 7 and 9 are the two table views.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.michael.sticktableview.StickTableView) bindings[7]
            , (com.michael.sticktableview.StickTableView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.boundRoot = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the tag that mapBindings read from each bound view, which frees the view's tag
        // for other uses.
        this.boundRoot.setTag(null);
        this.boundTitle = (android.widget.TextView) bindings[6];
        this.boundTitle.setTag(null);
        this.tvCount.setTag(null);
        this.tvPart.setTag(null);
        this.tvStaffMoney.setTag(null);
        this.tvSupplier.setTag(null);
        this.tvSupplierMoney.setTag(null);
        // Links the root view to this binding so that a later bind lookup on the root finds it.
        setRootTag(root);
        // Sets bit 0x2 so the first pass computes all texts and the title, even before any data is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning replaces any pending bits rather than adding to them. 0x2 alone passes
            // both the 0x3 and 0x2 masks, so it still means a full rebind. For example, pending
            // 0x1 becomes 0x2, and 0x2 & 0x3 is nonzero.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-ones start value that applies
            // until the constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 67 is the generated id of the "data" variable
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
        // Moves the slot-0 listener from the old entity to the new one; with null, the slot is
        // only unregistered.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            // OR keeps a pending 0x2 from an earlier invalidateAll.
            mDirtyFlags |= 0x1L;
        }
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
    /**
     * Only the all-properties notification, id 0, marks the entity dirty and returns true to
     * schedule a rebind. Any other property id returns false and leaves the flags unchanged.
     */
    private boolean onChangeData(com.obnevio.erp.model.ui.work.ExtraEntity Data, int fieldId) {
        if (fieldId == 0) {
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
            // Reads and clears the flags in one locked step. A setData that arrives during the
            // pass then sets a new bit and gets its own pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obnevio.erp.model.ui.work.ExtraEntity data = mData;
        java.lang.String dataAttr4 = null;
        java.lang.String tvCountResourcesGetStringStatShowScrapCountGetDataAttr4 = null;
        java.lang.String tvStaffMoneyResourcesGetStringStatShowScrapMoneyGetDataAttr8 = null;
        java.lang.String dataAttr8 = null;
        java.lang.String dataAttr7 = null;
        java.lang.String dataAttr5 = null;
        java.lang.String tvSupplierMoneyResourcesGetStringStatShowSupplierMoneyGetDataAttr9 = null;
        java.lang.String dataAttr9 = null;
        java.lang.String tvPartResourcesGetStringStatShowScrapTotalMoneyGetDataAttr5 = null;
        java.lang.String tvSupplierResourcesGetStringStatShowSupplierGetDataAttr7 = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // When data is null, all five attr values stay null and are still passed to
                // String.format below.
                if (data != null) {
                    // read data.attr4
                    dataAttr4 = data.getAttr4();
                    // read data.attr8
                    dataAttr8 = data.getAttr8();
                    // read data.attr7
                    dataAttr7 = data.getAttr7();
                    // read data.attr5
                    dataAttr5 = data.getAttr5();
                    // read data.attr9
                    dataAttr9 = data.getAttr9();
                }


                // read String.format(Locale.CHINESE,tvCount.getResources().getString(R.string.show_scrap_count),data.attr4)
                tvCountResourcesGetStringStatShowScrapCountGetDataAttr4 = java.lang.String.format(java.util.Locale.CHINESE,tvCount.getResources().getString(com.obnevio.erp.R.string.show_scrap_count),dataAttr4);
                // read String.format(Locale.CHINESE,tvStaffMoney.getResources().getString(R.string.show_scrap_money),data.attr8)
                tvStaffMoneyResourcesGetStringStatShowScrapMoneyGetDataAttr8 = java.lang.String.format(java.util.Locale.CHINESE,tvStaffMoney.getResources().getString(com.obnevio.erp.R.string.show_scrap_money),dataAttr8);
                // read String.format(Locale.CHINESE,tvSupplier.getResources().getString(R.string.show_supplier),data.attr7)
                tvSupplierResourcesGetStringStatShowSupplierGetDataAttr7 = java.lang.String.format(java.util.Locale.CHINESE,tvSupplier.getResources().getString(com.obnevio.erp.R.string.show_supplier),dataAttr7);
                // read String.format(Locale.CHINESE,tvSupplierMoney.getResources().getString(R.string.show_supplier_money),data.attr9)
                tvSupplierMoneyResourcesGetStringStatShowSupplierMoneyGetDataAttr9 = java.lang.String.format(java.util.Locale.CHINESE,tvSupplierMoney.getResources().getString(com.obnevio.erp.R.string.show_supplier_money),dataAttr9);
                // read String.format(Locale.CHINESE,tvPart.getResources().getString(R.string.show_scrap_total_money),data.attr5)
                tvPartResourcesGetStringStatShowScrapTotalMoneyGetDataAttr5 = java.lang.String.format(java.util.Locale.CHINESE,tvPart.getResources().getString(com.obnevio.erp.R.string.show_scrap_total_money),dataAttr5);
        }
        // The title never depends on data, so only a full invalidate (0x2) writes it; a data
        // change (0x1) alone skips it.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.boundTitle, "面料信息");
        }
        // Uses the same mask as the block that computes the strings, so views are written only in
        // passes that computed them; otherwise they would get null.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCount, tvCountResourcesGetStringStatShowScrapCountGetDataAttr4);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPart, tvPartResourcesGetStringStatShowScrapTotalMoneyGetDataAttr5);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStaffMoney, tvStaffMoneyResourcesGetStringStatShowScrapMoneyGetDataAttr8);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSupplier, tvSupplierResourcesGetStringStatShowSupplierGetDataAttr7);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSupplierMoney, tvSupplierMoneyResourcesGetStringStatShowSupplierMoneyGetDataAttr9);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
