/*
 * Exposes the two views of ui_refresh_table: a SwipeRefreshLayout named refresh and a
 * StickTableView inside it. The layout has no bound variables, so callers configure these views
 * directly. All the static factories go through DataBindingUtil with R.layout.ui_refresh_table,
 * and overloads without a component pass the default component. inflate creates new views, while
 * bind wraps a view that is already inflated from this layout.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.michael.sticktableview.StickTableView;
import com.obnevio.erp.R;

public abstract class UiRefreshTableBinding extends ViewDataBinding {

  /**
   * The subclass fills this from slot 0 of the bindings array, which is the layout's root view.
   */
  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final StickTableView stickTableView;

  /**
   * Only the concrete subclass calls this constructor, passing the views it has located.
   */
  protected UiRefreshTableBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      SwipeRefreshLayout refresh, StickTableView stickTableView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refresh = refresh;
    this.stickTableView = stickTableView;
  }

  @NonNull
  public static UiRefreshTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiRefreshTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The cast relies on the layout's binding class being this type or a subclass of it.
    return (UiRefreshTableBinding) DataBindingUtil.<UiRefreshTableBinding>inflate(inflater, R.layout.ui_refresh_table, root, attachToRoot, component);
  }

  @NonNull
  public static UiRefreshTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiRefreshTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // The view comes back without a parent; the caller must attach it.
    return (UiRefreshTableBinding) DataBindingUtil.<UiRefreshTableBinding>inflate(inflater, R.layout.ui_refresh_table, null, false, component);
  }

  public static UiRefreshTableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiRefreshTableBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of a ui_refresh_table layout.
    return (UiRefreshTableBinding)bind(component, view, R.layout.ui_refresh_table);
  }
}
