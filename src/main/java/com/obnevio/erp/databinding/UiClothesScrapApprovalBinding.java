/*
 * Abstract binding for the clothes scrap approval layout. It holds a supplier button, a
 * RecyclerView of staff names, two TextInputEditText amount fields for staff and supplier, and
 * text views for count and money. The inflate overloads create R.layout.ui_clothes_scrap_approval
 * through DataBindingUtil, and the bind overloads wrap an existing root of that layout. Overloads
 * without a component use the default component.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.obnevio.erp.R;

public abstract class UiClothesScrapApprovalBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSupplier;

  @NonNull
  public final RecyclerView rcStaffName;

  @NonNull
  public final TextInputEditText tieStaffMoney;

  @NonNull
  public final TextInputEditText tieSupplierMoney;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvMoney;

  /**
   * The six views are taken in alphabetical field order, and a subclass must pass them in that
   * sequence; _localFieldCount goes to ViewDataBinding as the count of observed fields.
   */
  protected UiClothesScrapApprovalBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnSupplier,
      RecyclerView rcStaffName,
      TextInputEditText tieStaffMoney,
      TextInputEditText tieSupplierMoney,
      TextView tvCount,
      TextView tvMoney) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSupplier = btnSupplier;
    this.rcStaffName = rcStaffName;
    this.tieStaffMoney = tieStaffMoney;
    this.tieSupplierMoney = tieSupplierMoney;
    this.tvCount = tvCount;
    this.tvMoney = tvMoney;
  }

  @NonNull
  public static UiClothesScrapApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiClothesScrapApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Adds the tree to root only when attachToRoot is true; a null root means the layout's root
    // layout parameters are ignored.
    return DataBindingUtil.<UiClothesScrapApprovalBinding>inflate(inflater, R.layout.ui_clothes_scrap_approval, root, attachToRoot, component);
  }

  @NonNull
  public static UiClothesScrapApprovalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiClothesScrapApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent and no attach, so the caller adds the returned root view to a hierarchy.
    return DataBindingUtil.<UiClothesScrapApprovalBinding>inflate(inflater, R.layout.ui_clothes_scrap_approval, null, false, component);
  }

  public static UiClothesScrapApprovalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiClothesScrapApprovalBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Expects the root of a ui_clothes_scrap_approval hierarchy; the base lookup by that layout id
    // is cast to this type.
    return (UiClothesScrapApprovalBinding)bind(component, view, R.layout.ui_clothes_scrap_approval);
  }
}
