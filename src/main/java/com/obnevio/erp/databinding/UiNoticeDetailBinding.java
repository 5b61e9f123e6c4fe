/*
 * Abstract binding for the ui_notice_detail layout. It exposes an ImageView, a RecyclerView and
 * five TextViews, all found by id, plus static inflate and bind entry points. The inflate
 * overloads without a DataBindingComponent pass the default component to the full overloads. Those
 * overloads call DataBindingUtil with R.layout.ui_notice_detail, which yields the concrete
 * subclass. Callers fill every view themselves, since no data variable is declared here.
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
import androidx.recyclerview.widget.RecyclerView;

import com.obnevio.erp.R;

public abstract class UiNoticeDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivUser;

  /**
   * Its adapter and layout manager are set by the caller, because nothing here configures the
   * list.
   */
  @NonNull
  public final RecyclerView pics;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUser;

  /**
   * The seven views arrive in alphabetical parameter order, and subclasses must supply them in
   * exactly this order because several arguments share the TextView type. A swap would compile but
   * put text in the wrong place.
   */
  protected UiNoticeDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView ivUser,
      RecyclerView pics,
      TextView tvCode,
      TextView tvContent,
      TextView tvTime,
      TextView tvTitle,
      TextView tvUser) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivUser = ivUser;
    this.pics = pics;
    this.tvCode = tvCode;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvUser = tvUser;
  }

  @NonNull
  public static UiNoticeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiNoticeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<UiNoticeDetailBinding>inflate(inflater, R.layout.ui_notice_detail, root, attachToRoot, component);
  }

  @NonNull
  public static UiNoticeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiNoticeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with false returns an unattached root, and the caller adds it.
    return DataBindingUtil.<UiNoticeDetailBinding>inflate(inflater, R.layout.ui_notice_detail, null, false, component);
  }

  public static UiNoticeDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiNoticeDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast holds only when the view came from ui_notice_detail, the layout id bind looks up.
    return (UiNoticeDetailBinding)bind(component, view, R.layout.ui_notice_detail);
  }
}
