/*
 * Gives typed access to the views of the ui_display layout, a search button, a list and a
 * swipe-to-refresh container, and offers the ways to create that binding. Each inflate overload
 * ends in DataBindingUtil.inflate with R.layout.ui_display, while bind attaches to a view tree
 * that was already inflated from that layout. The overloads without a component fill in the
 * default DataBindingComponent. A concrete subclass finds the three views and hands them to the
 * protected constructor.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obnevio.erp.R;

public abstract class UiDisplayBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fabSearch;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * The view arguments arrive in field order from the subclass, which takes them from its own
   * binding array; _localFieldCount tells the base class how many observed sources, such as an
   * included binding, it tracks.
   */
  protected UiDisplayBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fabSearch,
      RecyclerView list,
      SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabSearch = fabSearch;
    this.list = list;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  public static UiDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<UiDisplayBinding>inflate(inflater, R.layout.ui_display, root, attachToRoot, component);
  }

  @NonNull
  public static UiDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false returns a detached root whose layout parameters are
    // not resolved against any container, so the caller must add it to a hierarchy itself.
    return DataBindingUtil.<UiDisplayBinding>inflate(inflater, R.layout.ui_display, null, false, component);
  }

  public static UiDisplayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiDisplayBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast holds only if the view was inflated from ui_display, since the lookup is keyed by
    // that layout id.
    return (UiDisplayBinding)bind(component, view, R.layout.ui_display);
  }
}
