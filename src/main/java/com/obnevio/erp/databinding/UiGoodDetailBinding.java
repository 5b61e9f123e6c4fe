/*
 * Defines a typed holder for the ui_good_detail layout with six TextViews for a record's comment,
 * count, name, state, time and type, plus a bindable RecordModel. Subclasses implement setRecord
 * to store the model and schedule a refresh. getRecord only returns the stored field, so it is
 * null until setRecord runs. The static inflate and bind overloads mirror each other; those
 * without a component pass DataBindingUtil's default, and all resolve through
 * R.layout.ui_good_detail.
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
import com.obnevio.erp.model.ui.RecordModel;

public abstract class UiGoodDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  @Bindable
  protected RecordModel mRecord;

  protected UiGoodDetailBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView tvComment, TextView tvCount, TextView tvName, TextView tvState,
      TextView tvTime, TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvComment = tvComment;
    this.tvCount = tvCount;
    this.tvName = tvName;
    this.tvState = tvState;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  /**
   * Implementations must also switch observation to the new record, or later property changes of
   * that record would not refresh the views.
   */
  public abstract void setRecord(@Nullable RecordModel record);

  @Nullable
  public RecordModel getRecord() {
    return mRecord;
  }

  @NonNull
  public static UiGoodDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiGoodDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // A null root with attachToRoot true has no parent to attach to, so the tree is returned
    // unattached.
    return DataBindingUtil.<UiGoodDetailBinding>inflate(inflater, R.layout.ui_good_detail, root, attachToRoot, component);
  }

  @NonNull
  public static UiGoodDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiGoodDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // The result has no parent; the caller must add its root to a view hierarchy.
    return DataBindingUtil.<UiGoodDetailBinding>inflate(inflater, R.layout.ui_good_detail, null, false, component);
  }

  public static UiGoodDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiGoodDetailBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast holds only for a view inflated from ui_good_detail.
    return (UiGoodDetailBinding)bind(component, view, R.layout.ui_good_detail);
  }
}
