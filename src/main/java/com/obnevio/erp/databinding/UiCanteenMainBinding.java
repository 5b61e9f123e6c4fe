/*
 * Gives typed access to the tabLayout and vpContent views of the ui_canteen_main layout, with no
 * variables to bind. The inflate overloads inflate that layout resource, using DataBindingUtil's
 * default component when none is passed. bind wraps a view that was already inflated from it. The
 * concrete subclass looks up both views and passes them to the constructor.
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

public abstract class UiCanteenMainBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager vpContent;

  /**
   * Both view references are assigned once to final fields; the subclass finds them before calling
   * this constructor.
   */
  protected UiCanteenMainBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout,
      ViewPager vpContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.vpContent = vpContent;
  }

  @NonNull
  public static UiCanteenMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiCanteenMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true, the inflated root is added to root. When it is false, root only
    // supplies layout parameters.
    return DataBindingUtil.<UiCanteenMainBinding>inflate(inflater, R.layout.ui_canteen_main, root, attachToRoot, component);
  }

  @NonNull
  public static UiCanteenMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiCanteenMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and attachToRoot false, the root is returned detached, and the caller
    // must add it.
    return DataBindingUtil.<UiCanteenMainBinding>inflate(inflater, R.layout.ui_canteen_main, null, false, component);
  }

  public static UiCanteenMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiCanteenMainBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast assumes the view was inflated from ui_canteen_main.
    return (UiCanteenMainBinding)bind(component, view, R.layout.ui_canteen_main);
  }
}
