/*
 * Declares the binding for the selector layout, which exposes one RecyclerView as list. The static
 * inflate overloads create the layout and its binding in one call, and bind attaches a binding to
 * a view that is already inflated; overloads without a component pass DataBindingUtil's default
 * component.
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

import com.obnevio.erp.R;

public abstract class SelectorBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  /**
   * _localFieldCount tells the base class how many observable slots the concrete binding tracks.
   */
  protected SelectorBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }

  @NonNull
  public static SelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on the inflated layout being R.layout.selector, for which DataBindingUtil
    // supplies the concrete binding.
    return (SelectorBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.selector, root, attachToRoot, component);
  }

  @NonNull
  public static SelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root to a
    // container itself.
    return (SelectorBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.selector, null, false, component);
  }

  public static SelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SelectorBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Delegates to the base class bind, naming R.layout.selector as the layout the view comes
    // from.
    return (SelectorBinding)bind(component, view, R.layout.selector);
  }
}
