/*
 * Abstract binding for the ui_on_the_shelves layout. It exposes a barcode scanner view, four
 * FloatingActionButtons and a Switch, all found by id, plus static inflate and bind entry points.
 * The inflate overloads without a DataBindingComponent hand the default component to the full
 * overloads. Those overloads call DataBindingUtil with R.layout.ui_on_the_shelves to get the
 * concrete subclass that fills the fields. No data variable is declared, so callers attach the
 * scanner's callbacks, the button click handlers and the switch listener themselves through the
 * public final fields.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.obnevio.erp.R;

public abstract class UiOnTheShelvesBinding extends ViewDataBinding {
  @NonNull
  public final CompoundBarcodeView barcodeScanner;

  @NonNull
  public final FloatingActionButton fabExit;

  @NonNull
  public final FloatingActionButton fabOpenLight;

  @NonNull
  public final FloatingActionButton fabScanGoods;

  @NonNull
  public final FloatingActionButton fabSubmit;

  @NonNull
  public final Switch switchIsSuo;

  /**
   * Subclasses must pass the six views in this exact parameter order. The four
   * FloatingActionButton arguments share a type, so a swap would still compile but would attach
   * each handler to the wrong button.
   */
  protected UiOnTheShelvesBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CompoundBarcodeView barcodeScanner,
      FloatingActionButton fabExit,
      FloatingActionButton fabOpenLight,
      FloatingActionButton fabScanGoods,
      FloatingActionButton fabSubmit,
      Switch switchIsSuo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barcodeScanner = barcodeScanner;
    this.fabExit = fabExit;
    this.fabOpenLight = fabOpenLight;
    this.fabScanGoods = fabScanGoods;
    this.fabSubmit = fabSubmit;
    this.switchIsSuo = switchIsSuo;
  }

  @NonNull
  public static UiOnTheShelvesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiOnTheShelvesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<UiOnTheShelvesBinding>inflate(inflater, R.layout.ui_on_the_shelves, root, attachToRoot, component);
  }

  @NonNull
  public static UiOnTheShelvesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiOnTheShelvesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and false, the inflated root is returned unattached and the caller places
    // it.
    return DataBindingUtil.<UiOnTheShelvesBinding>inflate(inflater, R.layout.ui_on_the_shelves, null, false, component);
  }

  public static UiOnTheShelvesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiOnTheShelvesBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast holds only for a view inflated from ui_on_the_shelves, the layout id passed to
    // bind.
    return (UiOnTheShelvesBinding)bind(component, view, R.layout.ui_on_the_shelves);
  }
}
