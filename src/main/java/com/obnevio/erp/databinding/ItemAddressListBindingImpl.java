/*
 * Drives the item_address_list views from the address variable. The title and address strings go
 * to the two TextViews, and the selected flag goes to rbSelected. Each setter stores its value,
 * ORs in its own dirty bit (0x1 for position, 0x2 for address), notifies listeners and requests a
 * rebind. invalidateAll sets 0x4. executeBindings takes the flags under the lock and writes the
 * views only when bit 0x2 or 0x4 is set, so a position change alone repaints nothing.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemAddressListBindingImpl extends ItemAddressListBinding {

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

    public ItemAddressListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots with no id table means the root, both TextViews and the radio button are all
        // collected by tag, in slots 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemAddressListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is handed to the superclass as rbSelected. Its tag is cleared further down
        // alongside the other views.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.rbSelected.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 replaces any pending 0x1 or 0x2 bits. 0x4 falls inside the 0x6
                // mask, so the next pass still repaints every view.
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
        // Id 97 routes to setPosition. The (int) cast unboxes, so a null value or a value that is
        // not an Integer throws before anything is stored.
        if (97 == variableId) {
            setPosition((int) variable);
        }
        else if (48 == variableId) {
            setAddress((com.obnevio.erp.ui.map.UIBaseMap.AddressModel) variable);
        }
        else {
            // An unknown id leaves both variables untouched and returns false so the caller knows
            // it was not consumed.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPosition(int Position) {
        this.mPosition = Position;
        synchronized(this) {
            // The bit is ORed in under the lock so that it merges with flags set concurrently.
            // notifyPropertyChanged then reports id 97 to observers.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(97);
        super.requestRebind();
    }

    @Override
    public void setAddress(@Nullable com.obnevio.erp.ui.map.UIBaseMap.AddressModel Address) {
        this.mAddress = Address;
        synchronized(this) {
            // Bit 0x2 marks the address as changed. Together with 0x4 it forms the 0x6 mask tested
            // in executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read after the flags are taken. A value set during this pass raises
        // new flags and triggers another rebind.
        int position = mPosition;
        com.obnevio.erp.ui.map.UIBaseMap.AddressModel address = mAddress;
        java.lang.String mboundView1Text0 = null;
        java.lang.String mboundView2Text1 = null;
        boolean rbSelectedChecked2 = false;

        // Example: setPosition(3) alone leaves the flags at 0x1, and 0x1 & 0x6 is 0, so the views
        // stay as they were. After setAddress, 0x2 & 0x6 is 0x2 and the views are refreshed.
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null address the defaults are kept, so both texts become null and the button
            // is unchecked.
            if (address != null) {
                mboundView1Text0 = address.getTitle();
                mboundView2Text1 = address.getAddress();
                rbSelectedChecked2 = address.isSelected();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // These adapters run on each qualifying pass. The values are computed fresh from the
            // address even if they have not changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mboundView1Text0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mboundView2Text1);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbSelected, rbSelectedChecked2);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): position
        flag 1 (0x2L): address
        flag 2 (0x4L): null
    flag mapping end*/
}
