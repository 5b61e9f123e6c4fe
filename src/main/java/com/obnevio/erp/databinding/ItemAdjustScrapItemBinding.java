/*
 * Types the item_adjust_scrap_item layout, exposing a TextView tvDelete and one bindable variable,
 * model, of type AdjustScrapModel. getModel returns the protected field, while setModel is
 * abstract so that the subclass can record a dirty flag and request a rebind when the model
 * changes. Static factories supply the default DataBindingComponent when none is given and call
 * DataBindingUtil.inflate or bind with R.layout.item_adjust_scrap_item. A caller inflates, then
 * sets the model on the returned binding.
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
import com.obnevio.erp.ui.work.approval.UIAdjustScrapCount.AdjustScrapModel;

public abstract class ItemAdjustScrapItemBinding extends ViewDataBinding {
  /**
   * tvDelete is exposed as a field so callers can act on it directly, for example by attaching a
   * click listener.
   */
  @NonNull
  public final TextView tvDelete;

  @Bindable
  protected AdjustScrapModel mModel;

  protected ItemAdjustScrapItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView tvDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDelete = tvDelete;
  }

  /**
   * Null is accepted, and the subclass decides how the views show a missing model.
   */
  public abstract void setModel(@Nullable AdjustScrapModel model);

  @Nullable
  public AdjustScrapModel getModel() {
    return mModel;
  }

  @NonNull
  public static ItemAdjustScrapItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAdjustScrapItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The model is not set by inflating. Until setModel runs, the views show only what the layout
    // itself provides.
    return DataBindingUtil.<ItemAdjustScrapItemBinding>inflate(inflater, R.layout.item_adjust_scrap_item, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAdjustScrapItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAdjustScrapItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // The detached form passes a null parent and false, so adding the root to a container is left
    // to the caller.
    return DataBindingUtil.<ItemAdjustScrapItemBinding>inflate(inflater, R.layout.item_adjust_scrap_item, null, false, component);
  }

  public static ItemAdjustScrapItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemAdjustScrapItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binding an existing view returns the binding for this layout id, and the cast relies on the
    // view coming from item_adjust_scrap_item.
    return (ItemAdjustScrapItemBinding)bind(component, view, R.layout.item_adjust_scrap_item);
  }
}
