/*
 * Holds typed references to the views of the ui_add_fabric layout and offers the static entry
 * points that create or attach such a binding. Callers use an inflate overload to build a new view
 * tree from that layout, or bind to wrap a tree that is already inflated. Each route passes
 * through DataBindingUtil or ViewDataBinding, which builds the concrete subclass; that subclass
 * fills the final fields once through the protected constructor. Screen code then reads these
 * fields to reach the form's inputs for fabric, color, price, stock, width and description, along
 * with the label views, the image and the save button.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public abstract class UiAddFabricBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etColorNum;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final EditText etFabricNum;

  @NonNull
  public final EditText etPrice;

  @NonNull
  public final EditText etStockQuantity;

  @NonNull
  public final EditText etStockUnit;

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
  public final TextView tvLabelColor;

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
  public final TextView tvYear;

  /**
   * Receives every view after the subclass has looked it up and cast it. _localFieldCount is
   * passed on to ViewDataBinding, which uses it to size its tracking of observed fields, so it
   * must match the number of fields the subclass observes; the implementation for this layout
   * passes 0.
   */
  protected UiAddFabricBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnSave, EditText etColorNum, EditText etDescription, EditText etFabricNum,
      EditText etPrice, EditText etStockQuantity, EditText etStockUnit, EditText etVcolorNum,
      EditText etVfabricNum, EditText etWidth, ImageView ivFabric, TableRow llBrand,
      TableRow llFlowerCode, TableRow llMaterialTextureCode, TableRow llSeason, TableRow llYear,
      TextView tvBrand, TextView tvFlowerCode, TextView tvLabelColor, TextView tvLabelFabric,
      TextView tvLabelPrice, TextView tvLabelStockQuantity, TextView tvLabelStockUnit,
      TextView tvLabelVcolor, TextView tvLabelVfabric, TextView tvLabelWidth,
      TextView tvMaterialTextureCode, TextView tvSeason, TextView tvYear) {
    super(_bindingComponent, _root, _localFieldCount);
    // The nine EditText parameters share one type, so an argument passed in the wrong slot would
    // still compile and point a field at the wrong input; each argument must arrive under the
    // parameter of the same name.
    this.btnSave = btnSave;
    this.etColorNum = etColorNum;
    this.etDescription = etDescription;
    this.etFabricNum = etFabricNum;
    this.etPrice = etPrice;
    this.etStockQuantity = etStockQuantity;
    this.etStockUnit = etStockUnit;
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
    this.tvLabelColor = tvLabelColor;
    this.tvLabelFabric = tvLabelFabric;
    this.tvLabelPrice = tvLabelPrice;
    this.tvLabelStockQuantity = tvLabelStockQuantity;
    this.tvLabelStockUnit = tvLabelStockUnit;
    this.tvLabelVcolor = tvLabelVcolor;
    this.tvLabelVfabric = tvLabelVfabric;
    this.tvLabelWidth = tvLabelWidth;
    this.tvMaterialTextureCode = tvMaterialTextureCode;
    this.tvSeason = tvSeason;
    this.tvYear = tvYear;
  }

  @NonNull
  public static UiAddFabricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component from DataBindingUtil, which is null unless one was
    // registered with setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiAddFabricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true the new tree is added under root. When it is false, a non-null
    // root only supplies layout parameters for the top view. The cast holds because the layout id
    // selects this binding type.
    return (UiAddFabricBinding) DataBindingUtil.inflate(inflater, R.layout.ui_add_fabric, root, attachToRoot, component);
  }

  @NonNull
  public static UiAddFabricBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component to the overload below, which inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiAddFabricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and attachToRoot false, the top view gets no layout parameters from a
    // container and is attached nowhere, so the caller must add getRoot() itself.
    return (UiAddFabricBinding) DataBindingUtil.inflate(inflater, R.layout.ui_add_fabric, null, false, component);
  }

  public static UiAddFabricBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiAddFabricBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps a view tree that was already inflated from ui_add_fabric instead of creating one; the
    // layout id tells ViewDataBinding which binding type to build for that view.
    return (UiAddFabricBinding)bind(component, view, R.layout.ui_add_fabric);
  }
}
