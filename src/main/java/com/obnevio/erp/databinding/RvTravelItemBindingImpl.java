/*
 * Keeps one travel-detail row's views in step with two observable objects: a BusinessTravelModel
 * held as model and one of its TravelDetail entries held as detail. setModel and setDetail store
 * the object, register it for change callbacks and mark it dirty. Property changes arrive through
 * onFieldChange, which ORs one bit per property into mDirtyFlags. executeBindings then takes and
 * clears those bits under the lock and pushes only the affected values. Five edit texts and two
 * time labels get detail strings and are enabled only while the model is edited, a count label
 * shows the row number, and the delete label's visibility comes from the index and the edit state.
 */
package com.obnevio.erp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public class RvTravelItemBindingImpl extends RvTravelItemBinding  {

    /**
     * Both tables are null, so there are no included layouts and no id-to-slot table, and each of
     * the ten views is found by its binding tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks root and returns an array of 10 views indexed by binding slot, and the
     * private constructor below unpacks that array into fields.
     */
    public RvTravelItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private RvTravelItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observable local fields: slot 0 for model and slot 1 for detail,
        // matching the ids used by updateRegistration and onFieldChange. The array indexes decide
        // which view lands in which field, e.g. bindings[3] becomes etAddress and bindings[1]
        // becomes tvItemCount.
        super(bindingComponent, root, 2
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Clearing each tag removes the marker mapBindings used to find the view once it is stored
        // in a field.
        this.etAddress.setTag(null);
        this.etHotelExpense.setTag(null);
        this.etOtherExpense.setTag(null);
        this.etTravelExpense.setTag(null);
        this.etTravelWay.setTag(null);
        // Slot 0 is the root LinearLayout, which has only this private field.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDelete.setTag(null);
        this.tvItemCount.setTag(null);
        this.tvStartTime.setTag(null);
        this.tvTravelEndTime.setTag(null);
        // setRootTag ties root to this binding so a later lookup on the same view finds it, and
        // invalidateAll then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x800 is the catch-all bit that every mask tested in executeBindings includes, so after
        // this every view is rewritten on the next pass. Plain assignment drops any
        // single-property bits, which the catch-all already covers.
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    /**
     * Stays true from construction until executeBindings first clears mDirtyFlags, and again after
     * any setter or property change sets a bit.
     */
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
        // Returns false for any id other than 15 or 27, so a caller can tell that the variable
        // does not belong to this layout. A wrongly typed object fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        // variable ids: 15 = model, 27 = detail
        if (15 == variableId) {
            setModel((com.obnevio.erp.model.ui.work.BusinessTravelModel) variable);
        }
        else if (27 == variableId) {
            setDetail((com.obnevio.erp.model.ui.work.BusinessTravelModel.TravelDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.obnevio.erp.model.ui.work.BusinessTravelModel Model) {
        // Moves the change listener from the previous model to this one, so that only the current
        // model's property changes reach onFieldChange as local field 0.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property 15 changed, then asks for a rebind; the
        // bit set above decides which views that rebind touches.
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setDetail(@Nullable com.obnevio.erp.model.ui.work.BusinessTravelModel.TravelDetail Detail) {
        // Same pattern as setModel, with local field 1, bit 0x2 and property id 27.
        updateRegistration(1, Detail);
        this.mDetail = Detail;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 goes to the model handler and 1
        // to the detail handler, and any other value asks for no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.obnevio.erp.model.ui.work.BusinessTravelModel) object, fieldId);
            case 1 :
                return onChangeDetail((com.obnevio.erp.model.ui.work.BusinessTravelModel.TravelDetail) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true tells the framework that a rebind is needed; an unknown field id returns
     * false and leaves the flags as they are.
     */
    private boolean onChangeModel(com.obnevio.erp.model.ui.work.BusinessTravelModel Model, int fieldId) {
        // whole object
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // model.edited
        if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each known property id sets its own bit. A change to detail.hotel (id 40) sets 0x80, and on
     * the next pass only etHotelExpense is rewritten, because 0x80 appears only in mask 0x882.
     */
    private boolean onChangeDetail(com.obnevio.erp.model.ui.work.BusinessTravelModel.TravelDetail Detail, int fieldId) {
        // whole object
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // detail.index
        if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // detail.address
        if (fieldId == 48) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // detail.start
        if (fieldId == 116) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // detail.end
        if (fieldId == 109) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // detail.hotel
        if (fieldId == 40) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // detail.travel
        if (fieldId == 60) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // detail.other
        if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // detail.way
        if (fieldId == 118) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed inside the lock, so a change that lands while views are
        // being updated sets fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean modelEdited = false;
        java.lang.String detailAddress = null;
        java.lang.String modelDetailIndex1 = null;
        java.lang.String detailStart = null;
        int detailIndex = 0;
        java.lang.String detailOther = null;
        java.lang.String detailHotel = null;
        java.lang.String detailWay = null;
        int tvDeleteVisibility = 0;
        java.lang.String detailTravel = null;
        java.lang.String detailEnd = null;
        boolean detailIndexInt01 = false;
        int detailIndexInt0 = 0;
        boolean detailStartNull = false;
        boolean detailEndNull = false;
        java.lang.String detailStartNullTvStartTimeAndroidStringTravelChoose = null;
        boolean modelEditedNot = false;
        boolean deleteHidden = false;
        java.lang.String modelDetailIndex = null;

        // The fields are read once into locals so the whole pass works on one pair, even if a
        // setter replaces them meanwhile.
        com.obnevio.erp.model.ui.work.BusinessTravelModel model = mModel;
        com.obnevio.erp.model.ui.work.BusinessTravelModel.TravelDetail detail = mDetail;

        // 0x805 covers model, model.edited and the catch-all, because the edited flag decides
        // which fields are enabled. With a null model, modelEdited stays false and all seven
        // fields are disabled.
        if ((dirtyFlags & 0x805L) != 0) {



                if (model != null) {
                    // read model.edited
                    modelEdited = model.isEdited();
                }
        }
        // 0xfff matches any of bits 0 to 11, meaning any setter, any property change or a full
        // refresh; each block inside tests its own narrower mask.
        if ((dirtyFlags & 0xfffL) != 0) {


                if (((dirtyFlags & 0x812L) != 0)) {


                        if (detail != null) {
                            // read detail.address
                            detailAddress = detail.getAddress();
                        }
                }
                // 0x80f covers index, detail, model, model.edited and the catch-all, since the
                // delete label depends on both objects. With a null detail the index stays 0.
                if (((dirtyFlags & 0x80fL) != 0)) {


                        if (detail != null) {
                            // read detail.index
                            detailIndex = detail.getIndex();
                        }


                        // read detail.index == 0
                        detailIndexInt01 = (detailIndex) == (0);
                    // Records in the local flags which way the index test went; the 0x40000 bit
                    // (index not 0) later decides whether the edited flag must be read.
                    if((dirtyFlags & 0x80fL) != 0) {
                        if(detailIndexInt01) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }
                    // The row label counts from one, so index 0 gives a label ending in "(1)" and
                    // index 2 one ending in "(3)".
                    if ((dirtyFlags & 0x80aL) != 0) {

                            // read (detail.index + 1)
                            detailIndexInt0 = (detailIndex) + (1);
                            // read ("行程明细(" + (detail.index + 1))
                            modelDetailIndex = ("行程明细(" + (detailIndexInt0));
                            // read (("行程明细(" + (detail.index + 1))) + (")")
                            modelDetailIndex1 = (modelDetailIndex) + (")");
                    }
                }
                // When detail is null or its start is null, detailStartNull is true and the label
                // later shows R.string.travel_choose instead of a time.
                if (((dirtyFlags & 0x822L) != 0)) {


                        if (detail != null) {
                            // read detail.start
                            detailStart = detail.getStart();
                        }


                        // read detail.start == null
                        detailStartNull = (detailStart) == (null);
                    if((dirtyFlags & 0x822L) != 0) {
                        if(detailStartNull) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }
                }
                if (((dirtyFlags & 0xa02L) != 0)) {


                        if (detail != null) {
                            // read detail.other
                            detailOther = detail.getOther();
                        }
                }
                if (((dirtyFlags & 0x882L) != 0)) {


                        if (detail != null) {
                            // read detail.hotel
                            detailHotel = detail.getHotel();
                        }
                }
                if (((dirtyFlags & 0xc02L) != 0)) {


                        if (detail != null) {
                            // read detail.way
                            detailWay = detail.getWay();
                        }
                }
                if (((dirtyFlags & 0x902L) != 0)) {


                        if (detail != null) {
                            // read detail.travel
                            detailTravel = detail.getTravel();
                        }
                }
                // Same null test for the end time, which feeds tvTravelEndTime.
                if (((dirtyFlags & 0x842L) != 0)) {


                        if (detail != null) {
                            // read detail.end
                            detailEnd = detail.getEnd();
                        }


                        // read detail.end == null
                        detailEndNull = (detailEnd) == (null);
                    if((dirtyFlags & 0x842L) != 0) {
                        if(detailEndNull) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }
                }
        }
        // Falls back to the travel_choose string resource when detail.end is null, taking
        // resources from the label's own context.
        if ((dirtyFlags & 0x842L) != 0) {

                // read detail.end == null ? @string/travel_choose : detail.end
                detailEnd = detailEndNull ? this.tvTravelEndTime.getResources().getString(R.string.travel_choose) : detailEnd;
        }
        if ((dirtyFlags & 0x822L) != 0) {

                // read detail.start == null ? @string/travel_choose : detail.start
                detailStartNullTvStartTimeAndroidStringTravelChoose = detailStartNull ? this.tvStartTime.getResources().getString(R.string.travel_choose) : detailStart;
        }
        // model.edited is re-read only when the index is not 0. This block can run on a
        // detail-only change, where the 0x805 read above was skipped and modelEdited would still
        // be false.
        if ((dirtyFlags & 0x40000L) != 0) {

                if (model != null) {
                    // read model.edited
                    modelEdited = model.isEdited();
                }
                // read !model.edited
                modelEditedNot = !(modelEdited);
        }
        // Row 0 never shows delete, and other rows show it only while the model is edited. Index 3
        // with edited true gives VISIBLE; index 3 with edited false or a null model gives GONE;
        // index 0 gives GONE either way.
        if ((dirtyFlags & 0x80fL) != 0) {

                // read detail.index == 0 ? true : !model.edited
                deleteHidden = (detailIndexInt01) ? (true) : (modelEditedNot);
            if((dirtyFlags & 0x80fL) != 0) {
                if(deleteHidden) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }

                // read (detail.index == 0 ? true : !model.edited) ? View.GONE : View.VISIBLE
                tvDeleteVisibility = (deleteHidden) ? (View.GONE) : (View.VISIBLE);
        }
        // Each block below writes a view only when its mask overlaps the flags taken at the start,
        // so properties that did not change cost no view updates.
        if ((dirtyFlags & 0x805L) != 0) {

            this.etAddress.setEnabled(modelEdited);
            this.etHotelExpense.setEnabled(modelEdited);
            this.etOtherExpense.setEnabled(modelEdited);
            this.etTravelExpense.setEnabled(modelEdited);
            this.etTravelWay.setEnabled(modelEdited);
            this.tvStartTime.setEnabled(modelEdited);
            this.tvTravelEndTime.setEnabled(modelEdited);
        }
        if ((dirtyFlags & 0x812L) != 0) {

            // The binding adapter is used instead of a direct setText; it leaves the view alone
            // when the new text equals the current one, which keeps the cursor in place in the
            // edit fields.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAddress, detailAddress);
        }
        if ((dirtyFlags & 0x882L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etHotelExpense, detailHotel);
        }
        if ((dirtyFlags & 0xa02L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etOtherExpense, detailOther);
        }
        if ((dirtyFlags & 0x902L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etTravelExpense, detailTravel);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etTravelWay, detailWay);
        }
        if ((dirtyFlags & 0x80fL) != 0) {

            this.tvDelete.setVisibility(tvDeleteVisibility);
        }
        // tvItemCount depends only on detail and its index, not on the model.
        if ((dirtyFlags & 0x80aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemCount, modelDetailIndex1);
        }
        if ((dirtyFlags & 0x822L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStartTime, detailStartNullTvStartTimeAndroidStringTravelChoose);
        }
        if ((dirtyFlags & 0x842L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTravelEndTime, detailEnd);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): detail
        flag 2 (0x4L): model.edited
        flag 3 (0x8L): detail.index
        flag 4 (0x10L): detail.address
        flag 5 (0x20L): detail.start
        flag 6 (0x40L): detail.end
        flag 7 (0x80L): detail.hotel
        flag 8 (0x100L): detail.travel
        flag 9 (0x200L): detail.other
        flag 10 (0x400L): detail.way
        flag 11 (0x800L): null
        flag 12 (0x1000L): detail.end == null false
        flag 13 (0x2000L): detail.end == null true
        flag 14 (0x4000L): delete hidden false
        flag 15 (0x8000L): delete hidden true
        flag 16 (0x10000L): detail.start == null false
        flag 17 (0x20000L): detail.start == null true
        flag 18 (0x40000L): detail.index == 0 false
        flag 19 (0x80000L): detail.index == 0 true
    flag mapping end*/
}
