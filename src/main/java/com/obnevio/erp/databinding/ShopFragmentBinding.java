/*
 * Declares the binding type for the shop_fragment layout, exposing its one RecyclerView, rvShops,
 * as a final field. The static inflate overloads end in DataBindingUtil.inflate with
 * R.layout.shop_fragment. The bind overloads wrap a view that has already been inflated. Overloads
 * without a component fall back to the library default.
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
import androidx.recyclerview.widget.RecyclerView;

import com.obnevio.erp.R;

public abstract class ShopFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvShops;

  /**
   * Subclasses pass the RecyclerView they found in the inflated tree. It is fixed for the
   * binding's lifetime.
   */
  protected ShopFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvShops) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvShops = rvShops;
  }

  @NonNull
  public static ShopFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout parameters. With true, the view is also
   * attached under it.
   */
  @NonNull
  public static ShopFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ShopFragmentBinding>inflate(inflater, R.layout.shop_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ShopFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ShopFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Neither a parent nor attachment is used, so the caller places the returned root view.
    return DataBindingUtil.<ShopFragmentBinding>inflate(inflater, R.layout.shop_fragment, null, false, component);
  }

  public static ShopFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ShopFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast holds only when the view's tree was inflated from shop_fragment.
    return (ShopFragmentBinding)bind(component, view, R.layout.shop_fragment);
  }
}
