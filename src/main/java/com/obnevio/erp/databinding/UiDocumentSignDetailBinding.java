/*
 * Gives typed access to the ui_document_sign_detail layout: a signature image, a content text and
 * a time text. The inflate overloads call DataBindingUtil.inflate with that layout id, and bind
 * wraps a view already inflated from it. The overloads without a component use the default
 * DataBindingComponent. A subclass hands the three views to the protected constructor.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public abstract class UiDocumentSignDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSign;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTime;

  /**
   * Order follows the fields: ivSign comes from slot 4 of the subclass array, tvContent from 2 and
   * tvTime from 3.
   */
  protected UiDocumentSignDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSign,
      TextView tvContent,
      TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSign = ivSign;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
  }

  @NonNull
  public static UiDocumentSignDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiDocumentSignDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the root joins the given parent; otherwise the parent, which may be
    // null, is used only for layout parameters.
    return DataBindingUtil.<UiDocumentSignDetailBinding>inflate(inflater, R.layout.ui_document_sign_detail, root, attachToRoot, component);
  }

  @NonNull
  public static UiDocumentSignDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiDocumentSignDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // The root is left without a parent, and the caller attaches it.
    return DataBindingUtil.<UiDocumentSignDetailBinding>inflate(inflater, R.layout.ui_document_sign_detail, null, false, component);
  }

  public static UiDocumentSignDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiDocumentSignDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Expects a view whose layout is ui_document_sign_detail, because the cast depends on that.
    return (UiDocumentSignDetailBinding)bind(component, view, R.layout.ui_document_sign_detail);
  }
}
