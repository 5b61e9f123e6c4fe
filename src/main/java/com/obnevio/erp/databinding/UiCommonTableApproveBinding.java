/*
 * Abstract binding for the ui_common_table_approve layout, holding final references to two
 * TextViews, tvAdd and tvTable, supplied by the concrete subclass's constructor. Its static
 * inflate overloads go through DataBindingUtil with R.layout.ui_common_table_approve. They use the
 * default component when none is given and inflate detached when no parent is passed, and bind
 * wraps an already inflated view of that layout.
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

public abstract class UiCommonTableApproveBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvTable;

  /**
   * Stores the views as given, so the subclass must pass tvAdd before tvTable; the two share a
   * type, so swapping them would not fail a cast.
   */
  protected UiCommonTableApproveBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView tvAdd,
      TextView tvTable) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAdd = tvAdd;
    this.tvTable = tvTable;
  }

  @NonNull
  public static UiCommonTableApproveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiCommonTableApproveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot true adds the new view to root; otherwise root only supplies layout params.
    return DataBindingUtil.<UiCommonTableApproveBinding>inflate(inflater, R.layout.ui_common_table_approve, root, attachToRoot, component);
  }

  @NonNull
  public static UiCommonTableApproveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiCommonTableApproveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching.
    return DataBindingUtil.<UiCommonTableApproveBinding>inflate(inflater, R.layout.ui_common_table_approve, null, false, component);
  }

  public static UiCommonTableApproveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiCommonTableApproveBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view is expected to be the root of a ui_common_table_approve layout.
    return (UiCommonTableApproveBinding)bind(component, view, R.layout.ui_common_table_approve);
  }
}
