/*
 * Gives a typed handle to R.layout.exam_input_item, which exposes no view fields. The static
 * inflate and bind overloads either create the layout or attach to an existing view from it. The
 * shorter overloads supply DataBindingUtil.getDefaultComponent() and delegate, so every path
 * reaches DataBindingUtil.inflate or ViewDataBinding.bind with the same layout id.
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

public abstract class ExamInputItemBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding, since there are no views to store.
   */
  protected ExamInputItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ExamInputItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ExamInputItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot controls whether the new tree is added to root or only sized against it.
    return DataBindingUtil.<ExamInputItemBinding>inflate(inflater, R.layout.exam_input_item, root, attachToRoot, component);
  }

  @NonNull
  public static ExamInputItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ExamInputItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates detached, with a null parent and attachToRoot set to false.
    return DataBindingUtil.<ExamInputItemBinding>inflate(inflater, R.layout.exam_input_item, null, false, component);
  }

  public static ExamInputItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ExamInputItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast assumes the view came from exam_input_item.
    return (ExamInputItemBinding)bind(component, view, R.layout.exam_input_item);
  }
}
