/*
 * Declares the row binding for one business-travel entry: five editable fields, a delete label, a
 * count label and two time labels exposed as final fields, plus two bindable variables, the
 * TravelDetail for this row and the enclosing BusinessTravelModel. Subclasses implement setDetail
 * and setModel to store these values and refresh the views. Rows are created from
 * R.layout.rv_travel_item through the inflate overloads or attached to an existing view through
 * bind, and overloads without a component fall back to DataBindingUtil's default.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;
import com.obnevio.erp.model.ui.work.BusinessTravelModel;

public abstract class RvTravelItemBinding extends ViewDataBinding {
  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etHotelExpense;

  @NonNull
  public final EditText etOtherExpense;

  @NonNull
  public final EditText etTravelExpense;

  @NonNull
  public final EditText etTravelWay;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvItemCount;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTravelEndTime;

  /**
   * Row-level value, held apart from mModel; each variable has its own setter and getter.
   */
  @Bindable
  protected BusinessTravelModel.TravelDetail mDetail;

  @Bindable
  protected BusinessTravelModel mModel;

  /**
   * _localFieldCount tells the superclass how many observable slots subclasses will register; the
   * view arguments must come in the order of the fields they fill.
   */
  protected RvTravelItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      EditText etAddress, EditText etHotelExpense, EditText etOtherExpense,
      EditText etTravelExpense, EditText etTravelWay, TextView tvDelete, TextView tvItemCount,
      TextView tvStartTime, TextView tvTravelEndTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etAddress = etAddress;
    this.etHotelExpense = etHotelExpense;
    this.etOtherExpense = etOtherExpense;
    this.etTravelExpense = etTravelExpense;
    this.etTravelWay = etTravelWay;
    this.tvDelete = tvDelete;
    this.tvItemCount = tvItemCount;
    this.tvStartTime = tvStartTime;
    this.tvTravelEndTime = tvTravelEndTime;
  }

  public abstract void setDetail(@Nullable BusinessTravelModel.TravelDetail detail);

  @Nullable
  public BusinessTravelModel.TravelDetail getDetail() {
    return mDetail;
  }

  /**
   * Abstract so the concrete binding decides which views depend on the model and when to rebind.
   */
  public abstract void setModel(@Nullable BusinessTravelModel model);

  @Nullable
  public BusinessTravelModel getModel() {
    return mModel;
  }

  @NonNull
  public static RvTravelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RvTravelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (RvTravelItemBinding) DataBindingUtil.inflate(inflater, R.layout.rv_travel_item, root, attachToRoot, component);
  }

  @NonNull
  public static RvTravelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RvTravelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Detached inflation with a null parent and attachToRoot false, so the caller must add the
    // root to a container itself.
    return (RvTravelItemBinding) DataBindingUtil.inflate(inflater, R.layout.rv_travel_item, null, false, component);
  }

  public static RvTravelItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RvTravelItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (RvTravelItemBinding)bind(component, view, R.layout.rv_travel_item);
  }
}
