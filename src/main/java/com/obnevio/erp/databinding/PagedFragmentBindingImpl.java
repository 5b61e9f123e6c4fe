/*
 * Binds the paged fragment layout, which includes an appbar layout that has its own AppbarBinding.
 * Slot 0 holds the CoordinatorLayout root, slot 1 the included binding, and slots 2 and 3 the
 * pager and tab strip. This binding has no variables of its own, so invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to the included binding
 * to keep the two in step.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obnevio.erp.R;

public class PagedFragmentBindingImpl extends PagedFragmentBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  @Nullable
  private final AppbarBinding mboundView01;
  static {
    // Four slots in all. The include entry says the appbar layout sits inside view 0 and takes
    // slot 1.
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, 
        new String[] {"appbar"},
        new int[] {1},
        new int[] {R.layout.appbar});
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.vpContent, 2);
    sViewsWithIds.put(R.id.tabLayout, 3);
  }

  @NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

  private long mDirtyFlags = -1L;

  public PagedFragmentBindingImpl(@Nullable final androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull final View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private PagedFragmentBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent,
      final View root, final Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.tabs.TabLayout) bindings[3]
        , (androidx.viewpager.widget.ViewPager) bindings[2]
        );
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView01 = (AppbarBinding) bindings[1];
    // Registers the included binding as a child of this one.
    setContainedBinding(this.mboundView01);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Invalidates the child too, so a full refresh of this screen also refreshes the app bar.
    mboundView01.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the child counts as pending here, even when this binding's own flags are
    // clear.
    if (mboundView01.hasPendingBindings()) {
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
    // Passes the same owner down so the child observes with the same lifecycle as this binding.
    mboundView01.setLifecycleOwner(lifecycleOwner);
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Only the child can have work to do, so this pass consists of running the child's pending
    // bindings.
    executeBindingsOn(mboundView01);
  }
}
