/*
 * Fills one job-change row from a ChangMyJobModel: an update time and two lines that each join a
 * department and a position. setChangMyJob observes the model in slot 0 and raises bit 0x1.
 * Property changes on the model raise the same bit through onFieldChange. executeBindings takes
 * and clears the bits under the lock, then writes all three texts whenever either bit was set.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemChangMyJobBindingImpl extends ItemChangMyJobBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id-only views. The three bound TextViews are found by their binding tags instead.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemChangMyJobBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0 and the three text views at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemChangMyJobBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, which setChangMyJob uses at index 0.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the layout tag that mapBindings relied on, freeing the view's tag. Each text
        // view below gets the same step.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Marks the root with this binding so that binding the same root again finds it.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment to 0x2 discards a pending 0x1, which still passes the 0x3 mask
                // and rewrites every text.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means the row still shows stale text.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 95 is accepted. Every other id reports false.
        if (95 == variableId) {
            setChangMyJob((com.obnevio.erp.model.ui.ChangMyJobModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChangMyJob(@Nullable com.obnevio.erp.model.ui.ChangMyJobModel ChangMyJob) {
        // Moves observation from the previous model to this one in slot 0. Passing null stops
        // observation without starting a new one.
        updateRegistration(0, ChangMyJob);
        this.mChangMyJob = ChangMyJob;
        synchronized(this) {
            // OR keeps bits that are already pending, so a full invalidation is not lost.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that variable 95 changed before the rebind is queued.
        notifyPropertyChanged(95);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists, and any other localFieldId is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeChangMyJob((com.obnevio.erp.model.ui.ChangMyJobModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChangMyJob(com.obnevio.erp.model.ui.ChangMyJobModel ChangMyJob, int fieldId) {
        // Id 0 stands for a change to the whole object, and the others are the properties the row
        // shows. A true return makes the base class queue a rebind, and any other id returns
        // false.
        if (fieldId == 0 || fieldId == 52 || fieldId == 72 || fieldId == 74 || fieldId == 75 || fieldId == 87) {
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
            // Copies and clears the bits in one locked step, so a change during this pass triggers
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once, so all three texts come from the same model.
        com.obnevio.erp.model.ui.ChangMyJobModel changMyJob = mChangMyJob;
        java.lang.String mboundView1Text0 = null;
        java.lang.String mboundView2Text1 = null;
        java.lang.String mboundView3Text2 = null;

        // True for either a model change (0x1) or a full invalidation (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null model all three strings stay null, which clears the texts.
            if (changMyJob != null) {
                mboundView1Text0 = changMyJob.getUpdateTime();
                // For example, department A and position B give the label, "A", two spaces, the
                // second label and "B". A null getter result prints as "null".
                mboundView2Text1 = "原部门：" + changMyJob.getOldDepartmentName() + "  原岗位：" + changMyJob.getOldPositionName();
                mboundView3Text2 = "新部门：" + changMyJob.getNewDepartmentName() + "  新岗位：" + changMyJob.getNewPositionName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Writes through the binding adapter. Writing null to a text view clears it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mboundView1Text0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mboundView2Text1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, mboundView3Text2);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): changMyJob
        flag 1 (0x2L): null
    flag mapping end*/
}
