/*
 * Gives typed access to the map_fragment_activity layout, holding its MapView as the public final
 * field map. Each inflate overload ends in DataBindingUtil.inflate with
 * R.layout.map_fragment_activity. When those arguments are omitted, it supplies the default
 * DataBindingComponent, or a null parent with attachToRoot false. Each bind overload ends in the
 * base class bind for the same layout.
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

import com.amap.api.maps.MapView;
import com.obnevio.erp.R;

public abstract class MapFragmentActivityBinding extends ViewDataBinding {
  @NonNull
  public final MapView map;

  protected MapFragmentActivityBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      MapView map) {
    super(_bindingComponent, _root, _localFieldCount);
    // Only the view reference is stored. This class forwards no lifecycle calls to the MapView, so
    // those stay with whoever owns the binding.
    this.map = map;
  }

  @NonNull
  public static MapFragmentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MapFragmentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true and a non-null root, the inflated view is added to root; the binding
    // is returned either way.
    return DataBindingUtil.<MapFragmentActivityBinding>inflate(inflater, R.layout.map_fragment_activity, root, attachToRoot, component);
  }

  @NonNull
  public static MapFragmentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MapFragmentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<MapFragmentActivityBinding>inflate(inflater, R.layout.map_fragment_activity, null, false, component);
  }

  /**
   * Used on a view that has already been inflated from map_fragment_activity.
   */
  public static MapFragmentActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MapFragmentActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (MapFragmentActivityBinding)bind(component, view, R.layout.map_fragment_activity);
  }
}
