/*
 * Exposes the six TextViews of the item_sanction layout as final public fields, so callers set
 * their text directly. The layout has no bindable variables. Static factories inflate the layout
 * or bind an existing view of it. Each overload without a DataBindingComponent fetches
 * DataBindingUtil's default component and delegates to the overload that takes one.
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

public abstract class ItemSanctionBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCreateMan;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvType;

  /**
   * The parameters are in the same order as the fields, which is not the order of the layout
   * slots. The subclass passes each slot to its matching parameter.
   */
  protected ItemSanctionBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView tvAmount,
      TextView tvCreateMan,
      TextView tvCreateTime,
      TextView tvDetail,
      TextView tvReason,
      TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAmount = tvAmount;
    this.tvCreateMan = tvCreateMan;
    this.tvCreateTime = tvCreateTime;
    this.tvDetail = tvDetail;
    this.tvReason = tvReason;
    this.tvType = tvType;
  }

  @NonNull
  public static ItemSanctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSanctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When root is non-null and attachToRoot is false, root only supplies LayoutParams for the
    // inflated view.
    return DataBindingUtil.<ItemSanctionBinding>inflate(inflater, R.layout.item_sanction, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSanctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSanctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent and no attaching, the caller must add the returned view to a hierarchy.
    return DataBindingUtil.<ItemSanctionBinding>inflate(inflater, R.layout.item_sanction, null, false, component);
  }

  public static ItemSanctionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemSanctionBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view is expected to be the root of an inflated item_sanction layout, because the result
    // is cast to this class.
    return (ItemSanctionBinding)bind(component, view, R.layout.item_sanction);
  }
}
