/*
 * Gives typed access to the four views of the ui_fabric_update_value layout: a title label, a
 * TextInputLayout, the TextInputEditText inside it and a submit button. The inflate overloads
 * create the view tree from R.layout.ui_fabric_update_value; the bind overloads attach to an
 * existing tree from that layout. Each overload casts the result to this type.
 * UiFabricUpdateValueBindingImpl passes the looked-up views through the constructor into final
 * fields.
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

public abstract class UiFabricUpdateValueBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final TextInputEditText editCount;

  @NonNull
  public final TextInputLayout input;

  @NonNull
  public final TextView tvTitle;

  /**
   * The argument order must match the order used by UiFabricUpdateValueBindingImpl, or a view is
   * stored in the wrong field.
   */
  protected UiFabricUpdateValueBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnSubmit, TextInputEditText editCount, TextInputLayout input, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.editCount = editCount;
    this.input = input;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static UiFabricUpdateValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; root may be null only when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiFabricUpdateValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds only because R.layout.ui_fabric_update_value is bound to this binding type.
    return (UiFabricUpdateValueBinding) DataBindingUtil.inflate(inflater, R.layout.ui_fabric_update_value, root, attachToRoot, component);
  }

  @NonNull
  public static UiFabricUpdateValueBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the caller to attach the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiFabricUpdateValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (UiFabricUpdateValueBinding) DataBindingUtil.inflate(inflater, R.layout.ui_fabric_update_value, null, false, component);
  }

  public static UiFabricUpdateValueBinding bind(@NonNull View view) {
    // For a view tree already inflated from ui_fabric_update_value.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiFabricUpdateValueBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds with the ui_fabric_update_value layout id; the view must come from that layout.
    return (UiFabricUpdateValueBinding)bind(component, view, R.layout.ui_fabric_update_value);
  }
}
