/*
 * Gives typed access to the views of the dialog_supplier layout: a SearchView, two buttons, a
 * TextView, a RecyclerView and a floating action button, each held in a final public field. The
 * inflate overloads build a new view tree, and bind wraps one that is already inflated. All routes
 * go through DataBindingUtil, using the given component or DataBindingUtil.getDefaultComponent()
 * when none is passed. The subclass the library chooses then fills the fields through the
 * protected constructor.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obnevio.erp.R;

public abstract class DialogSupplierBinding extends ViewDataBinding {
  @NonNull
  public final Button btnGroup;

  @NonNull
  public final Button btnType;

  @NonNull
  public final FloatingActionButton fabSearch;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView tvUpdate;

  /**
   * Subclasses supply the six views already found. The parameter order here, not the layout's
   * order, decides which view ends up in which field; btnGroup and btnType share a type, so
   * swapping them would go unnoticed by the compiler.
   */
  protected DialogSupplierBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnGroup,
      Button btnType,
      FloatingActionButton fabSearch,
      RecyclerView list,
      SearchView searchView,
      TextView tvUpdate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGroup = btnGroup;
    this.btnType = btnType;
    this.fabSearch = fabSearch;
    this.list = list;
    this.searchView = searchView;
    this.tvUpdate = tvUpdate;
  }

  @NonNull
  public static DialogSupplierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSupplierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true, the new tree is added to root. When it is false, root (which may
    // be null) is used only for layout params.
    return DataBindingUtil.<DialogSupplierBinding>inflate(inflater, R.layout.dialog_supplier, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSupplierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSupplierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the result is a detached tree for the caller to place, for example as
    // a dialog's content view.
    return DataBindingUtil.<DialogSupplierBinding>inflate(inflater, R.layout.dialog_supplier, null, false, component);
  }

  public static DialogSupplierBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogSupplierBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Requires view to be the root of an inflated dialog_supplier tree. The cast relies on the
    // library returning this binding type for that layout id.
    return (DialogSupplierBinding)bind(component, view, R.layout.dialog_supplier);
  }
}
