/*
 * Holds typed references to the image list, company name, price and time views of the decoration
 * company item layout, together with the nullable DecorationCompany it shows. Static factories
 * inflate that layout or attach to a view that is already inflated. Every overload without a
 * component passes DataBindingUtil's default component to the overload that takes one, and
 * DataBindingUtil builds the concrete subclass. The four view fields are set once in the
 * constructor; mCompany is changed only through the subclass's setCompany.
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
import androidx.recyclerview.widget.RecyclerView;

import com.obnevio.erp.R;
import com.obnevio.erp.model.ui.work.DecorationCompany;

public abstract class ItemDecorationCompanyBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvDecorationPrice;

  @NonNull
  public final TextView tvDecorationTime;

  @Bindable
  protected DecorationCompany mCompany;

  protected ItemDecorationCompanyBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RecyclerView imageList,
      TextView tvCompanyName,
      TextView tvDecorationPrice,
      TextView tvDecorationTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageList = imageList;
    this.tvCompanyName = tvCompanyName;
    this.tvDecorationPrice = tvDecorationPrice;
    this.tvDecorationTime = tvDecorationTime;
  }

  /**
   * Left to the subclass, which records the value and schedules a rebind rather than updating the
   * views at once.
   */
  public abstract void setCompany(@Nullable DecorationCompany company);

  @Nullable
  public DecorationCompany getCompany() {
    return mCompany;
  }

  @NonNull
  public static ItemDecorationCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDecorationCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When root is non-null and attachToRoot is false, root only supplies layout params; with true
    // the new view is also added to root.
    return DataBindingUtil.<ItemDecorationCompanyBinding>inflate(inflater, R.layout.item_decoration_company, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDecorationCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDecorationCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and false, the returned view has no parent layout params and is attached
    // nowhere, so the caller must place it.
    return DataBindingUtil.<ItemDecorationCompanyBinding>inflate(inflater, R.layout.item_decoration_company, null, false, component);
  }

  public static ItemDecorationCompanyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemDecorationCompanyBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of an item_decoration_company layout; the base bind result is cast
    // to this type.
    return (ItemDecorationCompanyBinding)bind(component, view, R.layout.item_decoration_company);
  }
}
