/*
 * Declares the binding for the dialog_search_work layout: six Buttons and one EditText, exposed as
 * non-null final fields that the constructor assigns once. The inflate overloads build the binding
 * through DataBindingUtil, into an optional parent or detached. The bind overloads wrap a view
 * already inflated from that layout, and DataBindingUtil's default component stands in whenever no
 * component is passed.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public abstract class DialogSearchWorkBinding extends ViewDataBinding {
  @NonNull
  public final Button btnEndTime;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final Button btnStartTime;

  @NonNull
  public final Button btnState;

  @NonNull
  public final Button btnType;

  @NonNull
  public final Button btnWorker;

  @NonNull
  public final EditText etContext;

  /**
   * Parameters run btnEndTime, btnSearch, btnStartTime, btnState, btnType, btnWorker, then
   * etContext, and callers must keep that order. DialogSearchWorkBindingImpl passes 0 as
   * _localFieldCount.
   */
  protected DialogSearchWorkBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnEndTime,
      Button btnSearch,
      Button btnStartTime,
      Button btnState,
      Button btnType,
      Button btnWorker,
      EditText etContext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEndTime = btnEndTime;
    this.btnSearch = btnSearch;
    this.btnStartTime = btnStartTime;
    this.btnState = btnState;
    this.btnType = btnType;
    this.btnWorker = btnWorker;
    this.etContext = etContext;
  }

  @NonNull
  public static DialogSearchWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSearchWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot true adds the dialog to root. False uses root only for layout parameters.
    return DataBindingUtil.<DialogSearchWorkBinding>inflate(inflater, R.layout.dialog_search_work, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSearchWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSearchWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent, so the caller must attach getRoot() where it is shown.
    return DataBindingUtil.<DialogSearchWorkBinding>inflate(inflater, R.layout.dialog_search_work, null, false, component);
  }

  public static DialogSearchWorkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogSearchWorkBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast means only views inflated from dialog_search_work can be bound here.
    return (DialogSearchWorkBinding)bind(component, view, R.layout.dialog_search_work);
  }
}
