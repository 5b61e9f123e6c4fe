/*
 * Binds an ApproveDetail model to the lend-money content layout and shows its remark in tvComment.
 * setModel or setVariable stores the model, sets dirty bit 0x1 and requests a rebind;
 * invalidateAll sets bit 0x2 instead. When the scheduled pass runs, executeBindings snapshots and
 * clears the bits. If either bit is set, it reads the remark and writes it to tvComment, leaving
 * the other two text views untouched.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UiLendMoneyContentBindingImpl extends UiLendMoneyContentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id go to slots 2 and 3. Slot 1 is tvComment, which is found through its
        // mapping tag, and slot 0 is the root.
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_circle_name, 2);
        sViewsWithIds.put(com.obnevio.erp.R.id.show_detail, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public UiLendMoneyContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, 0 through 3, matching the highest index used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private UiLendMoneyContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order (showDetail, tvCircleName, tvComment), so
        // the slots read are 3, 2 and 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // tvComment was tagged for mapping; the tag is cleared once its slot is filled.
        this.tvComment.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind bit and leaves the model bit to setModel.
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
        // Id 15 is the model variable, the same id setModel reports through notifyPropertyChanged.
        // Any other id returns false and stores nothing.
        if (15 == variableId) {
            setModel((com.obnevio.erp.model.ui.work.ApproveDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.obnevio.erp.model.ui.work.ApproveDetail Model) {
        // The model is stored before the flag is set, so a pass started by the flag sees the new
        // model.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of this binding learn that the model property changed.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
        com.obnevio.erp.model.ui.work.ApproveDetail model = mModel;
        java.lang.String tvCommentText0 = null;

        // Mask 0x3 covers both the model bit and the full-rebind bit. For example, after setModel
        // alone the flags are 0x1, and 0x1 & 0x3 is non-zero, so the remark is read.
        if ((dirtyFlags & 0x3L) != 0) {
            if (model != null) {
                // A null model leaves the text null, which blanks tvComment.
                tvCommentText0 = model.getRemark();
            }
        }
        // The same test is repeated, so the view is written only when the value was computed in
        // this pass.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvComment, tvCommentText0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
