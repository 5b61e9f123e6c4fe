/*
 * Exposes the search box, the pull-to-refresh container and the RecyclerView of the
 * ui_vip_return_visit layout as typed final fields, with static inflate and bind entry points.
 * Each entry point ends in DataBindingUtil.inflate or ViewDataBinding.bind with
 * R.layout.ui_vip_return_visit, which builds the concrete subclass. That subclass passes the three
 * views to the protected constructor, and overloads without a component use the default one.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obnevio.erp.R;

public abstract class UiVipReturnVisitBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final SearchView search;

  /**
   * Only subclasses call this. They pass the three views already found in the inflated tree, and
   * the fields keep them for the binding's lifetime.
   */
  protected UiVipReturnVisitBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list,
      SwipeRefreshLayout refresh,
      SearchView search) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.refresh = refresh;
    this.search = search;
  }

  @NonNull
  public static UiVipReturnVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, but with the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiVipReturnVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<UiVipReturnVisitBinding>inflate(inflater, R.layout.ui_vip_return_visit, root, attachToRoot, component);
  }

  @NonNull
  public static UiVipReturnVisitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiVipReturnVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Uses a null parent and attachToRoot false, so the root view comes back detached and the
    // caller must add it.
    return DataBindingUtil.<UiVipReturnVisitBinding>inflate(inflater, R.layout.ui_vip_return_visit, null, false, component);
  }

  public static UiVipReturnVisitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiVipReturnVisitBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // view must be the root of this layout, because the layout id passed along picks the binding
    // type that the cast expects.
    return (UiVipReturnVisitBinding)bind(component, view, R.layout.ui_vip_return_visit);
  }
}
