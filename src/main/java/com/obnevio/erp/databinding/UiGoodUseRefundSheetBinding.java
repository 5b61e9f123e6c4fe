/*
 * Defines a typed holder for the ui_good_use_refund_sheet layout, a screen with a barcode scanner
 * view and text field, date, selector and person buttons, two check boxes, a comment field, a
 * sticky table, count and amount labels, and several action buttons. No bindable variable is
 * declared, so the holder only exposes views as final fields. The inflate and bind overloads
 * without a component forward to those using DataBindingUtil's default component. All go through
 * R.layout.ui_good_use_refund_sheet, which lets DataBindingUtil pick the concrete class.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

public abstract class UiGoodUseRefundSheetBinding extends ViewDataBinding {
  /**
   * Camera scanning view from the journeyapps barcode library; editBarCode is a separate text
   * field.
   */
  @NonNull
  public final CompoundBarcodeView barcodeScanner;

  @NonNull
  public final Button btnDatePicker;

  @NonNull
  public final ImageButton btnScnaCode;

  @NonNull
  public final Button btnSelectPerson;

  @NonNull
  public final Button btnSelector;

  @NonNull
  public final CheckBox cbRepair;

  @NonNull
  public final CheckBox cbType;

  @NonNull
  public final EditText editBarCode;

  @NonNull
  public final EditText editComment;

  @NonNull
  public final FloatingActionButton fabExit;

  @NonNull
  public final FloatingActionButton fabSearch;

  /**
   * Declared as a plain Button, not a FloatingActionButton, so FAB-only methods are not available
   * on it.
   */
  @NonNull
  public final Button fabSubmit;

  @NonNull
  public final LinearLayout lExtra;

  @NonNull
  public final FloatingActionButton openLight;

  /**
   * Table view from a separate library; its id comes from that library's R class.
   */
  @NonNull
  public final StickTableView stickTableView;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCount;

  /**
   * Parameters follow the field names' alphabetical order, not layout order. Three
   * FloatingActionButtons, four Buttons and two CheckBoxes share types, so a swapped argument
   * still compiles but binds the wrong view.
   */
  protected UiGoodUseRefundSheetBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CompoundBarcodeView barcodeScanner, Button btnDatePicker,
      ImageButton btnScnaCode, Button btnSelectPerson, Button btnSelector, CheckBox cbRepair,
      CheckBox cbType, EditText editBarCode, EditText editComment, FloatingActionButton fabExit,
      FloatingActionButton fabSearch, Button fabSubmit, LinearLayout lExtra,
      FloatingActionButton openLight, StickTableView stickTableView, TextView tvAmount,
      TextView tvCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barcodeScanner = barcodeScanner;
    this.btnDatePicker = btnDatePicker;
    this.btnScnaCode = btnScnaCode;
    this.btnSelectPerson = btnSelectPerson;
    this.btnSelector = btnSelector;
    this.cbRepair = cbRepair;
    this.cbType = cbType;
    this.editBarCode = editBarCode;
    this.editComment = editComment;
    this.fabExit = fabExit;
    this.fabSearch = fabSearch;
    this.fabSubmit = fabSubmit;
    this.lExtra = lExtra;
    this.openLight = openLight;
    this.stickTableView = stickTableView;
    this.tvAmount = tvAmount;
    this.tvCount = tvCount;
  }

  @NonNull
  public static UiGoodUseRefundSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiGoodUseRefundSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // root may be null; attachToRoot decides whether the sheet is added to root.
    return DataBindingUtil.<UiGoodUseRefundSheetBinding>inflate(inflater, R.layout.ui_good_use_refund_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static UiGoodUseRefundSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiGoodUseRefundSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Returns an unattached tree; the caller adds getRoot() to a hierarchy.
    return DataBindingUtil.<UiGoodUseRefundSheetBinding>inflate(inflater, R.layout.ui_good_use_refund_sheet, null, false, component);
  }

  public static UiGoodUseRefundSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiGoodUseRefundSheetBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast holds only for a view inflated from ui_good_use_refund_sheet.
    return (UiGoodUseRefundSheetBinding)bind(component, view, R.layout.ui_good_use_refund_sheet);
  }
}
