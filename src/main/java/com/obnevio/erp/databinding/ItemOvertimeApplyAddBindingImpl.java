/*
 * Fills the widget fields for the overtime item layout and does the dirty-flag bookkeeping that
 * ViewDataBinding requires. The constructor collects the card root and seven id-mapped widgets
 * into an array, passes them to the superclass, and then requests a full rebind. No variables or
 * observed fields exist, so executeBindings only clears the pending flag and never touches a view.
 */
package com.obnevio.erp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public class ItemOvertimeApplyAddBindingImpl extends ItemOvertimeApplyAddBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each widget id to its slot in the array built by mapBindings. Slot 0 is left for
        // the root card.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.sp_type, 3);
        sViewsWithIds.put(R.id.btn_start_time, 4);
        sViewsWithIds.put(R.id.btn_end_time, 5);
        sViewsWithIds.put(R.id.btn_delete, 6);
        sViewsWithIds.put(R.id.btn_copy, 7);
    }
    @NonNull
    private final CardView mboundView0;

    public ItemOvertimeApplyAddBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count: the root plus the seven id-mapped widgets at slots 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemOvertimeApplyAddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, so no observable is ever registered and onFieldChange never has anything
        // to handle.
        super(bindingComponent, root, 0
            , (Button) bindings[7]
            , (Button) bindings[6]
            , (Button) bindings[5]
            , (Button) bindings[4]
            , (Spinner) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (CardView) bindings[0];
        // Clears the binding tag the root was located by, before setRootTag links the root view to
        // this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so hasPendingBindings reports true until the first
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the all-ones default that was set just before the
                // constructor body ran is replaced by this single bit.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ignores both arguments and reports true for any id.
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
        // Takes and clears the flags under the lock so that an invalidateAll arriving from another
        // thread is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // 0x1L: full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
