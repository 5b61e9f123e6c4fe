/*
 * Declares the binding type for the shop_details layout. It exposes the layout's RecyclerView and
 * its com.amap.api.maps MapView as final fields set once by the constructor. Static inflate
 * overloads end in DataBindingUtil.inflate with R.layout.shop_details. The bind overloads wrap a
 * view that has already been inflated. Overloads without a component use the library default.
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

import com.amap.api.maps.MapView;
import com.obnevio.erp.R;

public abstract class ShopDetailsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  /**
   * A plain view reference. Nothing in this type forwards lifecycle calls to the map view, so
   * whoever holds the binding must drive it.
   */
  @NonNull
  public final MapView map;

  /**
   * Subclasses pass views they have already found in the inflated tree. Because the fields are
   * final, they cannot be swapped afterwards.
   */
  protected ShopDetailsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list,
      MapView map) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.map = map;
  }

  @NonNull
  public static ShopDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout parameters. With true, the inflated view is
   * also added under root.
   */
  @NonNull
  public static ShopDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ShopDetailsBinding>inflate(inflater, R.layout.shop_details, root, attachToRoot, component);
  }

  @NonNull
  public static ShopDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ShopDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with no attach means the caller must add the returned root view itself.
    return DataBindingUtil.<ShopDetailsBinding>inflate(inflater, R.layout.shop_details, null, false, component);
  }

  public static ShopDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ShopDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast holds only when the view's tree was inflated from shop_details.
    return (ShopDetailsBinding)bind(component, view, R.layout.shop_details);
  }
}
