/*
 * Holds typed references to the five text views of the rv_price_list_item layout and provides
 * static factories that inflate or bind it. It declares no bindable variable or setter, so nothing
 * in it writes text into the views. Callers reach them through the public final fields.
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

public abstract class RvPriceListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSupplierName;

  /**
   * Each view reference is assigned once here and never changes afterwards; _localFieldCount is
   * handed to the base class unchanged.
   */
  protected RvPriceListItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView tvCode, TextView tvDate, TextView tvNumber, TextView tvPrice,
      TextView tvSupplierName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCode = tvCode;
    this.tvDate = tvDate;
    this.tvNumber = tvNumber;
    this.tvPrice = tvPrice;
    this.tvSupplierName = tvSupplierName;
  }

  @NonNull
  public static RvPriceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component use DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RvPriceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (RvPriceListItemBinding)DataBindingUtil.inflate(inflater, R.layout.rv_price_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static RvPriceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RvPriceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller places the returned root view
    // itself.
    return (RvPriceListItemBinding)DataBindingUtil.inflate(inflater, R.layout.rv_price_list_item, null, false, component);
  }

  public static RvPriceListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RvPriceListItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds an already inflated view; the cast assumes the view came from rv_price_list_item.
    return (RvPriceListItemBinding)bind(component, view, R.layout.rv_price_list_item);
  }
}
