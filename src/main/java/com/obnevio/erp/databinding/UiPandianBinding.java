/*
 * Declares the typed view handles for the pandian layout: a CompoundBarcodeView scanner, date and
 * selector buttons, barcode and comment text fields, four floating buttons, and amount and count
 * labels. It also holds the static methods that inflate or bind that layout. The fields are final
 * and set once by the protected constructor, which the concrete subclass calls with views it finds
 * in the inflated tree. The overloads without a component fall back to DataBindingUtil's default
 * component.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.obnevio.erp.R;

public abstract class UiPandianBinding extends ViewDataBinding {
  @NonNull
  public final CompoundBarcodeView barcodeScanner;

  @NonNull
  public final Button btnDatePicker;

  @NonNull
  public final Button btnSelector;

  @NonNull
  public final EditText editBarCode;

  @NonNull
  public final EditText editComment;

  @NonNull
  public final FloatingActionButton fabExit;

  @NonNull
  public final FloatingActionButton fabSearch;

  @NonNull
  public final FloatingActionButton fabSubmit;

  @NonNull
  public final FloatingActionButton openLight;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCount;

  /**
   * Parameters are in alphabetical field order, and the subclass must pass each view in exactly
   * this order. Several share a type, so two of the four FloatingActionButtons could be swapped
   * without a compile error.
   */
  protected UiPandianBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CompoundBarcodeView barcodeScanner,
      Button btnDatePicker,
      Button btnSelector,
      EditText editBarCode,
      EditText editComment,
      FloatingActionButton fabExit,
      FloatingActionButton fabSearch,
      FloatingActionButton fabSubmit,
      FloatingActionButton openLight,
      TextView tvAmount,
      TextView tvCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barcodeScanner = barcodeScanner;
    this.btnDatePicker = btnDatePicker;
    this.btnSelector = btnSelector;
    this.editBarCode = editBarCode;
    this.editComment = editComment;
    this.fabExit = fabExit;
    this.fabSearch = fabSearch;
    this.fabSubmit = fabSubmit;
    this.openLight = openLight;
    this.tvAmount = tvAmount;
    this.tvCount = tvCount;
  }

  @NonNull
  public static UiPandianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a null root the inflated view gets no parent whatever attachToRoot says. With a parent,
    // attachToRoot decides whether the view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiPandianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<UiPandianBinding>inflate(inflater, R.layout.ui_pandian, root, attachToRoot, component);
  }

  @NonNull
  public static UiPandianBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiPandianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Behaves like passing a null parent and false: the root view is created unattached.
    return DataBindingUtil.<UiPandianBinding>inflate(inflater, R.layout.ui_pandian, null, false, component);
  }

  public static UiPandianBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiPandianBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id selects the binding class, and the cast matches the type the library creates
    // for R.layout.ui_pandian.
    return (UiPandianBinding)bind(component, view, R.layout.ui_pandian);
  }
}
