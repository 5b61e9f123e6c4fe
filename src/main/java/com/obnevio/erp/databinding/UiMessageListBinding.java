/*
 * Abstract view binding for the ui_message_list layout. It holds the RecyclerView and
 * SwipeRefreshLayout that the layout marks with ids, and it offers static inflate and bind entry
 * points. Each inflate overload without a DataBindingComponent passes the default component to the
 * matching overload. Every path ends in DataBindingUtil with R.layout.ui_message_list, which
 * returns the concrete subclass that fills the two fields. Callers then reach the views through
 * the public final fields, because no data variable is declared here.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obnevio.erp.R;

public abstract class UiMessageListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Only subclasses call this. The two views come in already located in the inflated tree, and
   * each is stored once in a final field.
   */
  protected UiMessageListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list,
      SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  public static UiMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<UiMessageListBinding>inflate(inflater, R.layout.ui_message_list, root, attachToRoot, component);
  }

  @NonNull
  public static UiMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and false, the view is built without a parent's layout params and comes
    // back unattached, so the caller must add it.
    return DataBindingUtil.<UiMessageListBinding>inflate(inflater, R.layout.ui_message_list, null, false, component);
  }

  public static UiMessageListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiMessageListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast holds only when the view was inflated from ui_message_list, because that layout id
    // is what bind looks up.
    return (UiMessageListBinding)bind(component, view, R.layout.ui_message_list);
  }
}
