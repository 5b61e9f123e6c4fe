/*
 * Finds the views of the ui_fabric_scrap_sheet layout, including an embedded appbar layout that
 * has its own AppbarBinding, and keeps that inner binding in step with this one. mapBindings fills
 * a 10-slot array. Slot 0 is the root CoordinatorLayout, slot 1 a LinearLayout, slot 3 the
 * included appbar binding, and slots 2 and 4 to 9 the views with ids. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to the appbar binding, so
 * the inner binding is refreshed, checked and given the same lifecycle owner as the outer one.
 */
package com.obnevio.erp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.obnevio.erp.R;

public class UiFabricScrapSheetBindingImpl extends UiFabricScrapSheetBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The argument 10 is the size of the bindings array. setIncludes says that the view in slot 0
    // contains one include named appbar, inflated from R.layout.appbar, whose binding goes into
    // slot 3.
    sIncludes = new ViewDataBinding.IncludedLayouts(10);
    sIncludes.setIncludes(0, 
        new String[] {"appbar"},
        new int[] {3},
        new int[] {R.layout.appbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.sheet, 2);
    sViewsWithIds.put(R.id.barcode_scanner, 4);
    sViewsWithIds.put(R.id.edit_barCode, 5);
    sViewsWithIds.put(R.id.fabric_search, 6);
    // This id belongs to the StickTableView library's own R class, not the app's.
    sViewsWithIds.put(com.michael.sticktableview.R.id.stickTableView, 7);
    sViewsWithIds.put(R.id.tv_fabric_count, 8);
    sViewsWithIds.put(R.id.fabric_submit, 9);
  }
  /**
   * Starts with all bits set; the constructor's call to invalidateAll narrows it to bit 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
  // views
  @Nullable
  private final AppbarBinding mboundView0;
  @NonNull
  private final CoordinatorLayout mboundView01;
  @NonNull
  private final LinearLayout mboundView1;

  public UiFabricScrapSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 10 slots cover index 0 to 9: the root, the LinearLayout, the include in slot 3 and the seven
    // mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private UiFabricScrapSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.journeyapps.barcodescanner.CompoundBarcodeView) bindings[4]
        , (com.google.android.material.textfield.TextInputEditText) bindings[5]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[9]
        , (android.view.View) bindings[2]
        , (com.michael.sticktableview.StickTableView) bindings[7]
        , (android.widget.TextView) bindings[8]
        );
    // Slot 3 holds the binding object of the included appbar layout, not a view.
    this.mboundView0 = (com.obnevio.erp.databinding.AppbarBinding) bindings[3];
    // Registers the appbar binding as contained in this one, so its rebinds are tied to this
    // binding's schedule.
    setContainedBinding(this.mboundView0);
    // The root CoordinatorLayout occupies slot 0; its tag is cleared before setRootTag stores this
    // binding on the root view.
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
        mDirtyFlags = 0x1L;
    }
    // Invalidates the included binding too, so both are rebound on the next pass.
    mboundView0.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Reports pending work when either this binding or the included appbar binding still has dirty
    // flags.
    if (mboundView0.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Nothing is stored; every variable id is accepted and its value is dropped.
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwards the owner so the included appbar binding observes the same lifecycle as this one.
    mboundView0.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no field change triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // This binding has no expressions of its own; the rebind consists of running the appbar
    // binding's pending bindings.
    executeBindingsOn(mboundView0);
  }
}
