/*
 * Holds the three views of the ui_adjust_scrap_count layout, a floating submit button, a
 * RecyclerView and a TextView, and offers static ways to build that holder. Each inflate overload
 * passes the layout id to DataBindingUtil, filling in the default binding component when the
 * caller gives none, and bind wraps a view tree already inflated from that layout. The concrete
 * subclass hands the views to the protected constructor, so the public fields are set once and
 * never reassigned.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obnevio.erp.R;

public abstract class UiAdjustScrapCountBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fabSubmit;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvMark;

  /**
   * Views arrive in alphabetical field order, not layout order; the subclass picks each one from
   * its lookup array by slot number. _localFieldCount tells the base class how many observable
   * fields it must watch.
   */
  protected UiAdjustScrapCountBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fabSubmit,
      RecyclerView rvList,
      TextView tvMark) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabSubmit = fabSubmit;
    this.rvList = rvList;
    this.tvMark = tvMark;
  }

  @NonNull
  public static UiAdjustScrapCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiAdjustScrapCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout parameters and the caller must add the
    // returned root view itself; with true the new view is added to root.
    return DataBindingUtil.<UiAdjustScrapCountBinding>inflate(inflater, R.layout.ui_adjust_scrap_count, root, attachToRoot, component);
  }

  @NonNull
  public static UiAdjustScrapCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiAdjustScrapCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the root view gets no parent layout parameters and is left
    // unattached.
    return DataBindingUtil.<UiAdjustScrapCountBinding>inflate(inflater, R.layout.ui_adjust_scrap_count, null, false, component);
  }

  public static UiAdjustScrapCountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiAdjustScrapCountBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The base bind returns the general binding type, and the cast narrows it to this class for
    // the ui_adjust_scrap_count layout id.
    return (UiAdjustScrapCountBinding)bind(component, view, R.layout.ui_adjust_scrap_count);
  }
}
