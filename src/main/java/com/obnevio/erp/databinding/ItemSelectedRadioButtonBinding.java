/*
 * Gives typed access to the one RadioButton in the item_selected_radio_button layout. Its static
 * factories either inflate that layout or attach a binding to a view already inflated from it.
 * Each overload without a component forwards to a sibling with DataBindingUtil's default
 * component, so every chain ends in one DataBindingUtil call. The field is filled by the subclass
 * constructor from the views it maps out of the layout.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public abstract class ItemSelectedRadioButtonBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton radioButton;

  /**
   * _localFieldCount is the number of observable objects a subclass may listen to; the Impl passes
   * 0 because it observes nothing.
   */
  protected ItemSelectedRadioButtonBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RadioButton radioButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioButton = radioButton;
  }

  @NonNull
  public static ItemSelectedRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSelectedRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true the new view is added to root; when false, root, if given, only
    // supplies layout parameters.
    return (ItemSelectedRadioButtonBinding) DataBindingUtil.inflate(inflater, R.layout.item_selected_radio_button, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSelectedRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSelectedRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and false, so the caller must add the returned root view to a container
    // itself.
    return (ItemSelectedRadioButtonBinding) DataBindingUtil.inflate(inflater, R.layout.item_selected_radio_button, null, false, component);
  }

  public static ItemSelectedRadioButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemSelectedRadioButtonBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Uses the protected static ViewDataBinding.bind with this layout id; the view must come from
    // item_selected_radio_button for the cast to hold.
    return (ItemSelectedRadioButtonBinding)bind(component, view, R.layout.item_selected_radio_button);
  }
}
