/*
 * Exposes typed references to the six views of the recycler_item_expense_amiba row layout: a price
 * input and text views tvIndex, tvIndexDelete, tvAmiba, tvTimeStart and tvTimeEnd. The static
 * inflate and bind overloads all reach DataBindingUtil with R.layout.recycler_item_expense_amiba,
 * and the shorter ones supply the default component or a null parent.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public abstract class RecyclerItemExpenseAmibaBinding extends ViewDataBinding {
  /**
   * The only editable view here is etPrice; the other five are TextViews.
   */
  @NonNull
  public final EditText etPrice;

  @NonNull
  public final TextView tvAmiba;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvIndexDelete;

  @NonNull
  public final TextView tvTimeEnd;

  @NonNull
  public final TextView tvTimeStart;

  /**
   * Keeps the six views in final fields after passing the root and observed-field count to the
   * base class. Parameters follow field order, not on-screen order.
   */
  protected RecyclerItemExpenseAmibaBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      EditText etPrice,
      TextView tvAmiba,
      TextView tvIndex,
      TextView tvIndexDelete,
      TextView tvTimeEnd,
      TextView tvTimeStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPrice = etPrice;
    this.tvAmiba = tvAmiba;
    this.tvIndex = tvIndex;
    this.tvIndexDelete = tvIndexDelete;
    this.tvTimeEnd = tvTimeEnd;
    this.tvTimeStart = tvTimeStart;
  }

  /**
   * Fills in DataBindingUtil.getDefaultComponent(). A non-null root gives layout parameters, and
   * attachToRoot decides whether the row is added to it immediately.
   */
  @NonNull
  public static RecyclerItemExpenseAmibaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecyclerItemExpenseAmibaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<RecyclerItemExpenseAmibaBinding>inflate(inflater, R.layout.recycler_item_expense_amiba, root, attachToRoot, component);
  }

  @NonNull
  public static RecyclerItemExpenseAmibaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so the row comes back unattached.
   */
  @NonNull
  public static RecyclerItemExpenseAmibaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<RecyclerItemExpenseAmibaBinding>inflate(inflater, R.layout.recycler_item_expense_amiba, null, false, component);
  }

  public static RecyclerItemExpenseAmibaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only for a view inflated from recycler_item_expense_amiba.
   */
  public static RecyclerItemExpenseAmibaBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (RecyclerItemExpenseAmibaBinding)bind(component, view, R.layout.recycler_item_expense_amiba);
  }
}
