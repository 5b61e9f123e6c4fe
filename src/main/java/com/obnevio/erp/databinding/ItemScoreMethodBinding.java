/*
 * Exposes the views of the item_score_method layout as final public fields: two Buttons, two
 * EditTexts and two TextViews. Callers attach listeners and read or write text through these
 * fields, because the layout has no bindable variables. Static factories inflate the layout or
 * bind an existing view of it. Each overload without a DataBindingComponent fetches
 * DataBindingUtil's default component and delegates to the matching overload that takes one.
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

public abstract class ItemScoreMethodBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final EditText etAspect;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final TextView tvDirection;

  @NonNull
  public final TextView tvId;

  /**
   * The parameters are in the same order as the fields, and the subclass maps its layout slots
   * onto them.
   */
  protected ItemScoreMethodBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnAdd,
      Button btnDelete,
      EditText etAspect,
      EditText etRemark,
      TextView tvDirection,
      TextView tvId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.btnDelete = btnDelete;
    this.etAspect = etAspect;
    this.etRemark = etRemark;
    this.tvDirection = tvDirection;
    this.tvId = tvId;
  }

  @NonNull
  public static ItemScoreMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemScoreMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When root is non-null and attachToRoot is false, root only supplies LayoutParams for the
    // inflated view.
    return DataBindingUtil.<ItemScoreMethodBinding>inflate(inflater, R.layout.item_score_method, root, attachToRoot, component);
  }

  @NonNull
  public static ItemScoreMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemScoreMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, the caller must add the returned root view to a hierarchy.
    return DataBindingUtil.<ItemScoreMethodBinding>inflate(inflater, R.layout.item_score_method, null, false, component);
  }

  public static ItemScoreMethodBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemScoreMethodBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view is expected to be the root of an inflated item_score_method layout, because the
    // result is cast to this class.
    return (ItemScoreMethodBinding)bind(component, view, R.layout.item_score_method);
  }
}
