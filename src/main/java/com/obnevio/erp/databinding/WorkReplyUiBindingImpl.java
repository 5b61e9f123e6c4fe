/*
 * Builds the work_reply_ui binding. The root CoordinatorLayout includes an appbar layout, and its
 * LinearLayout includes a work_actions layout; six more views are mapped by id. The constructor
 * resolves all ten slots through mapBindings and registers both included bindings as children.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each pass the call on
 * to the appbar and actions bindings. The only observed field is the actions binding, whose "all
 * properties changed" notice sets dirty bit 0.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obnevio.erp.R;

public class WorkReplyUiBindingImpl extends WorkReplyUiBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The ten slots cover the root (0), the inner LinearLayout (1), the two included bindings
        // (2 and 3) and the six id-mapped views (4 to 9).
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        // The first argument is the parent's slot, so the appbar layout is included under the root
        // (slot 0) and its binding goes in slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"appbar"},
            new int[] {2},
            new int[] {R.layout.appbar});
        // Includes work_actions under the LinearLayout in slot 1 and puts its binding in slot 3,
        // which becomes the replyActions field.
        sIncludes.setIncludes(1, 
            new String[] {"work_actions"},
            new int[] {3},
            new int[] {R.layout.work_actions});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_caiwu, 4);
        sViewsWithIds.put(R.id.et_caiwu, 5);
        sViewsWithIds.put(R.id.editContent, 6);
        sViewsWithIds.put(R.id.btnNextUser, 7);
        sViewsWithIds.put(R.id.picsContent, 8);
        sViewsWithIds.put(R.id.fabSend, 9);
    }
    // views
    @Nullable
    private final com.obnevio.erp.databinding.AppbarBinding mboundView0;
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView01;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public WorkReplyUiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private WorkReplyUiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable local field, index 0, which onFieldChange maps to
        // replyActions.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[7]
            , (android.widget.EditText) bindings[6]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[9]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (com.obnevio.erp.databinding.WorkActionsBinding) bindings[3]
            );
        this.mboundView0 = (com.obnevio.erp.databinding.AppbarBinding) bindings[2];
        // Registered as a child so this binding's rebinds and lifecycle owner reach the appbar as
        // well.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 1 ("everything"); bit 0 is left for changes that come from
                // replyActions.
                mDirtyFlags = 0x2L;
        }
        // The included bindings are invalidated as well, so a full refresh also rebinds the appbar
        // and the actions views.
        mboundView0.invalidateAll();
        replyActions.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A rebind is pending if this binding or either included binding still has dirty flags.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (replyActions.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Passes the owner on to both included bindings, so LiveData in them is observed with the same
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        replyActions.setLifecycleOwner(lifecycleOwner);
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ignores the id and the value and reports success, since this layout declares no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only field this binding registers, so any other index falls through
        // to false.
        switch (localFieldId) {
            case 0 :
                return onChangeReplyActions((com.obnevio.erp.databinding.WorkActionsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeReplyActions(WorkActionsBinding ReplyActions, int fieldId) {
        switch (fieldId) {
            // 0 is the id for "all properties changed"
            case 0: {
                synchronized(this) {
                    // Marks the actions binding as changed; returning true asks the framework for
                    // a rebind.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the flags and clears them in one locked step, so flags set during the pass
            // stay for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No expressions are bound at this level, so the pass only runs any pending work in the
        // two included bindings.
        executeBindingsOn(mboundView0);
        executeBindingsOn(replyActions);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): replyActions
        flag 1 (0x2L): null
        flag mapping end*/
}
