/*
 * Holds typed references to the toolbar, pull-to-refresh container and list of the ui_user_info
 * layout, with static inflate and bind factories that route through DataBindingUtil. The layout
 * binds no data, so the binding serves only to reach these three views.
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

import com.obnevio.erp.R;

public abstract class UiUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores the views a subclass located; _localFieldCount is how many observables the subclass may
   * register, and the subclass passes 0.
   */
  protected UiUserInfoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView list, SwipeRefreshLayout swipeRefresh, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @NonNull
  public static UiUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the binding class registered for ui_user_info; attachToRoot decides whether the new
   * view is added to root.
   */
  @NonNull
  public static UiUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<UiUserInfoBinding>inflate(inflater, R.layout.ui_user_info, root, attachToRoot, component);
  }

  @NonNull
  public static UiUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attach, so the caller adds the returned root itself.
   */
  @NonNull
  public static UiUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<UiUserInfoBinding>inflate(inflater, R.layout.ui_user_info, null, false, component);
  }

  public static UiUserInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from ui_user_info.
   */
  public static UiUserInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (UiUserInfoBinding)bind(component, view, R.layout.ui_user_info);
  }
}
