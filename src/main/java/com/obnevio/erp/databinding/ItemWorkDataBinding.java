/*
 * Gives typed access to the item_work_data layout, whose one named child is the TextView held in
 * tvData. Each inflate overload ends in DataBindingUtil.inflate with R.layout.item_work_data. When
 * those arguments are omitted, it supplies the default DataBindingComponent, or a null parent with
 * attachToRoot false. Each bind overload ends in the base class bind for the same layout.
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

import com.obnevio.erp.R;

public abstract class ItemWorkDataBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvData;

  protected ItemWorkDataBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView tvData) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once here and final, so tvData refers to the same TextView for the life of the binding.
    this.tvData = tvData;
  }

  @NonNull
  public static ItemWorkDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemWorkDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemWorkDataBinding>inflate(inflater, R.layout.item_work_data, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWorkDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemWorkDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemWorkDataBinding>inflate(inflater, R.layout.item_work_data, null, false, component);
  }

  /**
   * Takes an already inflated view, so the layout is not inflated a second time.
   */
  public static ItemWorkDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemWorkDataBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ItemWorkDataBinding)bind(component, view, R.layout.item_work_data);
  }
}
