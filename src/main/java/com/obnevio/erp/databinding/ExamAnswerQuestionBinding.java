/*
 * Provides a typed handle for the exam answer layout: three public view references plus static
 * factories. The factories either inflate R.layout.exam_answer_question or attach to a view
 * already inflated from it. Each overload that omits a DataBindingComponent fills in
 * DataBindingUtil.getDefaultComponent() and forwards, so all paths end in DataBindingUtil.inflate
 * or ViewDataBinding.bind with the same layout id. The protected constructor receives views a
 * subclass has already located.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obnevio.erp.R;

public abstract class ExamAnswerQuestionBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FloatingActionButton fabSubmit;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The views are stored in the order
   * container, fabSubmit, tvTitle, and a subclass must pass them in that order.
   */
  protected ExamAnswerQuestionBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container,
      FloatingActionButton fabSubmit,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.fabSubmit = fabSubmit;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ExamAnswerQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, but with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ExamAnswerQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot decides whether the inflated tree is added to root or only uses root for layout
    // parameters.
    return DataBindingUtil.<ExamAnswerQuestionBinding>inflate(inflater, R.layout.exam_answer_question, root, attachToRoot, component);
  }

  @NonNull
  public static ExamAnswerQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ExamAnswerQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent given, the layout is inflated detached, with a null root and attachToRoot set
    // to false.
    return DataBindingUtil.<ExamAnswerQuestionBinding>inflate(inflater, R.layout.exam_answer_question, null, false, component);
  }

  public static ExamAnswerQuestionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ExamAnswerQuestionBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast assumes the view was inflated from exam_answer_question.
    return (ExamAnswerQuestionBinding)bind(component, view, R.layout.exam_answer_question);
  }
}
