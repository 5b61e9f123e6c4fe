/*
 * Holds the views of the item_product_order_message layout that have ids, a LinearLayout and a
 * RecyclerView, along with a bindable ProductOrderModel, and gives static factories that inflate
 * or bind that layout. Each factory without a DataBindingComponent fetches DataBindingUtil's
 * default component and delegates to the matching overload that takes one. Those overloads pass
 * the layout id to DataBindingUtil or to ViewDataBinding.bind. The concrete subclass fills the
 * view fields through the protected constructor and implements setModel, so getModel returns
 * whatever setModel last stored.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obnevio.erp.R;
import com.obnevio.erp.ui.work.UIProductOrderMessage.ProductOrderModel;

public abstract class ItemProductOrderMessageBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout fileLayout;

  @NonNull
  public final RecyclerView fileList;

  /**
   * Written only by the subclass's setModel. It is null until a model is set, and getModel returns
   * it unchanged.
   */
  @Bindable
  protected ProductOrderModel mModel;

  protected ItemProductOrderMessageBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout fileLayout,
      RecyclerView fileList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fileLayout = fileLayout;
    this.fileList = fileList;
  }

  /**
   * Implementations store the model and schedule a rebind. A null model is accepted.
   */
  public abstract void setModel(@Nullable ProductOrderModel model);

  @Nullable
  public ProductOrderModel getModel() {
    return mModel;
  }

  @NonNull
  public static ItemProductOrderMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemProductOrderMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When root is non-null and attachToRoot is false, root only supplies LayoutParams for the
    // inflated view. When attachToRoot is true, the view is also added to root.
    return DataBindingUtil.<ItemProductOrderMessageBinding>inflate(inflater, R.layout.item_product_order_message, root, attachToRoot, component);
  }

  @NonNull
  public static ItemProductOrderMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemProductOrderMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the root's layout_ attributes get no
    // parent LayoutParams and the caller must add the view itself.
    return DataBindingUtil.<ItemProductOrderMessageBinding>inflate(inflater, R.layout.item_product_order_message, null, false, component);
  }

  public static ItemProductOrderMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemProductOrderMessageBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view passed in is expected to be the root of an inflated item_product_order_message
    // layout, because the result is cast to this class.
    return (ItemProductOrderMessageBinding)bind(component, view, R.layout.item_product_order_message);
  }
}
