/*
 * Abstract binding for the ui_my_qrcode layout. It holds two ImageViews and two TextViews found by
 * id and offers static inflate and bind entry points. Overloads without a DataBindingComponent
 * fall back to the default component. Every path reaches DataBindingUtil with
 * R.layout.ui_my_qrcode to get the concrete subclass that fills the fields. The views are public
 * final fields for callers to fill in themselves, since no data variable is declared and nothing
 * is bound automatically.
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

public abstract class UiMyQrcodeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTips;

  /**
   * Subclasses pass the views in the fixed order ivHead, qrCode, tvName, tvTips. That order
   * differs from the slot order in the mapped array, so the argument order is what keeps each
   * field on its own view.
   */
  protected UiMyQrcodeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView ivHead,
      ImageView qrCode,
      TextView tvName,
      TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHead = ivHead;
    this.qrCode = qrCode;
    this.tvName = tvName;
    this.tvTips = tvTips;
  }

  @NonNull
  public static UiMyQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiMyQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<UiMyQrcodeBinding>inflate(inflater, R.layout.ui_my_qrcode, root, attachToRoot, component);
  }

  @NonNull
  public static UiMyQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiMyQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and false, the root comes back unattached for the caller to place.
    return DataBindingUtil.<UiMyQrcodeBinding>inflate(inflater, R.layout.ui_my_qrcode, null, false, component);
  }

  public static UiMyQrcodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiMyQrcodeBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast holds only for a view inflated from ui_my_qrcode, the layout id given to bind.
    return (UiMyQrcodeBinding)bind(component, view, R.layout.ui_my_qrcode);
  }
}
