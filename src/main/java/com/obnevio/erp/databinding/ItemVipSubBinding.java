/*
 * Gives typed access to the item_vip_sub layout, holding an ImageView and a TextView as public
 * final fields set once by the constructor. Each inflate overload ends in DataBindingUtil.inflate
 * with R.layout.item_vip_sub. Where the caller omits them, it fills in the default
 * DataBindingComponent, or a null parent with attachToRoot false. Each bind overload ends in the
 * base class bind for that layout.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public abstract class ItemVipSubBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvSubDetail;

  /**
   * Subclasses pass the ImageView first and the TextView second, matching ivImg and tvSubDetail.
   */
  protected ItemVipSubBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImg,
      TextView tvSubDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImg = ivImg;
    this.tvSubDetail = tvSubDetail;
  }

  @NonNull
  public static ItemVipSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVipSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemVipSubBinding>inflate(inflater, R.layout.item_vip_sub, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVipSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVipSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passing no parent means the root gets no layout params from a container at inflation time.
    return DataBindingUtil.<ItemVipSubBinding>inflate(inflater, R.layout.item_vip_sub, null, false, component);
  }

  public static ItemVipSubBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemVipSubBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ItemVipSubBinding)bind(component, view, R.layout.item_vip_sub);
  }
}
