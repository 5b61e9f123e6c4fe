/*
 * Abstract binding type for the source item layout, exposing its RecyclerView list and its title
 * TextView as public fields. The static inflate overloads fill in DataBindingUtil's default
 * component when none is given. They all end in DataBindingUtil.inflate on item_source, either
 * with a parent and an attach flag or detached, and bind wraps a view already inflated from that
 * layout.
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

public abstract class ItemSourceBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  protected ItemSourceBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list,
      TextView title) {
    // _localFieldCount is the number of observable fields the base class has to track for the
    // subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.title = title;
  }

  @NonNull
  public static ItemSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is filled in here, and the call moves on to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemSourceBinding>inflate(inflater, R.layout.item_source, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // The parent is null and attach is false, so the returned root is not added to any view group.
    return DataBindingUtil.<ItemSourceBinding>inflate(inflater, R.layout.item_source, null, false, component);
  }

  public static ItemSourceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemSourceBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The item_source layout id lets the lookup match the view to its binding class; the cast
    // narrows the base type.
    return (ItemSourceBinding)bind(component, view, R.layout.item_source);
  }
}
