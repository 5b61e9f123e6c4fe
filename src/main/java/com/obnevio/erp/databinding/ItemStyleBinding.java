/*
 * Abstract binding type for the style item layout, exposing one ImageView and five TextViews for
 * designer, order meeting, order states, style description and time as public fields. The static
 * inflate overloads fill in DataBindingUtil's default component when none is given and end in
 * DataBindingUtil.inflate on item_style. That happens either with a parent and an attach flag or
 * detached, and bind wraps a view already inflated from that layout.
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

public abstract class ItemStyleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView tvDesigner;

  @NonNull
  public final TextView tvOrderMeeting;

  @NonNull
  public final TextView tvOrderStates;

  @NonNull
  public final TextView tvStyleDescription;

  @NonNull
  public final TextView tvTime;

  protected ItemStyleBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView,
      TextView tvDesigner,
      TextView tvOrderMeeting,
      TextView tvOrderStates,
      TextView tvStyleDescription,
      TextView tvTime) {
    // _localFieldCount tells the base class how many observable fields to track for the subclass.
    super(_bindingComponent, _root, _localFieldCount);
    // The fields are assigned in the same order as the constructor parameters; a subclass must
    // pass its views in this order, not in layout order.
    this.imageView = imageView;
    this.tvDesigner = tvDesigner;
    this.tvOrderMeeting = tvOrderMeeting;
    this.tvOrderStates = tvOrderStates;
    this.tvStyleDescription = tvStyleDescription;
    this.tvTime = tvTime;
  }

  @NonNull
  public static ItemStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is filled in, and the call moves on to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemStyleBinding>inflate(inflater, R.layout.item_style, root, attachToRoot, component);
  }

  @NonNull
  public static ItemStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent and false attach give a detached view without parent layout params.
    return DataBindingUtil.<ItemStyleBinding>inflate(inflater, R.layout.item_style, null, false, component);
  }

  public static ItemStyleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemStyleBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The item_style id tells the lookup which binding class to build; the cast narrows the base
    // type.
    return (ItemStyleBinding)bind(component, view, R.layout.item_style);
  }
}
