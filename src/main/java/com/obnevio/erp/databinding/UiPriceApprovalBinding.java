/*
 * Declares the typed view handles and bindable variables for the price approval layout, and leaves
 * the setters to a concrete subclass that tracks which values changed. Callers get an instance in
 * one of two ways: by inflating the layout through an inflate overload, or by binding an already
 * inflated view. Both paths end in the data binding library, which supplies the concrete class for
 * the layout resource. Each getter returns the last value given to the matching setter.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obnevio.erp.R;
import com.obnevio.erp.model.ui.work.PriceApprovalModel;

public abstract class UiPriceApprovalBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSearch;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvType;

  /**
   * Backing values for the bindable properties. They start null and change only through the
   * setters implemented by the subclass.
   */
  @Bindable
  protected Boolean mEdit;

  @Bindable
  protected Integer mType;

  @Bindable
  protected Boolean mComplete;

  @Bindable
  protected PriceApprovalModel mPrice;

  /**
   * The subclass hands in the views already located and cast, and _localFieldCount sizes the
   * parent's table of observed objects.
   */
  protected UiPriceApprovalBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnSearch, EditText etCode, ImageView ivScan, RecyclerView rvList, TextView tvNumber,
      TextView tvPrice, TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSearch = btnSearch;
    this.etCode = etCode;
    this.ivScan = ivScan;
    this.rvList = rvList;
    this.tvNumber = tvNumber;
    this.tvPrice = tvPrice;
    this.tvType = tvType;
  }

  /**
   * The subclass implements each setter the same way: it stores the value, marks it dirty and
   * requests a rebind. The views therefore update on the next binding pass, not at once.
   */
  public abstract void setEdit(@Nullable Boolean edit);

  @Nullable
  public Boolean getEdit() {
    return mEdit;
  }

  public abstract void setType(@Nullable Integer type);

  @Nullable
  public Integer getType() {
    return mType;
  }

  public abstract void setComplete(@Nullable Boolean complete);

  @Nullable
  public Boolean getComplete() {
    return mComplete;
  }

  public abstract void setPrice(@Nullable PriceApprovalModel price);

  @Nullable
  public PriceApprovalModel getPrice() {
    return mPrice;
  }

  @NonNull
  public static UiPriceApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the library's default component when the caller supplies none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiPriceApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (UiPriceApprovalBinding)DataBindingUtil.inflate(inflater, R.layout.ui_price_approval, root, attachToRoot, component);
  }

  @NonNull
  public static UiPriceApprovalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiPriceApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent, so the returned root stays unattached until the caller adds it
    // somewhere.
    return (UiPriceApprovalBinding)DataBindingUtil.inflate(inflater, R.layout.ui_price_approval, null, false, component);
  }

  public static UiPriceApprovalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiPriceApprovalBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds a view that was already inflated from the same layout resource.
    return (UiPriceApprovalBinding)bind(component, view, R.layout.ui_price_approval);
  }
}
