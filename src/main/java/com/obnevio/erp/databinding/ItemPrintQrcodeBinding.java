/*
 * Declares a binding for the item_print_qrcode layout that carries a single bindable ProductInfo
 * model instead of exposing view fields. Subclasses implement setModel to store the model and
 * schedule a rebind, while getModel reads the stored field back. Every inflate overload ends in
 * DataBindingUtil.inflate with R.layout.item_print_qrcode, and both bind overloads end in
 * ViewDataBinding's bind for the same layout id.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;
import com.obnevio.erp.model.ui.ProductInfo;

public abstract class ItemPrintQrcodeBinding extends ViewDataBinding {
  /**
   * Holds the model most recently passed to setModel. It stays null until setModel is called, and
   * views bound from it show their defaults while it is null.
   */
  @Bindable
  protected ProductInfo mModel;

  /**
   * Takes no views, because the subclass keeps its own view references. _localFieldCount tells
   * ViewDataBinding how many observed objects to track.
   */
  protected ItemPrintQrcodeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations must store the model in mModel and mark the binding dirty, so the views update
   * on the next rebind.
   */
  public abstract void setModel(@Nullable ProductInfo model);

  @Nullable
  public ProductInfo getModel() {
    // Returns the stored field as is, which may be null.
    return mModel;
  }

  @NonNull
  public static ItemPrintQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPrintQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated view is
    // not added to it.
    return DataBindingUtil.<ItemPrintQrcodeBinding>inflate(inflater, R.layout.item_print_qrcode, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPrintQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPrintQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false returns a detached view.
    return DataBindingUtil.<ItemPrintQrcodeBinding>inflate(inflater, R.layout.item_print_qrcode, null, false, component);
  }

  public static ItemPrintQrcodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemPrintQrcodeBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view is expected to be the root of an item_print_qrcode tree. The result is cast to this
    // type.
    return (ItemPrintQrcodeBinding)bind(component, view, R.layout.item_print_qrcode);
  }
}
