/*
 * Binding base for the appbar layout, exposing its toolbar view. The inflate overloads without a
 * component pass DataBindingUtil's default component to the full overloads, which call
 * DataBindingUtil.inflate with R.layout.appbar. bind does the same for a view that already exists.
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

import com.obnevio.erp.R;

public abstract class AppbarBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  protected AppbarBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    // The subclass passes in the view the layout gives the toolbar id.
    this.toolbar = toolbar;
  }

  @NonNull
  public static AppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<AppbarBinding>inflate(inflater, R.layout.appbar, root, attachToRoot, component);
  }

  @NonNull
  public static AppbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflated with no parent and not attached, so the root gets no layout params from a parent.
    return DataBindingUtil.<AppbarBinding>inflate(inflater, R.layout.appbar, null, false, component);
  }

  public static AppbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AppbarBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Goes through the library's bind with the appbar layout id; the cast narrows the binding that
    // comes back.
    return (AppbarBinding)bind(component, view, R.layout.appbar);
  }
}
