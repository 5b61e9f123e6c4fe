/*
 * Gives typed access to the ui_entrust layout: a toolbar, a tab strip and a view pager for paged
 * content. All inflate overloads end in DataBindingUtil.inflate with that layout id, and bind
 * wraps a view already inflated from it. A missing component is replaced by the default
 * DataBindingComponent. Unlike the screens that include the app bar, this layout exposes its own
 * Toolbar field.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obnevio.erp.R;

public abstract class UiEntrustBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager vpContent;

  /**
   * The subclass passes tabLayout from slot 2, toolbar from slot 1 and vpContent from slot 3 of
   * its binding array.
   */
  protected UiEntrustBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout,
      Toolbar toolbar,
      ViewPager vpContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.vpContent = vpContent;
  }

  @NonNull
  public static UiEntrustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiEntrustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The parent is optional; with attachToRoot true the root is added to it.
    return DataBindingUtil.<UiEntrustBinding>inflate(inflater, R.layout.ui_entrust, root, attachToRoot, component);
  }

  @NonNull
  public static UiEntrustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiEntrustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates detached, so the caller must add the root to a hierarchy.
    return DataBindingUtil.<UiEntrustBinding>inflate(inflater, R.layout.ui_entrust, null, false, component);
  }

  public static UiEntrustBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiEntrustBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast needs a view inflated from ui_entrust.
    return (UiEntrustBinding)bind(component, view, R.layout.ui_entrust);
  }
}
