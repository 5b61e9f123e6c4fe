/*
 * Holds typed references to the views of the ui_art_work_scrap_approval layout: buttons, a
 * LinearLayout, two RecyclerViews and Material text fields. The static inflate overloads create
 * the layout through DataBindingUtil, and the bind overloads wrap an existing view. Each shorter
 * overload only supplies DataBindingUtil.getDefaultComponent() and forwards to a fuller one. A
 * concrete subclass passes all ten views to the protected constructor, so every final field is set
 * once before any caller sees the binding.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obnevio.erp.R;

public abstract class UiArtWorkScrapApprovalBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDate;

  @NonNull
  public final Button btnSupplier;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final RecyclerView rcEdit;

  @NonNull
  public final RecyclerView rcStaffName;

  @NonNull
  public final TextInputLayout tieScrapReasonP;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextInputEditText tvReason;

  @NonNull
  public final TextInputEditText tvStaffMoney;

  @NonNull
  public final TextInputEditText tvSupplierMoney;

  /**
   * Views are received rather than looked up here; _localFieldCount is forwarded to
   * ViewDataBinding unchanged.
   */
  protected UiArtWorkScrapApprovalBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button btnDate, Button btnSupplier, LinearLayout llEdit,
      RecyclerView rcEdit, RecyclerView rcStaffName, TextInputLayout tieScrapReasonP,
      TextView tvCount, TextInputEditText tvReason, TextInputEditText tvStaffMoney,
      TextInputEditText tvSupplierMoney) {
    super( _bindingComponent,  _root,  _localFieldCount);
    this.btnDate = btnDate;
    this.btnSupplier = btnSupplier;
    this.llEdit = llEdit;
    this.rcEdit = rcEdit;
    this.rcStaffName = rcStaffName;
    this.tieScrapReasonP = tieScrapReasonP;
    this.tvCount = tvCount;
    this.tvReason = tvReason;
    this.tvStaffMoney = tvStaffMoney;
    this.tvSupplierMoney = tvSupplierMoney;
  }

  @NonNull
  public static UiArtWorkScrapApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component and otherwise behaves like the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiArtWorkScrapApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast narrows DataBindingUtil's general ViewDataBinding result; when attachToRoot is
    // false, root only provides layout params.
    return (UiArtWorkScrapApprovalBinding)DataBindingUtil.inflate(inflater, R.layout.ui_art_work_scrap_approval, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static UiArtWorkScrapApprovalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiArtWorkScrapApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must place getRoot() into a
    // hierarchy.
    return (UiArtWorkScrapApprovalBinding)DataBindingUtil.inflate(inflater, R.layout.ui_art_work_scrap_approval, null, false, bindingComponent);
  }

  public static UiArtWorkScrapApprovalBinding bind(@NonNull View view) {
    // Wraps an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiArtWorkScrapApprovalBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes this layout's id to the inherited static bind, so the view should be the root of
    // ui_art_work_scrap_approval.
    return (UiArtWorkScrapApprovalBinding)bind(bindingComponent, view, R.layout.ui_art_work_scrap_approval);
  }
}
