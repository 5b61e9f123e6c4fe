/*
 * Abstract typed holder for the ui_order_detail layout: five EditTexts, one FloatingActionButton
 * and one LinearLayout container, each set once in the constructor. When no component is given,
 * the static inflate and bind overloads pass DataBindingUtil.getDefaultComponent(). They then let
 * DataBindingUtil inflate or bind R.layout.ui_order_detail. UiOrderDetailBindingImpl supplies the
 * concrete constructor and the view lookup.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obnevio.erp.R;

public abstract class UiOrderDetailBinding extends ViewDataBinding {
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
  public final LinearLayout llContainer;

  /**
   * The subclass passes the views in this parameter order together with its observed-field count.
   * Each view is stored as given.
   */
  protected UiOrderDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      EditText etContent,
      EditText etFromCentre,
      EditText etFromName,
      EditText etTime,
      EditText etToName,
      FloatingActionButton fabAt,
      LinearLayout llContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etContent = etContent;
    this.etFromCentre = etFromCentre;
    this.etFromName = etFromName;
    this.etTime = etTime;
    this.etToName = etToName;
    this.fabAt = fabAt;
    this.llContainer = llContainer;
  }

  @NonNull
  public static UiOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers need not fetch one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root contributes only layout params; with true, the inflated tree
    // is added to it.
    return DataBindingUtil.<UiOrderDetailBinding>inflate(inflater, R.layout.ui_order_detail, root, attachToRoot, component);
  }

  @NonNull
  public static UiOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and false, so the returned root stays detached.
    return DataBindingUtil.<UiOrderDetailBinding>inflate(inflater, R.layout.ui_order_detail, null, false, component);
  }

  public static UiOrderDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiOrderDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id tells DataBindingUtil which binding to build. The cast succeeds only for views
    // from R.layout.ui_order_detail.
    return (UiOrderDetailBinding)bind(component, view, R.layout.ui_order_detail);
  }
}
