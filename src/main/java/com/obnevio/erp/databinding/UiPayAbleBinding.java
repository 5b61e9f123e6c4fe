/*
 * Declares typed handles for the payable layout, which are a submit floating button, a list, a
 * SwipeRefreshLayout and a money-type label. It also holds the static methods that inflate or bind
 * R.layout.ui_pay_able. The protected constructor stores each view once, and inflate overloads
 * without a component use DataBindingUtil's default component.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obnevio.erp.R;

public abstract class UiPayAbleBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fabSubmit;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvMoneyType;

  /**
   * Views arrive in alphabetical field order, and the subclass that calls this decides which
   * inflated view fills each one.
   */
  protected UiPayAbleBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fabSubmit,
      RecyclerView list,
      SwipeRefreshLayout swipeRefresh,
      TextView tvMoneyType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabSubmit = fabSubmit;
    this.list = list;
    this.swipeRefresh = swipeRefresh;
    this.tvMoneyType = tvMoneyType;
  }

  @NonNull
  public static UiPayAbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards root and attachToRoot unchanged to the overload that takes a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiPayAbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<UiPayAbleBinding>inflate(inflater, R.layout.ui_pay_able, root, attachToRoot, component);
  }

  @NonNull
  public static UiPayAbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiPayAbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the returned binding's root is not yet in any hierarchy.
    return DataBindingUtil.<UiPayAbleBinding>inflate(inflater, R.layout.ui_pay_able, null, false, component);
  }

  public static UiPayAbleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiPayAbleBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id tells the library which binding to build, and the cast gives it this type.
    return (UiPayAbleBinding)bind(component, view, R.layout.ui_pay_able);
  }
}
