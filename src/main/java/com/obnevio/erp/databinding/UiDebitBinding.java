/*
 * Declares the view handles for the debit screen: an included app-bar binding, an OK button, money
 * and reason edit fields, and a LinearLayout container named swipeRefresh. Instances come from the
 * static inflate or bind methods. These resolve the ui_debit layout through the Android data
 * binding library and fall back to the default component when none is passed.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public abstract class UiDebitBinding extends ViewDataBinding {
  @NonNull
  public final AppbarBinding appBar;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final EditText etMoney;

  @NonNull
  public final EditText etReason;

  @NonNull
  public final LinearLayout swipeRefresh;

  protected UiDebitBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppbarBinding appBar, Button btnOk, EditText etMoney, EditText etReason,
      LinearLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    // Registering the included binding links it to this parent, so pending bindings executed on
    // the parent also reach the app bar.
    setContainedBinding(this.appBar);
    this.btnOk = btnOk;
    this.etMoney = etMoney;
    this.etReason = etReason;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  public static UiDebitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiDebitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (UiDebitBinding)DataBindingUtil.inflate(inflater, R.layout.ui_debit, root, attachToRoot, component);
  }

  @NonNull
  public static UiDebitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiDebitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent and unattached, so the caller must add the returned root view.
    return (UiDebitBinding)DataBindingUtil.inflate(inflater, R.layout.ui_debit, null, false, component);
  }

  public static UiDebitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiDebitBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must come from the ui_debit layout, because the cast assumes that layout maps to
    // this type.
    return (UiDebitBinding)bind(component, view, R.layout.ui_debit);
  }
}
