/*
 * Declares the supplier screen binding's public view references, a supplier list and a search
 * view, and the static factories for it. The inflate overloads all end in DataBindingUtil.inflate
 * with the ui_supplier_info layout and use the default component when none is given. The bind
 * overloads wrap an already inflated view. A subclass supplies the located views through the
 * protected constructor.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obnevio.erp.R;

public abstract class UiSupplierInfoBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rcSupplierList;

  @NonNull
  public final SearchView svSearch;

  /**
   * _localFieldCount tells the base class how many observed local fields the subclass will use.
   */
  protected UiSupplierInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rcSupplierList,
      SearchView svSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rcSupplierList = rcSupplierList;
    this.svSearch = svSearch;
  }

  @NonNull
  public static UiSupplierInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Substitutes the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiSupplierInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<UiSupplierInfoBinding>inflate(inflater, R.layout.ui_supplier_info, root, attachToRoot, component);
  }

  @NonNull
  public static UiSupplierInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiSupplierInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and no attachment, so the caller places the returned root itself.
    return DataBindingUtil.<UiSupplierInfoBinding>inflate(inflater, R.layout.ui_supplier_info, null, false, component);
  }

  public static UiSupplierInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiSupplierInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast relies on the view having been inflated from ui_supplier_info, the layout id passed
    // alongside it.
    return (UiSupplierInfoBinding)bind(component, view, R.layout.ui_supplier_info);
  }
}
