/*
 * Exposes the six views of the item_price_parity_shop layout, one Button and five TextViews, as
 * final public fields. It also supplies static factories for that layout. Every inflate overload
 * fills in the missing arguments and ends in DataBindingUtil.inflate with
 * R.layout.item_price_parity_shop, which builds the concrete binding. Both bind overloads end in
 * ViewDataBinding's bind for the same layout id. No bindable variables exist, so callers fill the
 * views through these fields.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public abstract class ItemPriceParityShopBinding extends ViewDataBinding {
  /**
   * The view fields are assigned once in the constructor, never reassigned, and each is marked
   * non-null.
   */
  @NonNull
  public final Button btnOffer;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  /**
   * Views arrive in alphabetical field order from the subclass. _localFieldCount is passed
   * unchanged to ViewDataBinding.
   */
  protected ItemPriceParityShopBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnOffer,
      TextView tvAddress,
      TextView tvName,
      TextView tvRemark,
      TextView tvTime,
      TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOffer = btnOffer;
    this.tvAddress = tvAddress;
    this.tvName = tvName;
    this.tvRemark = tvRemark;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  @NonNull
  public static ItemPriceParityShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPriceParityShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated view is
    // not added to it.
    return DataBindingUtil.<ItemPriceParityShopBinding>inflate(inflater, R.layout.item_price_parity_shop, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPriceParityShopBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, then inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPriceParityShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false returns a detached view, so layout_* attributes on the
    // XML root wait until it is added to a parent.
    return DataBindingUtil.<ItemPriceParityShopBinding>inflate(inflater, R.layout.item_price_parity_shop, null, false, component);
  }

  public static ItemPriceParityShopBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemPriceParityShopBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view is expected to be the root of an item_price_parity_shop tree. The result is cast to
    // this type.
    return (ItemPriceParityShopBinding)bind(component, view, R.layout.item_price_parity_shop);
  }
}
