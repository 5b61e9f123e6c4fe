/*
 * Exposes typed references to the seven views of the recycler_item_expense_shixiang row layout: a
 * price input and text views for index, index delete, type, time, start time and end time. Each
 * static inflate or bind method ends in DataBindingUtil with
 * R.layout.recycler_item_expense_shixiang, and the shorter overloads fill in the default component
 * or a null, unattached parent.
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

public abstract class RecyclerItemExpenseShixiangBinding extends ViewDataBinding {
  /**
   * etPrice is the sole EditText here; tvTime, tvTimeStart and tvTimeEnd are three separate
   * TextViews.
   */
  @NonNull
  public final EditText etPrice;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvIndexDelete;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeEnd;

  @NonNull
  public final TextView tvTimeStart;

  @NonNull
  public final TextView tvType;

  /**
   * Stores the seven views in final fields after the base class takes the root and observed-field
   * count. Six parameters share the TextView type, so callers must keep this exact order.
   */
  protected RecyclerItemExpenseShixiangBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      EditText etPrice,
      TextView tvIndex,
      TextView tvIndexDelete,
      TextView tvTime,
      TextView tvTimeEnd,
      TextView tvTimeStart,
      TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPrice = etPrice;
    this.tvIndex = tvIndex;
    this.tvIndexDelete = tvIndexDelete;
    this.tvTime = tvTime;
    this.tvTimeEnd = tvTimeEnd;
    this.tvTimeStart = tvTimeStart;
    this.tvType = tvType;
  }

  /**
   * Substitutes DataBindingUtil.getDefaultComponent(). With attachToRoot true the row is added to
   * root as soon as it is inflated.
   */
  @NonNull
  public static RecyclerItemExpenseShixiangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecyclerItemExpenseShixiangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<RecyclerItemExpenseShixiangBinding>inflate(inflater, R.layout.recycler_item_expense_shixiang, root, attachToRoot, component);
  }

  @NonNull
  public static RecyclerItemExpenseShixiangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and attachToRoot false, returning a detached row.
   */
  @NonNull
  public static RecyclerItemExpenseShixiangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<RecyclerItemExpenseShixiangBinding>inflate(inflater, R.layout.recycler_item_expense_shixiang, null, false, component);
  }

  public static RecyclerItemExpenseShixiangBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Valid only on a view from recycler_item_expense_shixiang; any other view fails the cast.
   */
  public static RecyclerItemExpenseShixiangBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (RecyclerItemExpenseShixiangBinding)bind(component, view, R.layout.recycler_item_expense_shixiang);
  }
}
