/*
 * Holds typed, non-null references to the 24 views of the ui_work_order_detail layout, including
 * the buttons btnAgree, btnComplete, btnConfirmTime, btnDelete, btnNotComplete and btnSave, which
 * the detail2 and detail3 bindings lack. Every inflate and bind overload delegates to
 * DataBindingUtil with this layout id. DataBindingUtil returns the concrete subclass, which
 * assigns every field once through the protected constructor. No binding variables are declared,
 * so the object is only a set of view handles fixed at construction.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.obnevio.erp.ui.information.myviews.GridViewForScrollView;

public abstract class UiWorkOrderDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  /**
   * Like every view field here, this is final and set once. Code that needs a different view must
   * inflate or bind anew rather than reassign.
   */
  @NonNull
  public final Button btnAgree;

  @NonNull
  public final Button btnAt;

  @NonNull
  public final Button btnComplete;

  @NonNull
  public final Button btnConfirmTime;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnNotComplete;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnWanchengshijian;

  @NonNull
  public final Button btnWeituoshijian;

  @NonNull
  public final EditText etWeituoshijian;

  /**
   * The subclass casts its slot to this custom grid class; a different view type in the layout
   * would make construction throw ClassCastException.
   */
  @NonNull
  public final GridViewForScrollView gvImages;

  @NonNull
  public final LinearLayout llLay1;

  @NonNull
  public final LinearLayout llLay2;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAt;

  @NonNull
  public final TextView tvBeiweituoren;

  @NonNull
  public final TextView tvBumen;

  @NonNull
  public final TextView tvFinalTime;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvTakephoto;

  @NonNull
  public final TextView tvWeituoren;

  @NonNull
  public final TextView tvWeituoshijian;

  /**
   * Parameters follow the field order. With ten Buttons and eight TextViews adjacent, a swapped
   * pair compiles and then wires, say, btnDelete to the wrong on-screen button.
   */
  protected UiWorkOrderDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, Button btnAgree, Button btnAt, Button btnComplete, Button btnConfirmTime,
      Button btnDelete, Button btnNotComplete, Button btnSave, Button btnWanchengshijian,
      Button btnWeituoshijian, EditText etWeituoshijian, GridViewForScrollView gvImages,
      LinearLayout llLay1, LinearLayout llLay2, LinearLayout parentLayout, Toolbar toolbar,
      TextView tvAt, TextView tvBeiweituoren, TextView tvBumen, TextView tvFinalTime, TextView tvId,
      TextView tvTakephoto, TextView tvWeituoren, TextView tvWeituoshijian) {
    // The local field count tells the base class how many observable fields need listener
    // tracking.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnAgree = btnAgree;
    this.btnAt = btnAt;
    this.btnComplete = btnComplete;
    this.btnConfirmTime = btnConfirmTime;
    this.btnDelete = btnDelete;
    this.btnNotComplete = btnNotComplete;
    this.btnSave = btnSave;
    this.btnWanchengshijian = btnWanchengshijian;
    this.btnWeituoshijian = btnWeituoshijian;
    this.etWeituoshijian = etWeituoshijian;
    this.gvImages = gvImages;
    this.llLay1 = llLay1;
    this.llLay2 = llLay2;
    this.parentLayout = parentLayout;
    this.toolbar = toolbar;
    this.tvAt = tvAt;
    this.tvBeiweituoren = tvBeiweituoren;
    this.tvBumen = tvBumen;
    this.tvFinalTime = tvFinalTime;
    this.tvId = tvId;
    this.tvTakephoto = tvTakephoto;
    this.tvWeituoren = tvWeituoren;
    this.tvWeituoshijian = tvWeituoshijian;
  }

  @NonNull
  public static UiWorkOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component from DataBindingUtil.setDefaultComponent, which is null when
    // none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiWorkOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil maps this layout id to the concrete binding. If attachToRoot is true, the
    // tree becomes a child of root; otherwise root only shapes layout parameters.
    return DataBindingUtil.<UiWorkOrderDetailBinding>inflate(inflater, com.obnevio.erp.R.layout.ui_work_order_detail, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static UiWorkOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiWorkOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent, so the root element's layout attributes are not applied until the caller attaches
    // the returned view.
    return DataBindingUtil.<UiWorkOrderDetailBinding>inflate(inflater, com.obnevio.erp.R.layout.ui_work_order_detail, null, false, bindingComponent);
  }

  public static UiWorkOrderDetailBinding bind(@NonNull View view) {
    // Binds with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiWorkOrderDetailBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // For a view already inflated from ui_work_order_detail. The base lookup is keyed by this
    // layout id, and the cast narrows the ViewDataBinding it returns.
    return (UiWorkOrderDetailBinding)bind(bindingComponent, view, com.obnevio.erp.R.layout.ui_work_order_detail);
  }
}
