/*
 * Gives typed access to the doc_viewer_ui layout. It exposes no child views or variables, so what
 * it gives callers is a ViewDataBinding whose getRoot() is the inflated tree. The inflate
 * overloads create that tree and bind wraps an existing one, each through DataBindingUtil.
 * DataBindingUtil.getDefaultComponent() is used when no component is given.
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

public abstract class DocViewerUiBinding extends ViewDataBinding {
  /**
   * Takes only the component, the root and the field count, because no child view is exposed as a
   * field.
   */
  protected DocViewerUiBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DocViewerUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DocViewerUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true, the tree is added to root; otherwise root, if any, only lends
    // layout params.
    return DataBindingUtil.<DocViewerUiBinding>inflate(inflater, R.layout.doc_viewer_ui, root, attachToRoot, component);
  }

  @NonNull
  public static DocViewerUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DocViewerUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<DocViewerUiBinding>inflate(inflater, R.layout.doc_viewer_ui, null, false, component);
  }

  public static DocViewerUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DocViewerUiBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // view must be the root of a doc_viewer_ui tree for this cast to hold.
    return (DocViewerUiBinding)bind(component, view, R.layout.doc_viewer_ui);
  }
}
