/*
 * Gives typed access to the views of the item_bt_device_info layout, a cancel button and a name
 * label, which are held in final fields set once by the constructor. Each inflate and bind
 * overload passes the layout id to DataBindingUtil and casts what comes back. The overloads
 * without a component pass DataBindingUtil's default component. inflate creates new views, while
 * bind wraps a view that already holds this layout.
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

import com.obnevio.erp.R;

public abstract class ItemBtDeviceInfoBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final TextView tvName;

  protected ItemBtDeviceInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemBtDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the returned root view is
   * not added to it.
   */
  @NonNull
  public static ItemBtDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ItemBtDeviceInfoBinding)DataBindingUtil.inflate(inflater, R.layout.item_bt_device_info, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBtDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container until it
   * is added to one.
   */
  @NonNull
  public static ItemBtDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ItemBtDeviceInfoBinding)DataBindingUtil.inflate(inflater, R.layout.item_bt_device_info, null, false, component);
  }

  public static ItemBtDeviceInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view passed must be the root of an item_bt_device_info layout, since the result is cast to
   * this type.
   */
  public static ItemBtDeviceInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ItemBtDeviceInfoBinding)bind(component, view, R.layout.item_bt_device_info);
  }
}
