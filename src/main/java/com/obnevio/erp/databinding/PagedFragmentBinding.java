/*
 * Declares the typed holder for the paged fragment layout, exposing its tab strip and view pager
 * as fields set once in the constructor. The static factories inflate or bind that layout through
 * DataBindingUtil, using the default DataBindingComponent when none is given. No data setter is
 * declared, so callers use the view fields directly.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obnevio.erp.R;

public abstract class PagedFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager vpContent;

  /**
   * Called only by the concrete binding, which supplies the views it found while mapping the
   * layout.
   */
  protected PagedFragmentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TabLayout tabLayout, ViewPager vpContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.vpContent = vpContent;
  }

  @NonNull
  public static PagedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PagedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return (PagedFragmentBinding)DataBindingUtil.<PagedFragmentBinding>inflate(inflater, R.layout.paged_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PagedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PagedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the root gets no layout parameters from a container and the caller
    // must attach it.
    return (PagedFragmentBinding)DataBindingUtil.<PagedFragmentBinding>inflate(inflater, R.layout.paged_fragment, null, false, component);
  }

  public static PagedFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PagedFragmentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Expects a view already inflated from paged_fragment.
    return (PagedFragmentBinding)bind(component, view, R.layout.paged_fragment);
  }
}
