/*
 * Declares the typed view handles for the scrap-approval layout: date and supplier buttons, part
 * and reason input fields with their wrapping layouts, staff and supplier money inputs, two
 * RecyclerViews, an edit container and a count label. The protected constructor only stores views
 * that a subclass has already located. Callers get an instance through the static inflate or bind
 * methods, which route to the Android data binding library with the ui_cut_pieces_scrap_approval
 * layout and cast the result. Overloads without a component fill in DataBindingUtil's default
 * component.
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

public abstract class UiCutPiecesScrapApprovalBinding extends ViewDataBinding {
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
  public final TextInputLayout tieScrapPartP;

  @NonNull
  public final TextInputLayout tieScrapReasonP;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextInputEditText tvPart;

  @NonNull
  public final TextInputEditText tvReason;

  @NonNull
  public final TextInputEditText tvStaffMoney;

  @NonNull
  public final TextInputEditText tvSupplierMoney;

  /**
   * Each view argument is stored as given in its final field, and the local-field count goes to
   * ViewDataBinding; the subclass passes 0 because this layout observes nothing.
   */
  protected UiCutPiecesScrapApprovalBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnDate, Button btnSupplier, LinearLayout llEdit, RecyclerView rcEdit,
      RecyclerView rcStaffName, TextInputLayout tieScrapPartP, TextInputLayout tieScrapReasonP,
      TextView tvCount, TextInputEditText tvPart, TextInputEditText tvReason,
      TextInputEditText tvStaffMoney, TextInputEditText tvSupplierMoney) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDate = btnDate;
    this.btnSupplier = btnSupplier;
    this.llEdit = llEdit;
    this.rcEdit = rcEdit;
    this.rcStaffName = rcStaffName;
    this.tieScrapPartP = tieScrapPartP;
    this.tieScrapReasonP = tieScrapReasonP;
    this.tvCount = tvCount;
    this.tvPart = tvPart;
    this.tvReason = tvReason;
    this.tvStaffMoney = tvStaffMoney;
    this.tvSupplierMoney = tvSupplierMoney;
  }

  @NonNull
  public static UiCutPiecesScrapApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiCutPiecesScrapApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The cast assumes the layout resolves to this binding type. attachToRoot decides whether the
    // inflated view is added to root or root is used only for layout parameters.
    return (UiCutPiecesScrapApprovalBinding)DataBindingUtil.inflate(inflater, R.layout.ui_cut_pieces_scrap_approval, root, attachToRoot, component);
  }

  @NonNull
  public static UiCutPiecesScrapApprovalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiCutPiecesScrapApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates detached, with a null parent and attachToRoot false, so the caller must add the
    // root view itself.
    return (UiCutPiecesScrapApprovalBinding)DataBindingUtil.inflate(inflater, R.layout.ui_cut_pieces_scrap_approval, null, false, component);
  }

  public static UiCutPiecesScrapApprovalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiCutPiecesScrapApprovalBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from this layout instead of inflating a new one; unlike
    // inflate, the result has no @NonNull annotation.
    return (UiCutPiecesScrapApprovalBinding)bind(component, view, R.layout.ui_cut_pieces_scrap_approval);
  }
}
