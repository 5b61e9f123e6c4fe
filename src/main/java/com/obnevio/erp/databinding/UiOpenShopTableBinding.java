/*
 * Abstract typed holder for the ui_open_shop_table layout: three Buttons and two EditTexts fixed
 * at construction, plus static factories. Each inflate overload that lacks a component passes
 * DataBindingUtil.getDefaultComponent() to the overload that calls DataBindingUtil.inflate. The
 * bind overloads do the same for a view that is already inflated. A subclass supplies the view
 * references through the protected constructor.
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

public abstract class UiOpenShopTableBinding extends ViewDataBinding {
  @NonNull
  public final Button btnShopBrand;

  @NonNull
  public final Button btnShopKinds;

  @NonNull
  public final Button btnUserRow;

  @NonNull
  public final EditText etShopArea;

  @NonNull
  public final EditText etShopName;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks. The views arrive
   * already looked up and are stored as given.
   */
  protected UiOpenShopTableBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnShopBrand,
      Button btnShopKinds,
      Button btnUserRow,
      EditText etShopArea,
      EditText etShopName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnShopBrand = btnShopBrand;
    this.btnShopKinds = btnShopKinds;
    this.btnUserRow = btnUserRow;
    this.etShopArea = etShopArea;
    this.etShopName = etShopName;
  }

  @NonNull
  public static UiOpenShopTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiOpenShopTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root supplies only layout params and the new view is not added to
    // it.
    return DataBindingUtil.<UiOpenShopTableBinding>inflate(inflater, R.layout.ui_open_shop_table, root, attachToRoot, component);
  }

  @NonNull
  public static UiOpenShopTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiOpenShopTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and attachToRoot false, the inflated root is not attached to any parent.
    return DataBindingUtil.<UiOpenShopTableBinding>inflate(inflater, R.layout.ui_open_shop_table, null, false, component);
  }

  public static UiOpenShopTableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiOpenShopTableBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast holds only for a view inflated from R.layout.ui_open_shop_table, which is the
    // layout id passed here.
    return (UiOpenShopTableBinding)bind(component, view, R.layout.ui_open_shop_table);
  }
}
