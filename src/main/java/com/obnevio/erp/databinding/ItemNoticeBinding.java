/*
 * Declares the binding type for the item_notice layout and exposes four of its views, the notice
 * date, icon, id and title, as final fields. A subclass fills those fields through the protected
 * constructor from the views it finds by id. The inflate and bind overloads all go through
 * DataBindingUtil with R.layout.item_notice and cast the result to this type. Overloads that omit
 * a component use DataBindingUtil's default component. No variables are declared, so callers set
 * the text and image on the exposed views directly.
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

public abstract class ItemNoticeBinding extends ViewDataBinding {
  @NonNull
  public final TextView noticeDate;

  @NonNull
  public final ImageView noticeIcon;

  @NonNull
  public final TextView noticeId;

  @NonNull
  public final TextView noticeTitle;

  /**
   * The view arguments follow the alphabetical order of the fields, not the order of the views in
   * the layout. A subclass must therefore pass each view in the slot of the field it belongs to.
   */
  protected ItemNoticeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView noticeDate,
      ImageView noticeIcon,
      TextView noticeId,
      TextView noticeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noticeDate = noticeDate;
    this.noticeIcon = noticeIcon;
    this.noticeId = noticeId;
    this.noticeTitle = noticeTitle;
  }

  @NonNull
  public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, so adapters registered via DataBindingUtil.setDefaultComponent
    // are used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemNoticeBinding>inflate(inflater, R.layout.item_notice, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must add the root to a
    // container and no parent layout params are applied.
    return DataBindingUtil.<ItemNoticeBinding>inflate(inflater, R.layout.item_notice, null, false, component);
  }

  public static ItemNoticeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemNoticeBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast to this type holds only for the root view of an item_notice layout.
    return (ItemNoticeBinding)bind(component, view, R.layout.item_notice);
  }
}
