/*
 * Declares the binding API for the item_signage layout. It exposes a ProgressBar, the rvScroll
 * view and two TextViews as fields, and holds a nullable SignageModel variable with a getter and
 * an abstract setter. Static factories inflate the layout or bind an existing view to it. setModel
 * is abstract, so a concrete subclass decides how the model reaches the views.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;
import com.obnevio.erp.ui.information.signage.NoScrollHorizontalScrollView;
import com.obnevio.erp.ui.information.signage.SignageModel;

public abstract class ItemSignageBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final NoScrollHorizontalScrollView rvScroll;

  @NonNull
  public final TextView tvPlus;

  @NonNull
  public final TextView tvProgress;

  /**
   * Returned by getModel; null until a model has been stored through a subclass's setModel.
   */
  @Bindable
  protected SignageModel mModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which sizes its listener slots from it.
   */
  protected ItemSignageBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progress, NoScrollHorizontalScrollView rvScroll, TextView tvPlus,
      TextView tvProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progress = progress;
    this.rvScroll = rvScroll;
    this.tvPlus = tvPlus;
    this.tvProgress = tvProgress;
  }

  public abstract void setModel(@Nullable SignageModel model);

  @Nullable
  public SignageModel getModel() {
    return mModel;
  }

  @NonNull
  public static ItemSignageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSignageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot true adds the new view to root before returning; false only borrows root's
    // layout parameters when root is non-null.
    return (ItemSignageBinding) DataBindingUtil.inflate(inflater, R.layout.item_signage, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSignageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSignageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ItemSignageBinding) DataBindingUtil.inflate(inflater, R.layout.item_signage, null, false, component);
  }

  public static ItemSignageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemSignageBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of an item_signage layout for the cast to the returned type to
    // hold.
    return (ItemSignageBinding)bind(component, view, R.layout.item_signage);
  }
}
