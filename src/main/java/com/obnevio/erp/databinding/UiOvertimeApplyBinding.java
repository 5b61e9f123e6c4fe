/*
 * Declares the typed view handles for the overtime-apply layout, a submit floating button and a
 * list, along with the static entry points that build a binding for it. Each inflate overload
 * without a component passes DataBindingUtil's default component. The others inflate
 * R.layout.ui_overtime_apply directly, and bind wraps a view already inflated from that layout.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obnevio.erp.R;

public abstract class UiOvertimeApplyBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fabSubmit;

  @NonNull
  public final RecyclerView list;

  /**
   * _localFieldCount is the number of observable fields the concrete subclass watches, and it is
   * passed straight to ViewDataBinding.
   */
  protected UiOvertimeApplyBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fabSubmit,
      RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabSubmit = fabSubmit;
    this.list = list;
  }

  @NonNull
  public static UiOvertimeApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiOvertimeApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<UiOvertimeApplyBinding>inflate(inflater, R.layout.ui_overtime_apply, root, attachToRoot, component);
  }

  @NonNull
  public static UiOvertimeApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiOvertimeApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and attachToRoot false, so the returned binding's root is detached
    // and the caller must add it to a hierarchy.
    return DataBindingUtil.<UiOvertimeApplyBinding>inflate(inflater, R.layout.ui_overtime_apply, null, false, component);
  }

  public static UiOvertimeApplyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiOvertimeApplyBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id tells the library which binding class to build for the view, and the cast
    // returns it as this type.
    return (UiOvertimeApplyBinding)bind(component, view, R.layout.ui_overtime_apply);
  }
}
