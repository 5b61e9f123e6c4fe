/*
 * Binds a UIOrderList.Table to the order-row views. Three text views, two held privately and
 * tvState from the base type, get the table's PM value, its year and quarter, and its state.
 * setTable stores the table, registers a listener on it in slot 0, sets flag 0x1 and requests a
 * rebind. Later property changes on that table come back through onFieldChange and onChangeTable,
 * which set the same flag. executeBindings takes the flags and writes the three texts when bit 0x1
 * or 0x4 is set. setShow only stores its value and sets flag 0x2. All access to mDirtyFlags holds
 * this object's monitor.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemOrderListBindingImpl extends ItemOrderListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemOrderListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // With sViewsWithIds null, mapBindings fills 4 slots from the views' binding tags: the
        // root at 0, the two private text views at 1 and 2, and tvState at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemOrderListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable-field slot, which setTable uses for the table.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvState.setTag(null);
        // The marker tags of all four views are cleared before setRootTag records this binding on
        // the root, so a later bind() on the same root returns this instance.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 0x4, which the 0x5 mask in executeBindings includes, so a full
                // invalidation rewrites all three texts even when no table has been set.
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
        // 45 is the id that setTable notifies with, and 101 the id that setShow notifies with. Any
        // other id leaves the binding unchanged and returns false.
        if (45 == variableId) {
            setTable((com.obnevio.erp.ui.personmanage.UIOrderList.Table) variable);
        }
        else if (101 == variableId) {
            // The cast unboxes an Integer. A null value throws NullPointerException, and an object
            // of another type throws ClassCastException.
            setShow((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTable(@Nullable com.obnevio.erp.ui.personmanage.UIOrderList.Table Table) {
        // Moves the slot 0 listener to the new table, so only that table's property changes reach
        // onFieldChange. The listener is registered before the field is assigned.
        updateRegistration(0, Table);
        this.mTable = Table;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Bindable observers of this binding are told that property 45 changed, after the flag is
        // set so that a rebind they trigger sees it.
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    public void setShow(int Show) {
        this.mShow = Show;
        synchronized(this) {
            // Bit 0x2 lies outside the 0x5 mask that executeBindings tests, so changing show alone
            // rewrites none of the three texts.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the table registered in setTable, so this is the only slot that can
                // report a change.
                return onChangeTable((com.obnevio.erp.ui.personmanage.UIOrderList.Table) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTable(com.obnevio.erp.ui.personmanage.UIOrderList.Table Table, int fieldId) {
        // Only these five property ids of the table mark flag 0x1 and return true, which triggers
        // a rebind. Any other id returns false and no rebind follows.
        if (fieldId == 0 || fieldId == 2 || fieldId == 18 || fieldId == 62 || fieldId == 122) {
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
        // Reads the fields after the flags are swapped out, so a setTable that arrives later sets
        // a new bit and leads to another pass with the newer table.
        com.obnevio.erp.ui.personmanage.UIOrderList.Table table = mTable;
        int show = mShow;
        java.lang.String mboundView1Text0 = null;
        java.lang.String mboundView2Text1 = null;
        java.lang.String tvStateText2 = null;

        // 0x5 combines the table flag 0x1 and the invalidate flag 0x4. For example, setTable alone
        // leaves 0x1, and 0x1 & 0x5 is nonzero, so the texts are recomputed.
        if ((dirtyFlags & 0x5L) != 0) {
            // With a null table the three strings stay null, so the three text views are set to
            // null text.
            if (table != null) {
                mboundView1Text0 = table.getPingPM();
                // The text joins the two values with one space, so a year of A and a quarter of B
                // shows as "A B". A getter that returns a null reference produces the text "null"
                // in its place.
                mboundView2Text1 = table.getYear() + " " + table.getQuarter();
                tvStateText2 = table.getState();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // TextViewBindingAdapter.setText skips the call when the new text matches what the
            // view already shows, which avoids needless relayouts.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mboundView1Text0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mboundView2Text1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvState, tvStateText2);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): table
        flag 1 (0x2L): show
        flag 2 (0x4L): null
    flag mapping end*/
}
