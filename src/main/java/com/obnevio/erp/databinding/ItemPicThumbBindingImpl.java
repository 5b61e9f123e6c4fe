/*
 * Keeps the thumbnail's image view in step with an image-info model. setModel, or a change
 * notification from the observed model, ORs bits into mDirtyFlags and requests a rebind.
 * executeBindings later reads the model's path and hands it to ErpMenuItem.bindData together with
 * the image view. The model is registered as local field 0, which is how its property callbacks
 * reach onFieldChange.
 */
package com.obnevio.erp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;
import com.obnevio.erp.model.dao.entity.ErpMenuItem;
import com.obnevio.erp.model.ui.ImageInfoModel;

public class ItemPicThumbBindingImpl extends ItemPicThumbBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the delete button is located by id, at slot 2. Slots 0 and 1, the frame and the
        // image, are located through binding tags.
        sViewsWithIds.put(R.id.btn_del, 2);
    }

    public ItemPicThumbBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root frame at 0, the image at 1 and the delete button at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemPicThumbBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field, which is the model observed through updateRegistration in setModel.
        super(bindingComponent, root, 1
            , (ImageButton) bindings[2]
            , (FrameLayout) bindings[0]
            , (ImageView) bindings[1]
            );
        // The two views located by tag have those tags cleared once they have been captured.
        this.container.setTag(null);
        this.image.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit. It lies inside mask 0x7, so the first
                // executeBindings loads the path.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 15 is the same id that setModel passes to notifyPropertyChanged. Any other id is
        // rejected with false.
        if (15 == variableId) {
            setModel((ImageInfoModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable ImageInfoModel Model) {
        // Moves the observer to the new model and off the old one, so only the current model's
        // changes reach onFieldChange. Passing null simply unregisters.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding that its model property changed, in addition to the
        // rebind requested below.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((ImageInfoModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(ImageInfoModel Model, int fieldId) {
        // Field 0 signals that every property changed, so the whole-model bit is set; field 11
        // sets the path bit. Any other field returns false, which lets the base class skip the
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 11) {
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
        java.lang.String modelPath = null;
        com.obnevio.erp.model.ui.ImageInfoModel model = mModel;

        // Any of the three bits re-reads the path, and a null model leaves the path null for
        // bindData. Example: a path-only change leaves 0x2; 0x2 & 0x7 is nonzero, so the image is
        // bound again.
        if ((dirtyFlags & 0x7L) != 0) {
                if (model != null) {
                    modelPath = model.getPath();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ErpMenuItem.bindData(this.image, modelPath);
        }
    }
    // 0x1L: model, 0x2L: model path, 0x4L: full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
