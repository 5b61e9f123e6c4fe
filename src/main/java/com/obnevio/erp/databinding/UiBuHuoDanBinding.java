/*
 * Holds the thirteen views of the ui_bu_huo_dan layout, a CompoundBarcodeView, two Buttons, five
 * EditTexts, four floating action buttons and a count TextView, and offers static ways to build
 * that holder. Each inflate overload passes the layout id to DataBindingUtil, using the default
 * binding component when none is given, and bind wraps a view tree already inflated from that
 * layout. The concrete subclass hands every view to the protected constructor, so the public
 * fields are fixed once built. This class only holds these references; it starts no scanning and
 * sets no listeners.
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

public abstract class UiBuHuoDanBinding extends ViewDataBinding {
  /**
   * A barcode view from the journeyapps scanner library; the reference is held here, and nothing
   * in this class starts or stops it.
   */
  @NonNull
  public final CompoundBarcodeView barcodeScanner;

  @NonNull
  public final Button btnCustom;

  @NonNull
  public final Button btnDatePicker;

  @NonNull
  public final EditText editBarCode;

  @NonNull
  public final EditText editComment;

  /**
   * etShoujianren, etShoujianrenPhone and etShoujianrenAddress are three separate EditTexts; their
   * field order here is alphabetical, not the order of their ids in the layout.
   */
  @NonNull
  public final EditText etShoujianren;

  @NonNull
  public final EditText etShoujianrenAddress;

  @NonNull
  public final EditText etShoujianrenPhone;

  @NonNull
  public final FloatingActionButton fabExit;

  @NonNull
  public final FloatingActionButton fabSearch;

  @NonNull
  public final FloatingActionButton fabSubmit;

  @NonNull
  public final FloatingActionButton openLight;

  @NonNull
  public final TextView tvCount;

  /**
   * Parameters follow alphabetical field order, so etShoujianrenAddress comes before
   * etShoujianrenPhone even though the layout ids run phone then address; the subclass matches
   * each parameter to its slot by number, not position.
   */
  protected UiBuHuoDanBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CompoundBarcodeView barcodeScanner,
      Button btnCustom,
      Button btnDatePicker,
      EditText editBarCode,
      EditText editComment,
      EditText etShoujianren,
      EditText etShoujianrenAddress,
      EditText etShoujianrenPhone,
      FloatingActionButton fabExit,
      FloatingActionButton fabSearch,
      FloatingActionButton fabSubmit,
      FloatingActionButton openLight,
      TextView tvCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barcodeScanner = barcodeScanner;
    this.btnCustom = btnCustom;
    this.btnDatePicker = btnDatePicker;
    this.editBarCode = editBarCode;
    this.editComment = editComment;
    this.etShoujianren = etShoujianren;
    this.etShoujianrenAddress = etShoujianrenAddress;
    this.etShoujianrenPhone = etShoujianrenPhone;
    this.fabExit = fabExit;
    this.fabSearch = fabSearch;
    this.fabSubmit = fabSubmit;
    this.openLight = openLight;
    this.tvCount = tvCount;
  }

  @NonNull
  public static UiBuHuoDanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiBuHuoDanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the new view is added to root; otherwise root only supplies layout
    // parameters and the caller attaches it.
    return DataBindingUtil.<UiBuHuoDanBinding>inflate(inflater, R.layout.ui_bu_huo_dan, root, attachToRoot, component);
  }

  @NonNull
  public static UiBuHuoDanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiBuHuoDanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // The view is inflated with no parent, so it comes back unattached and without parent layout
    // parameters.
    return DataBindingUtil.<UiBuHuoDanBinding>inflate(inflater, R.layout.ui_bu_huo_dan, null, false, component);
  }

  public static UiBuHuoDanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiBuHuoDanBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast narrows the general binding returned for the ui_bu_huo_dan layout id to this class.
    return (UiBuHuoDanBinding)bind(component, view, R.layout.ui_bu_huo_dan);
  }
}
