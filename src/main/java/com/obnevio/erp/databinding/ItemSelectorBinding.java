/*
 * Declares the binding API for the item_selector layout. It exposes a CheckBox and a TextView as
 * fields and holds a nullable SelectorItemModel variable with a getter and an abstract setter.
 * Static factories inflate the layout or bind an existing view. The subclass implements the setter
 * and writes the model's values into both views.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;
import com.obnevio.erp.model.ui.SelectorItemModel;

public abstract class ItemSelectorBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cb;

  @NonNull
  public final TextView text;

  /**
   * Written by the subclass's setModel; getModel returns the last value set, or null if none was.
   */
  @Bindable
  protected SelectorItemModel mModel;

  protected ItemSelectorBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CheckBox cb, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cb = cb;
    this.text = text;
  }

  /**
   * The implementation also registers for the model's property changes and schedules a rebind,
   * which a direct write to mModel would skip.
   */
  public abstract void setModel(@Nullable SelectorItemModel model);

  @Nullable
  public SelectorItemModel getModel() {
    return mModel;
  }

  @NonNull
  public static ItemSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ItemSelectorBinding) DataBindingUtil.inflate(inflater, R.layout.item_selector, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller attaches the returned root view
    // itself.
    return (ItemSelectorBinding) DataBindingUtil.inflate(inflater, R.layout.item_selector, null, false, component);
  }

  public static ItemSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemSelectorBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ItemSelectorBinding)bind(component, view, R.layout.item_selector);
  }
}
