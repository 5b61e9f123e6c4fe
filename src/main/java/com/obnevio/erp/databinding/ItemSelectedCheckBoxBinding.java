/*
 * Abstract binding type for the selected-check-box item layout, exposing its single CheckBox as a
 * public field. Each static inflate overload either takes a parent and an attach flag or inflates
 * detached, and the overloads without a component argument pass DataBindingUtil's default
 * component. All of them end in DataBindingUtil.inflate on item_selected_check_box, and bind wraps
 * a view already inflated from that layout.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public abstract class ItemSelectedCheckBoxBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  protected ItemSelectedCheckBoxBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox) {
    // _localFieldCount tells the base class how many observable fields it must track for this
    // layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
  }

  @NonNull
  public static ItemSelectedCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This supplies the default component, so the call goes to the four-argument overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSelectedCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemSelectedCheckBoxBinding>inflate(inflater, R.layout.item_selected_check_box, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSelectedCheckBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSelectedCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and attachToRoot false, the view comes back detached and without layout
    // params from any parent.
    return DataBindingUtil.<ItemSelectedCheckBoxBinding>inflate(inflater, R.layout.item_selected_check_box, null, false, component);
  }

  public static ItemSelectedCheckBoxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemSelectedCheckBoxBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id tells the binding lookup which layout the view came from; the cast narrows the
    // base type it returns.
    return (ItemSelectedCheckBoxBinding)bind(component, view, R.layout.item_selected_check_box);
  }
}
