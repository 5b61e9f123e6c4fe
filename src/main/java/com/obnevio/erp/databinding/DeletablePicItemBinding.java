/*
 * Declares the binding for the deletable_pic_item layout, holding its delete button and image as
 * non-null final fields. The inflate overloads create the binding through DataBindingUtil, either
 * into an optional parent or detached. The bind overloads attach it to a view already inflated
 * from that layout. Overloads without a component fall back to DataBindingUtil's default
 * component.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public abstract class DeletablePicItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnDel;

  @NonNull
  public final ImageView image;

  /**
   * _localFieldCount goes to ViewDataBinding to size its observed-field table.
   * DeletablePicItemBindingImpl passes 0.
   */
  protected DeletablePicItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnDel,
      ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDel = btnDel;
    this.image = image;
  }

  @NonNull
  public static DeletablePicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and otherwise behaves like the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DeletablePicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot decides whether the inflated layout is added to root or only takes its layout
    // parameters.
    return DataBindingUtil.<DeletablePicItemBinding>inflate(inflater, R.layout.deletable_pic_item, root, attachToRoot, component);
  }

  @NonNull
  public static DeletablePicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DeletablePicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // The layout is inflated with no parent, so its root must be added to a hierarchy by the
    // caller.
    return DataBindingUtil.<DeletablePicItemBinding>inflate(inflater, R.layout.deletable_pic_item, null, false, component);
  }

  public static DeletablePicItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DeletablePicItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast holds only for views inflated from deletable_pic_item.
    return (DeletablePicItemBinding)bind(component, view, R.layout.deletable_pic_item);
  }
}
