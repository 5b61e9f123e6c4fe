/*
 * Base type for the ui_list_white layout, giving typed access to its app bar, toolbar,
 * swipe-to-refresh view and RecyclerView. The concrete subclass passes these views in from the
 * mapped tree. Callers get an instance through the inflate overloads, which call DataBindingUtil
 * with the ui_list_white layout id. They can also call bind on a view already inflated from that
 * layout.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.obnevio.erp.R;

public abstract class UiListWhiteBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  protected UiListWhiteBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar,
      RecyclerView list,
      SwipeRefreshLayout swipeRefresh,
      Toolbar toolbar) {
    // The views are assigned once, after the base constructor, and stay final.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.list = list;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @NonNull
  public static UiListWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiListWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<UiListWhiteBinding>inflate(inflater, R.layout.ui_list_white, root, attachToRoot, component);
  }

  @NonNull
  public static UiListWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiListWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Detached inflation: no parent and no attach.
    return DataBindingUtil.<UiListWhiteBinding>inflate(inflater, R.layout.ui_list_white, null, false, component);
  }

  public static UiListWhiteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiListWhiteBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of a ui_list_white inflation for the cast to succeed.
    return (UiListWhiteBinding)bind(component, view, R.layout.ui_list_white);
  }
}
