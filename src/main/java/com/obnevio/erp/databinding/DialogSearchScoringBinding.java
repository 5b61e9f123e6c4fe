/*
 * Declares the binding for the dialog_search_scoring layout, exposing five Buttons as non-null
 * final fields that the constructor sets once. The inflate overloads create the binding via
 * DataBindingUtil, attached to a parent or standalone. The bind overloads wrap an existing view
 * from that layout. Overloads without a component use DataBindingUtil's default component.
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

public abstract class DialogSearchScoringBinding extends ViewDataBinding {
  @NonNull
  public final Button btnEndTime;

  @NonNull
  public final Button btnInstitution;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final Button btnShop;

  @NonNull
  public final Button btnStartTime;

  /**
   * The Button parameters are listed as btnEndTime, btnInstitution, btnSearch, btnShop,
   * btnStartTime, and callers must pass them in that order. _localFieldCount sizes the
   * observed-field table, and DialogSearchScoringBindingImpl passes 0.
   */
  protected DialogSearchScoringBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnEndTime,
      Button btnInstitution,
      Button btnSearch,
      Button btnShop,
      Button btnStartTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEndTime = btnEndTime;
    this.btnInstitution = btnInstitution;
    this.btnSearch = btnSearch;
    this.btnShop = btnShop;
    this.btnStartTime = btnStartTime;
  }

  @NonNull
  public static DialogSearchScoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defaults the component and continues in the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSearchScoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true, the dialog is added to root. Otherwise root is used only for layout
    // parameters.
    return DataBindingUtil.<DialogSearchScoringBinding>inflate(inflater, R.layout.dialog_search_scoring, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSearchScoringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSearchScoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A standalone inflation: no parent is set, so the caller attaches getRoot().
    return DataBindingUtil.<DialogSearchScoringBinding>inflate(inflater, R.layout.dialog_search_scoring, null, false, component);
  }

  public static DialogSearchScoringBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogSearchScoringBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast requires the view to come from dialog_search_scoring.
    return (DialogSearchScoringBinding)bind(component, view, R.layout.dialog_search_scoring);
  }
}
