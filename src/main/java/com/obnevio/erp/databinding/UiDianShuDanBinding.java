/*
 * Typed view holder for ui_dian_shu_dan, exposing two EditText inputs, editComment and editCount,
 * and the fabSubmit floating action button. The inflate overloads inflate the layout through
 * DataBindingUtil, attached to a given parent or detached. The bind overloads wrap a view already
 * inflated from it, and overloads without a DataBindingComponent use
 * DataBindingUtil.getDefaultComponent(). The view references arrive once through the protected
 * constructor and are kept in final fields.
 */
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obnevio.erp.R;

public abstract class UiDianShuDanBinding extends ViewDataBinding {
  @NonNull
  public final EditText editComment;

  @NonNull
  public final EditText editCount;

  @NonNull
  public final FloatingActionButton fabSubmit;

  /**
   * Parameters run editComment, editCount, fabSubmit, and a subclass must match this order
   * whatever slots the views occupy in its own binding array.
   */
  protected UiDianShuDanBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      EditText editComment,
      EditText editCount,
      FloatingActionButton fabSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editComment = editComment;
    this.editCount = editCount;
    this.fabSubmit = fabSubmit;
  }

  @NonNull
  public static UiDianShuDanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiDianShuDanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<UiDianShuDanBinding>inflate(inflater, R.layout.ui_dian_shu_dan, root, attachToRoot, component);
  }

  @NonNull
  public static UiDianShuDanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiDianShuDanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and attachToRoot false, the returned root is not in any container until
    // the caller adds it.
    return DataBindingUtil.<UiDianShuDanBinding>inflate(inflater, R.layout.ui_dian_shu_dan, null, false, component);
  }

  public static UiDianShuDanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiDianShuDanBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (UiDianShuDanBinding)bind(component, view, R.layout.ui_dian_shu_dan);
  }
}
