/*
 * Holds typed references to the three views of the product_check layout: a confirm button and text
 * views for a serial number and a user name. Every static inflate or bind method routes to
 * DataBindingUtil with R.layout.product_check, and the shorter overloads supply the default
 * component or a null parent.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public abstract class ProductCheckBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final TextView tvSerialNo;

  @NonNull
  public final TextView tvUsername;

  /**
   * Stores the button and two text views in final fields after handing the root and observed-field
   * count to the base class.
   */
  protected ProductCheckBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnConfirm,
      TextView tvSerialNo,
      TextView tvUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.tvSerialNo = tvSerialNo;
    this.tvUsername = tvUsername;
  }

  /**
   * Uses DataBindingUtil.getDefaultComponent(). With attachToRoot true the inflated view is added
   * to root at once.
   */
  @NonNull
  public static ProductCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProductCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ProductCheckBinding>inflate(inflater, R.layout.product_check, root, attachToRoot, component);
  }

  @NonNull
  public static ProductCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached, with a null parent and attachToRoot false, which suits dialogs or
   * containers that attach the view later.
   */
  @NonNull
  public static ProductCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ProductCheckBinding>inflate(inflater, R.layout.product_check, null, false, component);
  }

  public static ProductCheckBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Works only on a view inflated from product_check; any other view fails the cast.
   */
  public static ProductCheckBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ProductCheckBinding)bind(component, view, R.layout.product_check);
  }
}
