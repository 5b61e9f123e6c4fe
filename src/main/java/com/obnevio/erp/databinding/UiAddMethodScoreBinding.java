/*
 * Typed references for the ui_add_method_score layout: an included app bar binding, a RecyclerView
 * and a shop text view, plus static inflate and bind entry points that produce the concrete
 * subclass. Unlike the plain views, appBar is itself a binding for the included layout. The
 * constructor therefore links it as a child, so that rebinding this screen reaches the app bar
 * too.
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
import androidx.recyclerview.widget.RecyclerView;

import com.obnevio.erp.R;

public abstract class UiAddMethodScoreBinding extends ViewDataBinding {
  @NonNull
  public final AppbarBinding appBar;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView tvShop;

  /**
   * The subclass passes 1 for _localFieldCount because the appBar child binding is tracked as
   * local field 0.
   */
  protected UiAddMethodScoreBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppbarBinding appBar, RecyclerView list, TextView tvShop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    // Links appBar to this binding as its container, so that the child's rebind requests are
    // routed through this binding instead of being scheduled on their own.
    setContainedBinding(this.appBar);
    this.list = list;
    this.tvShop = tvShop;
  }

  @NonNull
  public static UiAddMethodScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiAddMethodScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true the tree is added under root. When it is false, a non-null root
    // only lends layout parameters.
    return (UiAddMethodScoreBinding) DataBindingUtil.inflate(inflater, R.layout.ui_add_method_score, root, attachToRoot, component);
  }

  @NonNull
  public static UiAddMethodScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiAddMethodScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the caller must attach getRoot() itself.
    return (UiAddMethodScoreBinding) DataBindingUtil.inflate(inflater, R.layout.ui_add_method_score, null, false, component);
  }

  public static UiAddMethodScoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiAddMethodScoreBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps a tree already inflated from ui_add_method_score; the layout id selects this binding
    // type.
    return (UiAddMethodScoreBinding)bind(component, view, R.layout.ui_add_method_score);
  }
}
