/*
 * Declares the typed handle for the exam score row: references to its score, start time and title
 * text views, plus static factories for R.layout.exam_score_item. The overloads without a
 * component supply DataBindingUtil.getDefaultComponent() and delegate, so each one ends in
 * DataBindingUtil.inflate or ViewDataBinding.bind. The protected constructor stores views a
 * subclass has already found.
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

import com.obnevio.erp.R;

public abstract class ExamScoreItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * The parameter order is score, start time, title, and a subclass must pass its views in that
   * order.
   */
  protected ExamScoreItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView tvScore,
      TextView tvStartTime,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvScore = tvScore;
    this.tvStartTime = tvStartTime;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ExamScoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ExamScoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot chooses between adding the tree to root and only using root for layout
    // parameters.
    return DataBindingUtil.<ExamScoreItemBinding>inflate(inflater, R.layout.exam_score_item, root, attachToRoot, component);
  }

  @NonNull
  public static ExamScoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ExamScoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Detached inflation: the parent is null and attachToRoot is false.
    return DataBindingUtil.<ExamScoreItemBinding>inflate(inflater, R.layout.exam_score_item, null, false, component);
  }

  public static ExamScoreItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ExamScoreItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast assumes the view was inflated from exam_score_item.
    return (ExamScoreItemBinding)bind(component, view, R.layout.exam_score_item);
  }
}
