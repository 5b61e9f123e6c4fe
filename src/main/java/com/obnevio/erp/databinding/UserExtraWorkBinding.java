/*
 * Exposes the two views of the user_extra_work layout, a SwipeRefreshLayout and a RecyclerView, as
 * typed public fields, and offers static factories that either inflate that layout or wrap a view
 * that was already inflated. Every inflate overload ends in DataBindingUtil.inflate with
 * R.layout.user_extra_work, and both bind overloads go through ViewDataBinding.bind with the same
 * id. The concrete object is therefore chosen by the data binding library's layout lookup, not by
 * a constructor call here. Overloads that take no component argument substitute DataBindingUtil's
 * default component.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obnevio.erp.R;

public abstract class UserExtraWorkBinding extends ViewDataBinding {
  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final RecyclerView workList;

  /**
   * Subclasses pass in views they have already located in the inflated hierarchy. The fields are
   * final, so they refer to the same views for the binding's whole life.
   */
  protected UserExtraWorkBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      SwipeRefreshLayout refresh,
      RecyclerView workList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refresh = refresh;
    this.workList = workList;
  }

  @NonNull
  public static UserExtraWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so any binding adapters come from whatever DataBindingUtil has
    // registered globally.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserExtraWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<UserExtraWorkBinding>inflate(inflater, R.layout.user_extra_work, root, attachToRoot, component);
  }

  @NonNull
  public static UserExtraWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserExtraWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and false, so the returned root view is detached and has no parent
    // layout params until the caller adds it somewhere.
    return DataBindingUtil.<UserExtraWorkBinding>inflate(inflater, R.layout.user_extra_work, null, false, component);
  }

  public static UserExtraWorkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UserExtraWorkBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast relies on the library returning the binding class registered for user_extra_work.
    return (UserExtraWorkBinding)bind(component, view, R.layout.user_extra_work);
  }
}
