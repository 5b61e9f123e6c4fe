/*
 * Concrete binding for dialog_style_search, whose root is a NestedScrollView. The constructor
 * collects fourteen views into an array with mapBindings, passes thirteen of them to the parent's
 * fields, keeps the root privately and requests a first rebind. A single dirty-flag word, guarded
 * by synchronizing on the instance, links invalidateAll, hasPendingBindings and executeBindings.
 * The layout has no variables or observed fields, so a rebind only clears the flags.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogStyleSearchBindingImpl extends DialogStyleSearchBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers follow the order of this table, 1 to 13, with slot 0 left for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.obnevio.erp.R.id.et_style_code, 1);
        sViewsWithIds.put(com.obnevio.erp.R.id.btn_scan, 2);
        sViewsWithIds.put(com.obnevio.erp.R.id.et_yuanpai_id, 3);
        sViewsWithIds.put(com.obnevio.erp.R.id.et_sys_id, 4);
        sViewsWithIds.put(com.obnevio.erp.R.id.btn_brand, 5);
        sViewsWithIds.put(com.obnevio.erp.R.id.btn_year, 6);
        sViewsWithIds.put(com.obnevio.erp.R.id.btn_season, 7);
        sViewsWithIds.put(com.obnevio.erp.R.id.btn_dalei, 8);
        sViewsWithIds.put(com.obnevio.erp.R.id.btn_pinlei, 9);
        sViewsWithIds.put(com.obnevio.erp.R.id.btn_source, 10);
        sViewsWithIds.put(com.obnevio.erp.R.id.btn_status, 11);
        sViewsWithIds.put(com.obnevio.erp.R.id.btn_designer, 12);
        sViewsWithIds.put(com.obnevio.erp.R.id.btn_search, 13);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public DialogStyleSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the 13 views with ids plus the root. For example, et_yuanpai_id maps to
        // bindings[3] and btn_designer to bindings[12].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private DialogStyleSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in the parent's parameter order, so btnBrand takes bindings[5], btnDalei
        // takes bindings[8] and etStyleCode takes bindings[1]. Adding a view to the layout means
        // updating the table, the array size 14 and this list together. The 0 count means no
        // observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[9]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[6]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[3]
            );
        // The layout's root must be a NestedScrollView; a different root type would make this cast
        // fail during construction.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // After the root's scan tag is cleared, this stores the binding on the root so a later
        // lookup from that view returns this instance.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is flag 0, the only flag declared. Any nonzero word makes hasPendingBindings
                // return true until executeBindings runs.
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and reset happen inside the lock, so an invalidateAll that races with this
            // call leaves its bit for the next pass instead of having it wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
