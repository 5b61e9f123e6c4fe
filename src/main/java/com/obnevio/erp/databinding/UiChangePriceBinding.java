/*
 * Gives typed access to the views of the ui_change_price layout: a title, an input layout with its
 * edit field, and a submit button. No variable is declared. The inflate overloads inflate that
 * layout resource, taking DataBindingUtil's default component when none is passed. bind wraps a
 * view that was already inflated from it. The concrete subclass finds the four views and passes
 * them to the constructor.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obnevio.erp.R;

public abstract class UiChangePriceBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final TextInputEditText editCount;

  @NonNull
  public final TextInputLayout input;

  @NonNull
  public final TextView tvTitle;

  /**
   * Each of the four views is assigned once to a final field. The subclass looks them up before
   * calling this constructor.
   */
  protected UiChangePriceBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnSubmit,
      TextInputEditText editCount,
      TextInputLayout input,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.editCount = editCount;
    this.input = input;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static UiChangePriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiChangePriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true, the inflated root is added to root. When it is false, root only
    // supplies layout parameters.
    return DataBindingUtil.<UiChangePriceBinding>inflate(inflater, R.layout.ui_change_price, root, attachToRoot, component);
  }

  @NonNull
  public static UiChangePriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiChangePriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, the root is returned detached and gets no parent layout parameters.
    return DataBindingUtil.<UiChangePriceBinding>inflate(inflater, R.layout.ui_change_price, null, false, component);
  }

  public static UiChangePriceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiChangePriceBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast assumes the view was inflated from ui_change_price.
    return (UiChangePriceBinding)bind(component, view, R.layout.ui_change_price);
  }
}
