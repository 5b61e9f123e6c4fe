/*
 * Typed access to the item_base_shop layout. It exposes one Button and four TextViews as public
 * final fields, so callers fill them in directly rather than through variables. The inflate
 * overloads create the tree, and the bind overloads wrap an existing view. Each overload without a
 * component uses DataBindingUtil.getDefaultComponent().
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

/**
 * The five view fields are final and set once by the constructor from views that the subclass
 * looked up by id.
 */
public abstract class ItemBaseShopBinding extends ViewDataBinding {
  @NonNull
  public final Button btnShopName;

  @NonNull
  public final TextView tvGroupRow;

  @NonNull
  public final TextView tvShopArea;

  @NonNull
  public final TextView tvShopBrand;

  @NonNull
  public final TextView tvShopKinds;

  /**
   * The parameter order here decides which bindings slot the subclass must pass for each field.
   * Changing it means the subclass's argument order must change too.
   */
  protected ItemBaseShopBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnShopName,
      TextView tvGroupRow,
      TextView tvShopArea,
      TextView tvShopBrand,
      TextView tvShopKinds) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each field is stored exactly as given. The @NonNull annotations rely on the layout
    // containing every view.
    this.btnShopName = btnShopName;
    this.tvGroupRow = tvGroupRow;
    this.tvShopArea = tvShopArea;
    this.tvShopBrand = tvShopBrand;
    this.tvShopKinds = tvShopKinds;
  }

  @NonNull
  public static ItemBaseShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the row is added to root. When false, root only provides layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBaseShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Uses R.layout.item_base_shop, so the returned binding's fields point into a freshly inflated
    // tree.
    return DataBindingUtil.<ItemBaseShopBinding>inflate(inflater, R.layout.item_base_shop, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBaseShopBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the parent-less overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBaseShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent and attachToRoot false give a detached tree, which suits callers that attach
    // it later.
    return DataBindingUtil.<ItemBaseShopBinding>inflate(inflater, R.layout.item_base_shop, null, false, component);
  }

  public static ItemBaseShopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemBaseShopBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast holds only for views inflated from item_base_shop.
    return (ItemBaseShopBinding)bind(component, view, R.layout.item_base_shop);
  }
}
