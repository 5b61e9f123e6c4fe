/*
 * Declares the typed views of the ui_clothes_scrap_table layout, including the nested content
 * binding, plus inflate and bind factories that all resolve through DataBindingUtil with that
 * layout id. The constructor registers content as a contained binding, so it is tied to this outer
 * binding. The concrete subclass supplies all the views.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.michael.sticktableview.StickTableView;
import com.obnevio.erp.R;

public abstract class UiClothesScrapTableBinding extends ViewDataBinding {
  @NonNull
  public final UiClothesScrapContentBinding content;

  @NonNull
  public final FloatingActionButton fabClothesSumbit;

  @NonNull
  public final StickTableView stickTableView;

  @NonNull
  public final TextView tvClothesCount;

  @NonNull
  public final TextView tvClothesMoney;

  /**
   * The subclass passes 1 as _localFieldCount, which reserves observed slot 0 for content.
   */
  protected UiClothesScrapTableBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      UiClothesScrapContentBinding content, FloatingActionButton fabClothesSumbit,
      StickTableView stickTableView, TextView tvClothesCount, TextView tvClothesMoney) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    // Registers content with this binding so its rebind requests go through the outer binding;
    // content must be assigned first.
    setContainedBinding(this.content);
    this.fabClothesSumbit = fabClothesSumbit;
    this.stickTableView = stickTableView;
    this.tvClothesCount = tvClothesCount;
    this.tvClothesMoney = tvClothesMoney;
  }

  @NonNull
  public static UiClothesScrapTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiClothesScrapTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // attachToRoot decides whether the inflated layout is added to root or only uses its layout
    // params.
    return DataBindingUtil.<UiClothesScrapTableBinding>inflate(inflater, R.layout.ui_clothes_scrap_table, root, attachToRoot, component);
  }

  @NonNull
  public static UiClothesScrapTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiClothesScrapTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, the returned root view is detached.
    return DataBindingUtil.<UiClothesScrapTableBinding>inflate(inflater, R.layout.ui_clothes_scrap_table, null, false, component);
  }

  public static UiClothesScrapTableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiClothesScrapTableBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast relies on the view being the root of a ui_clothes_scrap_table layout.
    return (UiClothesScrapTableBinding)bind(component, view, R.layout.ui_clothes_scrap_table);
  }
}
