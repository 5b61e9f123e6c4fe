/*
 * Abstract typed holder for the ui_out_the_shelves layout: a CompoundBarcodeView scanner and three
 * FloatingActionButtons, each fixed in the constructor. Each inflate or bind overload that lacks a
 * component passes DataBindingUtil.getDefaultComponent() on. The overloads that take one call
 * DataBindingUtil with R.layout.ui_out_the_shelves. UiOutTheShelvesBindingImpl finds the views and
 * also owns the included appbar binding, which this class does not expose.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.obnevio.erp.R;

public abstract class UiOutTheShelvesBinding extends ViewDataBinding {
  @NonNull
  public final CompoundBarcodeView barcodeScanner;

  @NonNull
  public final FloatingActionButton fabExit;

  @NonNull
  public final FloatingActionButton fabOpenLight;

  @NonNull
  public final FloatingActionButton fabSubmit;

  /**
   * The subclass passes one observed field for its included appbar, plus the four views in this
   * parameter order.
   */
  protected UiOutTheShelvesBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CompoundBarcodeView barcodeScanner,
      FloatingActionButton fabExit,
      FloatingActionButton fabOpenLight,
      FloatingActionButton fabSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barcodeScanner = barcodeScanner;
    this.fabExit = fabExit;
    this.fabOpenLight = fabOpenLight;
    this.fabSubmit = fabSubmit;
  }

  @NonNull
  public static UiOutTheShelvesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and defers to the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiOutTheShelvesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only provides layout params for the inflated tree.
    return DataBindingUtil.<UiOutTheShelvesBinding>inflate(inflater, R.layout.ui_out_the_shelves, root, attachToRoot, component);
  }

  @NonNull
  public static UiOutTheShelvesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiOutTheShelvesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Null parent and false, so the new root is returned detached.
    return DataBindingUtil.<UiOutTheShelvesBinding>inflate(inflater, R.layout.ui_out_the_shelves, null, false, component);
  }

  public static UiOutTheShelvesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiOutTheShelvesBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast succeeds only when view was inflated from R.layout.ui_out_the_shelves.
    return (UiOutTheShelvesBinding)bind(component, view, R.layout.ui_out_the_shelves);
  }
}
