/*
 * Exposes the three Button views of the view_button layout as typed fields, and provides static
 * factories that inflate that layout or attach to an existing view of it. Each inflate overload
 * routes to DataBindingUtil.inflate with R.layout.view_button, and both bind overloads route to
 * ViewDataBinding.bind with the same id. Those library calls pick the concrete binding class.
 * Overloads without a component fall back to the default component.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public abstract class ViewButtonBinding extends ViewDataBinding {
  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btn2;

  @NonNull
  public final Button btn3;

  /**
   * The three buttons arrive already resolved from the inflated hierarchy, in the order btn1,
   * btn2, btn3, and are held as final references.
   */
  protected ViewButtonBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btn1,
      Button btn2,
      Button btn3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
  }

  @NonNull
  public static ViewButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards root and attachToRoot unchanged. With true, the inflated layout is added to root as
    // it is created.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ViewButtonBinding>inflate(inflater, R.layout.view_button, root, attachToRoot, component);
  }

  @NonNull
  public static ViewButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with false yields a detached root view that the caller must add to a
    // container.
    return DataBindingUtil.<ViewButtonBinding>inflate(inflater, R.layout.view_button, null, false, component);
  }

  public static ViewButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewButtonBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The returned object is the binding registered for view_button, cast to this abstract type.
    return (ViewButtonBinding)bind(component, view, R.layout.view_button);
  }
}
