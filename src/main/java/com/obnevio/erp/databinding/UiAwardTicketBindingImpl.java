/*
 * Binds the ui_award_ticket layout, whose only bound content is the included app bar binding. The
 * layout itself has no variables or expressions. invalidateAll and setLifecycleOwner are passed on
 * to appBar, and hasPendingBindings also asks appBar. executeBindings clears this binding's flags
 * and runs appBar's pending bindings.
 */
package com.obnevio.erp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.obnevio.erp.R;

public class UiAwardTicketBindingImpl extends UiAwardTicketBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include in root slot 0 supplies one appbar layout, whose binding goes to slot 1.
        // Size 8 matches the slot count that is passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0
            , new String[] {"appbar"}
            , new int[] {1}
            , new int[] {R.layout.appbar});
        sViewsWithIds = new SparseIntArray();
        // The six plain views are found by id in slots 2 to 7, and the private constructor casts
        // them to their field types.
        sViewsWithIds.put(R.id.tv_staff, 2);
        sViewsWithIds.put(R.id.et_money, 3);
        sViewsWithIds.put(R.id.rg_group, 4);
        sViewsWithIds.put(R.id.rb_reward, 5);
        sViewsWithIds.put(R.id.rb_punish, 6);
        sViewsWithIds.put(R.id.et_description, 7);
    }
    @NonNull
    private final CoordinatorLayout mboundView0;

    public UiAwardTicketBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private UiAwardTicketBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (AppbarBinding) bindings[1]
            , (EditText) bindings[7]
            , (EditText) bindings[3]
            , (RadioButton) bindings[6]
            , (RadioButton) bindings[5]
            , (RadioGroup) bindings[4]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating the child too makes the next pass rebind the app bar in full, not only this
        // binding.
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, because executeBindings is
        // where that work runs.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * This binding declares no variables, so nothing is stored for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so that the included binding uses the same lifecycle owner as this one.
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((AppbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A change from appBar with field id 0 sets bit 0x1. That only makes hasPendingBindings true,
     * because executeBindings never tests the copied flags.
     */
    private boolean onChangeAppBar(AppbarBinding AppBar, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The only work of the pass is running appBar's own pending bindings.
        executeBindingsOn(appBar);
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): null
    flag mapping end*/
}
