/*
 * Exposes two TextViews of the item_suppliers layout, one for the supplier name and one for the
 * creation time, plus factory methods to inflate the layout or bind an existing view. Overloads
 * without a component fill in DataBindingUtil's default and forward. The component-taking
 * overloads go through DataBindingUtil.inflate or ViewDataBinding.bind with
 * R.layout.item_suppliers.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public abstract class ItemSuppliersBinding extends ViewDataBinding {
  /**
   * Both TextViews are final and set only in the constructor, from views the concrete binding
   * found.
   */
  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvSupplierName;

  protected ItemSuppliersBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView tvCreateTime,
      TextView tvSupplierName) {
    // ViewDataBinding receives the component, the root and the observed-field count before the
    // fields are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCreateTime = tvCreateTime;
    this.tvSupplierName = tvSupplierName;
  }

  @NonNull
  public static ItemSuppliersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSuppliersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is false, root only supplies layout parameters and the view is not added
    // to it.
    return DataBindingUtil.<ItemSuppliersBinding>inflate(inflater, R.layout.item_suppliers, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSuppliersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSuppliersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is passed, so the caller attaches the returned root view.
    return DataBindingUtil.<ItemSuppliersBinding>inflate(inflater, R.layout.item_suppliers, null, false, component);
  }

  public static ItemSuppliersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemSuppliersBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view should be an item_suppliers root; the base result is cast to this type.
    return (ItemSuppliersBinding)bind(component, view, R.layout.item_suppliers);
  }
}
