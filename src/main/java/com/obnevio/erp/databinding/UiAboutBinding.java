/*
 * Typed handle for the ui_about layout, exposing a version text view and a linear layout as final
 * fields. It declares no data variables. The inflate overloads call DataBindingUtil.inflate with
 * that layout and the default component unless one is passed, and the bind overloads attach to a
 * view already inflated from it.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public abstract class UiAboutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llOpioion;

  @NonNull
  public final TextView tvVersions;

  /**
   * The subclass passes the views it looked up; the fields are final, so they stay fixed for the
   * life of the binding.
   */
  protected UiAboutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llOpioion,
      TextView tvVersions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llOpioion = llOpioion;
    this.tvVersions = tvVersions;
  }

  @NonNull
  public static UiAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return DataBindingUtil.<UiAboutBinding>inflate(inflater, R.layout.ui_about, root, attachToRoot, component);
  }

  @NonNull
  public static UiAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the view comes back detached.
    return DataBindingUtil.<UiAboutBinding>inflate(inflater, R.layout.ui_about, null, false, component);
  }

  public static UiAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiAboutBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of a ui_about layout.
    return (UiAboutBinding)bind(component, view, R.layout.ui_about);
  }
}
