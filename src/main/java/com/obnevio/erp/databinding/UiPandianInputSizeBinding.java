/*
 * Declares the single submit-button handle for the pandian input-size layout and the static
 * methods that inflate or bind it. Inflate overloads without a component use DataBindingUtil's
 * default component. bind attaches a binding to a view already inflated from
 * R.layout.ui_pandian_input_size.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obnevio.erp.R;

public abstract class UiPandianInputSizeBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fabSubmit;

  /**
   * The subclass passes its observed-field count and the submit button it finds in the inflated
   * tree.
   */
  protected UiPandianInputSizeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fabSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabSubmit = fabSubmit;
  }

  @NonNull
  public static UiPandianInputSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiPandianInputSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<UiPandianInputSizeBinding>inflate(inflater, R.layout.ui_pandian_input_size, root, attachToRoot, component);
  }

  @NonNull
  public static UiPandianInputSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiPandianInputSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and not attached, so the caller must place the returned root.
    return DataBindingUtil.<UiPandianInputSizeBinding>inflate(inflater, R.layout.ui_pandian_input_size, null, false, component);
  }

  public static UiPandianInputSizeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiPandianInputSizeBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id tells the library which binding to build for the view, and the cast gives it
    // this type.
    return (UiPandianInputSizeBinding)bind(component, view, R.layout.ui_pandian_input_size);
  }
}
