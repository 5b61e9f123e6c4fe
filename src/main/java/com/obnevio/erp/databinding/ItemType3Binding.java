/*
 * Exposes the StickTableView and two TextViews (position and description) of the item_type3
 * layout, plus factory methods to inflate that layout or bind an existing view. Overloads without
 * a component use DataBindingUtil's default and forward. The component-taking overloads go through
 * DataBindingUtil.inflate or ViewDataBinding.bind with R.layout.item_type3.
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

import com.michael.sticktableview.StickTableView;
import com.obnevio.erp.R;

public abstract class ItemType3Binding extends ViewDataBinding {
  /**
   * The table view is typed as StickTableView, so the view at that id must be that class or a
   * subclass, or the cast in the concrete binding fails.
   */
  @NonNull
  public final StickTableView svTable;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvPosition;

  protected ItemType3Binding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      StickTableView svTable,
      TextView tvDescription,
      TextView tvPosition) {
    // ViewDataBinding receives the component, the root and the observed-field count before the
    // three views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.svTable = svTable;
    this.tvDescription = tvDescription;
    this.tvPosition = tvPosition;
  }

  @NonNull
  public static ItemType3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemType3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is false, root only supplies layout parameters and the view is not added
    // to it.
    return DataBindingUtil.<ItemType3Binding>inflate(inflater, R.layout.item_type3, root, attachToRoot, component);
  }

  @NonNull
  public static ItemType3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemType3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the caller adds the returned root view itself.
    return DataBindingUtil.<ItemType3Binding>inflate(inflater, R.layout.item_type3, null, false, component);
  }

  public static ItemType3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemType3Binding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view should be an item_type3 root; the base result is cast to this type.
    return (ItemType3Binding)bind(component, view, R.layout.item_type3);
  }
}
