/*
 * Exposes the fourteen views of the ui_send_goods_sheet layout as final fields. They include a
 * CompoundBarcodeView scanner, a StickTableView table, several buttons and floating action
 * buttons, three edit texts and two text views. Static inflate and bind factories create the
 * binding or attach it to an existing view tree. Each overload without a DataBindingComponent
 * forwards with DataBindingUtil's default one. The fields are set once in the constructor and
 * never reassigned.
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
import com.michael.sticktableview.StickTableView;
import com.obnevio.erp.R;

public abstract class UiSendGoodsSheetBinding extends ViewDataBinding {
  @NonNull
  public final CompoundBarcodeView barcodeScanner;

  @NonNull
  public final Button customCode;

  @NonNull
  public final Button dateSelector;

  @NonNull
  public final EditText editBarCode;

  @NonNull
  public final EditText etContext;

  @NonNull
  public final EditText etDoName;

  @NonNull
  public final FloatingActionButton fabExit;

  @NonNull
  public final FloatingActionButton fabSearch;

  /**
   * Declared as a Button, unlike fabExit, fabSearch and openLight, so only Button methods are
   * available through this field.
   */
  @NonNull
  public final Button fabSubmit;

  @NonNull
  public final FloatingActionButton openLight;

  /**
   * The view type comes from the StickTableView library, whose own resource class also supplies
   * the id that the concrete binding looks up for it.
   */
  @NonNull
  public final StickTableView stickTableView;

  @NonNull
  public final Button storeSelector;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCount;

  /**
   * Parameters are in alphabetical field order. The concrete subclass must pass its found views in
   * exactly this order, since several share a type and a swap between them would still compile.
   */
  protected UiSendGoodsSheetBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CompoundBarcodeView barcodeScanner, Button customCode, Button dateSelector,
      EditText editBarCode, EditText etContext, EditText etDoName, FloatingActionButton fabExit,
      FloatingActionButton fabSearch, Button fabSubmit, FloatingActionButton openLight,
      StickTableView stickTableView, Button storeSelector, TextView tvAmount, TextView tvCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barcodeScanner = barcodeScanner;
    this.customCode = customCode;
    this.dateSelector = dateSelector;
    this.editBarCode = editBarCode;
    this.etContext = etContext;
    this.etDoName = etDoName;
    this.fabExit = fabExit;
    this.fabSearch = fabSearch;
    this.fabSubmit = fabSubmit;
    this.openLight = openLight;
    this.stickTableView = stickTableView;
    this.storeSelector = storeSelector;
    this.tvAmount = tvAmount;
    this.tvCount = tvCount;
  }

  @NonNull
  public static UiSendGoodsSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiSendGoodsSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent component) {
    return (UiSendGoodsSheetBinding) DataBindingUtil.inflate(inflater, R.layout.ui_send_goods_sheet, parent, attachToParent, component);
  }

  @NonNull
  public static UiSendGoodsSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiSendGoodsSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and no attaching, so the root gets no layout params until the caller
    // adds it to a container.
    return (UiSendGoodsSheetBinding) DataBindingUtil.inflate(inflater, R.layout.ui_send_goods_sheet, null, false, component);
  }

  public static UiSendGoodsSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiSendGoodsSheetBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id selects the binding class for the view, and the cast assumes the view's tree
    // was inflated from ui_send_goods_sheet.
    return (UiSendGoodsSheetBinding)bind(component, view, R.layout.ui_send_goods_sheet);
  }
}
