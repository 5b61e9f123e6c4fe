/*
 * Creates a binding for the ui_entrust_detail layout, which exposes no view fields. The inflate
 * overloads call DataBindingUtil.inflate with that layout id, either with a given parent and
 * attach choice or detached. bind wraps a view already inflated from that layout. The overloads
 * without a component pass the default DataBindingComponent, and callers reach the views only
 * through the root.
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

public abstract class UiEntrustDetailBinding extends ViewDataBinding {
  /**
   * Takes only the root and the local field count, because no view fields are declared.
   */
  protected UiEntrustDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static UiEntrustDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiEntrustDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the root is added to the parent, and the parent may be null.
    return DataBindingUtil.<UiEntrustDetailBinding>inflate(inflater, R.layout.ui_entrust_detail, root, attachToRoot, component);
  }

  @NonNull
  public static UiEntrustDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiEntrustDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the caller attaches the root.
    return DataBindingUtil.<UiEntrustDetailBinding>inflate(inflater, R.layout.ui_entrust_detail, null, false, component);
  }

  public static UiEntrustDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiEntrustDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast depends on the view coming from ui_entrust_detail.
    return (UiEntrustDetailBinding)bind(component, view, R.layout.ui_entrust_detail);
  }
}
