/*
 * Declares the video screen binding, which exposes no view fields, only the inflate and bind
 * factories that resolve to the ui_video layout through DataBindingUtil, with the default
 * component used when the caller gives none.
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

public abstract class UiVideoBinding extends ViewDataBinding {
  /**
   * No view parameters are taken; only the root and the local field count reach the base class.
   */
  protected UiVideoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static UiVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is false, root only provides layout parameters and the new view is not
    // added to it.
    return DataBindingUtil.<UiVideoBinding>inflate(inflater, R.layout.ui_video, root, attachToRoot, component);
  }

  @NonNull
  public static UiVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root.
    return DataBindingUtil.<UiVideoBinding>inflate(inflater, R.layout.ui_video, null, false, component);
  }

  public static UiVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiVideoBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast assumes the view was inflated from ui_video, whose id is passed for the base
    // lookup.
    return (UiVideoBinding)bind(component, view, R.layout.ui_video);
  }
}
