/*
 * Exposes five TextViews of the item_scoring_method layout, showing detail, direction, id, remark
 * and shop, as final public fields that callers fill directly. The layout has no bindable
 * variables. Static factories inflate the layout or bind an existing view of it. Each overload
 * without a DataBindingComponent fetches DataBindingUtil's default component and delegates to the
 * overload that takes one.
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

public abstract class ItemScoringMethodBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvDirection;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvShop;

  /**
   * The parameters are in the same order as the fields, which differs from the order of the layout
   * slots. The subclass passes each slot to its matching parameter.
   */
  protected ItemScoringMethodBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView tvDetail,
      TextView tvDirection,
      TextView tvId,
      TextView tvRemark,
      TextView tvShop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDetail = tvDetail;
    this.tvDirection = tvDirection;
    this.tvId = tvId;
    this.tvRemark = tvRemark;
    this.tvShop = tvShop;
  }

  @NonNull
  public static ItemScoringMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemScoringMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When root is non-null and attachToRoot is false, root only supplies LayoutParams for the new
    // view.
    return DataBindingUtil.<ItemScoringMethodBinding>inflate(inflater, R.layout.item_scoring_method, root, attachToRoot, component);
  }

  @NonNull
  public static ItemScoringMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemScoringMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent and no attaching, the caller must add the returned view to a hierarchy.
    return DataBindingUtil.<ItemScoringMethodBinding>inflate(inflater, R.layout.item_scoring_method, null, false, component);
  }

  public static ItemScoringMethodBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemScoringMethodBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view is expected to be the root of an inflated item_scoring_method layout, because the
    // result is cast to this class.
    return (ItemScoringMethodBinding)bind(component, view, R.layout.item_scoring_method);
  }
}
