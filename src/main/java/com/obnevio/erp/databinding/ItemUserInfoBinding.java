/*
 * Gives typed access to the item_user_info layout, holding one ImageView and three TextViews as
 * public final fields that the constructor fills once. The inflate overloads all end in
 * DataBindingUtil.inflate with R.layout.item_user_info. When those arguments are left out, they
 * supply the default DataBindingComponent, or a null parent with attachToRoot false. The bind
 * overloads end in the base class bind for that layout.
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

public abstract class ItemUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivNavNext;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvName;

  /**
   * The four views come in the order ivNavNext, tvGroup, tvId, tvName. A subclass must pass them
   * in exactly that order, because tvGroup, tvId and tvName share one type and a swap would still
   * compile.
   */
  protected ItemUserInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView ivNavNext,
      TextView tvGroup,
      TextView tvId,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivNavNext = ivNavNext;
    this.tvGroup = tvGroup;
    this.tvId = tvId;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemUserInfoBinding>inflate(inflater, R.layout.item_user_info, root, attachToRoot, component);
  }

  @NonNull
  public static ItemUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the returned root gets no layout params from a container at inflation
    // time.
    return DataBindingUtil.<ItemUserInfoBinding>inflate(inflater, R.layout.item_user_info, null, false, component);
  }

  public static ItemUserInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemUserInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ItemUserInfoBinding)bind(component, view, R.layout.item_user_info);
  }
}
