/*
 * Binds two InputItemModel instances to the two included item_input rows in a LinearLayout,
 * alongside a TabLayout found by id. Setting or changing a model records a bit in mDirtyFlags.
 * executeBindings hands each model to its row only when that row's bits are set. It then always
 * runs the rows' own pending bindings. Invalidation, pending-binding checks and the lifecycle
 * owner are passed down to both rows, so the rows never lag behind this parent.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obnevio.erp.R;

public class ItemDigestRelatedInputBindingImpl extends ItemDigestRelatedInputBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The array of 6 matches the bindings array size. setIncludes says view index 1
        // (mboundView1) holds both item_input layouts, whose bindings are put at indexes 2 and 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"item_input", "item_input"},
            new int[] {2, 3},
            new int[] { R.layout.item_input,
                R.layout.item_input});
        sViewsWithIds = new android.util.SparseIntArray();
        // TabLayout and its first TabItem have no expressions, so they are found by id at indexes
        // 4 and 5.
        sViewsWithIds.put(R.id.tabLayout, 4);
        sViewsWithIds.put(R.id.first, 5);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ItemDigestRelatedInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemDigestRelatedInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots, numbered as onFieldChange uses them: 0 model2, 1 input1, 2
        // model1, 3 input2.
        super(bindingComponent, root, 4
            , (com.google.android.material.tabs.TabItem) bindings[5]
            , (com.obnevio.erp.databinding.ItemInputBinding) bindings[2]
            , (com.obnevio.erp.databinding.ItemInputBinding) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 forces both models back into the rows, and each row is also fully
                // invalidated so its own views refresh.
                mDirtyFlags = 0x10L;
        }
        input1.invalidateAll();
        input2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if this binding or either included row still has bindings to run.
        if (input1.hasPendingBindings()) {
            return true;
        }
        if (input2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 47 selects model2 and 49 selects model1; any other id returns false.
        if (47 == variableId) {
            setModel2((com.obnevio.erp.model.entities.InputItemModel) variable);
        }
        else if (49 == variableId) {
            setModel1((com.obnevio.erp.model.entities.InputItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel2(@Nullable com.obnevio.erp.model.entities.InputItemModel Model2) {
        // model2 uses slot 0 and bit 0x1, while setModel1 uses slot 2 and bit 0x4, following the
        // slot numbering above.
        updateRegistration(0, Model2);
        this.mModel2 = Model2;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    @Override
    public void setModel1(@Nullable com.obnevio.erp.model.entities.InputItemModel Model1) {
        updateRegistration(2, Model1);
        this.mModel1 = Model1;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Both included rows get the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        input1.setLifecycleOwner(lifecycleOwner);
        input2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel2((com.obnevio.erp.model.entities.InputItemModel) object, fieldId);
            case 1 :
                return onChangeInput1((com.obnevio.erp.databinding.ItemInputBinding) object, fieldId);
            case 2 :
                return onChangeModel1((com.obnevio.erp.model.entities.InputItemModel) object, fieldId);
            case 3 :
                return onChangeInput2((com.obnevio.erp.databinding.ItemInputBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel2(com.obnevio.erp.model.entities.InputItemModel Model2, int fieldId) {
        // Only id 0, a whole-model change, is handled here; a single-property change returns false
        // and triggers no rebind of this parent.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInput1(com.obnevio.erp.databinding.ItemInputBinding Input1, int fieldId) {
        // Bits 0x2 and 0x8 appear in no mask below; they only cause a rebind pass, and that pass
        // always runs both rows' bindings.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModel1(com.obnevio.erp.model.entities.InputItemModel Model1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInput2(com.obnevio.erp.databinding.ItemInputBinding Input2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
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
        com.obnevio.erp.model.entities.InputItemModel Model2 = mModel2;
        com.obnevio.erp.model.entities.InputItemModel Model1 = mModel1;
        // 0x14 is 0x10 or model1's 0x4, and 0x11 is 0x10 or model2's 0x1. For example, after
        // setModel2 alone dirtyFlags is 0x1, so only input2.setModel runs.
        if ((dirtyFlags & 0x14L) != 0) {
            this.input1.setModel(Model1);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.input2.setModel(Model2);
        }
        // Run on every pass, whatever the flags, so a row's pending changes are applied together
        // with this parent's.
        executeBindingsOn(input1);
        executeBindingsOn(input2);
    }

}
