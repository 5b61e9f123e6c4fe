/*
 * Declares the binding type for the item_order_list layout. It exposes the state TextView as a
 * field and holds two bindable values, a UIOrderList.Table and an int show. A subclass must
 * implement setTable and setShow so that a new value triggers a rebind. The getters return
 * whatever was last stored in mTable and mShow. The inflate and bind overloads all go through
 * DataBindingUtil with R.layout.item_order_list and cast the result to this type.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;
import com.obnevio.erp.ui.personmanage.UIOrderList.Table;

public abstract class ItemOrderListBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvState;

  /**
   * The last table given to setTable, read on each binding pass. It is null until a table is set.
   */
  @Bindable
  protected Table mTable;

  /**
   * The last value given to setShow, 0 until one is set.
   */
  @Bindable
  protected int mShow;

  /**
   * _localFieldCount is the number of observable fields the subclass registers listeners for.
   */
  protected ItemOrderListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView tvState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvState = tvState;
  }

  /**
   * A subclass must store the value, mark it dirty and request a rebind so that the views pick up
   * the new table.
   */
  public abstract void setTable(@Nullable Table table);

  @Nullable
  public Table getTable() {
    return mTable;
  }

  public abstract void setShow(int show);

  public int getShow() {
    return mShow;
  }

  @NonNull
  public static ItemOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so binding adapters registered through
    // DataBindingUtil.setDefaultComponent apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemOrderListBinding>inflate(inflater, R.layout.item_order_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must add the row view to a
    // container itself.
    return DataBindingUtil.<ItemOrderListBinding>inflate(inflater, R.layout.item_order_list, null, false, component);
  }

  public static ItemOrderListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemOrderListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast to this type holds only for the root of an item_order_list layout.
    return (ItemOrderListBinding)bind(component, view, R.layout.item_order_list);
  }
}
