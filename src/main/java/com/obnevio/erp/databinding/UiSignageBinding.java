/*
 * Holds references to the views of the ui_signage layout: a DrawerLayout, two LinearLayouts, a
 * RecyclerView, two LineChart views and a nested RightViewBinding for an included layout. All are
 * set once by the constructor. Static inflate and bind overloads create or attach an instance
 * through DataBindingUtil using the layout id. Overloads without a component use the default one.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.obnevio.erp.R;

public abstract class UiSignageBinding extends ViewDataBinding {
  @NonNull
  public final LineChart chart1;

  @NonNull
  public final LineChart chart2;

  @NonNull
  public final LinearLayout chartRoot;

  @NonNull
  public final DrawerLayout dlLayout;

  /**
   * A binding object rather than a view, so code reaches the included layout's views through it.
   */
  @NonNull
  public final RightViewBinding right;

  @NonNull
  public final LinearLayout root1;

  @NonNull
  public final RecyclerView rvData;

  /**
   * Called by a subclass with each view already found; the order here fixes which value lands in
   * which field.
   */
  protected UiSignageBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LineChart chart1,
      LineChart chart2,
      LinearLayout chartRoot,
      DrawerLayout dlLayout,
      RightViewBinding right,
      LinearLayout root1,
      RecyclerView rvData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chart1 = chart1;
    this.chart2 = chart2;
    this.chartRoot = chartRoot;
    this.dlLayout = dlLayout;
    this.right = right;
    this.root1 = root1;
    this.rvData = rvData;
  }

  @NonNull
  public static UiSignageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the fuller overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiSignageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot true adds the layout to root. False uses root only for layout parameters.
    return DataBindingUtil.<UiSignageBinding>inflate(inflater, R.layout.ui_signage, root, attachToRoot, component);
  }

  @NonNull
  public static UiSignageBinding inflate(@NonNull LayoutInflater inflater) {
    // Default component, no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiSignageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with false gives a detached layout without parent layout parameters.
    return DataBindingUtil.<UiSignageBinding>inflate(inflater, R.layout.ui_signage, null, false, component);
  }

  public static UiSignageBinding bind(@NonNull View view) {
    // Binds an inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiSignageBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id selects the binding, and the result is cast to this type.
    return (UiSignageBinding)bind(component, view, R.layout.ui_signage);
  }
}
