/*
 * Maps a 31-slot view tree for a form whose root CoordinatorLayout includes an appbar layout. The
 * included AppbarBinding (slot 1) and 29 id-tagged views (slots 2 to 30) go to the base class
 * constructor. The appbar binding is the only observed field, local field 0. Its changes arrive in
 * onFieldChange, set flag 0x1 and mark this binding for a rebind. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each also forward to appBar, so the
 * included layout is invalidated, queried, given the owner and executed along with this one.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UiExpenseApplyNewShixiangBindingImpl extends UiExpenseApplyNewShixiangBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The table is sized to the same 31 slots passed to mapBindings. Every slot index used
        // below must stay under that count.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(31);
        // The view in slot 0, the root, contains one include tagged "appbar". Its binding, built
        // from R.layout.appbar, is stored in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"appbar"},
            new int[] {1},
            new int[] {com.obnevio.erp.R.layout.appbar});
        // Ids take slots 2 to 30, after the root and the include, one slot per id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_title, 2);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_delete, 3);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_link_id, 4);
        sViewsWithIds.put(com.obnevio.erp.R.id.btn_select, 5);
        sViewsWithIds.put(com.obnevio.erp.R.id.btn_clear, 6);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_apply_user, 7);
        sViewsWithIds.put(com.obnevio.erp.R.id.rg_lend, 8);
        sViewsWithIds.put(com.obnevio.erp.R.id.rb_in, 9);
        sViewsWithIds.put(com.obnevio.erp.R.id.rb_out, 10);
        sViewsWithIds.put(com.obnevio.erp.R.id.lay_amiba, 11);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_amiba, 12);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_time, 13);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_type, 14);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_method, 15);
        sViewsWithIds.put(com.obnevio.erp.R.id.et_price, 16);
        sViewsWithIds.put(com.obnevio.erp.R.id.et_count, 17);
        sViewsWithIds.put(com.obnevio.erp.R.id.ll_company, 18);
        sViewsWithIds.put(com.obnevio.erp.R.id.et_company_getmoney, 19);
        sViewsWithIds.put(com.obnevio.erp.R.id.ll_bank, 20);
        sViewsWithIds.put(com.obnevio.erp.R.id.et_bank, 21);
        sViewsWithIds.put(com.obnevio.erp.R.id.ll_bank_id, 22);
        sViewsWithIds.put(com.obnevio.erp.R.id.et_bank_id, 23);
        sViewsWithIds.put(com.obnevio.erp.R.id.et_customer, 24);
        sViewsWithIds.put(com.obnevio.erp.R.id.et_expense_name, 25);
        sViewsWithIds.put(com.obnevio.erp.R.id.et_remark, 26);
        sViewsWithIds.put(com.obnevio.erp.R.id.ll_container, 27);
        sViewsWithIds.put(com.obnevio.erp.R.id.attrs_list, 28);
        sViewsWithIds.put(com.obnevio.erp.R.id.tv_add_attrs, 29);
        sViewsWithIds.put(com.obnevio.erp.R.id.fab_submit, 30);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public UiExpenseApplyNewShixiangBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 31-entry array using the include table and id map
        // above. Slots it finds no view for stay null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private UiExpenseApplyNewShixiangBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observed object, the appbar binding, which is
        // registered next as field 0. Views are passed in the base constructor's parameter order,
        // so the slot numbers jump around.
        super(bindingComponent, root, 1
            , (com.obnevio.erp.databinding.AppbarBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.EditText) bindings[21]
            , (android.widget.EditText) bindings[23]
            , (android.widget.MultiAutoCompleteTextView) bindings[19]
            , (android.widget.EditText) bindings[17]
            , (android.widget.EditText) bindings[24]
            , (android.widget.EditText) bindings[25]
            , (android.widget.EditText) bindings[16]
            , (android.widget.EditText) bindings[26]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[30]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioGroup) bindings[8]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            );
        // Registers appBar as local field 0, so its property changes are routed to onFieldChange
        // with localFieldId 0.
        setContainedBinding(this.appBar);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the root's tag once it is held in slot 0.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x2, the full-rebind flag. This replaces rather than ORs, so a pending 0x1
                // from appBar is overwritten; any nonzero value still keeps hasPendingBindings
                // true.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the included binding as well, so its views are refreshed on the next pass
        // too.
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the appbar counts as pending here because executeBindings runs it. For
        // example, flags 0 with appBar dirty still returns true.
        if (appBar.hasPendingBindings()) {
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
        // Forwards the owner so the included binding observes with the same lifecycle.
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0 exists. Any other id falls through to false, which requests
                // no rebind.
                return onChangeAppBar((com.obnevio.erp.databinding.AppbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(com.obnevio.erp.databinding.AppbarBinding AppBar, int fieldId) {
        // Only fieldId 0 marks this binding dirty. For example, mDirtyFlags 0 becomes 0x1, or 0x2
        // becomes 0x3, and returning true asks for a rebind. Other field ids change nothing and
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
            dirtyFlags = mDirtyFlags;
            // Snapshotting and zeroing under one lock means a change arriving during this pass
            // sets fresh bits for the next one.
            mDirtyFlags = 0;
        }

        // Runs the appbar's own pending bindings within this pass, whichever flags were set.
        executeBindingsOn(appBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): null
    flag mapping end*/
}
