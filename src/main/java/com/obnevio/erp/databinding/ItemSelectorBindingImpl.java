/*
 * Keeps the item_selector views in step with a SelectorItemModel. setModel and the model's
 * property callbacks set bits in mDirtyFlags, and executeBindings later reads the model and writes
 * the checked state and display text. Bit 0x1 means a new or wholly changed model, 0x2 a change to
 * property id 79, and 0x4 a full invalidation. The checkbox is refreshed on any bit, the text only
 * on 0x1 or 0x4.
 */
package com.obnevio.erp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemSelectorBindingImpl extends ItemSelectorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ItemSelectorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the LinearLayout root, 1 the TextView and 2 the CheckBox, the order
        // the constructor's casts rely on.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemSelectorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed objects: the single model that setModel registers in slot
        // 0.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.cb.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x4, which both masks in executeBindings include, so the next pass
                // rewrites both views.
                mDirtyFlags = 0x4L;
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
        // 15 is the same variable id that setModel notifies; any other id is refused with false.
        if (15 == variableId) {
            setModel((com.obnevio.erp.model.ui.SelectorItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.obnevio.erp.model.ui.SelectorItemModel Model) {
        // Moves the change listener from the previous model to this one, so later property changes
        // arrive through onFieldChange with localFieldId 0.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.obnevio.erp.model.ui.SelectorItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.obnevio.erp.model.ui.SelectorItemModel Model, int fieldId) {
        // fieldId 0 reports that all properties changed, so it is handled like a newly set model.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 79) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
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
        boolean modelSelected = false;
        java.lang.String modelShowValue = null;
        com.obnevio.erp.model.ui.SelectorItemModel model = mModel;

        // Example: after only a field-79 change the flags are 0x2; 0x2 & 0x7 is nonzero, so
        // isSelected is read, while 0x2 & 0x5 is zero, so getShowValue is skipped.
        if ((dirtyFlags & 0x7L) != 0) {

                // A null model keeps the defaults, so the box is unchecked and the text is set to
                // null.
                if (model != null) {
                    // read model.selected
                    modelSelected = model.isSelected();
                    if ((dirtyFlags & 0x5L) != 0) {
                        // read model.showValue
                        modelShowValue = model.getShowValue();
                    }
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cb, modelSelected);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, modelShowValue);
        }
    }
}
