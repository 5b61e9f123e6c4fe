/*
 * Concrete binding for ui_add_leave_approval that finds nine views by id plus the root
 * LinearLayout and keeps a dirty flag for rebinds. mapBindings walks the tree into a 10-slot
 * array, with slot 0 the root and slots 1 to 9 from the id table. The private constructor casts
 * each slot into the parent's fields. No variables or observed fields are handled, so the flag
 * only marks that a pass is owed, and executeBindings just resets it.
 */
package com.obnevio.erp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public class UiAddLeaveApprovalBindingImpl extends UiAddLeaveApprovalBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot numbers must stay between 1 and 9 to fit the 10-slot array. For example, R.id.editDay
    // maps to slot 9, which is later cast to TextInputEditText.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_circle, 1);
    sViewsWithIds.put(R.id.tv_department, 2);
    sViewsWithIds.put(R.id.tv_weituoren, 3);
    sViewsWithIds.put(R.id.sp_type, 4);
    sViewsWithIds.put(R.id.btnStartTime, 5);
    sViewsWithIds.put(R.id.btnEndTime, 6);
    sViewsWithIds.put(R.id.tv_time, 7);
    sViewsWithIds.put(R.id.btnRefresh, 8);
    sViewsWithIds.put(R.id.editDay, 9);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public UiAddLeaveApprovalBindingImpl(@Nullable DataBindingComponent _bindingComponent, @NonNull View _root) {
    // 10 is the root slot plus the nine ids in the table. A new id numbered past 9 needs this
    // count raised.
    this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 10, sIncludes, sViewsWithIds));
  }
  private UiAddLeaveApprovalBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
    // Arguments follow the parent's parameter order rather than the table's: btnEndTime comes from
    // slot 6, btnRefresh from slot 8 and btnStartTime from slot 5. The 0 means no observed local
    // fields.
    super(_bindingComponent, _root, 0
        , (android.widget.Button) _bindings[6]
        , (android.widget.Button) _bindings[8]
        , (android.widget.Button) _bindings[5]
        , (com.google.android.material.textfield.TextInputEditText) _bindings[9]
        , (android.widget.Spinner) _bindings[4]
        , (android.widget.TextView) _bindings[1]
        , (android.widget.TextView) _bindings[2]
        , (android.widget.TextView) _bindings[7]
        , (android.widget.TextView) _bindings[3]
        );
    // Clears the root's tag so that setRootTag can then record this binding on the root view.
    this.mboundView0 = (android.widget.LinearLayout) _bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(_root);
    // After the flag's all-ones initial value, invalidateAll sets it to 0x1 and asks for a rebind,
    // so hasPendingBindings stays true until executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and zeroing the flags inside one lock means that bits set by a concurrent
      // invalidateAll land either before the copy or after the reset, and in the second case they
      // stay pending for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
