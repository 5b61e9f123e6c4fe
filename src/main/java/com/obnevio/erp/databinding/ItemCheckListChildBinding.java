/*
 * Typed access to the item_check_list_child layout, with two TextViews exposed as public final
 * fields for callers to fill in. The inflate overloads create the view tree, and the bind
 * overloads wrap one that exists. Any overload without a component uses
 * DataBindingUtil.getDefaultComponent() and forwards to its counterpart.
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

import com.obnevio.erp.R;

/**
 * Holds a content and a title view. Neither is filled by the binding, so callers write to them
 * directly.
 */
public abstract class ItemCheckListChildBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Content comes before title in the parameter list, and the subclass must pass its slots in that
   * order.
   */
  protected ItemCheckListChildBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView tvContent,
      TextView tvTitle) {
    // The base class is set up before the fields are stored, as Java requires of any constructor
    // that calls super.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemCheckListChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A true attachToRoot adds the row to root. False uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCheckListChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Inflates item_check_list_child, so tvContent and tvTitle point into this new tree.
    return DataBindingUtil.<ItemCheckListChildBinding>inflate(inflater, R.layout.item_check_list_child, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCheckListChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the parent-less overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCheckListChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Null parent and attachToRoot false: the tree comes back detached, and the caller attaches
    // it.
    return DataBindingUtil.<ItemCheckListChildBinding>inflate(inflater, R.layout.item_check_list_child, null, false, component);
  }

  public static ItemCheckListChildBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemCheckListChildBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast assumes that the view came from item_check_list_child.
    return (ItemCheckListChildBinding)bind(component, view, R.layout.item_check_list_child);
  }
}
