/*
 * Abstract binding for R.layout.tab_item_entrust whose only state is the bindable
 * BadgedTabItemModel. Unlike TabItemBinding it exposes no view fields, so any views stay private
 * to the subclass. Its inflate and bind overloads fill in the default component or a null,
 * unattached parent, then delegate to DataBindingUtil with this layout id and cast the result.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;
import com.obnevio.erp.model.ui.BadgedTabItemModel;

public abstract class TabItemEntrustBinding extends ViewDataBinding {
  @Bindable
  protected BadgedTabItemModel mModel;

  /**
   * No views are passed up, only the count of observed local fields.
   */
  protected TabItemEntrustBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The model is a com.obnevio.erp.model.ui.BadgedTabItemModel, which is not the library
   * TabItemModel.
   */
  public abstract void setModel(@Nullable BadgedTabItemModel model);

  @Nullable
  public BadgedTabItemModel getModel() {
    // Whatever a subclass last stored; null before that.
    return mModel;
  }

  @NonNull
  public static TabItemEntrustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default DataBindingUtil component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TabItemEntrustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (TabItemEntrustBinding)DataBindingUtil.inflate(inflater, R.layout.tab_item_entrust, root, attachToRoot, component);
  }

  @NonNull
  public static TabItemEntrustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TabItemEntrustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates detached from any parent; the caller places getRoot().
    return (TabItemEntrustBinding)DataBindingUtil.inflate(inflater, R.layout.tab_item_entrust, null, false, component);
  }

  public static TabItemEntrustBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static TabItemEntrustBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from tab_item_entrust.
    return (TabItemEntrustBinding)bind(component, view, R.layout.tab_item_entrust);
  }
}
