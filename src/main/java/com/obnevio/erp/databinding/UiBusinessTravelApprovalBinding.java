/*
 * Gives typed access to the views of the ui_business_travel_approval layout and holds the
 * BusinessTravelModel that the layout displays. Callers get an instance from an inflate overload,
 * which inflates the layout resource, or from bind, which wraps a view already inflated from that
 * layout. Overloads without a component pass DataBindingUtil's default component. The concrete
 * subclass finds the views, passes them to the constructor, and implements setModel, which stores
 * the model that getModel returns.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obnevio.erp.R;
import com.obnevio.erp.model.ui.work.BusinessTravelModel;

public abstract class UiBusinessTravelApprovalBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAdd;

  @NonNull
  public final EditText etDays;

  @NonNull
  public final EditText etReason;

  @NonNull
  public final LinearLayout llDay;

  @NonNull
  public final LinearLayout llReason;

  @NonNull
  public final RecyclerView members;

  @NonNull
  public final RecyclerView travels;

  @NonNull
  public final TextView tvTotal;

  /**
   * Written by the subclass's setModel and read by getModel; null until a model is set.
   */
  @Bindable
  protected BusinessTravelModel mModel;

  /**
   * Each view reference is assigned once to a final field here, so the subclass must already have
   * looked the views up before calling this constructor.
   */
  protected UiBusinessTravelApprovalBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnAdd,
      EditText etDays,
      EditText etReason,
      LinearLayout llDay,
      LinearLayout llReason,
      RecyclerView members,
      RecyclerView travels,
      TextView tvTotal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.etDays = etDays;
    this.etReason = etReason;
    this.llDay = llDay;
    this.llReason = llReason;
    this.members = members;
    this.travels = travels;
    this.tvTotal = tvTotal;
  }

  /**
   * The subclass implementation also registers for property changes on the new model and schedules
   * a rebind.
   */
  public abstract void setModel(@Nullable BusinessTravelModel model);

  @Nullable
  public BusinessTravelModel getModel() {
    return mModel;
  }

  @NonNull
  public static UiBusinessTravelApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiBusinessTravelApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Inflating through DataBindingUtil returns the binding subclass mapped to this layout id, not
    // just the root view.
    return DataBindingUtil.<UiBusinessTravelApprovalBinding>inflate(inflater, R.layout.ui_business_travel_approval, root, attachToRoot, component);
  }

  @NonNull
  public static UiBusinessTravelApprovalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiBusinessTravelApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and attachToRoot false, the root view is returned unattached, and the
    // caller must add it to a hierarchy.
    return DataBindingUtil.<UiBusinessTravelApprovalBinding>inflate(inflater, R.layout.ui_business_travel_approval, null, false, component);
  }

  public static UiBusinessTravelApprovalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiBusinessTravelApprovalBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast assumes the view was inflated from ui_business_travel_approval.
    return (UiBusinessTravelApprovalBinding)bind(component, view, R.layout.ui_business_travel_approval);
  }
}
