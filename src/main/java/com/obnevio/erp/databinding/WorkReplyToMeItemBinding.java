/*
 * Gives typed access to the nine id-bearing views of the work_reply_to_me_item layout. These views
 * make up one reply entry: a head image, title, time and content text, a picture strip, a like
 * control made of a FrameLayout, a CheckBox and a count label, and a reply button. Static
 * factories either inflate that layout or bind to an existing view of it. Every inflate overload
 * ends in DataBindingUtil.inflate with R.layout.work_reply_to_me_item, and both bind overloads
 * reach ViewDataBinding.bind with the same id, so the library resolves the concrete binding. Calls
 * that omit a component use the default one.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public abstract class WorkReplyToMeItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout btnLike;

  @NonNull
  public final ImageButton btnReply;

  @NonNull
  public final CheckBox cbLike;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final LinearLayout picsContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * The nine views must be supplied in this exact order, from btnLike to tvTitle. Each is stored
   * once in a final field of the same name.
   */
  protected WorkReplyToMeItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      FrameLayout btnLike,
      ImageButton btnReply,
      CheckBox cbLike,
      ImageView ivHead,
      LinearLayout picsContent,
      TextView tvContent,
      TextView tvLikeCount,
      TextView tvTime,
      TextView tvTitle) {
    // The local field count is forwarded unchanged to the base class, which uses it to size its
    // observer slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLike = btnLike;
    this.btnReply = btnReply;
    this.cbLike = cbLike;
    this.ivHead = ivHead;
    this.picsContent = picsContent;
    this.tvContent = tvContent;
    this.tvLikeCount = tvLikeCount;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static WorkReplyToMeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and forwards parent and attach choice as given. When the binding
    // is inflated for a list row, passing the list as root with false keeps that parent's layout
    // params without attaching the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WorkReplyToMeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<WorkReplyToMeItemBinding>inflate(inflater, R.layout.work_reply_to_me_item, root, attachToRoot, component);
  }

  @NonNull
  public static WorkReplyToMeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WorkReplyToMeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent and no attach, the root view is returned detached and has no parent layout
    // params.
    return DataBindingUtil.<WorkReplyToMeItemBinding>inflate(inflater, R.layout.work_reply_to_me_item, null, false, component);
  }

  public static WorkReplyToMeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static WorkReplyToMeItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Casts the library's result for this layout id to the abstract type, giving access to the
    // nine view fields.
    return (WorkReplyToMeItemBinding)bind(component, view, R.layout.work_reply_to_me_item);
  }
}
