/*
 * Holds the ten views of the ui_shop_price_parity_detail layout as final fields: an offer button,
 * two TextInputEditText inputs for price and time, a LinearLayout and six text views. It also
 * supplies static inflate and bind factories for that layout. Overloads without a
 * DataBindingComponent forward with DataBindingUtil's default component. Every factory casts the
 * library's result to this type, so callers get back the binding the library creates for this
 * layout.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.obnevio.erp.R;

public abstract class UiShopPriceParityDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOffer;

  @NonNull
  public final TextInputEditText etPrice;

  @NonNull
  public final TextInputEditText etTime;

  /**
   * A ViewGroup rather than a single widget, so changes made through this field apply to the views
   * it contains as a group.
   */
  @NonNull
  public final LinearLayout llLay;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBrand;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  /**
   * Both etTime and tvTime exist, one an editable input and one a plain TextView. A subclass must
   * pass the views in this parameter order, because same-typed views swapped by mistake would
   * still compile.
   */
  protected UiShopPriceParityDetailBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button btnOffer, TextInputEditText etPrice, TextInputEditText etTime,
      LinearLayout llLay, TextView tvAddress, TextView tvBrand, TextView tvGroup, TextView tvName,
      TextView tvTime, TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOffer = btnOffer;
    this.etPrice = etPrice;
    this.etTime = etTime;
    this.llLay = llLay;
    this.tvAddress = tvAddress;
    this.tvBrand = tvBrand;
    this.tvGroup = tvGroup;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  @NonNull
  public static UiShopPriceParityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiShopPriceParityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent component) {
    // With attachToParent true the inflated root is added to parent at once; with false, parent is
    // used only for layout params.
    return (UiShopPriceParityDetailBinding) DataBindingUtil.inflate(inflater, R.layout.ui_shop_price_parity_detail, parent, attachToParent, component);
  }

  @NonNull
  public static UiShopPriceParityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiShopPriceParityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (UiShopPriceParityDetailBinding) DataBindingUtil.inflate(inflater, R.layout.ui_shop_price_parity_detail, null, false, component);
  }

  public static UiShopPriceParityDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiShopPriceParityDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id selects the binding class to build or reuse, and the cast assumes the view was
    // inflated from ui_shop_price_parity_detail.
    return (UiShopPriceParityDetailBinding)bind(component, view, R.layout.ui_shop_price_parity_detail);
  }
}
