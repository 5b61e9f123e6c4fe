/*
 * Holds two views of the ui_base_shop layout, a FrameLayout container and a submit Button, and
 * offers static ways to build that holder. Each inflate overload passes the layout id to
 * DataBindingUtil, using the default binding component when none is given, and bind wraps a view
 * tree already inflated from that layout. The concrete subclass supplies both views through the
 * protected constructor, so the fields are fixed once built.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public abstract class UiBaseShopBinding extends ViewDataBinding {
  /**
   * shopRoot is a FrameLayout inside the layout, not the binding's root view, which is a
   * LinearLayout returned by getRoot.
   */
  @NonNull
  public final FrameLayout shopRoot;

  @NonNull
  public final Button shopSubmit;

  /**
   * Views arrive in alphabetical field order; _localFieldCount is how many observable fields the
   * base class watches.
   */
  protected UiBaseShopBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      FrameLayout shopRoot,
      Button shopSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shopRoot = shopRoot;
    this.shopSubmit = shopSubmit;
  }

  @NonNull
  public static UiBaseShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiBaseShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the inflated root is added to root; with false, root only supplies
    // layout parameters.
    return DataBindingUtil.<UiBaseShopBinding>inflate(inflater, R.layout.ui_base_shop, root, attachToRoot, component);
  }

  @NonNull
  public static UiBaseShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiBaseShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // The root view comes back unattached and without parent layout parameters, since no parent is
    // passed.
    return DataBindingUtil.<UiBaseShopBinding>inflate(inflater, R.layout.ui_base_shop, null, false, component);
  }

  public static UiBaseShopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiBaseShopBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast narrows the general binding returned for the ui_base_shop layout id to this class.
    return (UiBaseShopBinding)bind(component, view, R.layout.ui_base_shop);
  }
}
