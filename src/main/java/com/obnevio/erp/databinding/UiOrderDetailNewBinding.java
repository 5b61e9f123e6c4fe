package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public abstract class UiOrderDetailNewBinding extends ViewDataBinding {
  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etTime;

  @NonNull
  public final EditText etToName;

  protected UiOrderDetailNewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      EditText etContent,
      EditText etTime,
      EditText etToName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etContent = etContent;
    this.etTime = etTime;
    this.etToName = etToName;
  }

  @NonNull
  public static UiOrderDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiOrderDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<UiOrderDetailNewBinding>inflate(inflater, R.layout.ui_order_detail_new, root, attachToRoot, component);
  }

  @NonNull
  public static UiOrderDetailNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiOrderDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<UiOrderDetailNewBinding>inflate(inflater, R.layout.ui_order_detail_new, null, false, component);
  }

  public static UiOrderDetailNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiOrderDetailNewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (UiOrderDetailNewBinding)bind(component, view, R.layout.ui_order_detail_new);
  }
}
