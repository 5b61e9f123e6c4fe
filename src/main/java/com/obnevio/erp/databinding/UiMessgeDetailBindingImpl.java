/*
 * Concrete binding for ui_messge_detail that copies a PushMessage's title and content into two
 * TextViews. setModel, or setVariable with id 15, stores the model, sets dirty bit 0x1 and
 * requests a rebind. executeBindings then reads and clears the bits under the lock. When the model
 * bit or the invalidate-all bit 0x4 is set, it writes both texts before running the included
 * appbar binding. Bit 0x2 records changes reported by the appbar, which re-run only the appbar's
 * own bindings.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UiMessgeDetailBindingImpl extends UiMessgeDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and the appbar include takes slot 3. There is no id table, so slots 1
        // and 2 hold the two TextViews whose tags the constructor clears.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"appbar"},
            new int[] {3},
            new int[] {com.obnevio.erp.R.layout.appbar});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final com.obnevio.erp.databinding.AppbarBinding mboundView3;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public UiMessgeDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private UiMessgeDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, field 0, is kept for the appbar binding. The two TextViews stay private
        // because no id exposes them to callers.
        super(bindingComponent, root, 1
            );
        this.mboundView3 = (com.obnevio.erp.databinding.AppbarBinding) bindings[3];
        setContainedBinding(this.mboundView3);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The mapping located these views by their tags, so each tag is cleared once its reference
        // is held.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 remains after this. It still passes the 0x5 mask in
                // executeBindings, so the next pass rewrites both texts from the current model.
                mDirtyFlags = 0x4L;
        }
        mboundView3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 15 is the same id that setModel passes to notifyPropertyChanged. Any other id leaves
        // the binding unchanged and returns false.
        if (15 == variableId) {
            setModel((com.obnevio.erp.model.dao.entity.PushMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.obnevio.erp.model.dao.entity.PushMessage Model) {
        // The field is written before the dirty bit is set, so the rebind this call requests reads
        // the new model.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMboundView3((com.obnevio.erp.databinding.AppbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMboundView3(com.obnevio.erp.databinding.AppbarBinding MboundView3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        com.obnevio.erp.model.dao.entity.PushMessage model = mModel;
        java.lang.String mboundView1Text0 = null;
        java.lang.String mboundView2Text1 = null;

        // Mask 0x5 joins the model bit 0x1 and the invalidate-all bit 0x4. For example, flags of
        // 0x2, set only by an appbar change, give 0x2 & 0x5 = 0, so the texts are left alone.
        // Flags of 0x1 after setModel pass the mask.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null model leaves both strings null, so both TextViews are cleared instead of
            // keeping the earlier message.
            if (model != null) {
                mboundView1Text0 = model.getTitle();
                mboundView2Text1 = model.getContent();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mboundView1Text0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mboundView2Text1);
        }
        // The appbar's bindings run on every pass, whichever bits were set.
        executeBindingsOn(mboundView3);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): mboundView3
        flag 2 (0x4L): null
    flag mapping end*/
}
