/*
 * Abstract typed holder for the ui_order_detail_new layout: five EditTexts, a FloatingActionButton
 * and a RecyclerView, each fixed in the constructor. The static inflate and bind overloads that
 * lack a component use DataBindingUtil.getDefaultComponent(). They then call DataBindingUtil with
 * R.layout.ui_order_detail_new. UiOrderDetailNewBindingImpl looks up the views and calls the
 * protected constructor.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obnevio.erp.R;

public abstract class UiOrderDetailNewBinding extends ViewDataBinding {
  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etFromCentre;

  @NonNull
  public final EditText etFromName;

  @NonNull
  public final EditText etTime;

  @NonNull
  public final EditText etToName;

  @NonNull
  public final FloatingActionButton fabAt;

  @NonNull
  public final RecyclerView rcvPic;

  /**
   * The subclass passes the views already cast, in this parameter order. The fields are final, so
   * they cannot be swapped after construction.
   */
  protected UiOrderDetailNewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      EditText etContent,
      EditText etFromCentre,
      EditText etFromName,
      EditText etTime,
      EditText etToName,
      FloatingActionButton fabAt,
      RecyclerView rcvPic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etContent = etContent;
    this.etFromCentre = etFromCentre;
    this.etFromName = etFromName;
    this.etTime = etTime;
    this.etToName = etToName;
    this.fabAt = fabAt;
    this.rcvPic = rcvPic;
  }

  @NonNull
  public static UiOrderDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, then defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiOrderDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot decides whether the inflated tree is added to root or only uses its layout
    // params.
    return DataBindingUtil.<UiOrderDetailNewBinding>inflate(inflater, R.layout.ui_order_detail_new, root, attachToRoot, component);
  }

  @NonNull
  public static UiOrderDetailNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiOrderDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent means the returned root is not attached and gets no parent layout params.
    return DataBindingUtil.<UiOrderDetailNewBinding>inflate(inflater, R.layout.ui_order_detail_new, null, false, component);
  }

  public static UiOrderDetailNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiOrderDetailNewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Casts the result to this type; this holds only for a view from R.layout.ui_order_detail_new.
    return (UiOrderDetailNewBinding)bind(component, view, R.layout.ui_order_detail_new);
  }
}
