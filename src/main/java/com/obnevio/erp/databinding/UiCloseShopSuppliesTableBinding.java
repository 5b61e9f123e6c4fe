/*
 * Abstract binding for the close-shop supplies table layout. It exposes the binding of an included
 * shop layout as shop and a text view for the opening time. The inflate overloads create
 * R.layout.ui_close_shop_supplies_table through DataBindingUtil, and the bind overloads wrap an
 * existing root view of that layout. Overloads without a component use the default one.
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

import com.obnevio.erp.R;

public abstract class UiCloseShopSuppliesTableBinding extends ViewDataBinding {
  /**
   * This is not a view but the child binding of the included layout, so the views inside that
   * include are reached through its fields.
   */
  @NonNull
  public final ItemBaseShopBinding shop;

  @NonNull
  public final TextView tvOpenShopTime;

  /**
   * Parameters come in alphabetical field order; the subclass passes 1 as _localFieldCount because
   * shop is observed as a local field.
   */
  protected UiCloseShopSuppliesTableBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ItemBaseShopBinding shop,
      TextView tvOpenShopTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shop = shop;
    this.tvOpenShopTime = tvOpenShopTime;
  }

  @NonNull
  public static UiCloseShopSuppliesTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiCloseShopSuppliesTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // A null root means the layout's root layout parameters are not applied; attachToRoot only
    // adds the tree when root is non-null.
    return DataBindingUtil.<UiCloseShopSuppliesTableBinding>inflate(inflater, R.layout.ui_close_shop_supplies_table, root, attachToRoot, component);
  }

  @NonNull
  public static UiCloseShopSuppliesTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiCloseShopSuppliesTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent and without attaching, so the caller places the returned root view
    // itself.
    return DataBindingUtil.<UiCloseShopSuppliesTableBinding>inflate(inflater, R.layout.ui_close_shop_supplies_table, null, false, component);
  }

  public static UiCloseShopSuppliesTableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiCloseShopSuppliesTableBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of a ui_close_shop_supplies_table hierarchy; the looked-up binding
    // is cast to this type.
    return (UiCloseShopSuppliesTableBinding)bind(component, view, R.layout.ui_close_shop_supplies_table);
  }
}
