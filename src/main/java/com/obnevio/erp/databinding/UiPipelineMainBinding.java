/*
 * Holds a reference to the single RecyclerView of the ui_pipeline_main layout, set once in the
 * constructor. The static inflate and bind overloads create or attach an instance by passing the
 * layout id to DataBindingUtil. Overloads without a DataBindingComponent fill in the default
 * component and delegate to the fuller version.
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

public abstract class UiPipelineMainBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  /**
   * Called by a subclass after it has found the list view; the field count is passed straight to
   * the base class.
   */
  protected UiPipelineMainBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }

  @NonNull
  public static UiPipelineMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiPipelineMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot true adds the layout to root. False uses root only for layout parameters.
    return DataBindingUtil.<UiPipelineMainBinding>inflate(inflater, R.layout.ui_pipeline_main, root, attachToRoot, component);
  }

  @NonNull
  public static UiPipelineMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Fills in the default component; no parent is used.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiPipelineMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with false returns a detached layout without parent layout parameters.
    return DataBindingUtil.<UiPipelineMainBinding>inflate(inflater, R.layout.ui_pipeline_main, null, false, component);
  }

  public static UiPipelineMainBinding bind(@NonNull View view) {
    // Binds an inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiPipelineMainBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id lets the base select the binding, and the result is cast to this type.
    return (UiPipelineMainBinding)bind(component, view, R.layout.ui_pipeline_main);
  }
}
