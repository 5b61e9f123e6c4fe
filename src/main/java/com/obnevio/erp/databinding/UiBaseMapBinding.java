/*
 * Holds the ten views of the ui_base_map layout, a MapView, a RecyclerView, an EditText, an
 * ImageView, two TextViews, two RadioButtons, their RadioGroup and an inner LinearLayout, and
 * offers static ways to build that holder. Each inflate overload passes the layout id to
 * DataBindingUtil, using the default binding component when the caller gives none, while bind
 * wraps a view tree already inflated from that layout. The concrete subclass supplies every view
 * through the protected constructor, so the public fields are fixed after construction.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.obnevio.erp.R;

public abstract class UiBaseMapBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView addressList;

  @NonNull
  public final EditText etAttr;

  @NonNull
  public final ImageView icon;

  /**
   * The layout field is a LinearLayout inside the layout, not the binding's root view, which the
   * subclass keeps privately.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView model;

  /**
   * rbAm and rbPm are held separately from rgSelect, though this class neither reads nor changes
   * which button is checked.
   */
  @NonNull
  public final RadioButton rbAm;

  @NonNull
  public final RadioButton rbPm;

  @NonNull
  public final RadioGroup rgSelect;

  @NonNull
  public final TextView time;

  /**
   * Views arrive in alphabetical field order; _localFieldCount is the number of observable fields
   * the base class watches.
   */
  protected UiBaseMapBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RecyclerView addressList,
      EditText etAttr,
      ImageView icon,
      LinearLayout layout,
      MapView mapView,
      TextView model,
      RadioButton rbAm,
      RadioButton rbPm,
      RadioGroup rgSelect,
      TextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressList = addressList;
    this.etAttr = etAttr;
    this.icon = icon;
    this.layout = layout;
    this.mapView = mapView;
    this.model = model;
    this.rbAm = rbAm;
    this.rbPm = rbPm;
    this.rgSelect = rgSelect;
    this.time = time;
  }

  @NonNull
  public static UiBaseMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiBaseMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only lends layout parameters, and the caller must add the
    // returned root view to a parent.
    return DataBindingUtil.<UiBaseMapBinding>inflate(inflater, R.layout.ui_base_map, root, attachToRoot, component);
  }

  @NonNull
  public static UiBaseMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiBaseMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is used, so the root view comes back unattached and without parent layout
    // parameters.
    return DataBindingUtil.<UiBaseMapBinding>inflate(inflater, R.layout.ui_base_map, null, false, component);
  }

  public static UiBaseMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiBaseMapBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast narrows the general binding returned for the ui_base_map layout id to this class.
    return (UiBaseMapBinding)bind(component, view, R.layout.ui_base_map);
  }
}
