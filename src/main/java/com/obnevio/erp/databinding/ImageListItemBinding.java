/*
 * Types the image_list_item layout, publishing its ImageView as the final field image so that
 * callers reach it without findViewById. Static inflate overloads resolve a missing component to
 * DataBindingUtil's default and funnel into DataBindingUtil.inflate for image_list_item. bind
 * wraps a view that already exists. The subclass supplies the image view when it calls the
 * protected constructor.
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

public abstract class ImageListItemBinding extends ViewDataBinding {
  /**
   * This field is set once in the constructor from the mapped view array, and the annotation
   * promises it is present in the layout.
   */
  @NonNull
  public final ImageView image;

  protected ImageListItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  @NonNull
  public static ImageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The generic type argument fixes the return type, and the call passes the layout id
    // explicitly so the runtime knows which binding to create.
    return DataBindingUtil.<ImageListItemBinding>inflate(inflater, R.layout.image_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ImageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ImageListItemBinding>inflate(inflater, R.layout.image_list_item, null, false, component);
  }

  public static ImageListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ImageListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ImageListItemBinding)bind(component, view, R.layout.image_list_item);
  }
}
