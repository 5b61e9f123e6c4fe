/*
 * Gives typed access to the ui_business_travel_approve layout. Its only exposed view is tvTable,
 * and it declares no variable to set. The inflate overloads inflate the layout resource, falling
 * back to DataBindingUtil's default component when none is given. bind wraps a view that was
 * already inflated from this layout. The concrete subclass finds tvTable and passes it to the
 * constructor.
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

public abstract class UiBusinessTravelApproveBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTable;

  /**
   * tvTable is assigned once to a final field; the subclass looks it up before calling this
   * constructor.
   */
  protected UiBusinessTravelApproveBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView tvTable) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTable = tvTable;
  }

  @NonNull
  public static UiBusinessTravelApproveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiBusinessTravelApproveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true, the inflated root is added to root. When it is false, root only
    // supplies layout parameters.
    return DataBindingUtil.<UiBusinessTravelApproveBinding>inflate(inflater, R.layout.ui_business_travel_approve, root, attachToRoot, component);
  }

  @NonNull
  public static UiBusinessTravelApproveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiBusinessTravelApproveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, the root view gets no parent layout parameters and is returned detached.
    return DataBindingUtil.<UiBusinessTravelApproveBinding>inflate(inflater, R.layout.ui_business_travel_approve, null, false, component);
  }

  public static UiBusinessTravelApproveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiBusinessTravelApproveBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast assumes the view came from ui_business_travel_approve.
    return (UiBusinessTravelApproveBinding)bind(component, view, R.layout.ui_business_travel_approve);
  }
}
