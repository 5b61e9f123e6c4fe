/*
 * Declares the view handles for the scrap-detail layout (a StickTableView, a staff RecyclerView
 * and seven text labels), plus one bindable ExtraEntity that drives those labels. The subclass
 * supplies the views through the protected constructor and implements setData, and getData returns
 * whatever was last set. Static inflate and bind overloads resolve the ui_cut_pieces_scrap layout
 * through the Android data binding library, using the default component when none is given.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.michael.sticktableview.StickTableView;
import com.obnevio.erp.R;
import com.obnevio.erp.model.ui.work.ExtraEntity;

public abstract class UiCutPiecesScrapBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rcStaff;

  @NonNull
  public final StickTableView stickTableView;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvPart;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvStaffMoney;

  @NonNull
  public final TextView tvSupplier;

  @NonNull
  public final TextView tvSupplierMoney;

  @NonNull
  public final TextView tvTime;

  /**
   * Held for getData; the subclass's setData writes it and registers it, so changes to the entity
   * trigger a rebind.
   */
  @Bindable
  protected ExtraEntity mData;

  protected UiCutPiecesScrapBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rcStaff, StickTableView stickTableView, TextView tvCount, TextView tvPart,
      TextView tvReason, TextView tvStaffMoney, TextView tvSupplier, TextView tvSupplierMoney,
      TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rcStaff = rcStaff;
    this.stickTableView = stickTableView;
    this.tvCount = tvCount;
    this.tvPart = tvPart;
    this.tvReason = tvReason;
    this.tvStaffMoney = tvStaffMoney;
    this.tvSupplier = tvSupplier;
    this.tvSupplierMoney = tvSupplierMoney;
    this.tvTime = tvTime;
  }

  /**
   * Implementations store the entity, mark it dirty and schedule a rebind. Null is accepted, and
   * the labels are then formatted with null arguments.
   */
  public abstract void setData(@Nullable ExtraEntity data);

  @Nullable
  public ExtraEntity getData() {
    return mData;
  }

  @NonNull
  public static UiCutPiecesScrapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiCutPiecesScrapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the inflated view is added to root; with false, root is used only for
    // layout parameters.
    return (UiCutPiecesScrapBinding)DataBindingUtil.inflate(inflater, R.layout.ui_cut_pieces_scrap, root, attachToRoot, component);
  }

  @NonNull
  public static UiCutPiecesScrapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiCutPiecesScrapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (UiCutPiecesScrapBinding)DataBindingUtil.inflate(inflater, R.layout.ui_cut_pieces_scrap, null, false, component);
  }

  public static UiCutPiecesScrapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiCutPiecesScrapBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds an existing view inflated from this layout; the cast fails at runtime if the layout
    // resolves to a different binding type.
    return (UiCutPiecesScrapBinding)bind(component, view, R.layout.ui_cut_pieces_scrap);
  }
}
