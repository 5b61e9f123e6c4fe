/*
 * Declares the typed holder for the open paper item layout: ten view references fixed at
 * construction, plus the OpenPaperModel the item shows. The static inflate and bind methods pass
 * the work to DataBindingUtil, which builds the concrete subclass. Callers then supply data
 * through setModel, which the subclass implements, and getModel reads back whatever was last
 * stored in mModel.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obnevio.erp.R;
import com.obnevio.erp.model.ui.shopmanage.OpenPaperModel;

public abstract class OpenPaperItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final LinearLayout lFiles;

  @NonNull
  public final RecyclerView picList;

  @NonNull
  public final TextView tvBranchGroupName;

  @NonNull
  public final TextView tvCategoryName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvShopAddress;

  @NonNull
  public final TextView tvShopName;

  @NonNull
  public final TextView tvTime;

  /**
   * Holds the last model handed to setModel and is null until one is set. The subclass reads it
   * when it refreshes the text views.
   */
  @Bindable
  protected OpenPaperModel mModel;

  /**
   * The local field count tells the base class how many observable objects the subclass may track.
   */
  protected OpenPaperItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView ivHead, LinearLayout lFiles, RecyclerView picList,
      TextView tvBranchGroupName, TextView tvCategoryName, TextView tvName, TextView tvRemark,
      TextView tvShopAddress, TextView tvShopName, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHead = ivHead;
    this.lFiles = lFiles;
    this.picList = picList;
    this.tvBranchGroupName = tvBranchGroupName;
    this.tvCategoryName = tvCategoryName;
    this.tvName = tvName;
    this.tvRemark = tvRemark;
    this.tvShopAddress = tvShopAddress;
    this.tvShopName = tvShopName;
    this.tvTime = tvTime;
  }

  /**
   * In OpenPaperItemBindingImpl this stores the model, observes it and schedules a rebind, so the
   * views change on the next bind pass rather than inside this call.
   */
  public abstract void setModel(@Nullable OpenPaperModel model);

  @Nullable
  public OpenPaperModel getModel() {
    return mModel;
  }

  @NonNull
  public static OpenPaperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the app-wide default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OpenPaperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (OpenPaperItemBinding)DataBindingUtil.<OpenPaperItemBinding>inflate(inflater, R.layout.open_paper_item, root, attachToRoot, component);
  }

  @NonNull
  public static OpenPaperItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OpenPaperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // view hierarchy itself.
    return (OpenPaperItemBinding)DataBindingUtil.<OpenPaperItemBinding>inflate(inflater, R.layout.open_paper_item, null, false, component);
  }

  public static OpenPaperItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static OpenPaperItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Expects a view already inflated from open_paper_item, and casts the binding returned for it
    // to this type.
    return (OpenPaperItemBinding)bind(component, view, R.layout.open_paper_item);
  }
}
