/*
 * Declares the binding API for the item_shop_table layout. It exposes nine view fields and holds a
 * nullable UserInfoDistanceModel variable with a getter and an abstract setter. Static factories
 * inflate the layout or bind an existing view. In the implementation only five of the text views
 * receive model values. The ImageView and the other three text views are located by id only and
 * get nothing from the model.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;
import com.obnevio.erp.model.ui.UserInfoDistanceModel;

public abstract class ItemShopTableBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivShopPhoto;

  @NonNull
  public final TextView tvAdress;

  @NonNull
  public final TextView tvAdressName;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvStartDateNumber;

  @NonNull
  public final TextView tvTitle;

  /**
   * Set by the subclass's setDistanceModel and read back by getDistanceModel; null until a model
   * is set.
   */
  @Bindable
  protected UserInfoDistanceModel mDistanceModel;

  /**
   * Parameters follow field order, while the subclass passes views by bindings index, so swapping
   * two arguments there would attach the wrong view to a field.
   */
  protected ItemShopTableBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView ivShopPhoto, TextView tvAdress, TextView tvAdressName, TextView tvDistance,
      TextView tvPhone, TextView tvPhoneNumber, TextView tvStartDate, TextView tvStartDateNumber,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivShopPhoto = ivShopPhoto;
    this.tvAdress = tvAdress;
    this.tvAdressName = tvAdressName;
    this.tvDistance = tvDistance;
    this.tvPhone = tvPhone;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvStartDate = tvStartDate;
    this.tvStartDateNumber = tvStartDateNumber;
    this.tvTitle = tvTitle;
  }

  /**
   * The implementation also listens to the model's property changes and requests a rebind.
   */
  public abstract void setDistanceModel(@Nullable UserInfoDistanceModel distanceModel);

  @Nullable
  public UserInfoDistanceModel getDistanceModel() {
    return mDistanceModel;
  }

  @NonNull
  public static ItemShopTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemShopTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ItemShopTableBinding) DataBindingUtil.inflate(inflater, R.layout.item_shop_table, root, attachToRoot, component);
  }

  @NonNull
  public static ItemShopTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemShopTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Null parent and no attach: the caller adds the returned root to a container itself.
    return (ItemShopTableBinding) DataBindingUtil.inflate(inflater, R.layout.item_shop_table, null, false, component);
  }

  public static ItemShopTableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemShopTableBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ItemShopTableBinding)bind(component, view, R.layout.item_shop_table);
  }
}
