/*
 * Types the item_adjust_scrap layout and exposes its RecyclerView as the final field list, which
 * the subclass fills when it calls the protected constructor. Static inflate overloads default the
 * DataBindingComponent and end in DataBindingUtil.inflate with R.layout.item_adjust_scrap. bind
 * wraps a view inflated earlier. There are no bindable variables, so callers configure the list
 * directly, for example by setting its adapter.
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
import androidx.recyclerview.widget.RecyclerView;

import com.obnevio.erp.R;

public abstract class ItemAdjustScrapBinding extends ViewDataBinding {
  /**
   * The list comes from the mapped view array and is fixed for the binding's lifetime.
   */
  @NonNull
  public final RecyclerView list;

  protected ItemAdjustScrapBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }

  @NonNull
  public static ItemAdjustScrapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAdjustScrapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Every inflate path reaches this call or the similar one below, so the layout id is named
    // only in these two places and in bind.
    return DataBindingUtil.<ItemAdjustScrapBinding>inflate(inflater, R.layout.item_adjust_scrap, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAdjustScrapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAdjustScrapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemAdjustScrapBinding>inflate(inflater, R.layout.item_adjust_scrap, null, false, component);
  }

  public static ItemAdjustScrapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemAdjustScrapBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The lookup uses the layout id, so this cast holds only for views inflated from
    // item_adjust_scrap.
    return (ItemAdjustScrapBinding)bind(component, view, R.layout.item_adjust_scrap);
  }
}
