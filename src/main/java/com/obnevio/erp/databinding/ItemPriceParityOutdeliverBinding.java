/*
 * Exposes the seven views of the item_price_parity_outdeliver layout, one Button and six
 * TextViews, as final public fields. It also supplies static factories for that layout. Every
 * inflate overload fills in the missing arguments and ends in DataBindingUtil.inflate with
 * R.layout.item_price_parity_outdeliver, which builds the concrete binding. Both bind overloads
 * end in ViewDataBinding's bind for the same layout id. The class has no bindable variables, so
 * callers set the view contents through these fields.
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

public abstract class ItemPriceParityOutdeliverBinding extends ViewDataBinding {
  /**
   * The view fields are assigned once in the constructor, never reassigned, and each is marked
   * non-null.
   */
  @NonNull
  public final Button btnOffer;

  @NonNull
  public final TextView tvBrand;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvProductStyle;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Views arrive in alphabetical field order, already looked up by the subclass. _localFieldCount
   * is passed unchanged to ViewDataBinding.
   */
  protected ItemPriceParityOutdeliverBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnOffer,
      TextView tvBrand,
      TextView tvCount,
      TextView tvEndTime,
      TextView tvProductStyle,
      TextView tvRemark,
      TextView tvStartTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOffer = btnOffer;
    this.tvBrand = tvBrand;
    this.tvCount = tvCount;
    this.tvEndTime = tvEndTime;
    this.tvProductStyle = tvProductStyle;
    this.tvRemark = tvRemark;
    this.tvStartTime = tvStartTime;
  }

  @NonNull
  public static ItemPriceParityOutdeliverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPriceParityOutdeliverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated view is
    // not added to it.
    return DataBindingUtil.<ItemPriceParityOutdeliverBinding>inflate(inflater, R.layout.item_price_parity_outdeliver, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPriceParityOutdeliverBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, then inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPriceParityOutdeliverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false returns a detached view, so layout_* attributes on the
    // XML root wait until the view is placed in a parent.
    return DataBindingUtil.<ItemPriceParityOutdeliverBinding>inflate(inflater, R.layout.item_price_parity_outdeliver, null, false, component);
  }

  public static ItemPriceParityOutdeliverBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemPriceParityOutdeliverBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view is expected to be the root of an item_price_parity_outdeliver tree. The result is
    // cast to this type.
    return (ItemPriceParityOutdeliverBinding)bind(component, view, R.layout.item_price_parity_outdeliver);
  }
}
