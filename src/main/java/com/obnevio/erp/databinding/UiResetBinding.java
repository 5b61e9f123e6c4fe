/*
 * Exposes two buttons and two text views from the ui_reset layout as public final fields. The
 * layout declares no variables, so callers set text and click handling on these fields directly.
 * Each inflate overload and each bind call goes through DataBindingUtil with R.layout.ui_reset,
 * and overloads without a component use DataBindingUtil.getDefaultComponent(). The result is cast
 * to this class.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public abstract class UiResetBinding extends ViewDataBinding {

  /**
   * The views are assigned once in the constructor from the views located by the subclass, and
   * they are never null.
   */
  @NonNull
  public final Button btnChooseSb;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle1;

  /**
   * The view arguments must arrive in this parameter order, because they are assigned by position.
   */
  protected UiResetBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnChooseSb, Button btnConfirm, TextView tvName, TextView tvTitle1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChooseSb = btnChooseSb;
    this.btnConfirm = btnConfirm;
    this.tvName = tvName;
    this.tvTitle1 = tvTitle1;
  }

  @NonNull
  public static UiResetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiResetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // root only provides layout parameters unless attachToRoot is true.
    return (UiResetBinding) DataBindingUtil.<UiResetBinding>inflate(inflater, R.layout.ui_reset, root, attachToRoot, component);
  }

  @NonNull
  public static UiResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // The returned root view has no parent until the caller adds it.
    return (UiResetBinding) DataBindingUtil.<UiResetBinding>inflate(inflater, R.layout.ui_reset, null, false, component);
  }

  public static UiResetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiResetBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of an inflated ui_reset layout for the cast to succeed.
    return (UiResetBinding)bind(component, view, R.layout.ui_reset);
  }
}
