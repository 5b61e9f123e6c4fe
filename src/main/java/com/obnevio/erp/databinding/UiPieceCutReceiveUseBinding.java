/*
 * Holds final references to ten views of the ui_piece_cut_receive_use layout: a barcode scanner
 * view, three buttons, an edit text, three floating action buttons and two text views. Concrete
 * instances come only through the static inflate and bind methods, which hand the layout id to
 * DataBindingUtil and cast the result to this type. Overloads without a DataBindingComponent pass
 * the default component and delegate to the fuller overload. The view references are set once in
 * the constructor and never reassigned.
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

public abstract class UiPieceCutReceiveUseBinding extends ViewDataBinding {
  @NonNull
  public final CompoundBarcodeView barcodeScanner;

  @NonNull
  public final Button btnFactory;

  @NonNull
  public final Button btnTeam;

  @NonNull
  public final Button btnWorkshop;

  @NonNull
  public final EditText etContext;

  @NonNull
  public final FloatingActionButton fabExit;

  @NonNull
  public final FloatingActionButton fabOpenLight;

  @NonNull
  public final FloatingActionButton fabSubmit;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCount;

  /**
   * Called by a subclass once it has found each view. The views arrive in this fixed parameter
   * order, whatever slots they came from.
   */
  protected UiPieceCutReceiveUseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CompoundBarcodeView barcodeScanner,
      Button btnFactory,
      Button btnTeam,
      Button btnWorkshop,
      EditText etContext,
      FloatingActionButton fabExit,
      FloatingActionButton fabOpenLight,
      FloatingActionButton fabSubmit,
      TextView tvAmount,
      TextView tvCount) {
    // The local field count tells the base class how many observed fields a subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.barcodeScanner = barcodeScanner;
    this.btnFactory = btnFactory;
    this.btnTeam = btnTeam;
    this.btnWorkshop = btnWorkshop;
    this.etContext = etContext;
    this.fabExit = fabExit;
    this.fabOpenLight = fabOpenLight;
    this.fabSubmit = fabSubmit;
    this.tvAmount = tvAmount;
    this.tvCount = tvCount;
  }

  @NonNull
  public static UiPieceCutReceiveUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiPieceCutReceiveUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With a non-null root and attachToRoot true, the inflated layout is added to root. With
    // attachToRoot false, root only supplies layout parameters.
    return DataBindingUtil.<UiPieceCutReceiveUseBinding>inflate(inflater, R.layout.ui_piece_cut_receive_use, root, attachToRoot, component);
  }

  @NonNull
  public static UiPieceCutReceiveUseBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, as in the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiPieceCutReceiveUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent and false mean the returned layout is neither attached nor given parent layout
    // parameters.
    return DataBindingUtil.<UiPieceCutReceiveUseBinding>inflate(inflater, R.layout.ui_piece_cut_receive_use, null, false, component);
  }

  public static UiPieceCutReceiveUseBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiPieceCutReceiveUseBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Passes the layout id so the base can pick the matching binding; the result is then cast to
    // this type.
    return (UiPieceCutReceiveUseBinding)bind(component, view, R.layout.ui_piece_cut_receive_use);
  }
}
