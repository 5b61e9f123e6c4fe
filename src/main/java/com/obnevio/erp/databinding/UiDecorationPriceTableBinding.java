/*
 * Typed view holder for ui_decoration_price_table, exposing three buttons, the shop-size input,
 * the link-id label and the nested shop binding. It also holds two bindable values: the link id
 * string and the edited flag. The getters read the protected mLinkId and mEdited fields directly,
 * while the setters are abstract so a subclass can store the value, mark it dirty and schedule a
 * rebind that pushes it into the views. The inflate and bind overloads follow the DataBindingUtil
 * route, falling back to the default component when none is given.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;
import java.lang.String;

public abstract class UiDecorationPriceTableBinding extends ViewDataBinding {
  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnSelect;

  @NonNull
  public final Button btnShowDecorationCompany;

  @NonNull
  public final EditText etShopSize;

  @NonNull
  public final ItemBaseShopBinding shop;

  @NonNull
  public final TextView tvLinkId;

  /**
   * Nothing here initializes it, so it stays null until a setter assigns it.
   */
  @Bindable
  protected String mLinkId;

  /**
   * Defaults to false, which the Impl turns into GONE for the select and clear buttons until
   * setEdited(true) is called.
   */
  @Bindable
  protected boolean mEdited;

  protected UiDecorationPriceTableBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnClear,
      Button btnSelect,
      Button btnShowDecorationCompany,
      EditText etShopSize,
      ItemBaseShopBinding shop,
      TextView tvLinkId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClear = btnClear;
    this.btnSelect = btnSelect;
    this.btnShowDecorationCompany = btnShowDecorationCompany;
    this.etShopSize = etShopSize;
    this.shop = shop;
    this.tvLinkId = tvLinkId;
  }

  /**
   * An implementation must do more than store the value: unless it also marks the value dirty and
   * requests a rebind, tvLinkId keeps its old text.
   */
  public abstract void setLinkId(@Nullable String linkId);

  @Nullable
  public String getLinkId() {
    return mLinkId;
  }

  /**
   * Like setLinkId, this must mark the value dirty and request a rebind for the button
   * visibilities to follow it.
   */
  public abstract void setEdited(boolean edited);

  public boolean getEdited() {
    return mEdited;
  }

  @NonNull
  public static UiDecorationPriceTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiDecorationPriceTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<UiDecorationPriceTableBinding>inflate(inflater, R.layout.ui_decoration_price_table, root, attachToRoot, component);
  }

  @NonNull
  public static UiDecorationPriceTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiDecorationPriceTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<UiDecorationPriceTableBinding>inflate(inflater, R.layout.ui_decoration_price_table, null, false, component);
  }

  public static UiDecorationPriceTableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiDecorationPriceTableBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (UiDecorationPriceTableBinding)bind(component, view, R.layout.ui_decoration_price_table);
  }
}
