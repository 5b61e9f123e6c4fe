/*
 * Concrete binding for ui_add_method_score. Besides finding the shop text view and the list by id,
 * it manages the included appbar layout as a child binding. sIncludes tells mapBindings that the
 * root holds an include whose binding goes into slot 1, giving four slots: root, appBar, tvShop
 * and list. Two dirty bits are kept: 0x2 marks a full invalidation and 0x1 a change reported by
 * appBar. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each also act
 * on appBar, so parent and child stay in step.
 */
package com.obnevio.erp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.obnevio.erp.R;

public class UiAddMethodScoreBindingImpl extends UiAddMethodScoreBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // 4 is the total slot count. setIncludes(0, ...) says that view index 0, the root, contains
    // the include tagged "appbar"; its binding lands in slot 1 and is inflated from
    // R.layout.appbar.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, 
      new String[] {"appbar"},
      new int[] {1},
      new int[] {R.layout.appbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_shop, 2);
    sViewsWithIds.put(R.id.list, 3);
  }
  // views
  @NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

  public UiAddMethodScoreBindingImpl(@Nullable DataBindingComponent _bindingComponent, @NonNull View _root) {
    this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 4, sIncludes, sViewsWithIds));
  }
  private UiAddMethodScoreBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
    // The 1 is the count of observed local fields, which reserves local field id 0 for appBar;
    // onFieldChange matches that id below.
    super(_bindingComponent, _root, 1
        , (com.obnevio.erp.databinding.AppbarBinding) _bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) _bindings[3]
        , (android.widget.TextView) _bindings[2]
        );
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) _bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(_root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the bit for a full invalidation, kept apart from 0x1, which records changes in
        // appBar.
        mDirtyFlags = 0x2L;
    }
    // Invalidating the child as well makes a full refresh cover the included app bar, not only
    // this layout's own flag.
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
    // Pending work in appBar counts as pending here, even when this binding's own flags are 0.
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
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same owner to appBar, so that LiveData bound inside the included layout observes
    // the same lifecycle.
    appBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // Local field 0 is appBar; any other id is not tracked and falls through to return false.
      case 0 :
        return onChangeAppBar((com.obnevio.erp.databinding.AppbarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeAppBar(AppbarBinding AppBar, int fieldId) {
    switch (fieldId) {
      // 0 is the "all fields" id
      case 0: {
        synchronized(this) {
            // Field id 0 means all of appBar's fields changed. Setting 0x1 marks the child as
            // dirty, and returning true tells ViewDataBinding to schedule a rebind.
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Runs appBar's pending bindings in the same pass once this binding's flags are cleared, so
    // the child updates together with its parent.
    executeBindingsOn(appBar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): appBar
      flag 1 (0x2L): null
    flag mapping end*/
}
