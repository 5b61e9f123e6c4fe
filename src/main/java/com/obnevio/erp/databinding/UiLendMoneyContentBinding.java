/*
 * Base type for the ui_lend_money_content layout, which exposes three text views and one bindable
 * ApproveDetail model. The subclass implements setModel to store the model and trigger a rebind,
 * and getModel returns whatever was last set. The static inflate overloads and bind all go through
 * DataBindingUtil with the ui_lend_money_content layout id. They use the default component unless
 * one is given.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;
import com.obnevio.erp.model.ui.work.ApproveDetail;

public abstract class UiLendMoneyContentBinding extends ViewDataBinding {
  @NonNull
  public final TextView showDetail;

  @NonNull
  public final TextView tvCircleName;

  @NonNull
  public final TextView tvComment;

  @Bindable
  protected ApproveDetail mModel;

  protected UiLendMoneyContentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView showDetail,
      TextView tvCircleName,
      TextView tvComment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.showDetail = showDetail;
    this.tvCircleName = tvCircleName;
    this.tvComment = tvComment;
  }

  /**
   * Implementations must set the model flag and request a rebind so the views follow the new
   * value.
   */
  public abstract void setModel(@Nullable ApproveDetail model);

  @Nullable
  public ApproveDetail getModel() {
    // Returns the stored reference, so a value that is set but not yet bound is already returned
    // here.
    return mModel;
  }

  @NonNull
  public static UiLendMoneyContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiLendMoneyContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<UiLendMoneyContentBinding>inflate(inflater, R.layout.ui_lend_money_content, root, attachToRoot, component);
  }

  @NonNull
  public static UiLendMoneyContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiLendMoneyContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflated without a parent and without attaching.
    return DataBindingUtil.<UiLendMoneyContentBinding>inflate(inflater, R.layout.ui_lend_money_content, null, false, component);
  }

  public static UiLendMoneyContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiLendMoneyContentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Cast to this type; the view must be the root of this layout.
    return (UiLendMoneyContentBinding)bind(component, view, R.layout.ui_lend_money_content);
  }
}
