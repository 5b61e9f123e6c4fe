/*
 * Gives typed access to the single file name text view of the file name item layout, plus static
 * factories that inflate that layout or attach to a view that is already inflated. Each overload
 * without a component passes DataBindingUtil's default component on to the overload that takes
 * one. DataBindingUtil then creates the concrete subclass.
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

import com.obnevio.erp.R;

public abstract class ItemFileNameBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvFileName;

  /**
   * The file name view is stored once here and never reassigned; the local field count comes from
   * the subclass.
   */
  protected ItemFileNameBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView tvFileName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvFileName = tvFileName;
  }

  @NonNull
  public static ItemFileNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFileNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With a non-null root and attachToRoot false, root supplies only layout params; with true the
    // view is also added to root.
    return DataBindingUtil.<ItemFileNameBinding>inflate(inflater, R.layout.item_file_name, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFileNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFileNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passing a null parent means the view gets no parent layout params and is not attached; the
    // caller must place it.
    return DataBindingUtil.<ItemFileNameBinding>inflate(inflater, R.layout.item_file_name, null, false, component);
  }

  public static ItemFileNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemFileNameBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Expects the root view of an item_file_name layout and casts the base bind result to this
    // type.
    return (ItemFileNameBinding)bind(component, view, R.layout.item_file_name);
  }
}
