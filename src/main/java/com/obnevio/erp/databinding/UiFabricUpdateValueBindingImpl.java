/*
 * Finds the four views of the ui_fabric_update_value layout and hands them to
 * UiFabricUpdateValueBinding. mapBindings fills a 5-slot array: the root LinearLayout in slot 0,
 * then tvTitle, input, editCount and btnSubmit in slots 1 to 4. The layout has no variables or
 * expressions, so the dirty-flag methods only record and clear a pending rebind, guarded by
 * synchronized(this).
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

public class UiFabricUpdateValueBindingImpl extends UiFabricUpdateValueBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.tvTitle, 1);
    sViewsWithIds.put(R.id.input, 2);
    sViewsWithIds.put(R.id.editCount, 3);
    sViewsWithIds.put(R.id.btnSubmit, 4);
  }

  /**
   * Starts with all bits set; the constructor's invalidateAll narrows it to bit 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  // views
  @NonNull
  private final LinearLayout mboundView0;

  public UiFabricUpdateValueBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 slots are the root plus the four ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private UiFabricUpdateValueBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the parent's parameter order, not slot order: btnSubmit comes first but
    // reads slot 4.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[4]
        , (com.google.android.material.textfield.TextInputEditText) bindings[3]
        , (com.google.android.material.textfield.TextInputLayout) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's tag before setRootTag stores this binding on it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Schedules executeBindings for later rather than running it now.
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
      // Nothing is stored; every variable id is accepted.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Clearing the flags under the lock is the whole rebind, since there are no view values to
    // set.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
