/*
 * Declares the binding for one price-approval row: five text views plus three bindable inputs, an
 * edit flag, a price model and an integer type. The subclass turns these inputs into label texts
 * and visibility. Each input has an abstract setter and a getter that just returns the protected
 * field. Every inflate and bind overload resolves R.layout.item_price_approval through
 * DataBindingUtil.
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
import com.obnevio.erp.model.ui.work.PriceApprovalModel;

public abstract class ItemPriceApprovalBinding extends ViewDataBinding {

  /**
   * Boxed and nullable. The subclass unboxes it with safeUnbox, so null counts as false.
   */
  @Bindable
  protected Boolean mEdit;

  @Bindable
  protected PriceApprovalModel.PriceModel mModel;

  /**
   * Decides which rows are shown. null unboxes to 0, which matches neither of the tested values 2
   * and 3.
   */
  @Bindable
  protected Integer mType;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSupplierName;

  /**
   * Only five views come in here. The subclass keeps the root layout and a sixth, unnamed text
   * view in its own fields.
   */
  protected ItemPriceApprovalBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView tvCode, TextView tvDate, TextView tvNumber, TextView tvPrice,
      TextView tvSupplierName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCode = tvCode;
    this.tvDate = tvDate;
    this.tvNumber = tvNumber;
    this.tvPrice = tvPrice;
    this.tvSupplierName = tvSupplierName;
  }

  /**
   * Implementations store the value and schedule a rebind. getEdit returns whatever was stored,
   * including null.
   */
  public abstract void setEdit(@Nullable Boolean Edit);

  @Nullable
  public Boolean getEdit() {
    return mEdit;
  }

  /**
   * The subclass also observes this model, so later property changes on it trigger a rebind
   * without the setter being called again.
   */
  public abstract void setModel(@Nullable PriceApprovalModel.PriceModel Model);

  @Nullable
  public PriceApprovalModel.PriceModel getModel() {
    return mModel;
  }

  public abstract void setType(@Nullable Integer type);

  @Nullable
  public Integer getType() {
    return mType;
  }

  @NonNull
  public static ItemPriceApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated view is added to root; otherwise root only supplies layout
   * parameters.
   */
  @NonNull
  public static ItemPriceApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ItemPriceApprovalBinding)DataBindingUtil.inflate(inflater, R.layout.item_price_approval, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPriceApprovalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPriceApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent and no attach, so the caller must add the returned root view to a hierarchy
    // itself.
    return (ItemPriceApprovalBinding)DataBindingUtil.inflate(inflater, R.layout.item_price_approval, null, false, component);
  }

  public static ItemPriceApprovalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemPriceApprovalBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ItemPriceApprovalBinding)bind(component, view, R.layout.item_price_approval);
  }
}
