/*
 * Gives typed access to the four text views (start, end, tvTotle, state) of the extra work item
 * layout. Static factories inflate that layout or attach to an already inflated view. Overloads
 * without a component pass DataBindingUtil's default component to the overloads that take one.
 * DataBindingUtil builds the concrete subclass. The layout declares no variables, so there is no
 * model field or setter.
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

public abstract class ItemExtraWorkBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTotle;

  /**
   * Each view reference is stored once here and never reassigned; the local field count comes from
   * the subclass, which passes 0.
   */
  protected ItemExtraWorkBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView tvEnd,
      TextView tvStart,
      TextView tvState,
      TextView tvTotle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvEnd = tvEnd;
    this.tvStart = tvStart;
    this.tvState = tvState;
    this.tvTotle = tvTotle;
  }

  @NonNull
  public static ItemExtraWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemExtraWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When root is non-null and attachToRoot is false, root supplies only layout params; when
    // attachToRoot is true, the view is also added to root.
    return DataBindingUtil.<ItemExtraWorkBinding>inflate(inflater, R.layout.item_extra_work, root, attachToRoot, component);
  }

  @NonNull
  public static ItemExtraWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemExtraWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent the view gets no parent layout params and is not attached, so the caller
    // must add it.
    return DataBindingUtil.<ItemExtraWorkBinding>inflate(inflater, R.layout.item_extra_work, null, false, component);
  }

  public static ItemExtraWorkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemExtraWorkBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Expects the root of an item_extra_work layout and casts the base bind result to this type.
    return (ItemExtraWorkBinding)bind(component, view, R.layout.item_extra_work);
  }
}
