/*
 * Holds typed references to the views of ui_art_work_scrap, a RecyclerView, a StickTableView and
 * six TextViews, plus one bindable ExtraEntity property named data. The inflate overloads create
 * the layout through DataBindingUtil and the bind overloads wrap an existing view. Each shorter
 * overload only supplies the default binding component and forwards to a fuller one. setData is
 * abstract, so how a value reaches the views is left to a subclass, while getData reads the shared
 * mData field.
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

public abstract class UiArtWorkScrapBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rcStaff;

  @NonNull
  public final StickTableView stickTableView;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvStaffMoney;

  @NonNull
  public final TextView tvSupplier;

  @NonNull
  public final TextView tvSupplierMoney;

  @Bindable
  protected ExtraEntity mData;

  /**
   * Only the views are assigned here; mData is not set by the constructor.
   */
  protected UiArtWorkScrapBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rcStaff, StickTableView stickTableView, TextView tvCount, TextView tvDate,
      TextView tvReason, TextView tvStaffMoney, TextView tvSupplier, TextView tvSupplierMoney) {
    super( _bindingComponent,  _root,  _localFieldCount);
    this.rcStaff = rcStaff;
    this.stickTableView = stickTableView;
    this.tvCount = tvCount;
    this.tvDate = tvDate;
    this.tvReason = tvReason;
    this.tvStaffMoney = tvStaffMoney;
    this.tvSupplier = tvSupplier;
    this.tvSupplierMoney = tvSupplierMoney;
  }

  /**
   * Abstract here, so callers depend on the concrete binding to store the entity and refresh
   * views; null is an allowed argument.
   */
  public abstract void setData(@Nullable ExtraEntity data);

  @Nullable
  public ExtraEntity getData() {
    // Returns mData directly, which is null before any assignment.
    return mData;
  }

  @NonNull
  public static UiArtWorkScrapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiArtWorkScrapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // Casts DataBindingUtil's general result to this type; with attachToRoot false, root only
    // lends layout params.
    return (UiArtWorkScrapBinding)DataBindingUtil.inflate(inflater, R.layout.ui_art_work_scrap, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static UiArtWorkScrapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiArtWorkScrapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent and no attach, so the caller adds getRoot() to the hierarchy.
    return (UiArtWorkScrapBinding)DataBindingUtil.inflate(inflater, R.layout.ui_art_work_scrap, null, false, bindingComponent);
  }

  public static UiArtWorkScrapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiArtWorkScrapBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Uses this layout's id with the inherited static bind; the view should be a ui_art_work_scrap
    // root.
    return (UiArtWorkScrapBinding)bind(bindingComponent, view, R.layout.ui_art_work_scrap);
  }
}
