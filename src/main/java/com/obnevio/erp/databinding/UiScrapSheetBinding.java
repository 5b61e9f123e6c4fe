/*
 * Declares the five views of the ui_scrap_sheet layout as final fields: a date button, two scrap
 * text inputs and two text views. It also provides static inflate and bind factories. Overloads
 * without a component substitute DataBindingUtil's default one and forward the call. Each factory
 * casts what DataBindingUtil returns, so it yields the concrete binding created for this layout.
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

public abstract class UiScrapSheetBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDate;

  @NonNull
  public final TextInputLayout tieScrapPartP;

  @NonNull
  public final TextInputEditText tieScrapReason;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCount;

  /**
   * Parameter order here puts tvAmount before tvCount, and the concrete subclass must follow that
   * order when it passes its found views in.
   */
  protected UiScrapSheetBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnDate, TextInputLayout tieScrapPartP, TextInputEditText tieScrapReason,
      TextView tvAmount, TextView tvCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDate = btnDate;
    this.tieScrapPartP = tieScrapPartP;
    this.tieScrapReason = tieScrapReason;
    this.tvAmount = tvAmount;
    this.tvCount = tvCount;
  }

  @NonNull
  public static UiScrapSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiScrapSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent component) {
    // With attachToParent true the inflated root is added to parent at once; with false, parent
    // only supplies layout params.
    return (UiScrapSheetBinding) DataBindingUtil.inflate(inflater, R.layout.ui_scrap_sheet, parent, attachToParent, component);
  }

  @NonNull
  public static UiScrapSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiScrapSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (UiScrapSheetBinding) DataBindingUtil.inflate(inflater, R.layout.ui_scrap_sheet, null, false, component);
  }

  public static UiScrapSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiScrapSheetBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id tells the library which binding class to produce for the given view, and the
    // cast assumes the view's tree came from ui_scrap_sheet.
    return (UiScrapSheetBinding)bind(component, view, R.layout.ui_scrap_sheet);
  }
}
