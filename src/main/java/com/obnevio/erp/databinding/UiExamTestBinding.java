/*
 * Gives typed access to the submit button, list and toolbar of the ui_exam_test layout, and
 * creates bindings for it either by inflating the layout or by attaching to a view tree that
 * already exists. Every factory ends in DataBindingUtil with R.layout.ui_exam_test. The concrete
 * subclass that comes back finds the three views and passes them up through the protected
 * constructor.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obnevio.erp.R;

public abstract class UiExamTestBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fabSubmit;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only subclasses call this. _localFieldCount is the number of observable fields the binding
   * tracks.
   */
  protected UiExamTestBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton fabSubmit, RecyclerView list, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabSubmit = fabSubmit;
    this.list = list;
    this.toolbar = toolbar;
  }

  @NonNull
  public static UiExamTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent so the caller need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiExamTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The cast holds because DataBindingUtil returns the binding for this layout id.
    return (UiExamTestBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.ui_exam_test, root, attachToRoot, component);
  }

  @NonNull
  public static UiExamTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiExamTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent and attachToRoot false, the root comes back detached, and layout parameters
    // that need a parent are not applied.
    return (UiExamTestBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.ui_exam_test, null, false, component);
  }

  public static UiExamTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiExamTestBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must be the root of an inflated ui_exam_test layout.
    return (UiExamTestBinding)bind(component, view, R.layout.ui_exam_test);
  }
}
