/*
 * Typed handle for the task_list_item layout, which exposes no views as fields, only a bindable
 * TaskModel that subclasses set through setModel. The inflate overloads end in
 * DataBindingUtil.inflate with that layout, using the default binding component when none is
 * given. The bind overloads wrap a view already inflated from it.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;
import com.obnevio.erp.model.ui.infomation.TaskModel;

public abstract class TaskListItemBinding extends ViewDataBinding {
  /**
   * Null until setModel is called on the concrete binding.
   */
  @Bindable
  protected TaskModel mModel;

  /**
   * localFieldCount tells the base class how many observed objects the subclass tracks.
   */
  protected TaskListItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(@Nullable TaskModel model);

  @Nullable
  public TaskModel getModel() {
    return mModel;
  }

  @NonNull
  public static TaskListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TaskListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the new view is added to root; with false, root only lends layout
    // parameters.
    return DataBindingUtil.<TaskListItemBinding>inflate(inflater, R.layout.task_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static TaskListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TaskListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflated with no parent, so the result is detached and has no container layout parameters.
    return DataBindingUtil.<TaskListItemBinding>inflate(inflater, R.layout.task_list_item, null, false, component);
  }

  public static TaskListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static TaskListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Expects the root view of a task_list_item layout.
    return (TaskListItemBinding)bind(component, view, R.layout.task_list_item);
  }
}
