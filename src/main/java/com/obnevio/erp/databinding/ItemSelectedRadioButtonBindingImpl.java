/*
 * Concrete binding for the radio-button item. It takes the RadioButton out of the mapped views,
 * registers itself on the root, and keeps one dirty bit. invalidateAll sets that bit and
 * executeBindings clears it, with no view writes because nothing is bound.
 */
package com.obnevio.erp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemSelectedRadioButtonBindingImpl extends ItemSelectedRadioButtonBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts with every bit set so a rebind is already pending; the constructor's invalidateAll
     * then narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ItemSelectedRadioButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // With no includes and no id map, mapBindings returns a one-slot array whose index 0 is
        // the tagged RadioButton.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemSelectedRadioButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[0]
            );
        // Clears the tag mapBindings used to find the view, and setRootTag then stores this
        // binding on the root.
        this.radioButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and zeroes the flags under the same lock as invalidateAll, so
            // hasPendingBindings turns false once this has run.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
