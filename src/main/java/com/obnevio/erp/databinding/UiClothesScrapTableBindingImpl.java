/*
 * Builds the table screen binding from a CoordinatorLayout root that holds a LinearLayout and
 * includes the appbar and ui_clothes_scrap_content layouts. sIncludes tells mapBindings to bind
 * the two included layouts into slots 2 and 3; sViewsWithIds places four views in slots 4 to 7.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each act on this
 * binding, then on appBarBinding and content. Its only observed slot is 0, content.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public class UiClothesScrapTableBindingImpl extends UiClothesScrapTableBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // IncludedLayouts is sized to the eight-slot array. The entry for slot 1, the
        // LinearLayout, places the content layout in slot 3. The entry for slot 0, the root,
        // places the appbar in slot 2.
        sIncludes =  new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"ui_clothes_scrap_content"},
            new int[] {3},
            new int[] {R.layout.ui_clothes_scrap_content});
        sIncludes.setIncludes(0, 
            new String[] {"appbar"},
            new int[] {2},
            new int[] {R.layout.appbar});
        sViewsWithIds = new android.util.SparseIntArray();
        // This id comes from the StickTableView library's R class, not the app's.
        sViewsWithIds.put(com.michael.sticktableview.R.id.stickTableView, 4);
        sViewsWithIds.put(R.id.tv_clothes_count, 5);
        sViewsWithIds.put(R.id.tv_clothes_money, 6);
        sViewsWithIds.put(R.id.fab_clothes_sumbit, 7);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout boundRoot;
    @NonNull
    private final android.widget.LinearLayout boundContent;
    @Nullable
    private final com.obnevio.erp.databinding.AppbarBinding appBarBinding;

    public UiClothesScrapTableBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots: 0 root, 1 LinearLayout, 2 appbar, 3 content, 4 to 7 the views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private UiClothesScrapTableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 covers content, which onFieldChange handles as slot 0.
        super(bindingComponent, root, 1
            , (com.obnevio.erp.databinding.UiClothesScrapContentBinding) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[7]
            , (com.michael.sticktableview.StickTableView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // The appbar binding is not passed to the superclass, so this field is the only reference
        // to it; setContainedBinding links it the same way as content.
        this.appBarBinding = (com.obnevio.erp.databinding.AppbarBinding) bindings[2];
        setContainedBinding(this.appBarBinding);
        this.boundRoot = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.boundRoot.setTag(null);
        this.boundContent = (android.widget.LinearLayout) bindings[1];
        this.boundContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets this binding's flag and then invalidates both nested bindings, so a full
                // rebind reaches the included layouts too.
                mDirtyFlags = 0x2L;
        }
        appBarBinding.invalidateAll();
        content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending if this binding or either nested binding still has work.
        if (appBarBinding.hasPendingBindings()) {
            return true;
        }
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested bindings get the same owner as this one.
        appBarBinding.setLifecycleOwner(lifecycleOwner);
        content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContent((com.obnevio.erp.databinding.UiClothesScrapContentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContent(com.obnevio.erp.databinding.UiClothesScrapContentBinding Content, int fieldId) {
        // Field id 0 sets bit 0x1 and returns true so the base class schedules a rebind; other ids
        // return false.
        if (fieldId == 0) {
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
            // After clearing its own flags, runs any pending bindings of the appbar and then of
            // content.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(appBarBinding);
        executeBindingsOn(content);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): content
        flag 1 (0x2L): null
    flag mapping end*/
}
