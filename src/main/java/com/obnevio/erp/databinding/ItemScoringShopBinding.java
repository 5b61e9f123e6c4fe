/*
 * Exposes the views of the item_scoring_shop layout as final public fields: a score Button, a
 * score EditText, and TextViews for highest score, id, position, shop and standard. Callers read
 * input and set text through these fields, because the layout has no bindable variables. Static
 * factories inflate the layout or bind an existing view of it. Each overload without a
 * DataBindingComponent fetches DataBindingUtil's default component and delegates to the overload
 * that takes one.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public abstract class ItemScoringShopBinding extends ViewDataBinding {
  @NonNull
  public final Button btnScore;

  @NonNull
  public final EditText etScore;

  @NonNull
  public final TextView tvHighestScore;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvShop;

  @NonNull
  public final TextView tvStandard;

  /**
   * The parameters are in the same order as the fields. A subclass must pass each view to the
   * parameter of the same name, because all of them except btnScore and etScore share the TextView
   * type and a swap would still compile.
   */
  protected ItemScoringShopBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnScore,
      EditText etScore,
      TextView tvHighestScore,
      TextView tvId,
      TextView tvPosition,
      TextView tvShop,
      TextView tvStandard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnScore = btnScore;
    this.etScore = etScore;
    this.tvHighestScore = tvHighestScore;
    this.tvId = tvId;
    this.tvPosition = tvPosition;
    this.tvShop = tvShop;
    this.tvStandard = tvStandard;
  }

  @NonNull
  public static ItemScoringShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemScoringShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When root is non-null and attachToRoot is false, root only supplies LayoutParams for the
    // inflated view.
    return DataBindingUtil.<ItemScoringShopBinding>inflate(inflater, R.layout.item_scoring_shop, root, attachToRoot, component);
  }

  @NonNull
  public static ItemScoringShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemScoringShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, the caller must add the returned root view to a hierarchy.
    return DataBindingUtil.<ItemScoringShopBinding>inflate(inflater, R.layout.item_scoring_shop, null, false, component);
  }

  public static ItemScoringShopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemScoringShopBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view is expected to be the root of an inflated item_scoring_shop layout, because the
    // result is cast to this class.
    return (ItemScoringShopBinding)bind(component, view, R.layout.item_scoring_shop);
  }
}
