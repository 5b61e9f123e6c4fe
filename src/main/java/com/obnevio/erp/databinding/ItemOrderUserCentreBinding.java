/*
 * Declares the binding type for the item_order_user_centre layout and exposes five of its
 * TextViews, the centre, content, name, readed and time views, as final fields. A subclass
 * supplies those views through the protected constructor. Callers then set their text directly,
 * since no bindable variables are declared. The inflate and bind overloads all go through
 * DataBindingUtil with R.layout.item_order_user_centre and cast the result to this type. The
 * overloads that take no component use DataBindingUtil's default component.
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

public abstract class ItemOrderUserCentreBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCentre;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReaded;

  @NonNull
  public final TextView tvTime;

  /**
   * The five view arguments follow the alphabetical order of the fields. A subclass must pass each
   * view in the slot of the field it belongs to, or the fields would refer to the wrong views.
   */
  protected ItemOrderUserCentreBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView tvCentre,
      TextView tvContent,
      TextView tvName,
      TextView tvReaded,
      TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCentre = tvCentre;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvReaded = tvReaded;
    this.tvTime = tvTime;
  }

  @NonNull
  public static ItemOrderUserCentreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, so adapters registered through
    // DataBindingUtil.setDefaultComponent take effect.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemOrderUserCentreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false the view is not added to root, and root only supplies layout params.
    return DataBindingUtil.<ItemOrderUserCentreBinding>inflate(inflater, R.layout.item_order_user_centre, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOrderUserCentreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemOrderUserCentreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container and no parent layout params are applied.
    return DataBindingUtil.<ItemOrderUserCentreBinding>inflate(inflater, R.layout.item_order_user_centre, null, false, component);
  }

  public static ItemOrderUserCentreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemOrderUserCentreBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of an item_order_user_centre layout for the cast to this type to
    // hold.
    return (ItemOrderUserCentreBinding)bind(component, view, R.layout.item_order_user_centre);
  }
}
