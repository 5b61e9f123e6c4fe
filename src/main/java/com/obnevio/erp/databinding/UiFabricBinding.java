/*
 * Gives typed access to the views of the ui_fabric layout: thirteen EditText fields, one
 * ImageView, five TableRow rows and seventeen TextView labels and values. The static inflate and
 * bind methods are the entry points. They either inflate R.layout.ui_fabric or attach to a view
 * already inflated from it, and cast the result to this type. The views themselves are looked up
 * by UiFabricBindingImpl, which passes them up through the constructor. They are stored in final
 * fields, so each field keeps the same view for the life of the binding.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public abstract class UiFabricBinding extends ViewDataBinding {
  @NonNull
  public final EditText etColorNum;

  @NonNull
  public final EditText etDesc;

  @NonNull
  public final EditText etFabricNum;

  @NonNull
  public final EditText etMaterialId;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etPrice;

  @NonNull
  public final EditText etStockQuantity;

  @NonNull
  public final EditText etStockUnit;

  @NonNull
  public final EditText etSupplierId;

  @NonNull
  public final EditText etSupplierName;

  @NonNull
  public final EditText etVcolorNum;

  @NonNull
  public final EditText etVfabricNum;

  @NonNull
  public final EditText etWidth;

  @NonNull
  public final ImageView ivFabric;

  @NonNull
  public final TableRow llBrand;

  @NonNull
  public final TableRow llFlowerCode;

  @NonNull
  public final TableRow llMaterialTextureCode;

  @NonNull
  public final TableRow llSeason;

  @NonNull
  public final TableRow llYear;

  @NonNull
  public final TextView tvBrand;

  @NonNull
  public final TextView tvFlowerCode;

  @NonNull
  public final TextView tvGysDetail;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvLabelColor;

  @NonNull
  public final TextView tvLabelDesc;

  @NonNull
  public final TextView tvLabelFabric;

  @NonNull
  public final TextView tvLabelPrice;

  @NonNull
  public final TextView tvLabelStockQuantity;

  @NonNull
  public final TextView tvLabelStockUnit;

  @NonNull
  public final TextView tvLabelVcolor;

  @NonNull
  public final TextView tvLabelVfabric;

  @NonNull
  public final TextView tvLabelWidth;

  @NonNull
  public final TextView tvMaterialTextureCode;

  @NonNull
  public final TextView tvSeason;

  @NonNull
  public final TextView tvStyleDetail;

  @NonNull
  public final TextView tvYear;

  /**
   * The views must arrive in the same order as the parameter list, which is alphabetical by field
   * name; a subclass that reorders its arguments would put a view into the wrong field.
   * _localFieldCount is the number of observable fields the binding tracks and goes straight to
   * ViewDataBinding.
   */
  protected UiFabricBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      EditText etColorNum, EditText etDesc, EditText etFabricNum, EditText etMaterialId,
      EditText etPhone, EditText etPrice, EditText etStockQuantity, EditText etStockUnit,
      EditText etSupplierId, EditText etSupplierName, EditText etVcolorNum, EditText etVfabricNum,
      EditText etWidth, ImageView ivFabric, TableRow llBrand, TableRow llFlowerCode,
      TableRow llMaterialTextureCode, TableRow llSeason, TableRow llYear, TextView tvBrand,
      TextView tvFlowerCode, TextView tvGysDetail, TextView tvInfo, TextView tvLabelColor,
      TextView tvLabelDesc, TextView tvLabelFabric, TextView tvLabelPrice,
      TextView tvLabelStockQuantity, TextView tvLabelStockUnit, TextView tvLabelVcolor,
      TextView tvLabelVfabric, TextView tvLabelWidth, TextView tvMaterialTextureCode,
      TextView tvSeason, TextView tvStyleDetail, TextView tvYear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etColorNum = etColorNum;
    this.etDesc = etDesc;
    this.etFabricNum = etFabricNum;
    this.etMaterialId = etMaterialId;
    this.etPhone = etPhone;
    this.etPrice = etPrice;
    this.etStockQuantity = etStockQuantity;
    this.etStockUnit = etStockUnit;
    this.etSupplierId = etSupplierId;
    this.etSupplierName = etSupplierName;
    this.etVcolorNum = etVcolorNum;
    this.etVfabricNum = etVfabricNum;
    this.etWidth = etWidth;
    this.ivFabric = ivFabric;
    this.llBrand = llBrand;
    this.llFlowerCode = llFlowerCode;
    this.llMaterialTextureCode = llMaterialTextureCode;
    this.llSeason = llSeason;
    this.llYear = llYear;
    this.tvBrand = tvBrand;
    this.tvFlowerCode = tvFlowerCode;
    this.tvGysDetail = tvGysDetail;
    this.tvInfo = tvInfo;
    this.tvLabelColor = tvLabelColor;
    this.tvLabelDesc = tvLabelDesc;
    this.tvLabelFabric = tvLabelFabric;
    this.tvLabelPrice = tvLabelPrice;
    this.tvLabelStockQuantity = tvLabelStockQuantity;
    this.tvLabelStockUnit = tvLabelStockUnit;
    this.tvLabelVcolor = tvLabelVcolor;
    this.tvLabelVfabric = tvLabelVfabric;
    this.tvLabelWidth = tvLabelWidth;
    this.tvMaterialTextureCode = tvMaterialTextureCode;
    this.tvSeason = tvSeason;
    this.tvStyleDetail = tvStyleDetail;
    this.tvYear = tvYear;
  }

  /**
   * Uses the default DataBindingComponent, so any component set globally through DataBindingUtil
   * applies here too.
   */
  @NonNull
  public static UiFabricBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.ui_fabric into root. When attachToRoot is true the inflated tree is added to
   * root; root may be null only if attachToRoot is false. The cast holds because this layout is
   * bound to this binding type.
   */
  @NonNull
  public static UiFabricBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (UiFabricBinding) DataBindingUtil.inflate(inflater, R.layout.ui_fabric, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must add the returned root view to a container itself.
   */
  @NonNull
  public static UiFabricBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiFabricBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    // Passing a null parent and false means layout params from a parent are not applied at
    // inflation time.
    return (UiFabricBinding) DataBindingUtil.inflate(inflater, R.layout.ui_fabric, null, false, component);
  }

  /**
   * For a view that was already inflated from ui_fabric, for example by setContentView; the
   * default component is used.
   */
  public static UiFabricBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiFabricBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Delegates to ViewDataBinding.bind with the ui_fabric layout id; the view must come from that
    // layout for the cast to hold.
    return (UiFabricBinding)bind(component, view, R.layout.ui_fabric);
  }
}
