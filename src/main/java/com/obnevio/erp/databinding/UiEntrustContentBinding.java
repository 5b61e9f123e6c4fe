/*
 * Gives typed access to the single view pager in the ui_entrust_content layout. The inflate
 * overloads call DataBindingUtil.inflate with that layout id, and bind wraps a view inflated from
 * it earlier. The overloads without a component fall back to the default DataBindingComponent.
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
import androidx.viewpager.widget.ViewPager;

import com.obnevio.erp.R;

public abstract class UiEntrustContentBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager vpContent;

  /**
   * vpContent arrives from slot 1 of the subclass's binding array; slot 0 holds the root.
   */
  protected UiEntrustContentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ViewPager vpContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vpContent = vpContent;
  }

  @NonNull
  public static UiEntrustContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiEntrustContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot true adds the root to the parent, while false uses the parent only for layout
    // parameters.
    return DataBindingUtil.<UiEntrustContentBinding>inflate(inflater, R.layout.ui_entrust_content, root, attachToRoot, component);
  }

  @NonNull
  public static UiEntrustContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiEntrustContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Returns a root with no parent.
    return DataBindingUtil.<UiEntrustContentBinding>inflate(inflater, R.layout.ui_entrust_content, null, false, component);
  }

  public static UiEntrustContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiEntrustContentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Valid only for a view inflated from ui_entrust_content, because the cast depends on it.
    return (UiEntrustContentBinding)bind(component, view, R.layout.ui_entrust_content);
  }
}
