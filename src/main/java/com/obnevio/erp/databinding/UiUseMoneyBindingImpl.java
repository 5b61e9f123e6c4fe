/*
 * Keeps the money-use form in step with a UseMoneyModel by tracking what changed in a bit mask and
 * redrawing only the affected views. setModel and the model's change callbacks set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears the mask, reads only
 * the model values whose bits are set, and pushes them into text fields, radio buttons,
 * visibilities and enabled states. invalidateAll sets a bit that every update block tests, so one
 * pass refreshes the whole form. All access to mDirtyFlags happens under the binding's own lock.
 */
package com.obnevio.erp.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obnevio.erp.R;
import com.obnevio.erp.ui.work.approval.UseMoneyApproval;

import java.util.Locale;

public class UiUseMoneyBindingImpl extends UiUseMoneyBinding  {

    /**
     * No included layouts are bound, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with no binding expression are found by resource id: rg_lend fills slot 18 and
     * textView2 slot 19, which is why the constructor does not clear the tags of those two.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rg_lend, 18);
        sViewsWithIds.put(R.id.textView2, 19);
    }
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;

    /**
     * mapBindings walks the inflated hierarchy into 20 slots, index 0 for the root and 1 to 19 for
     * children, which the private constructor casts to their view types.
     */
    public UiUseMoneyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private UiUseMoneyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because only the model is observed, registered at local field
        // 0 in setModel.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[12]
            , (Button) bindings[2]
            , (Button) bindings[17]
            , (Button) bindings[3]
            , (AutoCompleteTextView) bindings[11]
            , (EditText) bindings[13]
            , (EditText) bindings[15]
            , (EditText) bindings[6]
            , (EditText) bindings[8]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[14]
            , (RadioButton) bindings[4]
            , (RadioButton) bindings[5]
            , (RadioGroup) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[16]
            , (TextView) bindings[7]
            , (TextView) bindings[1]
            , (LinearLayout) bindings[10]
            );
        // Clears the tags the layout used to mark bound views, now that the slots are resolved.
        this.bankLayout.setTag(null);
        this.btnClear.setTag(null);
        this.btnLendOk.setTag(null);
        this.btnSelect.setTag(null);
        this.etGetMoneyUnit.setTag(null);
        this.etLendBank.setTag(null);
        this.etLendBankNumber.setTag(null);
        this.etLendMoneyContent.setTag(null);
        this.etLendMoneyNumber.setTag(null);
        this.etUpperNumber.setTag(null);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.numberLayout.setTag(null);
        this.rbIn.setTag(null);
        this.rbOut.setTag(null);
        this.tvChooseTime.setTag(null);
        this.tvChooseWay.setTag(null);
        this.tvLinkId.setTag(null);
        this.unitLayout.setTag(null);
        // Stores this binding on the root so a later bind on the same view can find it.
        setRootTag(root);
        // Schedules the first full pass; until then mDirtyFlags still holds -1L, with all bits
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2000 is part of every update mask in executeBindings,
                // so it alone refreshes every view, and the button captions, guarded by 0x2000
                // only, are written just on such a pass.
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the -1L start value, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the id that setModel reports through notifyPropertyChanged is accepted; any other
        // id returns false and changes nothing.
        if (15 == variableId) {
            setModel((UseMoneyApproval.UseMoneyModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable UseMoneyApproval.UseMoneyModel Model) {
        // Moves the observer from the previous model to this one at local field 0, so later field
        // changes arrive in onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 is in every update mask except the caption block, so replacing the model
            // refreshes each view; for example, a null model empties the text fields, checks rbIn,
            // shows the bank rows and hides the buttons and link id row.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only registration, made in setModel.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((UseMoneyApproval.UseMoneyModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each model field id to its own dirty bit and returns true, so a rebind is scheduled;
     * field id 0 means the whole model changed and reuses bit 0x1, and unlisted ids return false
     * and schedule nothing.
     */
    private boolean onChangeModel(UseMoneyApproval.UseMoneyModel Model, int fieldId) {
        // whole model
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // linkId
        else if (fieldId == 120) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // edited
        else if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // nature
        else if (fieldId == 115) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // content
        else if (fieldId == 106) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // way
        else if (fieldId == 118) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // amount
        else if (fieldId == 113) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // b_amount
        else if (fieldId == 70) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // cash
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // unit
        else if (fieldId == 91) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // blank
        else if (fieldId == 100) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // account
        else if (fieldId == 127) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // date
        else if (fieldId == 64) {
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
        // Takes the mask and clears it in one locked step, so a change that lands while views are
        // updated sets fresh bits and gets its own pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mModel once so the whole pass works against one model object.
        UseMoneyApproval.UseMoneyModel model = mModel;
        java.lang.String modelContent = null;
        java.lang.String modelDate = null;
        java.lang.String modelWay = null;
        java.lang.String modelB_amount = null;
        java.lang.String modelBlank = null;
        java.lang.String modelAmount = null;
        java.lang.String modelAccount = null;
        java.lang.String modelUnit = null;
        java.lang.String linkIdText = null;
        boolean linkIdEmpty = false;
        boolean modelEdited = false;
        boolean tvChooseWayEnabled = false;
        boolean natureIn = false;
        boolean natureOut = false;
        boolean hideLinkId = false;
        int cashLayoutVisibility = 0;
        int editVisibility = 0;
        int tvLinkIdVisibility = 0;

        // 0x3fff covers bits 0x1 through 0x2000, every bit that setModel, onChangeModel or
        // invalidateAll sets.
        if ((dirtyFlags & 0x3fffL) != 0) {

            // Each getter runs only when its field bit, the model bit 0x1 or the full bit 0x2000
            // is set; 0x2011 is content's 0x10 plus those two.
            if ((dirtyFlags & 0x2011L) != 0) {
                    modelContent = ((model) != (null)) ? model.getContent() : null;
            }
            if ((dirtyFlags & 0x2101L) != 0) {

                    // A null model counts as not cash.
                    boolean modelNotCash = ((model) != (null)) ? !model.isCash() : true;
                    if(modelNotCash) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }

                    // bank, number and unit rows are only shown when not paying in cash
                    cashLayoutVisibility = (modelNotCash)?View.VISIBLE:View.GONE;
            }
            if ((dirtyFlags & 0x3001L) != 0) {
                    modelDate = ((model) != (null)) ? model.getDate() : null;
            }
            if ((dirtyFlags & 0x2021L) != 0) {
                    modelWay = ((model) != (null)) ? model.getWay() : null;
            }
            if ((dirtyFlags & 0x2081L) != 0) {
                    modelB_amount = ((model) != (null)) ? model.getB_amount() : null;
            }
            if ((dirtyFlags & 0x2007L) != 0) {

                    // linkId and edited (mask 0x2007) both feed the row visibility below, so an
                    // edited change re-reads the id too; the text itself is reformatted only for
                    // 0x2003, the id or model bits.
                    java.lang.String modelLinkId = ((model) != (null)) ? model.getLinkId() : null;

                    linkIdEmpty = TextUtils.isEmpty(modelLinkId);
                    if(linkIdEmpty) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }

                    if ((dirtyFlags & 0x2003L) != 0) {
                            // The link_id string resource is filled with the id through
                            // String.format under Locale.CHINESE, even when the id is empty.
                            linkIdText = java.lang.String.format(Locale.CHINESE, tvLinkId.getResources().getString(R.string.link_id), modelLinkId);
                    }
            }
            if ((dirtyFlags & 0x2401L) != 0) {
                    modelBlank = ((model) != (null)) ? model.getBlank() : null;
            }
            if ((dirtyFlags & 0x2041L) != 0) {
                    modelAmount = ((model) != (null)) ? model.getAmount() : null;
            }
            if ((dirtyFlags & 0x2005L) != 0) {

                    // A null model counts as not edited, which hides the buttons and disables the
                    // inputs.
                    modelEdited = ((model) != (null)) ? model.isEdited() : false;
                    if(modelEdited) {
                            dirtyFlags |= 0x200000L;
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x400000L;
                    }

                    tvChooseWayEnabled = modelEdited;
                    editVisibility = (modelEdited)?View.VISIBLE:View.GONE;
            }
            if ((dirtyFlags & 0x2801L) != 0) {
                    modelAccount = ((model) != (null)) ? model.getAccount() : null;
            }
            if ((dirtyFlags & 0x2009L) != 0) {

                    // Nature 1 checks rbOut and 0 checks rbIn; any other value, for example 2,
                    // leaves both unchecked.
                    int modelNature = ((model) != (null)) ? model.getNature() : 0;

                    natureOut = (modelNature) == (1);
                    natureIn = (modelNature) == (0);
            }
            if ((dirtyFlags & 0x2201L) != 0) {
                    modelUnit = ((model) != (null)) ? model.getUnit() : null;
            }
        }

        // the link id row is hidden when there is no link id and the form cannot be edited
        if ((dirtyFlags & 0x8000L) != 0) {
                // Re-reads edited because a linkId-only change (0x2) skips the 0x2005 block and
                // leaves modelEdited at its false default; a null model keeps that default.
                if ((model) != (null)) {
                        modelEdited = model.isEdited();
                }
                if ((dirtyFlags & 0x2005L) != 0) {
                        if(modelEdited) {
                                dirtyFlags |= 0x200000L;
                                dirtyFlags |= 0x800000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                                dirtyFlags |= 0x400000L;
                        }
                }
                hideLinkId = !modelEdited;
        }
        if ((dirtyFlags & 0x2007L) != 0) {
                // A non-empty id overrides hideLinkId: an empty id with edited false gives GONE,
                // while an empty id with edited true, or any non-empty id, gives VISIBLE.
                if (!linkIdEmpty) {
                        hideLinkId = false;
                }
                if(hideLinkId) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }

                tvLinkIdVisibility = (hideLinkId)?View.GONE:View.VISIBLE;
        }
        // batch finished
        if ((dirtyFlags & 0x2101L) != 0) {
            // The three rows share one visibility value, so they appear and vanish together.
            this.bankLayout.setVisibility((cashLayoutVisibility));
            this.numberLayout.setVisibility((cashLayoutVisibility));
            this.unitLayout.setVisibility((cashLayoutVisibility));
        }
        if ((dirtyFlags & 0x2000L) != 0) {
            // The captions are constants, so they are written only on a full invalidation, not on
            // model changes.
            TextViewBindingAdapter.setText(this.btnClear, "\u5220\u9664");
            TextViewBindingAdapter.setText(this.btnSelect, "\u9009\u62e9");
        }
        if ((dirtyFlags & 0x2005L) != 0) {
            this.btnClear.setVisibility((editVisibility));
            this.btnLendOk.setVisibility((editVisibility));
            this.btnSelect.setVisibility((editVisibility));
            // edited alone gates every input control and etUpperNumber, so a non-editable form
            // still shows its values but they cannot be changed.
            this.etGetMoneyUnit.setEnabled(modelEdited);
            this.etLendBank.setEnabled(modelEdited);
            this.etLendBankNumber.setEnabled(modelEdited);
            this.etLendMoneyContent.setEnabled(modelEdited);
            this.etLendMoneyNumber.setEnabled(modelEdited);
            this.etUpperNumber.setEnabled(modelEdited);
            this.rbIn.setEnabled(modelEdited);
            this.rbOut.setEnabled(modelEdited);
            this.tvChooseTime.setEnabled(modelEdited);
            this.tvChooseWay.setEnabled(tvChooseWayEnabled);
        }
        if ((dirtyFlags & 0x2201L) != 0) {
            TextViewBindingAdapter.setText(this.etGetMoneyUnit, modelUnit);
        }
        if ((dirtyFlags & 0x2401L) != 0) {
            TextViewBindingAdapter.setText(this.etLendBank, modelBlank);
        }
        if ((dirtyFlags & 0x2801L) != 0) {
            TextViewBindingAdapter.setText(this.etLendBankNumber, modelAccount);
        }
        if ((dirtyFlags & 0x2011L) != 0) {
            TextViewBindingAdapter.setText(this.etLendMoneyContent, modelContent);
        }
        if ((dirtyFlags & 0x2041L) != 0) {
            TextViewBindingAdapter.setText(this.etLendMoneyNumber, modelAmount);
        }
        if ((dirtyFlags & 0x2081L) != 0) {
            TextViewBindingAdapter.setText(this.etUpperNumber, modelB_amount);
        }
        if ((dirtyFlags & 0x2009L) != 0) {
            // Both radio buttons are set on each pass, so switching nature also unchecks the other
            // one.
            CompoundButtonBindingAdapter.setChecked(this.rbIn, natureIn);
            CompoundButtonBindingAdapter.setChecked(this.rbOut, natureOut);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            TextViewBindingAdapter.setText(this.tvChooseTime, modelDate);
        }
        if ((dirtyFlags & 0x2021L) != 0) {
            TextViewBindingAdapter.setText(this.tvChooseWay, modelWay);
        }
        if ((dirtyFlags & 0x2003L) != 0) {
            TextViewBindingAdapter.setText(this.tvLinkId, linkIdText);
        }
        if ((dirtyFlags & 0x2007L) != 0) {
            // Uses the wider 0x2007 mask because visibility also depends on edited, whereas the
            // text above needs only 0x2003.
            this.tvLinkId.setVisibility((tvLinkIdVisibility));
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;
}
