/*
 * Gives typed access to the ui_chat_show_members layout, which exposes no named views and no
 * variables. The inflate overloads inflate that layout resource, falling back to DataBindingUtil's
 * default component. bind wraps a view that was already inflated from it.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public abstract class UiChatShowMembersBinding extends ViewDataBinding {
  /**
   * The constructor passes only the component, the root and the local field count to the base
   * class, because there are no view fields to assign.
   */
  protected UiChatShowMembersBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static UiChatShowMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiChatShowMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true, the inflated root is added to root. When it is false, root only
    // supplies layout parameters.
    return DataBindingUtil.<UiChatShowMembersBinding>inflate(inflater, R.layout.ui_chat_show_members, root, attachToRoot, component);
  }

  @NonNull
  public static UiChatShowMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiChatShowMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, the root is returned unattached.
    return DataBindingUtil.<UiChatShowMembersBinding>inflate(inflater, R.layout.ui_chat_show_members, null, false, component);
  }

  public static UiChatShowMembersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiChatShowMembersBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast assumes the view was inflated from ui_chat_show_members.
    return (UiChatShowMembersBinding)bind(component, view, R.layout.ui_chat_show_members);
  }
}
