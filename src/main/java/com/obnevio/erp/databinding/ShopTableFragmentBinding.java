/*
 * Declares the binding type for the shop_table_fragment layout, exposing its TabLayout and
 * ViewPager as final fields set by the constructor. Static inflate overloads end in
 * DataBindingUtil.inflate with R.layout.shop_table_fragment. The bind overloads wrap an already
 * inflated view. Calls without a component use the library default.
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

public abstract class ShopTableFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  /**
   * Nothing in this type links the pager to the tabs. Any pairing of the two is done by the code
   * holding the binding.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Subclasses pass both views after finding them in the inflated tree. The fields cannot be
   * reassigned later.
   */
  protected ShopTableFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ShopTableFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout parameters. With true, the inflated view is
   * also added under root.
   */
  @NonNull
  public static ShopTableFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ShopTableFragmentBinding>inflate(inflater, R.layout.shop_table_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ShopTableFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ShopTableFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes no parent and no attach, so the caller must add the returned root view to a
    // hierarchy.
    return DataBindingUtil.<ShopTableFragmentBinding>inflate(inflater, R.layout.shop_table_fragment, null, false, component);
  }

  public static ShopTableFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ShopTableFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast holds only when the view's tree was inflated from shop_table_fragment.
    return (ShopTableFragmentBinding)bind(component, view, R.layout.shop_table_fragment);
  }
}
