/*
 * Declares the binding for the item_grid_view_sketch layout and exposes its two ImageViews,
 * imageView and ivChecked, as final fields that the constructor fills once. All inflate and bind
 * overloads end in DataBindingUtil or ViewDataBinding.bind with that layout resource. Overloads
 * that take no component argument substitute DataBindingUtil.getDefaultComponent().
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

public abstract class ItemGridViewSketchBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivChecked;

  /**
   * _localFieldCount sizes the superclass's table of observed fields;
   * ItemGridViewSketchBindingImpl passes 0.
   */
  protected ItemGridViewSketchBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView,
      ImageView ivChecked) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.ivChecked = ivChecked;
  }

  @NonNull
  public static ItemGridViewSketchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false, the parent only supplies layout parameters and the inflated view
   * is not added to it.
   */
  @NonNull
  public static ItemGridViewSketchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemGridViewSketchBinding>inflate(inflater, R.layout.item_grid_view_sketch, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGridViewSketchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemGridViewSketchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent and false inflate the view detached, so it gets no layout parameters from a
    // container.
    return DataBindingUtil.<ItemGridViewSketchBinding>inflate(inflater, R.layout.item_grid_view_sketch, null, false, component);
  }

  public static ItemGridViewSketchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemGridViewSketchBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast holds only when the view was inflated from item_grid_view_sketch, so that the
    // binding built for it is of this type.
    return (ItemGridViewSketchBinding)bind(component, view, R.layout.item_grid_view_sketch);
  }
}
