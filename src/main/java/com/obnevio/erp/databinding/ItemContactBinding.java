/*
 * Holds typed references to the six views of the contact list item layout and to the nullable
 * UserContact model it shows. Static factories either inflate that layout or attach to a view that
 * is already inflated. Every inflate or bind overload without a component passes DataBindingUtil's
 * default component to the matching overload that takes one. DataBindingUtil then does the work
 * and returns the concrete subclass. The view fields are set once in the constructor and never
 * change; mModel is written only through the subclass's setModel.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;
import com.obnevio.erp.model.dao.entity.UserContact;

public abstract class ItemContactBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCallPhone;

  @NonNull
  public final CheckBox cbSelected;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivNav;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected UserContact mModel;

  protected ItemContactBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView btnCallPhone,
      CheckBox cbSelected,
      ImageView ivHead,
      ImageView ivNav,
      TextView tvSubTitle,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCallPhone = btnCallPhone;
    this.cbSelected = cbSelected;
    this.ivHead = ivHead;
    this.ivNav = ivNav;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * The subclass stores the value, marks it dirty and schedules a rebind, so the views are not
   * touched at the moment of the call.
   */
  public abstract void setModel(@Nullable UserContact model);

  @Nullable
  public UserContact getModel() {
    return mModel;
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When root is non-null and attachToRoot is false, LayoutInflater still uses root to build
    // layout params for the new view but does not add the view to root.
    return DataBindingUtil.<ItemContactBinding>inflate(inflater, R.layout.item_contact, root, attachToRoot, component);
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent the root view gets no layout params from a parent and is attached
    // nowhere, so the caller must add it to a container.
    return DataBindingUtil.<ItemContactBinding>inflate(inflater, R.layout.item_contact, null, false, component);
  }

  public static ItemContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemContactBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view is expected to be the root of an inflated item_contact layout; the result of the
    // base bind is cast to this type.
    return (ItemContactBinding)bind(component, view, R.layout.item_contact);
  }
}
