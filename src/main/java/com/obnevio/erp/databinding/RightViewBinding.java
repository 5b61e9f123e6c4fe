/*
 * Declares the binding type for the right_view layout, which carries one bindable SvrMessage, and
 * offers static factories for it. Every inflate overload ends in DataBindingUtil.inflate with
 * R.layout.right_view. Both bind overloads wrap a view that has already been inflated. Overloads
 * without a component pass the library's default component.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;
import com.obnevio.erp.model.ui.SvrMessage;

public abstract class RightViewBinding extends ViewDataBinding {
  /**
   * Read back unchanged by getData. It stays null until assigned.
   */
  @Bindable
  protected SvrMessage mData;

  protected RightViewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract, so storing the message and scheduling a rebind is left to the concrete binding.
   */
  public abstract void setData(@Nullable SvrMessage data);

  @Nullable
  public SvrMessage getData() {
    return mData;
  }

  @NonNull
  public static RightViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout parameters for the inflated root view. With
   * true, the view is also added to root.
   */
  @NonNull
  public static RightViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<RightViewBinding>inflate(inflater, R.layout.right_view, root, attachToRoot, component);
  }

  @NonNull
  public static RightViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RightViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes no parent and no attach, so the returned root view is not in any hierarchy until the
    // caller adds it.
    return DataBindingUtil.<RightViewBinding>inflate(inflater, R.layout.right_view, null, false, component);
  }

  public static RightViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RightViewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast holds only when the view's tree was inflated from right_view.
    return (RightViewBinding)bind(component, view, R.layout.right_view);
  }
}
