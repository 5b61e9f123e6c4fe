/*
 * Abstract binding for the ui_contact_list layout. It exposes a BladeView (bv) and a RecyclerView
 * (list) that the concrete subclass supplies to the constructor. Its static inflate and bind
 * helpers delegate to DataBindingUtil with R.layout.ui_contact_list. Without a component they use
 * the default one, and without a parent they inflate detached.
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
import com.obnevio.erp.widget.BladeView;

public abstract class UiContactListBinding extends ViewDataBinding {
  @NonNull
  public final BladeView bv;

  @NonNull
  public final RecyclerView list;

  /**
   * Stores bv before list, which is the order the subclass must pass them in.
   */
  protected UiContactListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      BladeView bv,
      RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bv = bv;
    this.list = list;
  }

  @NonNull
  public static UiContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot true adds the inflated view to root; otherwise root only supplies layout
    // params.
    return DataBindingUtil.<UiContactListBinding>inflate(inflater, R.layout.ui_contact_list, root, attachToRoot, component);
  }

  @NonNull
  public static UiContactListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with a null parent and attachToRoot false.
    return DataBindingUtil.<UiContactListBinding>inflate(inflater, R.layout.ui_contact_list, null, false, component);
  }

  public static UiContactListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiContactListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view is expected to be the root of an inflated ui_contact_list layout for the cast to
    // hold.
    return (UiContactListBinding)bind(component, view, R.layout.ui_contact_list);
  }
}
