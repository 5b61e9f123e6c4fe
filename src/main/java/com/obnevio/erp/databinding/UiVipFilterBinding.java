/*
 * Gives typed access to the six RecyclerView children of the ui_vip_filter layout, and the static
 * ways to get one. Callers either inflate the layout through an inflate overload or attach to a
 * tree that is already inflated with bind. Either way DataBindingUtil or ViewDataBinding.bind
 * creates the concrete subclass, which fills the final fields once through the protected
 * constructor. Overloads that take no DataBindingComponent pass
 * DataBindingUtil.getDefaultComponent() to their counterpart.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obnevio.erp.R;

public abstract class UiVipFilterBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rcvAge;

  @NonNull
  public final RecyclerView rcvCategory;

  @NonNull
  public final RecyclerView rcvSeason;

  @NonNull
  public final RecyclerView rcvSize;

  @NonNull
  public final RecyclerView rcvSkinColor;

  @NonNull
  public final RecyclerView rcvStyle;

  /**
   * Only subclasses call this, once per inflated tree. They pass each RecyclerView already found
   * in that tree, and because the fields are final they cannot be rebound afterward.
   */
  protected UiVipFilterBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rcvAge,
      RecyclerView rcvCategory,
      RecyclerView rcvSeason,
      RecyclerView rcvSize,
      RecyclerView rcvSkinColor,
      RecyclerView rcvStyle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rcvAge = rcvAge;
    this.rcvCategory = rcvCategory;
    this.rcvSeason = rcvSeason;
    this.rcvSize = rcvSize;
    this.rcvSkinColor = rcvSkinColor;
    this.rcvStyle = rcvStyle;
  }

  @NonNull
  public static UiVipFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so callers that set no custom component share the
    // four-argument path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiVipFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<UiVipFilterBinding>inflate(inflater, R.layout.ui_vip_filter, root, attachToRoot, component);
  }

  @NonNull
  public static UiVipFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiVipFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and false for attachToRoot, so the returned root is detached and the
    // caller must add it to a parent.
    return DataBindingUtil.<UiVipFilterBinding>inflate(inflater, R.layout.ui_vip_filter, null, false, component);
  }

  public static UiVipFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiVipFilterBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id tells bind which binding class to build, and the cast assumes view is the root
    // of an ui_vip_filter tree.
    return (UiVipFilterBinding)bind(component, view, R.layout.ui_vip_filter);
  }
}
