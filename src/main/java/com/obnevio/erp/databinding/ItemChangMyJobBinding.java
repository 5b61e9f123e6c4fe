/*
 * Typed holder for the item_chang_my_job layout, which exposes no views of its own and carries one
 * variable, a ChangMyJobModel. The model is stored in mChangMyJob by the abstract setChangMyJob
 * and read back through getChangMyJob. The inflate and bind overloads pass the layout id to
 * DataBindingUtil and cast the result to this type, falling back to the default component when
 * none is given. inflate builds fresh views, while bind wraps a view already built from this
 * layout.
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
import com.obnevio.erp.model.ui.ChangMyJobModel;

public abstract class ItemChangMyJobBinding extends ViewDataBinding {
  @Bindable
  protected ChangMyJobModel mChangMyJob;

  /**
   * The layout names no views, so only the binding component, the root and the count of observable
   * fields are passed on.
   */
  protected ItemChangMyJobBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setChangMyJob(@Nullable ChangMyJobModel changMyJob);

  @Nullable
  public ChangMyJobModel getChangMyJob() {
    return mChangMyJob;
  }

  @NonNull
  public static ItemChangMyJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only lends its layout parameters, and the new view is not added
   * to it.
   */
  @NonNull
  public static ItemChangMyJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ItemChangMyJobBinding)DataBindingUtil.inflate(inflater, R.layout.item_chang_my_job, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChangMyJobBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemChangMyJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent, so no container supplies layout parameters.
    return (ItemChangMyJobBinding)DataBindingUtil.inflate(inflater, R.layout.item_chang_my_job, null, false, component);
  }

  public static ItemChangMyJobBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an item_chang_my_job layout, since the result is cast to this
   * type.
   */
  public static ItemChangMyJobBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ItemChangMyJobBinding)bind(component, view, R.layout.item_chang_my_job);
  }
}
