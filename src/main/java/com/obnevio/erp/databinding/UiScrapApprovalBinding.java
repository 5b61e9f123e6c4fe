/*
 * Exposes the five views of the ui_scrap_approval layout as final fields. It also offers static
 * factories that either inflate that layout or attach to a view tree that already holds it. Each
 * overload without a component fills in DataBindingUtil's default component and delegates to the
 * overload that takes one. The result is cast to this abstract type, so callers get back the
 * concrete binding the library builds for the layout.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obnevio.erp.R;

public abstract class UiScrapApprovalBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDate;

  @NonNull
  public final TextInputLayout tieScrapPartP;

  @NonNull
  public final TextInputEditText tieScrapReason;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvMoney;

  /**
   * Only a concrete subclass calls this, passing views it has already found in the inflated tree.
   * The field count goes straight to ViewDataBinding, and each view is stored once in a final
   * field.
   */
  protected UiScrapApprovalBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnDate, TextInputLayout tieScrapPartP, TextInputEditText tieScrapReason,
      TextView tvCount, TextView tvMoney) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDate = btnDate;
    this.tieScrapPartP = tieScrapPartP;
    this.tieScrapReason = tieScrapReason;
    this.tvCount = tvCount;
    this.tvMoney = tvMoney;
  }

  @NonNull
  public static UiScrapApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiScrapApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable DataBindingComponent component) {
    return (UiScrapApprovalBinding) DataBindingUtil.inflate(inflater, R.layout.ui_scrap_approval, parent, attachToParent, component);
  }

  @NonNull
  public static UiScrapApprovalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiScrapApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes no parent and false, so the root is inflated detached and without layout params from
    // any container; the caller must add it to a parent itself.
    return (UiScrapApprovalBinding) DataBindingUtil.inflate(inflater, R.layout.ui_scrap_approval, null, false, component);
  }

  public static UiScrapApprovalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiScrapApprovalBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Looks up or creates the binding for a view whose tree came from this layout, using the
    // layout id to choose the binding class before the cast.
    return (UiScrapApprovalBinding)bind(component, view, R.layout.ui_scrap_approval);
  }
}
