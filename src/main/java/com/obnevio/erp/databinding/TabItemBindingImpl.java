/*
 * Drives the tab_item layout from a TabItemModel by way of a dirty-bit field. setModel and the
 * model's property callbacks mark which inputs changed and request a rebind. executeBindings then
 * snapshots those bits, calls only the getters they cover, and writes only the affected icon,
 * badge and title views. All access to mDirtyFlags happens under synchronized(this), because
 * changes can be flagged while a pass is running.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TabItemBindingImpl extends TabItemBinding {

    /**
     * Null, so mapBindings gets no included layouts and no views found by id alone.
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

    public TabItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four tagged views: 0 the root FrameLayout, 1 tabIcon, 2 tvTitle and 3 tvBadge.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TabItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only the model is observed, hence one local field. TabItemBinding takes tabIcon,
        // tvBadge, tvTitle in that order, which is why index 3 comes before index 2.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the binding tags that mapBindings used to find each view.
        this.mboundView0.setTag(null);
        this.tabIcon.setTag(null);
        this.tvBadge.setTag(null);
        this.tvTitle.setTag(null);
        // Lets DataBindingUtil.getBinding on the root return this binding.
        setRootTag(root);
        // Must come last, once every view field is set: it puts mDirtyFlags at 0x20 and schedules
        // the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of ORing. 0x20 alone already matches all four view masks
                // (0x23, 0x31, 0x25, 0x29), so everything is redrawn.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until a pass has cleared the bits, and again after any later
            // change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 15 is accepted; other ids return false and leave the binding as it was.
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
        // Re-registers local field 0 on the new model, unhooking the old one; null simply unhooks.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // 0x1 belongs to every getter mask, so replacing the model refreshes all four inputs.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding of variable 15 before the rebind request.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Anything but local field 0 returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.michael.library.tab.TabItemModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property id into its bit; returning true makes the caller request a rebind, and an
     * unknown id returns false. For example, badgeValue arrives as 53 and sets 0x10. Among the
     * view masks only 0x31 contains 0x10, so the next pass updates the badge text and visibility
     * and nothing else.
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
        // Take and clear the bits together under the lock; a change flagged after this point stays
        // in mDirtyFlags for the next pass.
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

        // 0x3f = bits 0x1 through 0x20; if none is set, the model is not read at all.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x23 = initial 0x20 | iconRes 0x2 | model 0x1. For example, iconRes 5 gives VISIBLE,
            // while 0 or a null model gives GONE.
            if ((dirtyFlags & 0x23L) != 0) {
                    // read model.iconRes
                    modelIconRes = Model != null ? Model.getIconRes() : 0;
                    // read model.iconRes > 0
                    modelIconResInt0 = (modelIconRes) > (0);
                // Stores the chosen branch (0x80 visible, 0x40 gone) in the local copy only.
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
            // 0x31 = 0x20 | 0x10 | 0x1. The string is always built, so a null model or a badge of
            // 0 shows "0" but GONE, while 7 shows "7" and VISIBLE.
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
            // 0x25 = 0x20 | 0x4 | 0x1; a positive title shows tvTitle, anything else hides it.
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
            // 0x29 = 0x20 | 0x8 | 0x1; titleColor stays 0 when the model is null.
            if ((dirtyFlags & 0x29L) != 0) {
                    // read model.titleColor
                    titleColor = Model != null ? Model.getTitleColor() : 0;
            }
        }

        // The content description is model-independent, so it is set only on passes with the
        // initial bit 0x20.
        if ((dirtyFlags & 0x20L) != 0) {

                if (getBuildSdkInt() >= 4) {
                    this.tabIcon.setContentDescription("icon");
                }
        }
        if ((dirtyFlags & 0x23L) != 0) {

            this.tabIcon.setVisibility(modelIconResInt0ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // TextViewBindingAdapter.setText returns early when the new text equals the current
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBadge, modelBadgeValueJavaLangStringJavaLangString);
            this.tvBadge.setVisibility(modelBadgeValueInt0ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            // The int goes to TextView.setText(int), which resolves it as a string resource id.
            this.tvTitle.setText(modelTitle);
            this.tvTitle.setVisibility(modelTitleInt0ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // getColorStateList(int) resolves titleColor as a colour resource id through the root
            // view's Resources.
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
