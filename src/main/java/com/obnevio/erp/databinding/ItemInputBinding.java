/*
 * Declares the binding for the item_input layout and exposes nine views as final fields: two
 * Buttons, a CheckBox, a Material text field with its TextInputLayout, an ImageView, a
 * LinearLayout, a Switch and a TextView. It also holds an InputItemModel in the bindable mModel.
 * The setter for mModel is abstract and left to the concrete subclass. The inflate and bind
 * overloads all pass R.layout.item_input to DataBindingUtil or ViewDataBinding.bind, and use the
 * default DataBindingComponent when none is given.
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

public abstract class ItemInputBinding extends ViewDataBinding {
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

  /**
   * Each view argument is stored as given; the count sizes the superclass's table of observed
   * fields.
   */
  protected ItemInputBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnDatePicker,
      Button btnSelector,
      CheckBox ckInput,
      TextInputEditText editInput,
      ImageView image,
      LinearLayout llLay,
      TextInputLayout pEdit,
      Switch swInput,
      TextView text) {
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
   * Abstract, so the subclass defines how a new model is stored and applied to the views.
   */
  public abstract void setModel(@Nullable InputItemModel model);

  /**
   * Reads mModel without locking and may return null.
   */
  @Nullable
  public InputItemModel getModel() {
    return mModel;
  }

  @NonNull
  public static ItemInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemInputBinding>inflate(inflater, R.layout.item_input, root, attachToRoot, component);
  }

  @NonNull
  public static ItemInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates detached, with no parent and false.
    return DataBindingUtil.<ItemInputBinding>inflate(inflater, R.layout.item_input, null, false, component);
  }

  public static ItemInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemInputBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast relies on the view coming from item_input.
    return (ItemInputBinding)bind(component, view, R.layout.item_input);
  }
}
