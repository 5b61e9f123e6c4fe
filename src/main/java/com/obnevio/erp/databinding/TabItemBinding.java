/*
 * Abstract binding for R.layout.tab_item that holds the icon, badge and title views plus the
 * bindable TabItemModel. Each static inflate or bind overload fills in the default
 * DataBindingComponent, or a null parent without attaching, when the caller leaves it out. It then
 * passes the layout id to DataBindingUtil and casts the result to this type. Subclasses implement
 * setModel; getModel only returns the stored mModel.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.michael.library.tab.TabItemModel;
import com.obnevio.erp.R;

public abstract class TabItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView tabIcon;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected TabItemModel mModel;

  /**
   * The three views are final and fixed here, so they cannot be replaced once the binding exists.
   */
  protected TabItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView tabIcon, TextView tvBadge, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabIcon = tabIcon;
    this.tvBadge = tvBadge;
    this.tvTitle = tvTitle;
  }

  public abstract void setModel(@Nullable TabItemModel model);

  @Nullable
  public TabItemModel getModel() {
    // Null until a subclass stores a model.
    return mModel;
  }

  @NonNull
  public static TabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component may be null, which the nullable parameter of the four-argument
    // overload allows.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (TabItemBinding)DataBindingUtil.inflate(inflater, R.layout.tab_item, root, attachToRoot, component);
  }

  @NonNull
  public static TabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    // With no parent and attachToRoot false, the caller must add getRoot() to a view tree itself.
    return (TabItemBinding)DataBindingUtil.inflate(inflater, R.layout.tab_item, null, false, component);
  }

  public static TabItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static TabItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds a view already inflated from tab_item instead of inflating a new one.
    return (TabItemBinding)bind(component, view, R.layout.tab_item);
  }
}
