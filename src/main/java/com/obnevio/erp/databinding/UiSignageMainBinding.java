/*
 * Holds references to four views of the ui_signage_main layout: a SwipeRefreshLayout, a
 * StickTableView and two TextViews. All are set once by the constructor. Static inflate and bind
 * overloads create or attach an instance by handing the layout id to DataBindingUtil. Overloads
 * without a DataBindingComponent use the default component and delegate to the fuller version.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.michael.sticktableview.StickTableView;
import com.obnevio.erp.R;

public abstract class UiSignageMainBinding extends ViewDataBinding {
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final StickTableView stickTableView;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTime;

  /**
   * Called by a subclass with each view already found. The parameter order fixes which view lands
   * in which field, and the field count goes straight to the base.
   */
  protected UiSignageMainBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      SwipeRefreshLayout refreshLayout,
      StickTableView stickTableView,
      TextView tvState,
      TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.stickTableView = stickTableView;
    this.tvState = tvState;
    this.tvTime = tvTime;
  }

  @NonNull
  public static UiSignageMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiSignageMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot true adds the layout to root. False uses root only for its layout parameters.
    return DataBindingUtil.<UiSignageMainBinding>inflate(inflater, R.layout.ui_signage_main, root, attachToRoot, component);
  }

  @NonNull
  public static UiSignageMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiSignageMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent and false return a layout that is not attached and has no parent layout
    // parameters.
    return DataBindingUtil.<UiSignageMainBinding>inflate(inflater, R.layout.ui_signage_main, null, false, component);
  }

  public static UiSignageMainBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiSignageMainBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id lets the base pick the binding, and the result is cast to this type.
    return (UiSignageMainBinding)bind(component, view, R.layout.ui_signage_main);
  }
}
