/*
 * Types the item_address_list layout, exposing the RadioButton rbSelected and two bindable
 * variables, position and address. The variables are stored in protected fields that the getters
 * read, while the setters are abstract so that the subclass can mark its own dirty bits and
 * request a rebind. The static factories resolve a missing DataBindingComponent to the default and
 * then call DataBindingUtil.inflate or bind with R.layout.item_address_list. A caller sets the
 * variables on the returned binding, and the views update on the next rebind.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;
import com.obnevio.erp.ui.map.UIBaseMap.AddressModel;

public abstract class ItemAddressListBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton rbSelected;

  @Bindable
  protected int mPosition;

  @Bindable
  protected AddressModel mAddress;

  protected ItemAddressListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RadioButton rbSelected) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rbSelected = rbSelected;
  }

  public abstract void setPosition(int position);

  public int getPosition() {
    return mPosition;
  }

  public abstract void setAddress(@Nullable AddressModel address);

  @Nullable
  public AddressModel getAddress() {
    // Returns the stored reference as it is. There is no fallback when it is unset.
    return mAddress;
  }

  @NonNull
  public static ItemAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Inflating does not set either variable. They keep their defaults until the setters are
    // called.
    return DataBindingUtil.<ItemAddressListBinding>inflate(inflater, R.layout.item_address_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAddressListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemAddressListBinding>inflate(inflater, R.layout.item_address_list, null, false, component);
  }

  public static ItemAddressListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemAddressListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ItemAddressListBinding)bind(component, view, R.layout.item_address_list);
  }
}
