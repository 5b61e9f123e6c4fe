/*
 * Declares the views of the problem record detail layout for a concrete subclass to fill: a
 * swipe-to-refresh list, a send button and an embedded problem item. The embedded item is a
 * binding of its own, linked to this one so that rebinds reach it. Instances come from inflating
 * the layout or from binding an existing view, both through the data binding library.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obnevio.erp.R;

public abstract class UiProblemRecordDetailBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fabSend;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * vProblem is the binding of an included layout, not a plain view.
   */
  @NonNull
  public final ProblemItemBinding vProblem;

  protected UiProblemRecordDetailBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton fabSend, RecyclerView list,
      SwipeRefreshLayout swipeRefresh, ProblemItemBinding vProblem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabSend = fabSend;
    this.list = list;
    this.swipeRefresh = swipeRefresh;
    this.vProblem = vProblem;
    // Marks this binding as the child's container, so a rebind the child requests is routed
    // through this binding.
    setContainedBinding(this.vProblem);
  }

  @NonNull
  public static UiProblemRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiProblemRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Falls through to the library with the chosen component, which picks the concrete binding
    // class for this layout resource.
    return (UiProblemRecordDetailBinding)DataBindingUtil.inflate(inflater, R.layout.ui_problem_record_detail, root, attachToRoot, component);
  }

  @NonNull
  public static UiProblemRecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiProblemRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, the root stays unattached and no parent layout params are applied.
    return (UiProblemRecordDetailBinding)DataBindingUtil.inflate(inflater, R.layout.ui_problem_record_detail, null, false, component);
  }

  public static UiProblemRecordDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiProblemRecordDetailBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (UiProblemRecordDetailBinding)bind(component, view, R.layout.ui_problem_record_detail);
  }
}
