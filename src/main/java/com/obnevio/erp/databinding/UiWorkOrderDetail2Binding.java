/*
 * Gives typed, non-null handles to the 19 views of the ui_work_order_detail2 layout, so screens
 * can use them without findViewById. Every static inflate and bind method ends in DataBindingUtil,
 * which builds the concrete binding registered for this layout id and returns it. That concrete
 * class fills the fields once, through the protected constructor. The class declares no binding
 * variables, so after construction it is a fixed set of view references.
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

public abstract class UiWorkOrderDetail2Binding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button btnAt;

  @NonNull
  public final Button btnQuerenwancheng;

  @NonNull
  public final Button btnWanchengshijian;

  @NonNull
  public final Button btnWeituoshijian;

  @NonNull
  public final EditText etWeituoshijian;

  /**
   * The declared type must match the cast the concrete binding applies to this slot, or
   * construction fails with ClassCastException.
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
   * Only the concrete subclass calls this, with views already found in the inflated tree. Each
   * argument is stored as-is in its final field. Several parameters share a type (four Buttons,
   * eight TextViews), so swapping two of them would still compile but would wire the wrong view.
   */
  protected UiWorkOrderDetail2Binding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, Button btnAt, Button btnQuerenwancheng, Button btnWanchengshijian,
      Button btnWeituoshijian, EditText etWeituoshijian, GridViewForScrollView gvImages,
      LinearLayout llLay1, LinearLayout llLay2, LinearLayout parentLayout, Toolbar toolbar,
      TextView tvAt, TextView tvBeiweituoren, TextView tvBumen, TextView tvFinalTime, TextView tvId,
      TextView tvTakephoto, TextView tvWeituoren, TextView tvWeituoshijian) {
    // _localFieldCount tells the base class how many observable fields it must track listeners
    // for; the concrete subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnAt = btnAt;
    this.btnQuerenwancheng = btnQuerenwancheng;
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
  public static UiWorkOrderDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide component set through DataBindingUtil.setDefaultComponent, which is
    // null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiWorkOrderDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true, the inflated tree is added to root; with false, root only supplies
    // layout parameters. DataBindingUtil maps the layout id to the concrete binding class.
    return DataBindingUtil.<UiWorkOrderDetail2Binding>inflate(inflater, com.obnevio.erp.R.layout.ui_work_order_detail2, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static UiWorkOrderDetail2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiWorkOrderDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the root element's layout attributes are not turned into LayoutParams, so
    // this form suits callers that attach the returned root themselves.
    return DataBindingUtil.<UiWorkOrderDetail2Binding>inflate(inflater, com.obnevio.erp.R.layout.ui_work_order_detail2, null, false, bindingComponent);
  }

  public static UiWorkOrderDetail2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiWorkOrderDetail2Binding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // For a view already inflated from ui_work_order_detail2 by other means. The base class
    // resolves the binding by this layout id, and the cast narrows its ViewDataBinding result to
    // this type.
    return (UiWorkOrderDetail2Binding)bind(bindingComponent, view, com.obnevio.erp.R.layout.ui_work_order_detail2);
  }
}
