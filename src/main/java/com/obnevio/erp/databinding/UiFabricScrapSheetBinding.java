/*
 * Gives typed access to the views of the ui_fabric_scrap_sheet layout: a barcode scanner view, a
 * barcode text field, two floating action buttons, a plain View named sheet, a StickTableView and
 * a count label. Callers get an instance from inflate, for a new view tree, or from bind, for an
 * existing view. Both cast the result of DataBindingUtil to this type.
 * UiFabricScrapSheetBindingImpl looks the views up and passes them through the constructor into
 * final fields.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.michael.sticktableview.StickTableView;
import com.obnevio.erp.R;

public abstract class UiFabricScrapSheetBinding extends ViewDataBinding {
  @NonNull
  public final CompoundBarcodeView barcodeScanner;

  @NonNull
  public final TextInputEditText editBarCode;

  @NonNull
  public final FloatingActionButton fabricSearch;

  @NonNull
  public final FloatingActionButton fabricSubmit;

  /**
   * Typed only as View, so callers needing a specific widget or layout type must cast it
   * themselves.
   */
  @NonNull
  public final View sheet;

  @NonNull
  public final StickTableView stickTableView;

  @NonNull
  public final TextView tvFabricCount;

  /**
   * The order of the view arguments must match the order used by UiFabricScrapSheetBindingImpl, or
   * views land in the wrong fields.
   */
  protected UiFabricScrapSheetBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CompoundBarcodeView barcodeScanner, TextInputEditText editBarCode,
      FloatingActionButton fabricSearch, FloatingActionButton fabricSubmit, View sheet,
      StickTableView stickTableView, TextView tvFabricCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barcodeScanner = barcodeScanner;
    this.editBarCode = editBarCode;
    this.fabricSearch = fabricSearch;
    this.fabricSubmit = fabricSubmit;
    this.sheet = sheet;
    this.stickTableView = stickTableView;
    this.tvFabricCount = tvFabricCount;
  }

  /**
   * Uses the default DataBindingComponent; root may be null only when attachToRoot is false.
   */
  @NonNull
  public static UiFabricScrapSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on R.layout.ui_fabric_scrap_sheet being bound to this binding type.
   */
  @NonNull
  public static UiFabricScrapSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (UiFabricScrapSheetBinding) DataBindingUtil.inflate(inflater, R.layout.ui_fabric_scrap_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static UiFabricScrapSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller attaches the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiFabricScrapSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (UiFabricScrapSheetBinding) DataBindingUtil.inflate(inflater, R.layout.ui_fabric_scrap_sheet, null, false, component);
  }

  public static UiFabricScrapSheetBinding bind(@NonNull View view) {
    // For a view tree already inflated from ui_fabric_scrap_sheet.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiFabricScrapSheetBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds with the ui_fabric_scrap_sheet layout id; the view must come from that layout.
    return (UiFabricScrapSheetBinding)bind(component, view, R.layout.ui_fabric_scrap_sheet);
  }
}
