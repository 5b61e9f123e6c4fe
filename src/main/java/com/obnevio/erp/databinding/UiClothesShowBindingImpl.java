/*
 * Binds a CoordinatorLayout screen that includes the appbar layout as a nested AppbarBinding.
 * Construction maps the root, the include and five id-tagged views into a seven-slot array. It
 * then makes this binding appBar's container, so that a rebind request from appBar is passed up
 * here. invalidateAll, hasPendingBindings and setLifecycleOwner each forward to appBar as well as
 * acting locally. executeBindings only drives appBar's pending bindings, and a whole-object change
 * notice from appBar sets flag 0.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UiClothesShowBindingImpl extends UiClothesShowBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots in all. setIncludes(0, ...) records that the root at index 0 directly
        // contains one include, tagged "appbar", which lands in slot 1 and is inflated from
        // R.layout.appbar.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"appbar"},
            new int[] {1},
            new int[] {com.obnevio.erp.R.layout.appbar});
        // Id-tagged views take slots 2 to 6, after the include.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_date, 2);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_reason, 3);
        sViewsWithIds.put(com.obnevio.erp.R.id.stickTableView, 4);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_show_count, 5);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_show_total_money, 6);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public UiClothesShowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private UiClothesShowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observed-field slot 0 for appBar, the field that
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.obnevio.erp.databinding.AppbarBinding) bindings[1]
            , (com.michael.sticktableview.StickTableView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Sets this binding as appBar's container, so a rebind requested inside the include is
        // forwarded to this binding instead of running alone.
        setContainedBinding(this.appBar);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2L (flag 1, rebind everything), which drops a pending flag 0;
                // invalidating appBar on the next line covers that case.
                mDirtyFlags = 0x2L;
        }
        // The include is invalidated as well, so a full rebind also refreshes its views.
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
        // Work can still be pending inside the include even when this binding's own flags are
        // clear.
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
        // Forwarded so the include uses the same lifecycle owner as this binding.
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is appBar; any other id falls through and returns false.
            case 0 :
                return onChangeAppBar((com.obnevio.erp.databinding.AppbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(com.obnevio.erp.databinding.AppbarBinding AppBar, int fieldId) {
        // fieldId 0 is the whole-object change id. Only that id sets flag 0 and returns true to
        // request a rebind; property-level ids are ignored.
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
        // The flags are read and cleared under the lock so that no invalidation is lost between
        // the read and the reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Runs the include's pending bindings in this pass; the local flags copied above are not
        // otherwise used.
        executeBindingsOn(appBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): null
    flag mapping end*/
}
