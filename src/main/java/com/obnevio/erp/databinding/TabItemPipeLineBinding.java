/*
 * Abstract binding for R.layout.tab_item_pipe_line that exposes only its badge TextView and keeps
 * the bindable model in mModel for a subclass to fill through setModel. The static inflate and
 * bind overloads supply the default DataBindingComponent, or a null parent without attaching, when
 * the caller leaves them out. They then pass the layout id to DataBindingUtil and cast the result
 * to this type.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;
import com.obnevio.erp.model.ui.TabItemModel;

/**
 * Binding base for R.layout.tab_item_pipe_line. Its model is
 * com.obnevio.erp.model.ui.TabItemModel, which is distinct from the library TabItemModel used by
 * TabItemBinding.
 */
public abstract class TabItemPipeLineBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvBadge;

  @Bindable
  protected TabItemModel mModel;

  /**
   * tvBadge is the only view handed up, so no other view of the layout is reachable through this
   * type.
   */
  protected TabItemPipeLineBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView tvBadge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBadge = tvBadge;
  }

  public abstract void setModel(@Nullable TabItemModel model);

  @Nullable
  public TabItemModel getModel() {
    // Returns the model a subclass last stored, or null if none has been stored.
    return mModel;
  }

  @NonNull
  public static TabItemPipeLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TabItemPipeLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (TabItemPipeLineBinding)DataBindingUtil.inflate(inflater, R.layout.tab_item_pipe_line, root, attachToRoot, component);
  }

  @NonNull
  public static TabItemPipeLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TabItemPipeLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false leaves adding getRoot() to a view tree to the caller.
    return (TabItemPipeLineBinding)DataBindingUtil.inflate(inflater, R.layout.tab_item_pipe_line, null, false, component);
  }

  public static TabItemPipeLineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static TabItemPipeLineBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds a view already inflated from tab_item_pipe_line using the given component.
    return (TabItemPipeLineBinding)bind(component, view, R.layout.tab_item_pipe_line);
  }
}
