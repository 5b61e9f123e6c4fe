/*
 * Typed handle for the ui_accounting_management layout: an OK button and two edit texts, one named
 * for money and one named etShort, held as final fields. No data variables are declared. The
 * inflate overloads call DataBindingUtil.inflate with that layout and the default component unless
 * one is passed; the bind overloads attach to a view already inflated from it.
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

public abstract class UiAccountingManagementBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOk;

  @NonNull
  public final EditText etMoney;

  @NonNull
  public final EditText etShort;

  /**
   * Views arrive in the order button, money field, short field, and subclasses must pass them in
   * that order.
   */
  protected UiAccountingManagementBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnOk,
      EditText etMoney,
      EditText etShort) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.etMoney = etMoney;
    this.etShort = etShort;
  }

  @NonNull
  public static UiAccountingManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiAccountingManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot decides whether the new view is added to root or root only lends layout
    // parameters.
    return DataBindingUtil.<UiAccountingManagementBinding>inflate(inflater, R.layout.ui_accounting_management, root, attachToRoot, component);
  }

  @NonNull
  public static UiAccountingManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiAccountingManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent, so the result is detached.
    return DataBindingUtil.<UiAccountingManagementBinding>inflate(inflater, R.layout.ui_accounting_management, null, false, component);
  }

  public static UiAccountingManagementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiAccountingManagementBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Expects the root view of a ui_accounting_management layout.
    return (UiAccountingManagementBinding)bind(component, view, R.layout.ui_accounting_management);
  }
}
