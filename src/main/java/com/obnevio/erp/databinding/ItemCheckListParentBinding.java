/*
 * Typed access to the item_check_list_parent layout, which exposes a header TextView and a
 * RecyclerView as public final fields. The list's adapter and contents are set by callers, not by
 * this binding. The inflate overloads create the tree, and the bind overloads wrap an existing
 * view. Overloads without a component fall back to DataBindingUtil.getDefaultComponent().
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

/**
 * The header and list are held directly. The RecyclerView needs a layout manager and an adapter
 * from the caller before it shows any rows.
 */
public abstract class ItemCheckListParentBinding extends ViewDataBinding {
  @NonNull
  public final TextView head;

  @NonNull
  public final RecyclerView list;

  /**
   * Parameter order is head then list, which fixes the order the subclass must pass.
   */
  protected ItemCheckListParentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView head,
      RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    // Both views are stored as given. The @NonNull annotations rely on the layout containing both
    // ids.
    this.head = head;
    this.list = list;
  }

  @NonNull
  public static ItemCheckListParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the row joins root. When false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCheckListParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Inflates item_check_list_parent, so head and list refer to views in the new tree.
    return DataBindingUtil.<ItemCheckListParentBinding>inflate(inflater, R.layout.item_check_list_parent, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCheckListParentBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes to the parent-less overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCheckListParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Null parent and attachToRoot false return a detached tree that the caller places later.
    return DataBindingUtil.<ItemCheckListParentBinding>inflate(inflater, R.layout.item_check_list_parent, null, false, component);
  }

  public static ItemCheckListParentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemCheckListParentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast holds only for views inflated from item_check_list_parent.
    return (ItemCheckListParentBinding)bind(component, view, R.layout.item_check_list_parent);
  }
}
