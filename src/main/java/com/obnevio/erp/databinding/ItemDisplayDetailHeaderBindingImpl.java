/*
 * Binds one observable DDItemModel to a header row, showing the text of its data property in an
 * inner TextView. Changes reach the view in two steps. setModel or a property-change callback only
 * sets bits in mDirtyFlags and asks for a rebind. executeBindings later takes and clears those
 * bits under the object's lock and writes the model's data into the view. The constructor ends
 * with invalidateAll so that the first pass writes every bound view.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obnevio.erp.R;

public class ItemDisplayDetailHeaderBindingImpl extends ItemDisplayDetailHeaderBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The style-color TextView is found by its id rather than by a binding tag, and it is
        // stored in slot 2 of the three-slot array that mapBindings fills.
        sViewsWithIds.put(R.id.tv_style_color, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ItemDisplayDetailHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemDisplayDetailHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag frees the view's tag once mapBindings has used it to place the view in
        // slot 0.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so only flag 0x4 is left set. That bit lies inside
                // the 0x7 mask that executeBindings tests, so the next pass rewrites the text
                // whatever was pending before.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is also true before the constructor's invalidateAll runs, because the field
            // starts with every bit set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15: model
        if (15 == variableId) {
            setModel((com.obnevio.erp.model.ui.DDItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.obnevio.erp.model.ui.DDItemModel Model) {
        // Registers the new model under local field 0, so that its property notifications come
        // back through onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.obnevio.erp.model.ui.DDItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.obnevio.erp.model.ui.DDItemModel Model, int fieldId) {
        // Field id 0 means any property may have changed. It and the data property each set their
        // own bit, and both lead to the same text update, because executeBindings tests 0x7.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 67: data
        else if (fieldId == 67) {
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
            // Taking and zeroing the flags in one locked step means a change that lands while
            // binding runs leaves a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelData = null;
        com.obnevio.erp.model.ui.DDItemModel model = mModel;

        if ((dirtyFlags & 0x7L) != 0) {

                // With a null model, modelData stays null, so null is what gets passed to setText.
                if (model != null) {
                    // read model.data
                    modelData = model.getData();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelData);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model._all
        flag 1 (0x2L): model.data
        flag 2 (0x4L): null
    flag mapping end*/
}
