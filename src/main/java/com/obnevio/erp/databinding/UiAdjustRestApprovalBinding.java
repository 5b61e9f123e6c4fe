/*
 * Typed handle for the ui_adjust_rest_approval layout: a refresh button, a day edit text, two text
 * views (surplus and time) and two buttons named for a start and an end time, all held as final
 * fields with no data variables. The inflate overloads call DataBindingUtil.inflate with that
 * layout and the default component unless one is passed. The bind overloads attach to a view
 * already inflated from it.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public abstract class UiAdjustRestApprovalBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRefresh;

  @NonNull
  public final EditText editDay;

  @NonNull
  public final TextView tvSurplus;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final Button uoaEndTime;

  @NonNull
  public final Button uoaStartTime;

  /**
   * Order is refresh button, day field, surplus text, time text, end button, start button;
   * subclasses pass the views in that order.
   */
  protected UiAdjustRestApprovalBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnRefresh,
      EditText editDay,
      TextView tvSurplus,
      TextView tvTime,
      Button uoaEndTime,
      Button uoaStartTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRefresh = btnRefresh;
    this.editDay = editDay;
    this.tvSurplus = tvSurplus;
    this.tvTime = tvTime;
    this.uoaEndTime = uoaEndTime;
    this.uoaStartTime = uoaStartTime;
  }

  @NonNull
  public static UiAdjustRestApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiAdjustRestApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot decides whether the new view is added to root or root only lends layout
    // parameters.
    return DataBindingUtil.<UiAdjustRestApprovalBinding>inflate(inflater, R.layout.ui_adjust_rest_approval, root, attachToRoot, component);
  }

  @NonNull
  public static UiAdjustRestApprovalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiAdjustRestApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent, so the view comes back detached and without container layout parameters.
    return DataBindingUtil.<UiAdjustRestApprovalBinding>inflate(inflater, R.layout.ui_adjust_rest_approval, null, false, component);
  }

  public static UiAdjustRestApprovalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiAdjustRestApprovalBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Expects the root view of a ui_adjust_rest_approval layout.
    return (UiAdjustRestApprovalBinding)bind(component, view, R.layout.ui_adjust_rest_approval);
  }
}
