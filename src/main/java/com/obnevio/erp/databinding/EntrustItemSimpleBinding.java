/*
 * Gives typed access to the views of the entrust_item_simple layout: eight TextViews, from
 * tvContent through tvToUserName, plus a bindable EntrustModel slot. Callers inflate or bind the
 * tree through the static overloads, which go through DataBindingUtil with a given or default
 * component. They then hand in data with setModel, which a subclass implements. getModel returns
 * whatever is in mModel, which is null until a value has been stored.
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
import com.obnevio.erp.model.ui.entrust.EntrustModel;

public abstract class EntrustItemSimpleBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvDepartment;

  @NonNull
  public final TextView tvExpiredTime;

  @NonNull
  public final TextView tvFinishTime;

  @NonNull
  public final TextView tvHopeFinishTime;

  @NonNull
  public final TextView tvReadStatus;

  @NonNull
  public final TextView tvToUserName;

  @Bindable
  protected EntrustModel mModel;

  /**
   * The eight TextViews come in alphabetical field order. Since all of them share one type, a
   * swapped argument would compile yet fill the wrong label.
   */
  protected EntrustItemSimpleBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView tvContent,
      TextView tvCreateTime,
      TextView tvDepartment,
      TextView tvExpiredTime,
      TextView tvFinishTime,
      TextView tvHopeFinishTime,
      TextView tvReadStatus,
      TextView tvToUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.tvCreateTime = tvCreateTime;
    this.tvDepartment = tvDepartment;
    this.tvExpiredTime = tvExpiredTime;
    this.tvFinishTime = tvFinishTime;
    this.tvHopeFinishTime = tvHopeFinishTime;
    this.tvReadStatus = tvReadStatus;
    this.tvToUserName = tvToUserName;
  }

  /**
   * Abstract here, so the concrete subclass decides how the model is stored and shown. The
   * annotation allows null.
   */
  public abstract void setModel(@Nullable EntrustModel model);

  @Nullable
  public EntrustModel getModel() {
    return mModel;
  }

  @NonNull
  public static EntrustItemSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root may be null. When attachToRoot is false, root only lends layout params and the caller
   * adds the view.
   */
  @NonNull
  public static EntrustItemSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<EntrustItemSimpleBinding>inflate(inflater, R.layout.entrust_item_simple, root, attachToRoot, component);
  }

  @NonNull
  public static EntrustItemSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EntrustItemSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates detached with no parent, so the item gets default layout params rather than ones
    // taken from a container.
    return DataBindingUtil.<EntrustItemSimpleBinding>inflate(inflater, R.layout.entrust_item_simple, null, false, component);
  }

  public static EntrustItemSimpleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static EntrustItemSimpleBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of an entrust_item_simple tree for this cast to hold.
    return (EntrustItemSimpleBinding)bind(component, view, R.layout.entrust_item_simple);
  }
}
