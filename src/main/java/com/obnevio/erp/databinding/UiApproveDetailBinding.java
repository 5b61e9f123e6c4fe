/*
 * Holds typed references to the views of the ui_approve_detail layout, so callers can reach them
 * without looking each one up by id. The static inflate overloads build the layout through
 * DataBindingUtil, and the bind overloads wrap a view that is already inflated. Each shorter
 * overload only fills in DataBindingUtil.getDefaultComponent() and forwards to a fuller one. A
 * concrete subclass passes every view to the protected constructor, so all final fields are set
 * before any caller gets the object.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;
import com.obnevio.erp.ui.information.myviews.GridViewForScrollView;
import com.obnevio.erp.ui.information.myviews.ListViewForScrollView;

public abstract class UiApproveDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button btnApply;

  @NonNull
  public final Button btnAt;

  @NonNull
  public final Button btnEndTime1;

  @NonNull
  public final Button btnEndTime2;

  @NonNull
  public final Button btnStartTime1;

  @NonNull
  public final Button btnStartTime2;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final GridViewForScrollView gvImages;

  @NonNull
  public final ListViewForScrollView lvRemindUser;

  @NonNull
  public final Spinner spType;

  @NonNull
  public final ScrollView svView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDepartment;

  @NonNull
  public final TextView tvFujian;

  @NonNull
  public final TextView tvShenpiren;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvWeituoren;

  /**
   * The views arrive as arguments rather than being found here, and _localFieldCount goes straight
   * to ViewDataBinding; the subclass in this package passes 0 because the layout observes no
   * fields.
   */
  protected UiApproveDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnApply, Button btnAt, Button btnEndTime1, Button btnEndTime2, Button btnStartTime1,
      Button btnStartTime2, EditText etContent, GridViewForScrollView gvImages,
      ListViewForScrollView lvRemindUser, Spinner spType, ScrollView svView, Toolbar toolbar,
      TextView tvDepartment, TextView tvFujian, TextView tvShenpiren, TextView tvStatus,
      TextView tvType, TextView tvWeituoren) {
    super( _bindingComponent,  _root,  _localFieldCount);
    this.btnApply = btnApply;
    this.btnAt = btnAt;
    this.btnEndTime1 = btnEndTime1;
    this.btnEndTime2 = btnEndTime2;
    this.btnStartTime1 = btnStartTime1;
    this.btnStartTime2 = btnStartTime2;
    this.etContent = etContent;
    this.gvImages = gvImages;
    this.lvRemindUser = lvRemindUser;
    this.spType = spType;
    this.svView = svView;
    this.toolbar = toolbar;
    this.tvDepartment = tvDepartment;
    this.tvFujian = tvFujian;
    this.tvShenpiren = tvShenpiren;
    this.tvStatus = tvStatus;
    this.tvType = tvType;
    this.tvWeituoren = tvWeituoren;
  }

  @NonNull
  public static UiApproveDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form but with the default binding component, so callers that never
    // set a component still share one path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiApproveDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil returns a general ViewDataBinding, so the result is cast to this type; with
    // attachToRoot false, root only supplies layout params and the view is not added to it.
    return (UiApproveDetailBinding)DataBindingUtil.inflate(inflater, R.layout.ui_approve_detail, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static UiApproveDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiApproveDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // The parent is null and attachToRoot is false, so the new view gets no parent layout params;
    // the caller must add getRoot() to a hierarchy itself.
    return (UiApproveDetailBinding)DataBindingUtil.inflate(inflater, R.layout.ui_approve_detail, null, false, bindingComponent);
  }

  public static UiApproveDetailBinding bind(@NonNull View view) {
    // Wraps an existing view using the default component instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiApproveDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Calls the inherited static bind with this layout's id, so the view is expected to be the
    // root of ui_approve_detail.
    return (UiApproveDetailBinding)bind(bindingComponent, view, R.layout.ui_approve_detail);
  }
}
