/*
 * Declares the binding for the dialog_decoration_company layout, exposing its RecyclerView as the
 * non-null field companyList. The inflate overloads create the binding through DataBindingUtil,
 * inflating into an optional parent or standalone. The bind overloads wrap a view already inflated
 * from that layout, and the default component is used when none is passed.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obnevio.erp.R;

public abstract class DialogDecorationCompanyBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView companyList;

  /**
   * _localFieldCount sizes the base class's observed-field table.
   * DialogDecorationCompanyBindingImpl passes 0, and companyList is stored once here.
   */
  protected DialogDecorationCompanyBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RecyclerView companyList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.companyList = companyList;
  }

  @NonNull
  public static DialogDecorationCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and then takes the four-argument path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogDecorationCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot true makes root the dialog's parent. With false, root only shapes its layout
    // parameters.
    return DataBindingUtil.<DialogDecorationCompanyBinding>inflate(inflater, R.layout.dialog_decoration_company, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDecorationCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogDecorationCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent. Adding getRoot() to a window or view is left to the caller.
    return DataBindingUtil.<DialogDecorationCompanyBinding>inflate(inflater, R.layout.dialog_decoration_company, null, false, component);
  }

  public static DialogDecorationCompanyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogDecorationCompanyBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Because of the cast, the view passed in must have been inflated from
    // dialog_decoration_company.
    return (DialogDecorationCompanyBinding)bind(component, view, R.layout.dialog_decoration_company);
  }
}
