/*
 * Binds a list-item layout with 31 identified views under a LinearLayout root to the fields of its
 * base type, and tracks whether a rebind is pending. The static table gives each view id a slot
 * number. The public constructor has the library walk the inflated tree into a 32-slot array. The
 * private constructor casts each slot to its widget type and hands it to the base constructor.
 * There are no variables or observable fields, so a rebind only clears the dirty flags. These
 * start as all ones and drop to flag 0 once construction calls invalidateAll.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RecyclerItemExpenseType3BindingImpl extends RecyclerItemExpenseType3Binding {

    /**
     * Null means no included layouts are mapped, so mapBindings only collects views from this
     * tree.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each view id the index it takes in the bindings array. Index 0 is kept for the
        // root, so the array needs one slot more than the highest index here: 31 + 1 = 32.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_index, 1);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_index_delete, 2);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_hint, 3);
        sViewsWithIds.put(com.obnevio.erp.R.id.ll_amiba, 4);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_amiba, 5);
        sViewsWithIds.put(com.obnevio.erp.R.id.ll_time, 6);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_time, 7);
        sViewsWithIds.put(com.obnevio.erp.R.id.fee_name_area, 8);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_type, 9);
        sViewsWithIds.put(com.obnevio.erp.R.id.ll_0, 10);
        sViewsWithIds.put(com.obnevio.erp.R.id.ll_kaifafeileixing, 11);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_kaifafeileixing, 12);
        sViewsWithIds.put(com.obnevio.erp.R.id.ll_year, 13);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_year, 14);
        sViewsWithIds.put(com.obnevio.erp.R.id.ll_seasoon, 15);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_season, 16);
        sViewsWithIds.put(com.obnevio.erp.R.id.ll_yangyi_count, 17);
        sViewsWithIds.put(com.obnevio.erp.R.id.et_yangyi_count, 18);
        sViewsWithIds.put(com.obnevio.erp.R.id.rcv_image, 19);
        sViewsWithIds.put(com.obnevio.erp.R.id.start_date_area, 20);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_start_hint, 21);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_time_start, 22);
        sViewsWithIds.put(com.obnevio.erp.R.id.end_date_area, 23);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_end_hint, 24);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_time_end, 25);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_remark, 26);
        sViewsWithIds.put(com.obnevio.erp.R.id.ll_price_b_x, 27);
        sViewsWithIds.put(com.obnevio.erp.R.id.et_price_b_x, 28);
        sViewsWithIds.put(com.obnevio.erp.R.id.ll_price_c_z, 29);
        sViewsWithIds.put(com.obnevio.erp.R.id.et_price_c_z, 30);
        sViewsWithIds.put(com.obnevio.erp.R.id.et_price_t_t, 31);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public RecyclerItemExpenseType3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 32-slot array. Slot 0 gets the root, and the view with id tv_index
        // lands in slot 1 through the table above. A view missing from the tree leaves its slot
        // null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private RecyclerItemExpenseType3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, not in slot order. The first
        // argument is slot 23 (end_date_area) and the last is slot 14 (tv_year). Each cast must
        // match the real widget type of that view, or construction throws ClassCastException. The
        // 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.EditText) bindings[28]
            , (android.widget.EditText) bindings[30]
            , (android.widget.EditText) bindings[31]
            , (android.widget.EditText) bindings[18]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            );
        // Slot 0 is the root LinearLayout, held in its own private field.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root view's tag once mapping is done. The root is then marked with this
        // binding by setRootTag.
        this.mboundView0.setTag(null);
        // Records this binding on the root view, so later binding lookups from that view return
        // this instance instead of mapping the tree again.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * Sets flag 0 under the same lock that hasPendingBindings and executeBindings use, so this
     * write and their read-and-clear do not interleave.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock. requestRebind schedules executeBindings rather than running it
        // at once.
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
        // This class holds no variables, so any variableId gets true and the passed object is not
        // kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered 0 local fields, so the switch has no cases and every change
        // notice returns false, which asks for no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and zeroes the dirty flags inside the lock, which is what makes hasPendingBindings
        // turn false. With no variables, no view is written afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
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
