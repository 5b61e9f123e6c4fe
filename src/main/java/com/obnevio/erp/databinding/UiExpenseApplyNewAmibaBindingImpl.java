/*
 * Concrete binding for the Amiba expense layout. The constructor maps the inflated tree into a
 * 31-slot array, with the appbar include as its own binding in slot 1. It casts each slot into the
 * base-class fields and then invalidates everything. Its only observed field is appBar, so dirty
 * flags, pending checks, lifecycle owner and execution are all passed on to that child.
 */
package com.obnevio.erp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.BR;
import com.obnevio.erp.R;

/**
 * Ameba 费用申请
 */
public class UiExpenseApplyNewAmibaBindingImpl extends UiExpenseApplyNewAmibaBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0, the root, holds one include named appbar. It is bound with R.layout.appbar and
    // stored at index 1 of the bindings array.
    sIncludes = new ViewDataBinding.IncludedLayouts(31);
    sIncludes.setIncludes(0, 
      new String[] {"appbar"},
      new int[] {1},
      new int[] {R.layout.appbar});
    // Id-to-slot map for the remaining views, slots 2 through 30, so together with the root and
    // the include every one of the 31 slots is used.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_title, 2);
    sViewsWithIds.put(R.id.tv_delete, 3);
    sViewsWithIds.put(R.id.tv_link_id, 4);
    sViewsWithIds.put(R.id.btn_clear, 5);
    sViewsWithIds.put(R.id.btn_select, 6);
    sViewsWithIds.put(R.id.ll_date, 7);
    sViewsWithIds.put(R.id.tv_date, 8);
    sViewsWithIds.put(R.id.rg_lend, 9);
    sViewsWithIds.put(R.id.rb_in, 10);
    sViewsWithIds.put(R.id.rb_out, 11);
    sViewsWithIds.put(R.id.tvApplyUser, 12);
    sViewsWithIds.put(R.id.tv_time, 13);
    sViewsWithIds.put(R.id.tv_type, 14);
    sViewsWithIds.put(R.id.tv_method, 15);
    sViewsWithIds.put(R.id.et_price, 16);
    sViewsWithIds.put(R.id.et_count, 17);
    sViewsWithIds.put(R.id.ll_company, 18);
    sViewsWithIds.put(R.id.et_company_getmoney, 19);
    sViewsWithIds.put(R.id.ll_bank, 20);
    sViewsWithIds.put(R.id.et_bank, 21);
    sViewsWithIds.put(R.id.ll_bank_id, 22);
    sViewsWithIds.put(R.id.et_bank_id, 23);
    sViewsWithIds.put(R.id.et_remark, 24);
    sViewsWithIds.put(R.id.et_customer, 25);
    sViewsWithIds.put(R.id.et_expense_name, 26);
    sViewsWithIds.put(R.id.ll_container, 27);
    sViewsWithIds.put(R.id.attrs_list, 28);
    sViewsWithIds.put(R.id.tv_add_attrs, 29);
    sViewsWithIds.put(R.id.fab_submit, 30);
  }
  @NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

  public UiExpenseApplyNewAmibaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 31 must cover the highest slot used, 30, plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
  }
  private UiExpenseApplyNewAmibaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field: the appBar binding, watched as field 0. A cast index that disagrees with
    // sViewsWithIds would put the wrong view in a field or throw a ClassCastException.
    super(bindingComponent, root, 1
        , (com.obnevio.erp.databinding.AppbarBinding) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[28]
        , (android.widget.Button) bindings[5]
        , (android.widget.Button) bindings[6]
        , (android.widget.EditText) bindings[21]
        , (android.widget.EditText) bindings[23]
        , (android.widget.AutoCompleteTextView) bindings[19]
        , (android.widget.EditText) bindings[17]
        , (android.widget.EditText) bindings[25]
        , (android.widget.EditText) bindings[26]
        , (android.widget.EditText) bindings[16]
        , (android.widget.EditText) bindings[24]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[30]
        , (android.widget.LinearLayout) bindings[20]
        , (android.widget.LinearLayout) bindings[22]
        , (android.widget.LinearLayout) bindings[18]
        , (android.widget.LinearLayout) bindings[27]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.RadioButton) bindings[10]
        , (android.widget.RadioButton) bindings[11]
        , (android.widget.RadioGroup) bindings[9]
        , (android.widget.TextView) bindings[29]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[14]
        );
    // Slot 0 is the root CoordinatorLayout.
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root so bind() on the same view returns it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the whole-binding flag, and 0x1 is reserved for appBar changes.
        mDirtyFlags = 0x2L;
    }
    // The child must be invalidated as well, or its own views would keep stale values after a full
    // rebind.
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
    // A pending child bind counts as pending here, even when this binding's own flags are clear.
    if (appBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variable is stored, and every id is reported as accepted.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwards the owner so the included binding observes under the same lifecycle.
    appBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        // Field 0 is appBar, as registered through setContainedBinding.
        case 0 :
            return onChangeAppBar((com.obnevio.erp.databinding.AppbarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeAppBar(com.obnevio.erp.databinding.AppbarBinding AppBar, int fieldId) {
    switch (fieldId) {
      // Only an all-fields change marks bit 0x1 and asks for a rebind. Any other fieldId returns
      // false and changes nothing.
      case BR._all: {
        synchronized(this) {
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
      // Snapshot and reset share one lock, so a flag set meanwhile by onChangeAppBar is kept for
      // the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Example: after construction the flags are 0x2. An appBar _all change makes them 0x3, and
    // this pass clears them to 0 and then runs appBar's pending bindings.
    executeBindingsOn(appBar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): appBar
      flag 1 (0x2L): null
    flag mapping end*/
}
