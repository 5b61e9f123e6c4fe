/*
 * Typed view holder for ui_decoration_check_table, exposing the etShopCheckNumber input and the
 * nested ItemBaseShopBinding of the included shop section. The inflate overloads create the layout
 * through DataBindingUtil.inflate, either attached to a given parent or detached. The bind
 * overloads wrap a view already inflated from this layout. Versions without a component use
 * DataBindingUtil.getDefaultComponent(), and subclasses hand both members to the protected
 * constructor, which keeps them in final fields.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public abstract class UiDecorationCheckTableBinding extends ViewDataBinding {
  @NonNull
  public final EditText etShopCheckNumber;

  @NonNull
  public final ItemBaseShopBinding shop;

  /**
   * The parameter order is fixed here, so a subclass must pass the EditText before the shop
   * binding even when its own slot indices run the other way.
   */
  protected UiDecorationCheckTableBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      EditText etShopCheckNumber,
      ItemBaseShopBinding shop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etShopCheckNumber = etShopCheckNumber;
    this.shop = shop;
  }

  @NonNull
  public static UiDecorationCheckTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiDecorationCheckTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<UiDecorationCheckTableBinding>inflate(inflater, R.layout.ui_decoration_check_table, root, attachToRoot, component);
  }

  @NonNull
  public static UiDecorationCheckTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiDecorationCheckTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false returns a root the caller must add to a container
    // itself.
    return DataBindingUtil.<UiDecorationCheckTableBinding>inflate(inflater, R.layout.ui_decoration_check_table, null, false, component);
  }

  public static UiDecorationCheckTableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiDecorationCheckTableBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // This works only on a view that is the root of a ui_decoration_check_table inflation;
    // otherwise the result cannot be this type.
    return (UiDecorationCheckTableBinding)bind(component, view, R.layout.ui_decoration_check_table);
  }
}
