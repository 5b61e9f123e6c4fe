/*
 * Connects an AdjustScrapModel to one list row: five views under a LinearLayout root, plus a
 * delete TextView found by id and passed to the parent binding. setModel stores the model,
 * observes it in slot 0 and raises dirty bit 0x1. Later property changes come in through
 * onFieldChange and raise the same bit. executeBindings takes and clears the bits, reads the model
 * once, and writes four texts and one visibility. The flag word is only read or written while
 * synchronized on the binding.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemAdjustScrapItemBindingImpl extends ItemAdjustScrapItemBinding {

    /**
     * No included layouts, so mapBindings gets null for this table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression, with the slot each one takes in the
     * bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 6 comes after the root (0) and the five bound views (1–5), so the delete view
        // cannot collide with a bound slot.
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_delete, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemAdjustScrapItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots hold index 0 to 6. The array must reach index 6 or the delete lookup would
        // fall outside it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemAdjustScrapItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved, and setModel uses it at index 0. The delete view is
        // passed up so the parent binding can expose it.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the layout put on the view for mapBindings, which frees the view's tag
        // for other use. Each bound view below gets the same step.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        // Tags the root with this binding so that a later bind on the same root view can find it.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops any pending model bit. That is harmless
                // because bit 0x2 alone passes the 0x3 test in executeBindings and rewrites every
                // view.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means at least one view still shows stale data.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 15 is accepted. Any other id returns false, so the caller can tell that
        // the variable was not applied.
        if (15 == variableId) {
            setModel((com.obnevio.erp.ui.work.approval.UIAdjustScrapCount.AdjustScrapModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.obnevio.erp.ui.work.approval.UIAdjustScrapCount.AdjustScrapModel Model) {
        // Stops observing the previous model, if any, and listens to the new one in slot 0.
        // Property changes then reach onFieldChange with localFieldId 0. Null simply removes the
        // listener.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // OR keeps any bits that are already pending, for example 0x2 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that variable 15 changed.
        notifyPropertyChanged(15);
        // Queues a rebind that will pick up the new bit 0x1.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only slot, so any other localFieldId is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.obnevio.erp.ui.work.approval.UIAdjustScrapCount.AdjustScrapModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.obnevio.erp.ui.work.approval.UIAdjustScrapCount.AdjustScrapModel Model, int fieldId) {
        // Field id 0 stands for a change to the whole object. The other ids are the specific
        // properties this row shows. Returning true makes the base class schedule a rebind, and
        // any unlisted id returns false with no rebind.
        if (fieldId == 0 || fieldId == 5 || fieldId == 37 || fieldId == 41 || fieldId == 56 || fieldId == 99 || fieldId == 107 || fieldId == 114) {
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
            // Takes the bits and clears them in one locked step. A setter that runs during this
            // pass sets a fresh bit and triggers another pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field only once, so every view in this pass comes from the same model even if
        // setModel runs at the same time.
        com.obnevio.erp.ui.work.approval.UIAdjustScrapCount.AdjustScrapModel model = mModel;
        java.lang.String mboundView1Text0 = null;
        java.lang.String mboundView2Text1 = null;
        java.lang.String mboundView3Text2 = null;
        java.lang.String mboundView4Text3 = null;
        // The default 0 equals View.VISIBLE. With a null model the four texts are cleared to null
        // while view 5 stays visible.
        int mboundView5Visibility4 = 0;

        // Mask 0x3 is true for either a model change (0x1) or a full invalidation (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
            if (model != null) {
                mboundView1Text0 = model.getProductCode();
                mboundView2Text1 = model.getCode();
                // For example, quantity 3 and stock 10 give the label, then "3", two spaces, the
                // second label and "10". Null values print as "null" through string concatenation.
                mboundView3Text2 = "数量：" + model.getQuantity() + "  库存：" + model.getStockQuantity();
                mboundView4Text3 = "用量：" + model.getUseCount() + "  配比：" + model.getPoint();
                // For example, isScrap() true gives VISIBLE. False gives GONE, so the view takes
                // no space in the row.
                mboundView5Visibility4 = model.isScrap() ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The adapter call is used here instead of setText directly.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mboundView1Text0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mboundView2Text1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, mboundView3Text2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, mboundView4Text3);
            this.mboundView5.setVisibility(mboundView5Visibility4);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
