/*
 * Gives typed access to the item_vip_return_visit layout, holding a RecyclerView and a TextView as
 * public final fields set once by the constructor. Each inflate overload ends in
 * DataBindingUtil.inflate with R.layout.item_vip_return_visit. The DataBindingComponent defaults
 * when omitted, and the parentless forms use a null parent with attachToRoot false. Each bind
 * overload ends in the base class bind for the same layout.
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
import androidx.recyclerview.widget.RecyclerView;

import com.obnevio.erp.R;

public abstract class ItemVipReturnVisitBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rcvSubList;

  @NonNull
  public final TextView tvStyleDetail;

  /**
   * The RecyclerView comes before the TextView, so subclasses must pass rcvSubList first.
   */
  protected ItemVipReturnVisitBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rcvSubList,
      TextView tvStyleDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rcvSubList = rcvSubList;
    this.tvStyleDetail = tvStyleDetail;
  }

  @NonNull
  public static ItemVipReturnVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-null root with attachToRoot false only lends layout params; the caller adds the view to
   * a parent itself later.
   */
  @NonNull
  public static ItemVipReturnVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemVipReturnVisitBinding>inflate(inflater, R.layout.item_vip_return_visit, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVipReturnVisitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVipReturnVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemVipReturnVisitBinding>inflate(inflater, R.layout.item_vip_return_visit, null, false, component);
  }

  /**
   * Uses the default DataBindingComponent; call the two-argument form to supply a custom one for
   * binding adapters.
   */
  public static ItemVipReturnVisitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemVipReturnVisitBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ItemVipReturnVisitBinding)bind(component, view, R.layout.item_vip_return_visit);
  }
}
