/*
 * Defines a typed holder for the ui_filter layout and static entry points that create one. The
 * holder exposes the layout's search field, search button and list as final fields. Each inflate
 * or bind overload without a component forwards to its twin using DataBindingUtil's default
 * component. DataBindingUtil then resolves R.layout.ui_filter to the concrete subclass, so callers
 * never build it directly.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obnevio.erp.R;

public abstract class UiFilterBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fabSearch;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SearchView searchView;

  /**
   * Receives views already located by the subclass. _localFieldCount goes to ViewDataBinding,
   * which sizes its table of watched observable fields from it.
   */
  protected UiFilterBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton fabSearch, RecyclerView list, SearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabSearch = fabSearch;
    this.list = list;
    this.searchView = searchView;
  }

  @NonNull
  public static UiFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // root may be null; attachToRoot decides whether the inflated tree is added to root or only
    // uses it for layout parameters.
    return DataBindingUtil.<UiFilterBinding>inflate(inflater, R.layout.ui_filter, root, attachToRoot, component);
  }

  @NonNull
  public static UiFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // hierarchy itself.
    return DataBindingUtil.<UiFilterBinding>inflate(inflater, R.layout.ui_filter, null, false, component);
  }

  public static UiFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiFilterBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Looks the binding up by layout id; the cast holds only when view is the root of an inflated
    // ui_filter layout.
    return (UiFilterBinding)bind(component, view, R.layout.ui_filter);
  }
}
