/*
 * Abstract binding for the clothes price-parity detail layout. It holds eleven views: seven text
 * views for brand, type, number, count, ask time, close time and remark; two TextInputEditText
 * fields for price and time; a LinearLayout; and an offer button. The inflate overloads create
 * R.layout.ui_clothes_price_parity_detail through DataBindingUtil, and the bind overloads wrap an
 * existing root of that layout. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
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

public abstract class UiClothesPriceParityDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOffer;

  @NonNull
  public final TextInputEditText etPrice;

  @NonNull
  public final TextInputEditText etTime;

  @NonNull
  public final LinearLayout llLay;

  @NonNull
  public final TextView tvAskTime;

  @NonNull
  public final TextView tvBrand;

  @NonNull
  public final TextView tvCloseTime;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvType;

  /**
   * Views come in alphabetical field order, so the subclass must pass them in this exact sequence;
   * _localFieldCount is the number of observed fields, and the subclass passes 0.
   */
  protected UiClothesPriceParityDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnOffer,
      TextInputEditText etPrice,
      TextInputEditText etTime,
      LinearLayout llLay,
      TextView tvAskTime,
      TextView tvBrand,
      TextView tvCloseTime,
      TextView tvCount,
      TextView tvNum,
      TextView tvRemark,
      TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOffer = btnOffer;
    this.etPrice = etPrice;
    this.etTime = etTime;
    this.llLay = llLay;
    this.tvAskTime = tvAskTime;
    this.tvBrand = tvBrand;
    this.tvCloseTime = tvCloseTime;
    this.tvCount = tvCount;
    this.tvNum = tvNum;
    this.tvRemark = tvRemark;
    this.tvType = tvType;
  }

  @NonNull
  public static UiClothesPriceParityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiClothesPriceParityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The inflated tree joins root only when attachToRoot is true; with a null root the layout's
    // root layout parameters are not used.
    return DataBindingUtil.<UiClothesPriceParityDetailBinding>inflate(inflater, R.layout.ui_clothes_price_parity_detail, root, attachToRoot, component);
  }

  @NonNull
  public static UiClothesPriceParityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiClothesPriceParityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent or attaching, leaving placement of the root to the caller.
    return DataBindingUtil.<UiClothesPriceParityDetailBinding>inflate(inflater, R.layout.ui_clothes_price_parity_detail, null, false, component);
  }

  public static UiClothesPriceParityDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiClothesPriceParityDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of a ui_clothes_price_parity_detail hierarchy; the binding found
    // for that layout id is cast to this type.
    return (UiClothesPriceParityDetailBinding)bind(component, view, R.layout.ui_clothes_price_parity_detail);
  }
}
