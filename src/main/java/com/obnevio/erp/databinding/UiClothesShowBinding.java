/*
 * Typed view references for the ui_clothes_show layout: an included appbar binding, a
 * StickTableView and four text views. Inflate and bind factories resolve through DataBindingUtil
 * with that layout id. The constructor registers appBar as a contained binding of this one.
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

import com.michael.sticktableview.StickTableView;
import com.obnevio.erp.R;

public abstract class UiClothesShowBinding extends ViewDataBinding {
  @NonNull
  public final AppbarBinding appBar;

  @NonNull
  public final StickTableView stickTableView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvShowCount;

  @NonNull
  public final TextView tvShowTotalMoney;

  /**
   * Only assigns the views; the concrete subclass chooses _localFieldCount and looks up each view.
   */
  protected UiClothesShowBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppbarBinding appBar, StickTableView stickTableView, TextView tvDate, TextView tvReason,
      TextView tvShowCount, TextView tvShowTotalMoney) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    // Links the appbar binding to this one so its rebind requests go through this outer binding.
    setContainedBinding(this.appBar);
    this.stickTableView = stickTableView;
    this.tvDate = tvDate;
    this.tvReason = tvReason;
    this.tvShowCount = tvShowCount;
    this.tvShowTotalMoney = tvShowTotalMoney;
  }

  @NonNull
  public static UiClothesShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiClothesShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // attachToRoot decides whether the inflated layout is added to root or only takes its layout
    // params.
    return DataBindingUtil.<UiClothesShowBinding>inflate(inflater, R.layout.ui_clothes_show, root, attachToRoot, component);
  }

  @NonNull
  public static UiClothesShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiClothesShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent, the returned root view is detached.
    return DataBindingUtil.<UiClothesShowBinding>inflate(inflater, R.layout.ui_clothes_show, null, false, component);
  }

  public static UiClothesShowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiClothesShowBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast relies on the view being the root of a ui_clothes_show layout.
    return (UiClothesShowBinding)bind(component, view, R.layout.ui_clothes_show);
  }
}
