/*
 * Declares the binding for the shop_cm_money_ui screen and gives typed, non-null access to its
 * views: shop info labels, declaration text inputs, a remark field, a picture container and an
 * upload button. The constructor only stores the views a concrete subclass hands to it. The static
 * inflate and bind overloads build or attach the binding, falling back to DataBindingUtil's
 * default component when none is given.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obnevio.erp.R;

public abstract class ShopCmMoneyUiBinding extends ViewDataBinding {
  @NonNull
  public final Button btnUpload;

  @NonNull
  public final TextInputEditText editDeclareDate;

  @NonNull
  public final TextInputEditText editDeclareLtd;

  @NonNull
  public final TextInputEditText editMoney;

  @NonNull
  public final TextInputLayout editMoneyP;

  @NonNull
  public final EditText editRemark;

  @NonNull
  public final LinearLayout lPics;

  @NonNull
  public final TextView tvBranch;

  @NonNull
  public final TextView tvBrand;

  @NonNull
  public final TextView tvShopArea;

  @NonNull
  public final TextView tvShopName;

  @NonNull
  public final TextView tvShopType;

  /**
   * The view arguments come in a fixed order that the concrete subclass must match from its
   * bindings array; a mismatched order would store views in the wrong fields.
   */
  protected ShopCmMoneyUiBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button btnUpload, TextInputEditText editDeclareDate,
      TextInputEditText editDeclareLtd, TextInputEditText editMoney, TextInputLayout editMoneyP,
      EditText editRemark, LinearLayout lPics, TextView tvBranch, TextView tvBrand,
      TextView tvShopArea, TextView tvShopName, TextView tvShopType) {
    // Passes the observable slot count up to the base class before the views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUpload = btnUpload;
    this.editDeclareDate = editDeclareDate;
    this.editDeclareLtd = editDeclareLtd;
    this.editMoney = editMoney;
    this.editMoneyP = editMoneyP;
    this.editRemark = editRemark;
    this.lPics = lPics;
    this.tvBranch = tvBranch;
    this.tvBrand = tvBrand;
    this.tvShopArea = tvShopArea;
    this.tvShopName = tvShopName;
    this.tvShopType = tvShopType;
  }

  @NonNull
  public static ShopCmMoneyUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ShopCmMoneyUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Both inflate paths name R.layout.shop_cm_money_ui and cast the result to this type.
    return (ShopCmMoneyUiBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.shop_cm_money_ui, root, attachToRoot, component);
  }

  @NonNull
  public static ShopCmMoneyUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ShopCmMoneyUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent and no attach, the caller places the returned root, for example through
    // setContentView(binding.getRoot()).
    return (ShopCmMoneyUiBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.shop_cm_money_ui, null, false, component);
  }

  public static ShopCmMoneyUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ShopCmMoneyUiBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds to a view already inflated from shop_cm_money_ui; the overload without a component
    // uses the default one.
    return (ShopCmMoneyUiBinding)bind(component, view, R.layout.shop_cm_money_ui);
  }
}
