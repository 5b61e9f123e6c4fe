/*
 * Gives typed access to the picture image view and info text view of the fabric item layout, with
 * static factories that inflate that layout or attach to a view that is already inflated.
 * Overloads without a component pass DataBindingUtil's default component on to the overloads that
 * take one. DataBindingUtil returns the concrete subclass. No layout variables exist, so there is
 * no model accessor.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public abstract class ItemFabricBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final TextView tvInfo;

  /**
   * Both view references are set once here and never change; the local field count is supplied by
   * the subclass, which passes 0.
   */
  protected ItemFabricBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPic,
      TextView tvInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPic = ivPic;
    this.tvInfo = tvInfo;
  }

  @NonNull
  public static ItemFabricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFabricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // A non-null root with attachToRoot false is used only for layout params; with true the view
    // is also added to root.
    return DataBindingUtil.<ItemFabricBinding>inflate(inflater, R.layout.item_fabric, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFabricBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFabricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent leaves the view without parent layout params and unattached; the caller must
    // add it to a container.
    return DataBindingUtil.<ItemFabricBinding>inflate(inflater, R.layout.item_fabric, null, false, component);
  }

  public static ItemFabricBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemFabricBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of an item_fabric layout; the base bind result is cast to this
    // type.
    return (ItemFabricBinding)bind(component, view, R.layout.item_fabric);
  }
}
