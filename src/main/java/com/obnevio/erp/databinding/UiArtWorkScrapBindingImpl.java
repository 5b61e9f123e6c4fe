/*
 * Binds one ExtraEntity to six text views of a layout that also holds a StickTableView and a
 * RecyclerView. setData stores the entity, observes it and sets dirty bit 0x1, and invalidateAll
 * sets bit 0x2. Either one asks the framework for a binding pass. executeBindings takes and clears
 * the flags under the object lock. When either bit was set, it formats six attributes into their
 * own string resources and writes all six texts. The dirty-flag field is the only state that the
 * setter, the change callback and the pass share.
 */
package com.obnevio.erp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.michael.sticktableview.R;
import com.michael.sticktableview.StickTableView;
import com.obnevio.erp.model.ui.work.ExtraEntity;

import java.util.Locale;

public class UiArtWorkScrapBindingImpl extends UiArtWorkScrapBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the two views without bound text are looked up by id, into slots 7 and 8. Slot 0 is
        // the root and slots 1 to 6 are the six text views, so mapBindings is given 9 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.stickTableView, 7);
        sViewsWithIds.put(com.obnevio.erp.R.id.rc_staff, 8);
    }
    @NonNull
    private final CoordinatorLayout mboundView0;

    public UiArtWorkScrapBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once to fill the 9-slot array. The private
        // constructor then casts each slot to its field type, so a view of another type fails
        // there with ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private UiArtWorkScrapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[8]
            , (StickTableView) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCount.setTag(null);
        this.tvDate.setTag(null);
        this.tvReason.setTag(null);
        this.tvStaffMoney.setTag(null);
        this.tvSupplier.setTag(null);
        this.tvSupplierMoney.setTag(null);
        // setRootTag marks the root with this binding so that it can be found again from the view.
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 and schedules the first pass, so the texts
        // are written even if setData is never called.
        invalidateAll();
    }

    /**
     * Sets only bit 0x2. executeBindings tests mask 0x3, so this alone rewrites all six texts from
     * the current mData, even when mData is null.
     */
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

    /**
     * Any id other than 67 is ignored and reported as false. An object of another type under id 67
     * fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 67 is the generated id of the "data" variable
        if (67 == variableId) {
            setData((ExtraEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable ExtraEntity Data) {
        // Slot 0 is the only observed field, since the local field count is 1. Registering again
        // moves the change listener to this entity, so a replaced entity no longer triggers
        // passes.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((ExtraEntity) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change reported with field id 0 marks the entity dirty and returns true. A
     * notification for one single property leaves the texts unchanged.
     */
    private boolean onChangeData(ExtraEntity Data, int fieldId) {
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
        // The flags are copied and cleared under the lock. A change that arrives during the pass
        // then sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ExtraEntity data = mData;
        String dataAttr4 = null;
        String javaLangStringFormatTvSupplierMoneyGetResourcesGetStringData = null;
        String javaLangStringFormatTvStaffMoneyGetResourcesGetStringData = null;
        String javaLangStringFormatTvDateGetResourcesGetStringData = null;
        String dataAttr14 = null;
        String dataAttr7 = null;
        String dataAttr5 = null;
        String javaLangStringFormatTvCountGetResourcesGetStringJavaLangStringFormatTvCountGetResourcesGetStringDataGetAttr5 = null;
        String javaLangStringFormatTvReasonGetResourcesGetStringData = null;
        String dataAttr9 = null;
        String dataAttr13 = null;
        String javaLangStringFormatTvSupplierGetResourcesGetStringData = null;

        // Mask 0x3 covers both the data bit and the invalidate-all bit, so either cause recomputes
        // every text. Nothing tracks which attribute changed.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null entity the six values stay null but are still passed to
                // String.format. Each view then shows its format string applied to a null
                // argument; it is not skipped.
                if (data != null) {
                    // read data.attr4
                    dataAttr4 = data.getAttr4();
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
                }


                // read String.format(Locale.CHINESE, tvDate.getResources().getString(com.obnevio.erp.R.string.show_scrap_time), data.attr4)
                javaLangStringFormatTvDateGetResourcesGetStringData = String.format(Locale.CHINESE, tvDate.getResources().getString(com.obnevio.erp.R.string.show_scrap_time), dataAttr4);
                // read String.format(Locale.CHINESE, tvSupplierMoney.getResources().getString(com.obnevio.erp.R.string.show_supplier_money), data.attr14)
                javaLangStringFormatTvSupplierMoneyGetResourcesGetStringData = String.format(Locale.CHINESE, tvSupplierMoney.getResources().getString(com.obnevio.erp.R.string.show_supplier_money), dataAttr14);
                // read String.format(Locale.CHINESE, tvStaffMoney.getResources().getString(com.obnevio.erp.R.string.show_scrap_money), data.attr7)
                javaLangStringFormatTvStaffMoneyGetResourcesGetStringData = String.format(Locale.CHINESE, tvStaffMoney.getResources().getString(com.obnevio.erp.R.string.show_scrap_money), dataAttr7);
                // read String.format(Locale.CHINESE, tvCount.getResources().getString(com.obnevio.erp.R.string.show_scrap_count), data.attr5)
                javaLangStringFormatTvCountGetResourcesGetStringJavaLangStringFormatTvCountGetResourcesGetStringDataGetAttr5 = String.format(Locale.CHINESE, tvCount.getResources().getString(com.obnevio.erp.R.string.show_scrap_count), dataAttr5);
                // read String.format(Locale.CHINESE, tvReason.getResources().getString(com.obnevio.erp.R.string.show_scrap_reason), data.attr9)
                javaLangStringFormatTvReasonGetResourcesGetStringData = String.format(Locale.CHINESE, tvReason.getResources().getString(com.obnevio.erp.R.string.show_scrap_reason), dataAttr9);
                // read String.format(Locale.CHINESE, tvSupplier.getResources().getString(com.obnevio.erp.R.string.show_supplier), data.attr13)
                javaLangStringFormatTvSupplierGetResourcesGetStringData = String.format(Locale.CHINESE, tvSupplier.getResources().getString(com.obnevio.erp.R.string.show_supplier), dataAttr13);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText returns early when the new text has the same contents
            // as the current one, so repeated passes with unchanged data do not touch the view.
            TextViewBindingAdapter.setText(this.tvCount, javaLangStringFormatTvCountGetResourcesGetStringJavaLangStringFormatTvCountGetResourcesGetStringDataGetAttr5);
            TextViewBindingAdapter.setText(this.tvDate, javaLangStringFormatTvDateGetResourcesGetStringData);
            TextViewBindingAdapter.setText(this.tvReason, javaLangStringFormatTvReasonGetResourcesGetStringData);
            TextViewBindingAdapter.setText(this.tvStaffMoney, javaLangStringFormatTvStaffMoneyGetResourcesGetStringData);
            TextViewBindingAdapter.setText(this.tvSupplier, javaLangStringFormatTvSupplierGetResourcesGetStringData);
            TextViewBindingAdapter.setText(this.tvSupplierMoney, javaLangStringFormatTvSupplierMoneyGetResourcesGetStringData);
        }
    }
    /**
     * Starts as all ones, but the constructor replaces it through invalidateAll. After that only
     * bits 0x1 and 0x2 are ever set.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
