/*
 * Declares the typed holder for the pipeline main screen layout: a swipe-to-refresh container, a
 * tab strip, a toolbar, a mission text view and a view pager, each fixed at construction. The
 * static inflate and bind methods resolve the pipeline_main_ui layout through DataBindingUtil, and
 * the overloads without a component use the default one. No data setters exist, so callers work
 * with the view fields directly.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obnevio.erp.R;

public abstract class PipelineMainUiBinding extends ViewDataBinding {
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvMission;

  @NonNull
  public final ViewPager vpContent;

  /**
   * Parameter order here must match the casts in the concrete constructor, which passes the views
   * it found while mapping the layout.
   */
  protected PipelineMainUiBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, SwipeRefreshLayout swipeRefresh, TabLayout tabLayout, Toolbar toolbar,
      TextView tvMission, ViewPager vpContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.swipeRefresh = swipeRefresh;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvMission = tvMission;
    this.vpContent = vpContent;
  }

  @NonNull
  public static PipelineMainUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PipelineMainUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (PipelineMainUiBinding)DataBindingUtil.<PipelineMainUiBinding>inflate(inflater, R.layout.pipeline_main_ui, root, attachToRoot, component);
  }

  @NonNull
  public static PipelineMainUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PipelineMainUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes no parent and does not attach, so the caller must add the view to a hierarchy.
    return (PipelineMainUiBinding)DataBindingUtil.<PipelineMainUiBinding>inflate(inflater, R.layout.pipeline_main_ui, null, false, component);
  }

  public static PipelineMainUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PipelineMainUiBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Expects a view already inflated from pipeline_main_ui.
    return (PipelineMainUiBinding)bind(component, view, R.layout.pipeline_main_ui);
  }
}
