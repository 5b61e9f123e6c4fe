/*
 * Abstract binding for the close-shop table layout. It exposes the included shop binding, an
 * EditText for the close reason and text views for the opening time and the monthly and yearly
 * figures. The inflate overloads create R.layout.ui_close_shop_table through DataBindingUtil, and
 * the bind overloads wrap an existing root of that layout. Overloads without a component use the
 * default component.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public abstract class UiCloseShopTableBinding extends ViewDataBinding {
  @NonNull
  public final EditText etCloseReason;

  /**
   * The child binding of the included shop layout rather than a view; its inner views are reached
   * through its own fields.
   */
  @NonNull
  public final ItemBaseShopBinding shop;

  @NonNull
  public final TextView tvMonthAchievement;

  @NonNull
  public final TextView tvOpenShopTime;

  @NonNull
  public final TextView tvYearAchievement;

  /**
   * Arguments are in alphabetical field order; the subclass passes 1 observed field because shop
   * is watched for changes.
   */
  protected UiCloseShopTableBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      EditText etCloseReason,
      ItemBaseShopBinding shop,
      TextView tvMonthAchievement,
      TextView tvOpenShopTime,
      TextView tvYearAchievement) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etCloseReason = etCloseReason;
    this.shop = shop;
    this.tvMonthAchievement = tvMonthAchievement;
    this.tvOpenShopTime = tvOpenShopTime;
    this.tvYearAchievement = tvYearAchievement;
  }

  @NonNull
  public static UiCloseShopTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiCloseShopTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Adds the tree to root only when attachToRoot is true; with a null root the layout's root
    // layout parameters are dropped.
    return DataBindingUtil.<UiCloseShopTableBinding>inflate(inflater, R.layout.ui_close_shop_table, root, attachToRoot, component);
  }

  @NonNull
  public static UiCloseShopTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiCloseShopTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent and no attach, so the returned root must be added to a hierarchy by the caller.
    return DataBindingUtil.<UiCloseShopTableBinding>inflate(inflater, R.layout.ui_close_shop_table, null, false, component);
  }

  public static UiCloseShopTableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiCloseShopTableBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Expects the root of a ui_close_shop_table hierarchy; the base lookup is keyed by that layout
    // id and cast to this type.
    return (UiCloseShopTableBinding)bind(component, view, R.layout.ui_close_shop_table);
  }
}
