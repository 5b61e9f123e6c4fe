/*
 * Declares typed view references for the ui_clothes_scrap_content layout: a barcode scanner, three
 * text inputs, a search button, a supplier button and a list. The inflate overloads that take no
 * component add the default DataBindingComponent and delegate. The component overloads end in
 * DataBindingUtil.inflate with the layout id, and bind wraps a view that is already inflated. A
 * concrete subclass supplies the views through the protected constructor.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.obnevio.erp.R;

/**
 * Each field is final and is set once in the constructor from a view that the subclass has already
 * looked up.
 */
public abstract class UiClothesScrapContentBinding extends ViewDataBinding {
  @NonNull
  public final CompoundBarcodeView barcodeScanner;

  @NonNull
  public final Button btnClothesSupplier;

  @NonNull
  public final EditText etClothesCode;

  @NonNull
  public final EditText etEmployeeMoney;

  @NonNull
  public final EditText etSupplierMoney;

  @NonNull
  public final FloatingActionButton fabClothesSearch;

  @NonNull
  public final RecyclerView rcClothesName;

  /**
   * _localFieldCount tells ViewDataBinding how many observed slots to reserve;
   * UiClothesScrapContentBindingImpl passes 0.
   */
  protected UiClothesScrapContentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CompoundBarcodeView barcodeScanner, Button btnClothesSupplier, EditText etClothesCode,
      EditText etEmployeeMoney, EditText etSupplierMoney, FloatingActionButton fabClothesSearch,
      RecyclerView rcClothesName) {
    // The superclass must be set up before the fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.barcodeScanner = barcodeScanner;
    this.btnClothesSupplier = btnClothesSupplier;
    this.etClothesCode = etClothesCode;
    this.etEmployeeMoney = etEmployeeMoney;
    this.etSupplierMoney = etSupplierMoney;
    this.fabClothesSearch = fabClothesSearch;
    this.rcClothesName = rcClothesName;
  }

  @NonNull
  public static UiClothesScrapContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiClothesScrapContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // With attachToRoot true, the inflated layout is added to root. With false and a non-null
    // root, root only supplies layout params.
    return DataBindingUtil.<UiClothesScrapContentBinding>inflate(inflater, R.layout.ui_clothes_scrap_content, root, attachToRoot, component);
  }

  @NonNull
  public static UiClothesScrapContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiClothesScrapContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and attachToRoot false, the root view stays detached and gets no parent
    // layout params.
    return DataBindingUtil.<UiClothesScrapContentBinding>inflate(inflater, R.layout.ui_clothes_scrap_content, null, false, component);
  }

  public static UiClothesScrapContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiClothesScrapContentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Casts what the framework returns for this layout id, so the view should be the root of a
    // ui_clothes_scrap_content layout.
    return (UiClothesScrapContentBinding)bind(component, view, R.layout.ui_clothes_scrap_content);
  }
}
