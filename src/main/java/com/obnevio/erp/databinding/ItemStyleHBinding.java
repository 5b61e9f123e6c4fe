/*
 * Exposes the single ImageView of the item_style_h layout, plus the factory methods that inflate
 * that layout or attach a binding to an existing view. Each overload without a component fills in
 * DataBindingUtil's default component and forwards to the overload that takes one. That overload
 * goes through DataBindingUtil.inflate or ViewDataBinding.bind with R.layout.item_style_h.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public abstract class ItemStyleHBinding extends ViewDataBinding {
  /**
   * Final and set once, from the view the concrete binding located.
   */
  @NonNull
  public final ImageView imageView;

  protected ItemStyleHBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView) {
    // ViewDataBinding receives the component, the root and the count of observed fields before the
    // view is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  @NonNull
  public static ItemStyleHBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new view is added to root; when false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemStyleHBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemStyleHBinding>inflate(inflater, R.layout.item_style_h, root, attachToRoot, component);
  }

  @NonNull
  public static ItemStyleHBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and forwards to the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemStyleHBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent and no attachment, so the caller must add the returned root view itself.
    return DataBindingUtil.<ItemStyleHBinding>inflate(inflater, R.layout.item_style_h, null, false, component);
  }

  public static ItemStyleHBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemStyleHBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Casts the base result to this type; the view is expected to be an item_style_h root.
    return (ItemStyleHBinding)bind(component, view, R.layout.item_style_h);
  }
}
