/*
 * Typed handle on the views of the tab_item_2 layout: an icon, a badge text and a title, plus a
 * bindable TabItemModel field that concrete subclasses fill through setModel. The static inflate
 * overloads all end in DataBindingUtil.inflate with that layout, using the default binding
 * component when none is passed. The bind overloads wrap a view already inflated from the layout.
 * getModel only reads the field, so it returns null until a subclass has stored a model.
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

public abstract class TabItem2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView tabIcon;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected TabItemModel mModel;

  protected TabItem2Binding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView tabIcon,
      TextView tvBadge,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabIcon = tabIcon;
    this.tvBadge = tvBadge;
    this.tvTitle = tvTitle;
  }

  /**
   * Implementations store the model and schedule a rebind; null is accepted.
   */
  public abstract void setModel(@Nullable TabItemModel model);

  @Nullable
  public TabItemModel getModel() {
    return mModel;
  }

  @NonNull
  public static TabItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TabItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // root and attachToRoot are passed straight through; with attachToRoot false the root only
    // supplies layout parameters and the view is not added to it.
    return DataBindingUtil.<TabItem2Binding>inflate(inflater, R.layout.tab_item_2, root, attachToRoot, component);
  }

  @NonNull
  public static TabItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TabItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the returned view is detached and gets no layout parameters from a
    // container.
    return DataBindingUtil.<TabItem2Binding>inflate(inflater, R.layout.tab_item_2, null, false, component);
  }

  public static TabItem2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static TabItem2Binding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of a tab_item_2 layout; the cast assumes the binding found for it
    // is of this type.
    return (TabItem2Binding)bind(component, view, R.layout.tab_item_2);
  }
}
