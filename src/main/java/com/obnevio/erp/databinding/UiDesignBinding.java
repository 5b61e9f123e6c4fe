/*
 * Typed view holder for the ui_design layout, which exposes no views or variables of its own. Each
 * inflate overload goes through DataBindingUtil.inflate with this layout id, attached to a given
 * parent or detached when none is passed. Each bind overload wraps a view already inflated from
 * the layout, and overloads without a DataBindingComponent fall back to
 * DataBindingUtil.getDefaultComponent().
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public abstract class UiDesignBinding extends ViewDataBinding {
  /**
   * Takes no view arguments because the class keeps no view fields; the Impl passes 0 local
   * fields.
   */
  protected UiDesignBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static UiDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<UiDesignBinding>inflate(inflater, R.layout.ui_design, root, attachToRoot, component);
  }

  @NonNull
  public static UiDesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // The root comes back detached, without LayoutParams from a parent, for the caller to place.
    return DataBindingUtil.<UiDesignBinding>inflate(inflater, R.layout.ui_design, null, false, component);
  }

  public static UiDesignBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiDesignBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (UiDesignBinding)bind(component, view, R.layout.ui_design);
  }
}
