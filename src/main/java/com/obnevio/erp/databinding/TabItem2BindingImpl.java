/*
 * Keeps one tab's icon, title and badge views in step with a TabItemModel. setModel and the
 * model's change callbacks OR bits into mDirtyFlags and ask for a rebind, and executeBindings
 * later turns the pending bits into view writes. Each bit stands for one input, as listed in the
 * flag mapping, so a pass calls only the getters whose bits are set and touches only the views
 * that depend on them. mDirtyFlags is shared by all these paths and is only read or written inside
 * synchronized(this).
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TabItem2BindingImpl extends TabItem2Binding {

    /**
     * Both stay null, so mapBindings is given no included layouts and no id-only views and finds
     * the views from their binding tags alone.
     */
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
    private final android.widget.FrameLayout mboundView0;

    /**
     * mapBindings collects four tagged views into an array. Index 0 is the root FrameLayout, 1 the
     * ImageView, and 2 and 3 the TextViews the private constructor reads.
     */
    public TabItem2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TabItem2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; only the model, registered as field 0 in
        // setModel, is watched. The TextViews are passed as index 3 then index 2, and that order
        // must match the super constructor's parameters or the two views trade places.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Setting the tags to null removes the markers mapBindings read to locate these views.
        this.mboundView0.setTag(null);
        this.tabIcon.setTag(null);
        this.tvBadge.setTag(null);
        this.tvTitle.setTag(null);
        // Links the root view to this binding so a later DataBindingUtil.getBinding or bind on
        // that view finds this instance.
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones, and replaces that
        // value with the initial bit before the first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so pending bits are dropped. That is enough
                // because 0x20 is part of every view mask in executeBindings, so the next pass
                // rewrites every view.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed, including the all-ones start value;
            // executeBindings resets the field to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Lets a caller set the model by numeric variable id. 15 is the only id handled; any other
        // id returns false and changes nothing. A non-null object of another type passed with id
        // 15 throws ClassCastException on the cast.
        boolean variableSet = true;
        // 15: model
        if (15 == variableId) {
            setModel((com.michael.library.tab.TabItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.michael.library.tab.TabItemModel Model) {
        // Moves the change listener from the previous model to this one as local field 0; with
        // null, only the old registration is dropped.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 is in all four getter masks, so a new model makes the next pass re-read
            // icon, title, colour and badge.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is registered, so any other id reports no change and no rebind
        // follows.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.michael.library.tab.TabItemModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a model property id to its dirty bit and returns true so the caller schedules a rebind;
     * unlisted ids return false. For example, a title change arrives as 105 and sets 0x4. On the
     * next pass only the title mask 0x25 matches that bit, so the icon, badge and colour are left
     * untouched.
     */
    private boolean onChangeModel(com.michael.library.tab.TabItemModel Model, int fieldId) {
        // whole model
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // model.iconRes
        else if (fieldId == 102) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // model.title
        else if (fieldId == 105) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // model.titleColor
        else if (fieldId == 38) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // model.badgeValue
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a model change that lands during this pass
        // sets fresh bits in mDirtyFlags, and the next pass handles it instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelBadgeValueJavaLangStringJavaLangString = null;
        int modelTitle = 0;
        int titleColor = 0;
        int modelIconRes = 0;
        com.michael.library.tab.TabItemModel Model = mModel;
        int modelIconResInt0ViewVISIBLEViewGONE = 0;
        int modelBadgeValue = 0;
        int modelBadgeValueInt0ViewVISIBLEViewGONE = 0;
        int modelTitleInt0ViewVISIBLEViewGONE = 0;
        boolean modelBadgeValueInt0 = false;
        boolean modelIconResInt0 = false;
        boolean modelTitleInt0 = false;

        // 0x3f covers the model bits 0x1 to 0x10 plus the initial bit 0x20; when none is set, no
        // getter is called.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x23 = 0x20 | 0x2 | 0x1, so icon visibility is recomputed on the first pass, when
            // iconRes changes, or when the model is replaced. A null model counts as iconRes 0 and
            // hides the icon.
            if ((dirtyFlags & 0x23L) != 0) {
                    // read model.iconRes
                    modelIconRes = Model != null ? Model.getIconRes() : 0;
                    // read model.iconRes > 0
                    modelIconResInt0 = (modelIconRes) > (0);
                // The branch bit is recorded only in the local copy, 0x80 for visible and 0x40 for
                // gone; mDirtyFlags is not touched.
                if((dirtyFlags & 0x23L) != 0) {
                    if(modelIconResInt0) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    // read model.iconRes > 0 ? View.VISIBLE : View.GONE
                    modelIconResInt0ViewVISIBLEViewGONE = ((modelIconResInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x31 = 0x20 | 0x10 | 0x1. A null model leaves badgeValue at 0, which gives the text
            // "0" and GONE. A value of 3 gives "3" and VISIBLE, and any value of 0 or less hides
            // the badge.
            if ((dirtyFlags & 0x31L) != 0) {
                if (Model != null) {
                    // read model.badgeValue
                    modelBadgeValue = Model.getBadgeValue();
                }
                // read String.valueOf(model.badgeValue)
                modelBadgeValueJavaLangStringJavaLangString = java.lang.String.valueOf(modelBadgeValue);
                // read model.badgeValue > 0
                modelBadgeValueInt0 = (modelBadgeValue) > (0);
                if((dirtyFlags & 0x31L) != 0) {
                    if(modelBadgeValueInt0) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                    // read model.badgeValue > 0 ? View.VISIBLE : View.GONE
                    modelBadgeValueInt0ViewVISIBLEViewGONE = ((modelBadgeValueInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x25 = 0x20 | 0x4 | 0x1; a title of 0 or less, or a null model, hides the title
            // view.
            if ((dirtyFlags & 0x25L) != 0) {
                    // read model.title
                    modelTitle = Model != null ? Model.getTitle() : 0;
                    // read model.title > 0
                    modelTitleInt0 = (modelTitle) > (0);
                if((dirtyFlags & 0x25L) != 0) {
                    if(modelTitleInt0) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                    // read model.title > 0 ? View.VISIBLE : View.GONE
                    modelTitleInt0ViewVISIBLEViewGONE = ((modelTitleInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x29 = 0x20 | 0x8 | 0x1; with a null model titleColor stays 0.
            if ((dirtyFlags & 0x29L) != 0) {
                    // read model.titleColor
                    titleColor = Model != null ? Model.getTitleColor() : 0;
            }
        }

        // The content description does not depend on the model, so it is written only on a pass
        // that carries the initial bit.
        if ((dirtyFlags & 0x20L) != 0) {

                if (getBuildSdkInt() >= 4) {
                    this.tabIcon.setContentDescription("icon");
                }
        }
        if ((dirtyFlags & 0x23L) != 0) {

            this.tabIcon.setVisibility(modelIconResInt0ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The adapter compares against the current text and skips the write when it has not
            // changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBadge, modelBadgeValueJavaLangStringJavaLangString);
            this.tvBadge.setVisibility(modelBadgeValueInt0ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            // modelTitle is an int, so this is the TextView.setText(int) overload, which looks it
            // up as a string resource id.
            this.tvTitle.setText(modelTitle);
            this.tvTitle.setVisibility(modelTitleInt0ViewVISIBLEViewGONE);
        }
        // Same mask as the titleColor read above, so the colour is applied whenever it was
        // re-read.
        if ((dirtyFlags & 0x29L) != 0) {

            // titleColor is a colour resource (a selector), looked up as a ColorStateList.
            this.tvTitle.setTextColor(getRoot().getContext().getResources().getColorStateList(titleColor));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: model
        0x2L: model.iconRes
        0x4L: model.title
        0x8L: model.titleColor
        0x10L: model.badgeValue
        0x20L: initial binding
        0x40L, 0x80L: model.iconRes > 0 ? View.VISIBLE : View.GONE
        0x100L, 0x200L: model.title > 0 ? View.VISIBLE : View.GONE
        0x400L, 0x800L: model.badgeValue > 0 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
