/*
 * Gives typed access to the nine views of the item_button layout and to its single variable, an
 * InputItemModel. The view fields are assigned once by the constructor from views the subclass has
 * already found. mModel is set only through the abstract setModel, whose subclass also schedules
 * the views to refresh, and getModel returns it. The inflate and bind overloads give the layout id
 * to DataBindingUtil and cast the result, using the default component when none is given. inflate
 * makes new views, and bind wraps a view already built from this layout.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obnevio.erp.R;
import com.obnevio.erp.model.entities.InputItemModel;

public abstract class ItemButtonBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDatePicker;

  @NonNull
  public final Button btnSelector;

  @NonNull
  public final CheckBox ckInput;

  @NonNull
  public final TextInputEditText editInput;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout llLay;

  @NonNull
  public final TextInputLayout pEdit;

  @NonNull
  public final Switch swInput;

  @NonNull
  public final TextView text;

  @Bindable
  protected InputItemModel mModel;

  protected ItemButtonBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnDatePicker, Button btnSelector, CheckBox ckInput, TextInputEditText editInput,
      ImageView image, LinearLayout llLay, TextInputLayout pEdit, Switch swInput, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDatePicker = btnDatePicker;
    this.btnSelector = btnSelector;
    this.ckInput = ckInput;
    this.editInput = editInput;
    this.image = image;
    this.llLay = llLay;
    this.pEdit = pEdit;
    this.swInput = swInput;
    this.text = text;
  }

  /**
   * A null model is allowed; the concrete binding in this package then hides the root
   * LinearLayout.
   */
  public abstract void setModel(@Nullable InputItemModel model);

  @Nullable
  public InputItemModel getModel() {
    return mModel;
  }

  @NonNull
  public static ItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the new view is not added
   * to it.
   */
  @NonNull
  public static ItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ItemButtonBinding)DataBindingUtil.inflate(inflater, R.layout.item_button, root, attachToRoot, component);
  }

  @NonNull
  public static ItemButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the root gets no layout parameters until it is added somewhere.
    return (ItemButtonBinding)DataBindingUtil.inflate(inflater, R.layout.item_button, null, false, component);
  }

  public static ItemButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an item_button layout, as the result is cast to this type.
   */
  public static ItemButtonBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ItemButtonBinding)bind(component, view, R.layout.item_button);
  }
}
