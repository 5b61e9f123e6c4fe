/*
 * Drives the delete button's visibility from the type of an observable DDItemModel. Types 1 and 3
 * hide the button with GONE, while any other type, or no model at all, leaves it visible. setModel
 * and property callbacks only mark bits in mDirtyFlags and request a rebind. executeBindings then
 * copies and clears those bits under the lock and evaluates the type tests in order. Extra bits
 * set on the local copy record which branch of each test was taken, so the check for type 3 runs
 * only when the type is not 1.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendetix.im.R;

public class ItemDisplayDetailPicBindingImpl extends ItemDisplayDetailPicBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The image view is found by its id and kept in slot 2, while the button and the container
        // are found through binding tags in slots 1 and 0.
        sViewsWithIds.put(R.id.image, 2);
    }

    public ItemDisplayDetailPicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemDisplayDetailPicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            );
        // Only the tagged views have their tags cleared, because the image view was located by its
        // id.
        this.btnDel.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the 0x4 bit, which is inside the 0x7 mask, so the next pass recomputes
                // the visibility whatever was pending.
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
        // Field id 0 marks every property as changed. It and the type property both lead to the
        // same 0x7 recompute.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 6: type
        else if (fieldId == 6) {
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
        int modelType = 0;
        boolean typeOne = false;
        boolean typeOneOrThree = false;
        int btnDelVisibility = 0;
        com.obnevio.erp.model.ui.DDItemModel model = mModel;

        if ((dirtyFlags & 0x7L) != 0) {

                // With a null model, modelType stays 0, which matches neither 1 nor 3, so the
                // button stays visible.
                if (model != null) {
                    // read model.type
                    modelType = model.getType();
                }

                // read model.type == 1
                typeOne = (modelType) == (1);
                if((dirtyFlags & 0x7L) != 0) {
                        if(typeOne) {
                                // These branch bits are set only on the local dirtyFlags and never
                                // on mDirtyFlags, so they steer this pass alone.
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                }
        }

        // This is reached only when the type is not 1. For type 3 it sets typeOneOrThree to true,
        // and for type 2 the value stays false.
        if ((dirtyFlags & 0x20L) != 0) {

                // read model.type == 3
                typeOneOrThree = (modelType) == (3);
        }
        if((dirtyFlags & 0x7L) != 0) {
                if(typeOne) {
                        // Folds the earlier type-1 result into the combined test, so
                        // typeOneOrThree ends up equal to type == 1 or type == 3.
                        typeOneOrThree = true;
                }

                if ((dirtyFlags & 0x7L) != 0) {
                        if(typeOneOrThree) {
                                dirtyFlags |= 0x10L;
                        }
                        else {
                                dirtyFlags |= 0x8L;
                        }
                }
                // the delete button is hidden for types 1 and 3
                if(typeOneOrThree) {
                        // Otherwise btnDelVisibility keeps its initial 0, which is the value of
                        // View.VISIBLE. So if the type later changes to 2, a button that was
                        // hidden becomes visible again.
                        btnDelVisibility = View.GONE;
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.btnDel.setVisibility(btnDelVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model._all
        flag 1 (0x2L): model.type
        flag 2 (0x4L): null
        flag 3 (0x8L): model.type == 1 || model.type == 3 is false
        flag 4 (0x10L): model.type == 1 || model.type == 3 is true
        flag 5 (0x20L): model.type == 1 is false
        flag 6 (0x40L): model.type == 1 is true
    flag mapping end*/
}
