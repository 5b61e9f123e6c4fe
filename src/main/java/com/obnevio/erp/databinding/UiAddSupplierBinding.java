/*
 * Typed handle for the ui_add_supplier layout: an add button and edit texts for supplier and
 * phone, held as final fields, with no data variables. The inflate overloads call
 * DataBindingUtil.inflate with that layout and the default component unless one is passed. The
 * bind overloads attach to a view already inflated from it.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public abstract class UiAddSupplierBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAdd;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etSupplier;

  /**
   * Parameter order is button, phone field, supplier field; subclasses must follow it.
   */
  protected UiAddSupplierBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnAdd,
      EditText etPhone,
      EditText etSupplier) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.etPhone = etPhone;
    this.etSupplier = etSupplier;
  }

  @NonNull
  public static UiAddSupplierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiAddSupplierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout parameters.
    return DataBindingUtil.<UiAddSupplierBinding>inflate(inflater, R.layout.ui_add_supplier, root, attachToRoot, component);
  }

  @NonNull
  public static UiAddSupplierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiAddSupplierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflated without a parent, so the view is returned detached.
    return DataBindingUtil.<UiAddSupplierBinding>inflate(inflater, R.layout.ui_add_supplier, null, false, component);
  }

  public static UiAddSupplierBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiAddSupplierBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of a ui_add_supplier layout.
    return (UiAddSupplierBinding)bind(component, view, R.layout.ui_add_supplier);
  }
}
