/*
 * Abstract binding for the ui_clothes_scrap layout. It holds final references to eight views and a
 * bindable ExtraEntity. Its static inflate and bind helpers route through DataBindingUtil, which
 * returns the concrete binding for that layout id. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), and overloads without a parent inflate detached, with a
 * null root and attachToRoot false. setData is left abstract, and getData returns whatever mData
 * holds, which is null until something stores a value.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.michael.sticktableview.StickTableView;
import com.obnevio.erp.R;
import com.obnevio.erp.model.ui.work.ExtraEntity;

public abstract class UiClothesScrapBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rcStaff;

  /**
   * stickTableView and tableView are two separate StickTableView references, each filled from its
   * own constructor argument.
   */
  @NonNull
  public final StickTableView stickTableView;

  @NonNull
  public final StickTableView tableView;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvPart;

  @NonNull
  public final TextView tvStaffMoney;

  @NonNull
  public final TextView tvSupplier;

  @NonNull
  public final TextView tvSupplierMoney;

  @Bindable
  protected ExtraEntity mData;

  /**
   * The subclass finds and casts the views. This constructor only stores them, so the order of the
   * arguments must match the subclass's call exactly.
   */
  protected UiClothesScrapBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rcStaff,
      StickTableView stickTableView,
      StickTableView tableView,
      TextView tvCount,
      TextView tvPart,
      TextView tvStaffMoney,
      TextView tvSupplier,
      TextView tvSupplierMoney) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rcStaff = rcStaff;
    this.stickTableView = stickTableView;
    this.tableView = tableView;
    this.tvCount = tvCount;
    this.tvPart = tvPart;
    this.tvStaffMoney = tvStaffMoney;
    this.tvSupplier = tvSupplier;
    this.tvSupplierMoney = tvSupplierMoney;
  }

  public abstract void setData(@Nullable ExtraEntity data);

  @Nullable
  public ExtraEntity getData() {
    return mData;
  }

  @NonNull
  public static UiClothesScrapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiClothesScrapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // root supplies the layout params, and when attachToRoot is true the inflated view is also
    // added to root.
    return DataBindingUtil.<UiClothesScrapBinding>inflate(inflater, R.layout.ui_clothes_scrap, root, attachToRoot, component);
  }

  @NonNull
  public static UiClothesScrapBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the parentless overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiClothesScrapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent the root view gets no container layout params until it is added
    // somewhere.
    return DataBindingUtil.<UiClothesScrapBinding>inflate(inflater, R.layout.ui_clothes_scrap, null, false, component);
  }

  public static UiClothesScrapBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiClothesScrapBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps a view that is already inflated; the view is expected to be the root of a
    // ui_clothes_scrap layout for the cast to hold.
    return (UiClothesScrapBinding)bind(component, view, R.layout.ui_clothes_scrap);
  }
}
