/*
 * Declares the row binding for a supplier list item: it exposes the row's image view and five text
 * views as final fields and holds a nullable SupplierModel that subclasses render through
 * setModel. The static inflate overloads create the row from R.layout.rv_supplier_list_item, and
 * the bind overloads attach to an existing view. Overloads without a DataBindingComponent
 * substitute DataBindingUtil's default, and the casts assume that the layout maps to this class.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;
import com.obnevio.erp.model.ui.SupplierModel;

public abstract class RvSupplierListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMakeCall;

  @NonNull
  public final TextView tvSupplierAddress;

  @NonNull
  public final TextView tvSupplierContact;

  @NonNull
  public final TextView tvSupplierName;

  @NonNull
  public final TextView tvSupplierPhone;

  @NonNull
  public final TextView tvSupplierType;

  /**
   * Bindable so that setting it can notify observers of the binding; the concrete subclass writes
   * it in setModel.
   */
  @Bindable
  protected SupplierModel mModel;

  protected RvSupplierListItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMakeCall, TextView tvSupplierAddress, TextView tvSupplierContact,
      TextView tvSupplierName, TextView tvSupplierPhone, TextView tvSupplierType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMakeCall = ivMakeCall;
    this.tvSupplierAddress = tvSupplierAddress;
    this.tvSupplierContact = tvSupplierContact;
    this.tvSupplierName = tvSupplierName;
    this.tvSupplierPhone = tvSupplierPhone;
    this.tvSupplierType = tvSupplierType;
  }

  /**
   * Implementations store the model and schedule a rebind so the text views reflect it.
   */
  public abstract void setModel(@Nullable SupplierModel model);

  @Nullable
  public SupplierModel getModel() {
    return mModel;
  }

  @NonNull
  public static RvSupplierListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component, so all inflation goes
    // through one call to DataBindingUtil.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RvSupplierListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (RvSupplierListItemBinding) DataBindingUtil.inflate(inflater, R.layout.rv_supplier_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static RvSupplierListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RvSupplierListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and false, so the returned root is detached and gets no layout params
    // from a parent.
    return (RvSupplierListItemBinding) DataBindingUtil.inflate(inflater, R.layout.rv_supplier_list_item, null, false, component);
  }

  public static RvSupplierListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RvSupplierListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (RvSupplierListItemBinding)bind(component, view, R.layout.rv_supplier_list_item);
  }
}
