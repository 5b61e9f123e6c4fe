/*
 * Abstract binding for the ui_contact layout. It exposes a FloatingActionButton, a TextView and a
 * ViewPager as final fields that the concrete subclass resolves and passes to the constructor. Its
 * static inflate and bind helpers hand R.layout.ui_contact to DataBindingUtil, which returns the
 * concrete binding. Overloads without a component use the default one, and parentless inflation
 * passes a null root with attachToRoot false.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obnevio.erp.R;

public abstract class UiContactBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fabSubmit;

  @NonNull
  public final TextView tvSelectedCount;

  @NonNull
  public final ViewPager vpContent;

  /**
   * Stores the views in the order fabSubmit, tvSelectedCount, vpContent, which the subclass must
   * follow when passing them in.
   */
  protected UiContactBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fabSubmit,
      TextView tvSelectedCount,
      ViewPager vpContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabSubmit = fabSubmit;
    this.tvSelectedCount = tvSelectedCount;
    this.vpContent = vpContent;
  }

  @NonNull
  public static UiContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // root supplies layout params and, when attachToRoot is true, also receives the new view.
    return DataBindingUtil.<UiContactBinding>inflate(inflater, R.layout.ui_contact, root, attachToRoot, component);
  }

  @NonNull
  public static UiContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates detached, with no parent.
    return DataBindingUtil.<UiContactBinding>inflate(inflater, R.layout.ui_contact, null, false, component);
  }

  public static UiContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiContactBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view is expected to be the root of an inflated ui_contact layout.
    return (UiContactBinding)bind(component, view, R.layout.ui_contact);
  }
}
