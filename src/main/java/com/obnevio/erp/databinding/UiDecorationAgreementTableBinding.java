/*
 * Typed view holder for the ui_decoration_agreement_table layout. Its only exposed member is the
 * nested ItemBaseShopBinding for the included shop section. Each inflate overload ends in
 * DataBindingUtil.inflate with this layout id, and each bind overload ends in the inherited bind
 * on an already inflated view. Overloads without a DataBindingComponent pass
 * DataBindingUtil.getDefaultComponent() to the overload that takes one. Subclasses supply the shop
 * binding through the protected constructor.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public abstract class UiDecorationAgreementTableBinding extends ViewDataBinding {
  @NonNull
  public final ItemBaseShopBinding shop;

  /**
   * _localFieldCount tells the base class how many observable slots to track; the Impl passes 1,
   * used for the shop binding.
   */
  protected UiDecorationAgreementTableBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ItemBaseShopBinding shop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shop = shop;
  }

  @NonNull
  public static UiDecorationAgreementTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiDecorationAgreementTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<UiDecorationAgreementTableBinding>inflate(inflater, R.layout.ui_decoration_agreement_table, root, attachToRoot, component);
  }

  @NonNull
  public static UiDecorationAgreementTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiDecorationAgreementTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams, and the
    // caller must add the returned root to a container itself.
    return DataBindingUtil.<UiDecorationAgreementTableBinding>inflate(inflater, R.layout.ui_decoration_agreement_table, null, false, component);
  }

  public static UiDecorationAgreementTableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiDecorationAgreementTableBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of a ui_decoration_agreement_table inflation for the cast to this
    // type to hold.
    return (UiDecorationAgreementTableBinding)bind(component, view, R.layout.ui_decoration_agreement_table);
  }
}
