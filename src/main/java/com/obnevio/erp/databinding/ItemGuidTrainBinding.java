/*
 * Declares the binding for the item_guid_train layout, which exposes no view fields and no
 * variables, so the type serves to inflate that layout or to attach a binding to a view already
 * inflated from it. Every overload ends in DataBindingUtil.inflate or ViewDataBinding.bind with
 * R.layout.item_guid_train. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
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

import com.obnevio.erp.R;

public abstract class ItemGuidTrainBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding; the count sizes its table of observed fields.
   */
  protected ItemGuidTrainBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemGuidTrainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemGuidTrainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The caller decides attachment: with true the view is added to root, and with false root only
    // lends layout parameters.
    return DataBindingUtil.<ItemGuidTrainBinding>inflate(inflater, R.layout.item_guid_train, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGuidTrainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemGuidTrainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemGuidTrainBinding>inflate(inflater, R.layout.item_guid_train, null, false, component);
  }

  public static ItemGuidTrainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemGuidTrainBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast depends on the view having come from item_guid_train.
    return (ItemGuidTrainBinding)bind(component, view, R.layout.item_guid_train);
  }
}
