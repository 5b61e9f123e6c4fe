/*
 * Keeps a card with a progress bar, an icon and a text line in step with a PromptModel. setModel
 * and onChangeModel record what changed as bits in mDirtyFlags and schedule a rebind.
 * executeBindings later takes a snapshot of those bits, clears them, and recomputes only the view
 * properties that depend on them. Bit 0 stands for the whole model, bit 1 for type, bit 2 for msg,
 * and bit 3 is set by invalidateAll to force a full pass. Every read and write of mDirtyFlags is
 * synchronized on this object.
 */
package com.obnevio.erp.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obnevio.erp.R;
import com.obnevio.erp.model.ui.PromptModel;

public class UiPromptBindingImpl extends UiPromptBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts and no views found by id: all four views are found through
        // their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final CardView mboundView0;
    @NonNull
    private final ProgressBar mboundView1;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final TextView mboundView3;

    public UiPromptBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 4 sizes the bindings array for the card root and its three child views,
        // indexes 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private UiPromptBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0, which setModel uses for the model.
        super(bindingComponent, root, 1
        );
        this.mDirtyFlags = -1L;


        this.mboundView0 = (CardView) bindings[0];
        // Clearing the tag that mapBindings used to locate the view keeps the binding's own tags
        // from staying on the view.
        this.mboundView0.setTag(null);

        this.mboundView1 = (ProgressBar) bindings[1];
        this.mboundView1.setTag(null);

        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);

        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);

        setRootTag(root);

        // Sets bit 3 only, so the first executeBindings pass computes every binding, even while no
        // model has been set.
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is bit 3, which falls inside both masks, 0xb and 0xd, so type and msg bindings
            // are both recomputed.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any bit counts, including the bit 3 left by invalidateAll before the first bind.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id other than the model's returns false and leaves the binding as it was.
        boolean variableSet = true;
        // 15 = model variable id
        if (15 == variableId) {
            setModel((PromptModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable PromptModel Model) {
        // Moves observer slot 0 from the old model to the new one, so later property changes from
        // this model arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized (this) {
            // Bit 0 falls in both 0xb and 0xd, so a new model recomputes type and msg bindings
            // alike.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot, so any other id returns false and triggers no
        // rebind.
        switch (localFieldId) {
            case 0:
                return onChangeModel((PromptModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModel(PromptModel Model, int fieldId) {
        // 0 = all properties, 6 = type, 63 = msg
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 6) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 63) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        // The snapshot is taken and the field cleared under the lock, so a change that arrives
        // during this pass sets new bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String modelMsg = null;
        PromptModel model = mModel;
        int modelType = 0;
        int modelTypeInt0MboundView1VISIBLEMboundView1GONE = 0;
        boolean modelTypeInt0 = false;
        boolean modelMsgEmpty = false;
        boolean modelTypeInt2 = false;
        boolean modelTypeInt1 = false;
        int modelTypeInt2MboundView2VISIBLEMboundView2GONE = 0;
        int modelMsgEmptyMboundView3GONEMboundView3VISIBLE = 0;
        Drawable modelTypeInt2MboundView2AndroidDrawableIcRight36dpMboundView2AndroidDrawableIcCloseGrey36dp = null;

        // 0xf is bits 0 to 3, so this block runs whenever anything is dirty.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xb is bits 0, 1 and 3, meaning the model, its type, or a full refresh. A null model
            // leaves modelType at 0, so the progress bar shows.
            if ((dirtyFlags & 0xbL) != 0) {
                if (model != null) {

                    // read type
                    modelType = model.getType();
                }


                // read type == 1
                modelTypeInt1 = modelType == 1;
                if (modelType == 0) {
                    // read type == 0
                    modelTypeInt0 = true;
                }
                // read type == 2
                modelTypeInt2 = modelType == 2;
            }
            // Bits 4 to 13 mark which branch each condition took, as the flag mapping lists; they
            // live only in the local copy and are never stored back.
            if ((dirtyFlags & 0xbL) != 0) {
                if (modelTypeInt1) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (modelTypeInt0) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (modelTypeInt2) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }


            // read type == 0 ? View.VISIBLE : View.GONE
            modelTypeInt0MboundView1VISIBLEMboundView1GONE = ((modelTypeInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read type == 2 ? @drawable/ic_right_36dp : @drawable/ic_close_grey_36dp
            modelTypeInt2MboundView2AndroidDrawableIcRight36dpMboundView2AndroidDrawableIcCloseGrey36dp = modelTypeInt2 ? getDrawableFromResource(mboundView2, R.drawable.ic_right_36dp) : getDrawableFromResource(mboundView2, R.drawable.ic_close_grey_36dp);
        }
        // 0xd is bits 0, 2 and 3, meaning the model, its msg, or a full refresh. A null model or
        // null msg counts as empty, so the text view is hidden.
        if ((dirtyFlags & 0xdL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {
                if (model != null) {

                    // read msg
                    modelMsg = model.getMsg();
                }


                // read TextUtils.isEmpty(msg)
                modelMsgEmpty = TextUtils.isEmpty(modelMsg);
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if (modelMsgEmpty) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }


            // read TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE
            modelMsgEmptyMboundView3GONEMboundView3VISIBLE = ((modelMsgEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Type 1 reuses modelTypeInt2 to mean "type 1 or type 2" from here on. The icon drawable
        // was already chosen above, so type 1 still gets ic_close_grey_36dp. Traced: type 1 gives
        // a hidden progress bar and a visible close icon; type 2 gives a visible ic_right_36dp
        // icon; type 3 hides both.
        if ((dirtyFlags & 0xbL) != 0) {
            if (modelTypeInt1) {
                modelTypeInt2 = modelTypeInt1;
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (modelTypeInt2) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }


            // read type == 1 || type == 2 ? View.VISIBLE : View.GONE
            modelTypeInt2MboundView2VISIBLEMboundView2GONE = ((modelTypeInt2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The progress bar and the icon depend only on type, so these setters run only when a
        // type-related bit is set.
        if ((dirtyFlags & 0xbL) != 0) {

            this.mboundView1.setVisibility(modelTypeInt0MboundView1VISIBLEMboundView1GONE);
            this.mboundView2.setVisibility(modelTypeInt2MboundView2VISIBLEMboundView2GONE);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView2, modelTypeInt2MboundView2AndroidDrawableIcRight36dpMboundView2AndroidDrawableIcCloseGrey36dp);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Besides filling the text view, msg also becomes the icon's content description,
            // guarded by the build SDK check.
            if (getBuildSdkInt() >= 4) {
                this.mboundView2.setContentDescription(modelMsg);
            }
            this.mboundView3.setVisibility(modelMsgEmptyMboundView3GONEMboundView3VISIBLE);
            TextViewBindingAdapter.setText(this.mboundView3, modelMsg);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 = model
        flag 1 = model.type
        flag 2 = model.msg
        flag 3 = null
        flag 4 = type == 0 false
        flag 5 = type == 0 true
        flag 6 = type == 1 false
        flag 7 = type == 1 true
        flag 8 = TextUtils.isEmpty(msg) false
        flag 9 = TextUtils.isEmpty(msg) true
        flag 10 = type == 1 || type == 2 false
        flag 11 = type == 1 || type == 2 true
        flag 12 = type == 2 false
        flag 13 = type == 2 true
    flag mapping end*/
}
