/*
 * Declares typed view references and the one bindable CiteAccRecSub variable for the
 * rv_pay_able_item layout. It also provides static factories that inflate or bind that layout and
 * cast the result. The view fields are final and assigned once by the constructor from views a
 * concrete subclass looks up. setSub is left to that subclass, which stores the value in mSub for
 * getSub to return.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;
import com.obnevio.erp.model.ui.work.CiteAccRecSub;

public abstract class RvPayAbleItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvSupplier;

  @NonNull
  public final TextView tvType;

  /**
   * Stays null until setSub runs; getSub returns it as is.
   */
  @Bindable
  protected CiteAccRecSub mSub;

  /**
   * The view arguments must already be resolved; they are stored without checks, and
   * _localFieldCount goes straight to the base class.
   */
  protected RvPayAbleItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbSelect, TextView tvCode, TextView tvCount, TextView tvDate, TextView tvMoney,
      TextView tvSupplier, TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbSelect = cbSelect;
    this.tvCode = tvCode;
    this.tvCount = tvCount;
    this.tvDate = tvDate;
    this.tvMoney = tvMoney;
    this.tvSupplier = tvSupplier;
    this.tvType = tvType;
  }

  public abstract void setSub(@Nullable CiteAccRecSub sub);

  @Nullable
  public CiteAccRecSub getSub() {
    return mSub;
  }

  @NonNull
  public static RvPayAbleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads that take no component fall back to DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RvPayAbleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (RvPayAbleItemBinding)DataBindingUtil.inflate(inflater, R.layout.rv_pay_able_item, root, attachToRoot, component);
  }

  @NonNull
  public static RvPayAbleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RvPayAbleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a container itself.
    return (RvPayAbleItemBinding)DataBindingUtil.inflate(inflater, R.layout.rv_pay_able_item, null, false, component);
  }

  public static RvPayAbleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RvPayAbleItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds a view that is already inflated; the cast assumes the view came from rv_pay_able_item.
    return (RvPayAbleItemBinding)bind(component, view, R.layout.rv_pay_able_item);
  }
}
