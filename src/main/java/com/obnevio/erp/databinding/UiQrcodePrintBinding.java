/*
 * Exposes the nine id-bearing views of the ui_qrcode_print layout as public final fields: an app
 * bar, a toolbar, two text inputs, four buttons and a list. The layout declares no variables, so
 * callers use it only to reach these views and wire up behavior themselves. Each inflate overload
 * and each bind call goes through DataBindingUtil with R.layout.ui_qrcode_print. Overloads without
 * a component use the default component, and the result is cast to this class.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.obnevio.erp.R;

public abstract class UiQrcodePrintBinding extends ViewDataBinding {

  /**
   * Each view field is assigned once in the constructor from the array the subclass builds, and it
   * is never null.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final Button btnSelectAll;

  @NonNull
  public final Button btnSelectBrand;

  @NonNull
  public final Button btnSelectReverse;

  /**
   * Declared type TextInputEditText: editCount and editProductCode are the two text inputs on this
   * screen.
   */
  @NonNull
  public final TextInputEditText editCount;

  @NonNull
  public final TextInputEditText editProductCode;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The subclass passes views in the order of these parameters, which is not the order of their
   * binding indexes, so the two orders must be kept matched by hand.
   */
  protected UiQrcodePrintBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, Button btnSearch, Button btnSelectAll, Button btnSelectBrand,
      Button btnSelectReverse, TextInputEditText editCount, TextInputEditText editProductCode,
      RecyclerView list, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnSearch = btnSearch;
    this.btnSelectAll = btnSelectAll;
    this.btnSelectBrand = btnSelectBrand;
    this.btnSelectReverse = btnSelectReverse;
    this.editCount = editCount;
    this.editProductCode = editProductCode;
    this.list = list;
    this.toolbar = toolbar;
  }

  @NonNull
  public static UiQrcodePrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiQrcodePrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // With attachToRoot false, root still provides the layout parameters, but the caller must add
    // the view to it.
    return (UiQrcodePrintBinding) DataBindingUtil.<UiQrcodePrintBinding>inflate(inflater, R.layout.ui_qrcode_print, root, attachToRoot, component);
  }

  @NonNull
  public static UiQrcodePrintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiQrcodePrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the root view's layout parameters from the XML are not applied until
    // the caller adds it somewhere.
    return (UiQrcodePrintBinding) DataBindingUtil.<UiQrcodePrintBinding>inflate(inflater, R.layout.ui_qrcode_print, null, false, component);
  }

  public static UiQrcodePrintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiQrcodePrintBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view passed in must be the root of a ui_qrcode_print layout for the cast to hold.
    return (UiQrcodePrintBinding)bind(component, view, R.layout.ui_qrcode_print);
  }
}
