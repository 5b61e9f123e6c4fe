/*
 * Declares the binding for the deletable_head_item layout, exposing four of its views as non-null
 * final fields that the constructor sets once from the views a subclass has mapped. The inflate
 * overloads build a binding by inflating that layout through DataBindingUtil, either inside a
 * given parent or standalone. The bind overloads wrap a view already inflated from it. Overloads
 * without a component argument use DataBindingUtil's default component.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public abstract class DeletableHeadItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnDel;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView text;

  /**
   * _localFieldCount sizes ViewDataBinding's table of observed fields.
   * DeletableHeadItemBindingImpl passes 0.
   */
  protected DeletableHeadItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnDel,
      ImageView image,
      ImageView ivArrow,
      TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDel = btnDel;
    this.image = image;
    this.ivArrow = ivArrow;
    this.text = text;
  }

  @NonNull
  public static DeletableHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DeletableHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true, the inflated layout is added to root. With false, root only supplies
    // layout parameters.
    return DataBindingUtil.<DeletableHeadItemBinding>inflate(inflater, R.layout.deletable_head_item, root, attachToRoot, component);
  }

  @NonNull
  public static DeletableHeadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DeletableHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // There is no parent and nothing is attached, so the caller must place getRoot() into a view
    // hierarchy.
    return DataBindingUtil.<DeletableHeadItemBinding>inflate(inflater, R.layout.deletable_head_item, null, false, component);
  }

  public static DeletableHeadItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DeletableHeadItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The result is cast to this class, so the view passed in must come from deletable_head_item.
    return (DeletableHeadItemBinding)bind(component, view, R.layout.deletable_head_item);
  }
}
