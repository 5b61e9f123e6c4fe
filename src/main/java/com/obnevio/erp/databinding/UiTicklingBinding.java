/*
 * Declares the tickling screen binding's two public text fields, etContent and etTitle, and the
 * static factories for it. Every inflate overload ends in DataBindingUtil.inflate with
 * ui_tickling, using the default component when none is passed. bind wraps an existing view. A
 * subclass locates both fields and hands them to the protected constructor.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public abstract class UiTicklingBinding extends ViewDataBinding {
  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etTitle;

  /**
   * Parameter order is content first, then title; a subclass must pass the views in this order.
   */
  protected UiTicklingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      EditText etContent,
      EditText etTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etContent = etContent;
    this.etTitle = etTitle;
  }

  @NonNull
  public static UiTicklingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiTicklingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<UiTicklingBinding>inflate(inflater, R.layout.ui_tickling, root, attachToRoot, component);
  }

  @NonNull
  public static UiTicklingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiTicklingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root.
    return DataBindingUtil.<UiTicklingBinding>inflate(inflater, R.layout.ui_tickling, null, false, component);
  }

  public static UiTicklingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiTicklingBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast assumes the view came from ui_tickling, the layout id handed to the base lookup.
    return (UiTicklingBinding)bind(component, view, R.layout.ui_tickling);
  }
}
