/*
 * Declares the statistics-list binding's view references (a list, a refresh container and a count
 * text view) and the static ways to get one. Every inflate overload ends in
 * DataBindingUtil.inflate with the ui_statistics_list layout, and the default component is filled
 * in when none is passed. bind wraps a view that has already been inflated. A subclass locates the
 * views and passes them to the protected constructor.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obnevio.erp.R;

public abstract class UiStatisticsListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final TextView tvCount;

  /**
   * Stores the views once; the fields are final, so a binding keeps pointing at the views it was
   * built with.
   */
  protected UiStatisticsListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list,
      SwipeRefreshLayout refresh,
      TextView tvCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.refresh = refresh;
    this.tvCount = tvCount;
  }

  @NonNull
  public static UiStatisticsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component when the caller gives none, then takes the four-argument
    // path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiStatisticsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout parameters and the returned root is not
    // added to it.
    return DataBindingUtil.<UiStatisticsListBinding>inflate(inflater, R.layout.ui_statistics_list, root, attachToRoot, component);
  }

  @NonNull
  public static UiStatisticsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiStatisticsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // hierarchy itself.
    return DataBindingUtil.<UiStatisticsListBinding>inflate(inflater, R.layout.ui_statistics_list, null, false, component);
  }

  public static UiStatisticsListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiStatisticsListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id is passed so the base lookup can match the view against ui_statistics_list;
    // the cast assumes the view came from that layout.
    return (UiStatisticsListBinding)bind(component, view, R.layout.ui_statistics_list);
  }
}
