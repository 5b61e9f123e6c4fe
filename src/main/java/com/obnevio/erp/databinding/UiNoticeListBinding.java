/*
 * Abstract binding for the ui_notice_list layout. It holds a RecyclerView and a SwipeRefreshLayout
 * found by id and offers static inflate and bind entry points. Overloads without a
 * DataBindingComponent fall back to the default component. Every path calls DataBindingUtil with
 * R.layout.ui_notice_list, which returns the concrete subclass that fills the two fields. No
 * variable is declared, so the caller wires the list adapter and the refresh listener through the
 * public fields.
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

public abstract class UiNoticeListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout refresh;

  /**
   * Only subclasses call this, passing the list first and then the refresh layout. Both are stored
   * once in final fields.
   */
  protected UiNoticeListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list,
      SwipeRefreshLayout refresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.refresh = refresh;
  }

  @NonNull
  public static UiNoticeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiNoticeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<UiNoticeListBinding>inflate(inflater, R.layout.ui_notice_list, root, attachToRoot, component);
  }

  @NonNull
  public static UiNoticeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiNoticeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and false, the root is built unattached and the caller has to insert it.
    return DataBindingUtil.<UiNoticeListBinding>inflate(inflater, R.layout.ui_notice_list, null, false, component);
  }

  public static UiNoticeListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiNoticeListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast relies on the view being inflated from ui_notice_list, the layout id given to bind.
    return (UiNoticeListBinding)bind(component, view, R.layout.ui_notice_list);
  }
}
