/*
 * Binds a LinearLayout-rooted screen that includes the appbar layout as the superclass's appBar
 * field. The constructor maps six slots, passes them up in the superclass's order and makes this
 * binding appBar's container. invalidateAll, hasPendingBindings and setLifecycleOwner also act on
 * appBar. executeBindings only runs appBar's pending bindings, and a whole-object change from
 * appBar sets flag 0.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UiDebitBindingImpl extends UiDebitBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: root 0, the "appbar" include at 1, then swipe_refresh 2, et_money 3,
        // et_reason 4 and btn_ok 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"appbar"},
            new int[] {1},
            new int[] {com.obnevio.erp.R.layout.appbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.obnevio.erp.R.id.swipe_refresh, 2);
        sViewsWithIds.put(com.obnevio.erp.R.id.et_money, 3);
        sViewsWithIds.put(com.obnevio.erp.R.id.et_reason, 4);
        sViewsWithIds.put(com.obnevio.erp.R.id.btn_ok, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public UiDebitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private UiDebitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field 1 is for appBar. The arguments go appBar (1), btn_ok (5), et_money (3),
        // et_reason (4), then slot 2 cast to LinearLayout, so an index change must keep each cast
        // matching its view.
        super(bindingComponent, root, 1
            , (com.obnevio.erp.databinding.AppbarBinding) bindings[1]
            , (android.widget.Button) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            );
        // Makes this binding appBar's container, so rebind requests raised inside the include are
        // passed up here.
        setContainedBinding(this.appBar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns flag 1 (0x2L, rebind everything), which overwrites a pending flag 0; the
                // appBar invalidation below covers it.
                mDirtyFlags = 0x2L;
        }
        // Resets the include as well, so its views are refreshed on the full rebind.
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
        // Pending work may sit in the include even when this binding's own flags are zero.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing anything, since this class holds no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the include uses the same lifecycle as this binding.
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is appBar; any other id falls through to false.
                return onChangeAppBar((com.obnevio.erp.databinding.AppbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(com.obnevio.erp.databinding.AppbarBinding AppBar, int fieldId) {
        // Only the whole-object id 0 sets flag 0 and returns true; property-level ids are ignored.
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
        // The read and the reset are done under one lock so that no concurrent invalidation is
        // dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Flushes appBar's pending bindings; the copied flags are not used any further.
        executeBindingsOn(appBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): null
    flag mapping end*/
}
