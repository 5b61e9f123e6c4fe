/*
 * Exposes the views of the ui_work_space_complete_sheet layout as typed final fields: a barcode
 * scanner view, three selector Buttons, a CheckBox, two TextViews and three FloatingActionButtons.
 * Static inflate overloads build the tree through DataBindingUtil, and bind attaches to a tree
 * that is already inflated. Both use R.layout.ui_work_space_complete_sheet, so the library creates
 * the concrete subclass, which fills every field once through the protected constructor. Overloads
 * without a DataBindingComponent pass the default one.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.obnevio.erp.R;

public abstract class UiWorkSpaceCompleteSheetBinding extends ViewDataBinding {
  @NonNull
  public final CompoundBarcodeView barcodeScanner;

  @NonNull
  public final CheckBox cbDestory;

  @NonNull
  public final Button classNameSelector;

  @NonNull
  public final FloatingActionButton fabExit;

  @NonNull
  public final FloatingActionButton fabSubmit;

  @NonNull
  public final Button factoryNameSelector;

  @NonNull
  public final FloatingActionButton openLight;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final Button workSpaceNameSelector;

  /**
   * Parameters are in field-name order, and the subclass must pass the matching views in this same
   * order. Several share a type, so a swap would compile and go unnoticed until a field held the
   * wrong widget.
   */
  protected UiWorkSpaceCompleteSheetBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CompoundBarcodeView barcodeScanner,
      CheckBox cbDestory,
      Button classNameSelector,
      FloatingActionButton fabExit,
      FloatingActionButton fabSubmit,
      Button factoryNameSelector,
      FloatingActionButton openLight,
      TextView tvAmount,
      TextView tvCount,
      Button workSpaceNameSelector) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barcodeScanner = barcodeScanner;
    this.cbDestory = cbDestory;
    this.classNameSelector = classNameSelector;
    this.fabExit = fabExit;
    this.fabSubmit = fabSubmit;
    this.factoryNameSelector = factoryNameSelector;
    this.openLight = openLight;
    this.tvAmount = tvAmount;
    this.tvCount = tvCount;
    this.workSpaceNameSelector = workSpaceNameSelector;
  }

  @NonNull
  public static UiWorkSpaceCompleteSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiWorkSpaceCompleteSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // root and attachToRoot are passed straight to DataBindingUtil, which inflates this layout and
    // returns its binding.
    return DataBindingUtil.<UiWorkSpaceCompleteSheetBinding>inflate(inflater, R.layout.ui_work_space_complete_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static UiWorkSpaceCompleteSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiWorkSpaceCompleteSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and unattached, so the caller must add the root.
    return DataBindingUtil.<UiWorkSpaceCompleteSheetBinding>inflate(inflater, R.layout.ui_work_space_complete_sheet, null, false, component);
  }

  public static UiWorkSpaceCompleteSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiWorkSpaceCompleteSheetBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id decides which binding class is built, and the cast assumes view is this
    // layout's root.
    return (UiWorkSpaceCompleteSheetBinding)bind(component, view, R.layout.ui_work_space_complete_sheet);
  }
}
