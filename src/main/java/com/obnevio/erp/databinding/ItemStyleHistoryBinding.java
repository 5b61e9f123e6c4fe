/*
 * Holds the ImageView and the tvDetail TextView of the item_style_history layout, and offers the
 * usual ways to get a binding for it. Overloads without a component substitute DataBindingUtil's
 * default one and forward. The component-taking inflate overloads call DataBindingUtil.inflate
 * with R.layout.item_style_history. Both bind overloads end in ViewDataBinding's bind and cast the
 * result to this type.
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

public abstract class ItemStyleHistoryBinding extends ViewDataBinding {
  /**
   * Both view fields are final and filled only by the constructor, from views the concrete binding
   * found.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView tvDetail;

  protected ItemStyleHistoryBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView,
      TextView tvDetail) {
    // The super call must come first; it registers the component, root and observed-field count
    // with ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.tvDetail = tvDetail;
  }

  @NonNull
  public static ItemStyleHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is filled in, and the call goes to the overload that names the layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemStyleHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is false, root only supplies layout parameters and the view is not added
    // to it.
    return DataBindingUtil.<ItemStyleHistoryBinding>inflate(inflater, R.layout.item_style_history, root, attachToRoot, component);
  }

  @NonNull
  public static ItemStyleHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemStyleHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent, so the caller attaches the returned root view itself.
    return DataBindingUtil.<ItemStyleHistoryBinding>inflate(inflater, R.layout.item_style_history, null, false, component);
  }

  public static ItemStyleHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemStyleHistoryBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view should be the root of an item_style_history layout; the base result is cast to this
    // type.
    return (ItemStyleHistoryBinding)bind(component, view, R.layout.item_style_history);
  }
}
