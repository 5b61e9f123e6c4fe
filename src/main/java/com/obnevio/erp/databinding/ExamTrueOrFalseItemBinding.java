/*
 * Gives typed access to the exam_true_or_false_item layout through static factories that either
 * inflate that layout or attach to a view already inflated from it. The overloads without a
 * component fill in DataBindingUtil's default component and hand off to the overload that takes
 * one. Every path therefore ends in a single DataBindingUtil.inflate or ViewDataBinding.bind call
 * with the same layout id. No child views or variables are exposed, so callers hold only the
 * root-backed binding.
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

public abstract class ExamTrueOrFalseItemBinding extends ViewDataBinding {
  /**
   * Only subclasses call this, and the local field count goes straight to ViewDataBinding
   * unchanged.
   */
  protected ExamTrueOrFalseItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ExamTrueOrFalseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ExamTrueOrFalseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ExamTrueOrFalseItemBinding>inflate(inflater, R.layout.exam_true_or_false_item, root, attachToRoot, component);
  }

  @NonNull
  public static ExamTrueOrFalseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ExamTrueOrFalseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false gives a detached root that has no parent layout
    // params.
    return DataBindingUtil.<ExamTrueOrFalseItemBinding>inflate(inflater, R.layout.exam_true_or_false_item, null, false, component);
  }

  public static ExamTrueOrFalseItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ExamTrueOrFalseItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ExamTrueOrFalseItemBinding)bind(component, view, R.layout.exam_true_or_false_item);
  }
}
