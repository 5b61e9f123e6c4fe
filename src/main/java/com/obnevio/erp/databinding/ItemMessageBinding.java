/*
 * Declares the binding for the item_message layout, which exposes no view fields and one bindable
 * PushMessage held in mModel. The abstract setModel leaves storing the message and scheduling a
 * rebind to the concrete subclass, while getModel reads the field directly. The inflate and bind
 * overloads all end in DataBindingUtil or ViewDataBinding.bind with R.layout.item_message. They
 * substitute the default DataBindingComponent when none is passed.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;
import com.obnevio.erp.model.dao.entity.PushMessage;

public abstract class ItemMessageBinding extends ViewDataBinding {
  @Bindable
  protected PushMessage mModel;

  protected ItemMessageBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * ItemMessageBindingImpl implements this by storing the message, flagging it dirty and
   * requesting a rebind.
   */
  public abstract void setModel(@Nullable PushMessage model);

  @Nullable
  public PushMessage getModel() {
    return mModel;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemMessageBinding>inflate(inflater, R.layout.item_message, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemMessageBinding>inflate(inflater, R.layout.item_message, null, false, component);
  }

  public static ItemMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemMessageBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ItemMessageBinding)bind(component, view, R.layout.item_message);
  }
}
