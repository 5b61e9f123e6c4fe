/*
 * Gives typed access to the views of the dialog_time layout: a DatePicker, a TimePicker, and the
 * tvCancel and tvOk text views, each in a final public field. The inflate overloads create the
 * tree and the bind overloads wrap an existing one. Both end in DataBindingUtil, which uses
 * DataBindingUtil.getDefaultComponent() when no component is passed.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public abstract class DialogTimeBinding extends ViewDataBinding {
  @NonNull
  public final DatePicker dataPicker;

  @NonNull
  public final TimePicker timePicker;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  /**
   * The subclass passes the four views in this order. tvCancel and tvOk share a type, so swapping
   * them would compile and wire the wrong labels.
   */
  protected DialogTimeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      DatePicker dataPicker,
      TimePicker timePicker,
      TextView tvCancel,
      TextView tvOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dataPicker = dataPicker;
    this.timePicker = timePicker;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
  }

  @NonNull
  public static DialogTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root may be null. When attachToRoot is false, root only supplies layout params for the new
   * tree.
   */
  @NonNull
  public static DialogTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<DialogTimeBinding>inflate(inflater, R.layout.dialog_time, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates detached, with no parent and no attach, so the caller must put getRoot() into a
    // dialog.
    return DataBindingUtil.<DialogTimeBinding>inflate(inflater, R.layout.dialog_time, null, false, component);
  }

  public static DialogTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogTimeBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Expects the root view of a dialog_time tree. The cast depends on the library returning this
    // binding type for that layout id.
    return (DialogTimeBinding)bind(component, view, R.layout.dialog_time);
  }
}
