/*
 * Binds the work_content_ui layout without exposing any child views, offering only static
 * factories that inflate the layout or wrap an existing instance of it. Each inflate overload ends
 * in DataBindingUtil.inflate with R.layout.work_content_ui, and both bind overloads go through
 * ViewDataBinding.bind with the same id, so the library supplies the concrete binding. The root
 * view stays reachable through the inherited getRoot.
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

import com.obnevio.erp.R;

public abstract class WorkContentUiBinding extends ViewDataBinding {
  /**
   * Takes no view arguments, because the layout has no child views with ids to expose.
   */
  protected WorkContentUiBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static WorkContentUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and forwards root and attachToRoot as given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WorkContentUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<WorkContentUiBinding>inflate(inflater, R.layout.work_content_ui, root, attachToRoot, component);
  }

  @NonNull
  public static WorkContentUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WorkContentUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates detached, with no parent and no attach, so the caller adds the returned root
    // itself.
    return DataBindingUtil.<WorkContentUiBinding>inflate(inflater, R.layout.work_content_ui, null, false, component);
  }

  public static WorkContentUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static WorkContentUiBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast assumes the registered binding for work_content_ui, which is what the library
    // returns for this id.
    return (WorkContentUiBinding)bind(component, view, R.layout.work_content_ui);
  }
}
