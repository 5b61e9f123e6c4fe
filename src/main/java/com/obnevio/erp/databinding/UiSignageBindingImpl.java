/*
 * Maps a DrawerLayout-rooted layout, including a nested binding for an included layout, and keeps
 * that nested binding in step with this one. The static tables place the included binding in slot
 * 1 and five id-marked views in slots 2 to 6. The constructor registers the nested binding as
 * observed field 0. Invalidation, the pending check, the lifecycle owner and execution are all
 * forwarded to it. When the nested binding reports a change, onChangeRight sets bit 0x1. Bit 0x2
 * marks a full invalidate of this binding.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UiSignageBindingImpl extends UiSignageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 7 matches the slot count passed to mapBindings, so the include table covers every
        // slot.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // Inside the view at slot 0, an include tagged right_view is bound with the right_view
        // layout and stored in slot 1 as a binding, not a view.
        sIncludes.setIncludes(0, 
            new String[] {"right_view"},
            new int[] {1},
            new int[] {com.obnevio.erp.R.layout.right_view});
        // The ids use slots 2 to 6, after the root in 0 and the include in 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.obnevio.erp.R.id.root1, 2);
        sViewsWithIds.put(com.obnevio.erp.R.id.rv_data, 3);
        sViewsWithIds.put(com.obnevio.erp.R.id.chart_root, 4);
        sViewsWithIds.put(com.obnevio.erp.R.id.chart1, 5);
        sViewsWithIds.put(com.obnevio.erp.R.id.chart2, 6);
    }
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public UiSignageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: root, included binding and five id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private UiSignageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observed field, the included binding. dlLayout takes slot 0, so the
        // root itself is the DrawerLayout, and right takes slot 1.
        super(bindingComponent, root, 1
            , (com.github.mikephil.charting.charts.LineChart) bindings[5]
            , (com.github.mikephil.charting.charts.LineChart) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (com.obnevio.erp.databinding.RightViewBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // Links the nested binding as a child of this one so its changes reach onFieldChange.
        setContainedBinding(this.right);
        // Clears the root's plain tag, which marked it for mapping; there is no separate root
        // field because dlLayout is the root.
        this.dlLayout.setTag(null);
        // Stores this binding on the root view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, the full-invalidate bit, replacing the all-ones starting
                // value; bit 0x1 is reserved for changes in the nested binding.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the nested binding too, so its own views are rebound in the same pass.
        right.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding counts as pending while its child still has work, even if its own flags are
        // clear.
        if (right.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included layout observes the same lifecycle; the superclass is
        // set first.
        right.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Field 0 is the included binding registered in the constructor.
            case 0 :
                return onChangeRight((com.obnevio.erp.databinding.RightViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRight(com.obnevio.erp.databinding.RightViewBinding Right, int fieldId) {
        // Only field id 0 is acted on. For example, a change with fieldId 0 sets bit 0x1 and
        // returns true, while any other id leaves the flags alone and returns false.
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
            // Snapshot and reset happen under one lock so a change arriving afterwards keeps its
            // bit.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Runs the nested binding's pending work as part of this pass.
        executeBindingsOn(right);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): right
        flag 1 (0x2L): null
    flag mapping end*/
}
