/*
 * Exposes the two ImageButtons of the work_actions layout, btnAt and btnPhoto, as typed fields,
 * with static factories that either inflate the layout or bind to an already inflated instance of
 * it. Every inflate overload ends in DataBindingUtil.inflate with R.layout.work_actions, and both
 * bind overloads reach ViewDataBinding.bind with the same id, which resolves the concrete binding.
 * Calls that omit a component use the default one.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public abstract class WorkActionsBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnAt;

  @NonNull
  public final ImageButton btnPhoto;

  /**
   * Holds the two buttons passed in from the located hierarchy as final references that never
   * change after construction.
   */
  protected WorkActionsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnAt,
      ImageButton btnPhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAt = btnAt;
    this.btnPhoto = btnPhoto;
  }

  @NonNull
  public static WorkActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, leaving root and attachToRoot as given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WorkActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<WorkActionsBinding>inflate(inflater, R.layout.work_actions, root, attachToRoot, component);
  }

  @NonNull
  public static WorkActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WorkActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and attachToRoot false, the caller receives a root view with no parent
    // and must attach it.
    return DataBindingUtil.<WorkActionsBinding>inflate(inflater, R.layout.work_actions, null, false, component);
  }

  public static WorkActionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static WorkActionsBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Casts the library's result to this abstract type. The object is whichever binding is
    // registered for work_actions.
    return (WorkActionsBinding)bind(component, view, R.layout.work_actions);
  }
}
