/*
 * Holds typed references to the widgets of one item layout and the static entry points that
 * produce a binding for it. Every inflate and bind overload ends in DataBindingUtil with
 * R.layout.item_overtime_apply_add, either inflating a new view tree or wrapping one that already
 * exists. The data-binding runtime then supplies the concrete subclass, which fills the final
 * widget fields once through the protected constructor. The no-component overloads substitute
 * DataBindingUtil.getDefaultComponent(), so callers only pass a component when they need a custom
 * one.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public abstract class ItemOvertimeApplyAddBinding extends ViewDataBinding {

  @NonNull
  public final Button btnCopy;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnEndTime;

  @NonNull
  public final Button btnStartTime;

  @NonNull
  public final Spinner spType;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  /**
   * Each widget field is final and assigned only here. _localFieldCount goes straight to
   * ViewDataBinding, which sizes its observer slots from it.
   */
  protected ItemOvertimeApplyAddBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnCopy, Button btnDelete, Button btnEndTime, Button btnStartTime, Spinner spType,
      TextView tvName, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCopy = btnCopy;
    this.btnDelete = btnDelete;
    this.btnEndTime = btnEndTime;
    this.btnStartTime = btnStartTime;
    this.spType = spType;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
  }

  /**
   * Uses the default component. With attachToRoot true the inflated view is added to root;
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static ItemOvertimeApplyAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemOvertimeApplyAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ItemOvertimeApplyAddBinding)DataBindingUtil.inflate(inflater, R.layout.item_overtime_apply_add, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a hierarchy itself.
   */
  @NonNull
  public static ItemOvertimeApplyAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The null parent and false flag mean no layout parameters come from a container, and nothing is
   * attached.
   */
  @NonNull
  public static ItemOvertimeApplyAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ItemOvertimeApplyAddBinding)DataBindingUtil.inflate(inflater, R.layout.item_overtime_apply_add, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout instead of inflating a new one.
   */
  public static ItemOvertimeApplyAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only when the view really came from item_overtime_apply_add, because the lookup
   * is keyed by that layout id.
   */
  public static ItemOvertimeApplyAddBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ItemOvertimeApplyAddBinding)bind(component, view, R.layout.item_overtime_apply_add);
  }
}
