/*
 * Typed view references for the ui_add_leave_approval layout, with static entry points that create
 * or attach the binding. The inflate overloads build a fresh tree from the layout, and bind wraps
 * an existing tree. Both go through DataBindingUtil or ViewDataBinding, which construct the
 * concrete subclass that feeds the found views into the protected constructor. Screen code then
 * reads the public final fields to reach the start, end and refresh buttons, the day input, the
 * type spinner, and text views such as tvCircle, tvDepartment, tvTime and tvWeituoren.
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

import com.google.android.material.textfield.TextInputEditText;
import com.obnevio.erp.R;

public abstract class UiAddLeaveApprovalBinding extends ViewDataBinding {
  @NonNull
  public final Button btnEndTime;

  @NonNull
  public final Button btnRefresh;

  @NonNull
  public final Button btnStartTime;

  @NonNull
  public final TextInputEditText editDay;

  @NonNull
  public final Spinner spType;

  @NonNull
  public final TextView tvCircle;

  @NonNull
  public final TextView tvDepartment;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvWeituoren;

  /**
   * Stores the views the subclass looked up. The three Button parameters share a type, as do the
   * four TextView parameters, so arguments in the wrong order would compile but point fields at
   * the wrong views.
   */
  protected UiAddLeaveApprovalBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnEndTime, Button btnRefresh, Button btnStartTime, TextInputEditText editDay,
      Spinner spType, TextView tvCircle, TextView tvDepartment, TextView tvTime,
      TextView tvWeituoren) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEndTime = btnEndTime;
    this.btnRefresh = btnRefresh;
    this.btnStartTime = btnStartTime;
    this.editDay = editDay;
    this.spType = spType;
    this.tvCircle = tvCircle;
    this.tvDepartment = tvDepartment;
    this.tvTime = tvTime;
    this.tvWeituoren = tvWeituoren;
  }

  @NonNull
  public static UiAddLeaveApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component from DataBindingUtil, which is null unless one was
    // registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiAddLeaveApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true the new tree is added under root. When it is false, a non-null
    // root only supplies layout parameters for the top view.
    return (UiAddLeaveApprovalBinding) DataBindingUtil.inflate(inflater, R.layout.ui_add_leave_approval, root, attachToRoot, component);
  }

  @NonNull
  public static UiAddLeaveApprovalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiAddLeaveApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, the tree is neither attached nor given layout parameters from a container;
    // the caller adds getRoot() where it is needed.
    return (UiAddLeaveApprovalBinding) DataBindingUtil.inflate(inflater, R.layout.ui_add_leave_approval, null, false, component);
  }

  public static UiAddLeaveApprovalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiAddLeaveApprovalBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Attaches to a tree already inflated from ui_add_leave_approval, using the layout id to
    // select this binding type.
    return (UiAddLeaveApprovalBinding)bind(component, view, R.layout.ui_add_leave_approval);
  }
}
