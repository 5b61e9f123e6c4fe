/*
 * Gives typed access to the content and time text views of the document sign item layout, with
 * static factories that inflate that layout or attach to a view that is already inflated.
 * Overloads without a component pass DataBindingUtil's default component on to the overload that
 * takes one. DataBindingUtil then returns the concrete subclass. The layout declares no variables,
 * so this type has no model field or setter.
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

public abstract class ItemDocumentSignBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTime;

  /**
   * The two view references are fixed here and never reassigned; the local field count comes from
   * the subclass, which passes 0.
   */
  protected ItemDocumentSignBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView tvContent,
      TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.tvTime = tvTime;
  }

  @NonNull
  public static ItemDocumentSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDocumentSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // If root is non-null and attachToRoot is false, root is used only for layout params; if
    // attachToRoot is true the view is also added to root.
    return DataBindingUtil.<ItemDocumentSignBinding>inflate(inflater, R.layout.item_document_sign, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDocumentSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDocumentSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent means no layout params come from a parent and the view is not attached; the
    // caller must add it.
    return DataBindingUtil.<ItemDocumentSignBinding>inflate(inflater, R.layout.item_document_sign, null, false, component);
  }

  public static ItemDocumentSignBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemDocumentSignBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Expects the root view of an item_document_sign layout and casts the base bind result to this
    // type.
    return (ItemDocumentSignBinding)bind(component, view, R.layout.item_document_sign);
  }
}
