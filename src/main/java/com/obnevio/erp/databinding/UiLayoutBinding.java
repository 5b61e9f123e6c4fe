/*
 * Base binding for R.layout.ui_layout, exposing one LinearLayout, llLay, as a public final field.
 * Every inflate overload ends in DataBindingUtil.inflate with this layout id, and those without a
 * component pass DataBindingUtil.getDefaultComponent(). The bind overloads wrap an existing view
 * instead of inflating one.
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

import com.obnevio.erp.R;

public abstract class UiLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llLay;

  /**
   * The subclass passes the LinearLayout it pulled from its mapped bindings array.
   * _localFieldCount is the number of observed objects.
   */
  protected UiLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llLay) {
    super(_bindingComponent, _root, _localFieldCount);
    // Assigned after super returns, so the field is still null while the ViewDataBinding
    // constructor runs.
    this.llLay = llLay;
  }

  @NonNull
  public static UiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true, the view is added to root, but the binding is what comes back.
    return DataBindingUtil.<UiLayoutBinding>inflate(inflater, R.layout.ui_layout, root, attachToRoot, component);
  }

  @NonNull
  public static UiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, the view is returned detached and its root layout params are not resolved
    // against a container.
    return DataBindingUtil.<UiLayoutBinding>inflate(inflater, R.layout.ui_layout, null, false, component);
  }

  public static UiLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id picks which binding the library builds; the cast holds for views inflated from
    // ui_layout.
    return (UiLayoutBinding)bind(component, view, R.layout.ui_layout);
  }
}
