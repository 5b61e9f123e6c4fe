/*
 * Fills an open paper item card from one OpenPaperModel. setModel, or setVariable with id 15,
 * stores the model, registers it as observable slot 0 and marks dirty bit 0x1. A change the model
 * reports on field 0 marks the same bit, while invalidateAll sets bit 0x2. executeBindings then
 * copies the model's strings into seven TextViews, five of them prefixed with a padded label from
 * string resources. mDirtyFlags is read and written only under the object lock.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obnevio.erp.R;
import com.obnevio.erp.model.ui.shopmanage.OpenPaperModel;

public class OpenPaperItemBindingImpl extends OpenPaperItemBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    // Only the three views without binding expressions are found by id. The seven TextViews in
    // slots 1 to 7 are located through their layout tags, which the constructor then clears.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.ivHead, 8);
    sViewsWithIds.put(R.id.picList, 9);
    sViewsWithIds.put(R.id.lFiles, 10);
  }

  @NonNull
  private final androidx.cardview.widget.CardView mboundView0;

  /**
   * Bit 0x1 means the model changed and bit 0x2 means a full invalidate. The value -1 keeps every
   * bit set until the constructor resets it.
   */
  private long mDirtyFlags = -1L;

  public OpenPaperItemBindingImpl(@Nullable final androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull final View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private OpenPaperItemBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent,
      final View root, final Object[] bindings) {
    // A local field count of 1 reserves observer slot 0 for the model.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[8]
        , (android.widget.LinearLayout) bindings[10]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
    this.mboundView0.setTag(null);
    this.tvBranchGroupName.setTag(null);
    this.tvCategoryName.setTag(null);
    this.tvName.setTag(null);
    this.tvRemark.setTag(null);
    this.tvShopAddress.setTag(null);
    this.tvShopName.setTag(null);
    this.tvTime.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so a pending 0x1 is replaced. executeBindings treats 0x2 the
        // same as 0x1, so no refresh is skipped.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 15 is the only variable id this binding accepts. Any other id leaves the binding
    // untouched and returns false, so the caller knows it was not applied.
    if (15 == variableId) {
      setModel((OpenPaperModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable OpenPaperModel Model) {
    // Moves the observer from the previous model to this one, so change events from a replaced
    // model no longer reach onFieldChange; a null model just drops the observer.
    updateRegistration(0, Model);
    this.mModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies listeners of this binding that the model property changed before the rebind is
    // scheduled.
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the only one, namely the model registered in setModel.
        return onChangeModel((OpenPaperModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModel(OpenPaperModel Model, int fieldId) {
    // Only field id 0 marks the model dirty. Any other field id returns false, so no rebind is
    // requested for it.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String modelRemark = null;
    java.lang.String modelBranchGroupName = null;
    java.lang.String modelUserName = null;
    java.lang.String modelChName = null;
    java.lang.String modelCreateTime = null;
    java.lang.String modelBranchCategoryName = null;
    java.lang.String modelBranchAddress = null;
    OpenPaperModel model = mModel;
    java.lang.String stringFormatTvBranchGroupNameResourcesGetStr = null;
    java.lang.String stringFormatTvRemarkResourcesGetStrin = null;
    java.lang.String stringFormatTvShopAddres = null;
    java.lang.String stringFormatTvShopNameRes = null;
    java.lang.String stringFormatTvCategoryNam = null;

    // The mask 0x3 covers both the model bit and the invalidate bit. For example, after setModel
    // the flags are 0x1, and 0x1 & 0x3 is 1, so every string is recomputed.
    if ((dirtyFlags & 0x3L) != 0) {



        // With a null model all seven strings stay null. tvName and tvTime then get null text,
        // while each labelled view shows its label followed by the word null, because
        // String.format prints a null argument that way.
        if (model != null) {
          // read model.remark
          modelRemark = model.getRemark();
          // read model.branchGroupName
          modelBranchGroupName = model.getBranchGroupName();
          // read model.userName
          modelUserName = model.getUserName();
          // read model.chName
          modelChName = model.getChName();
          // read model.createTime
          modelCreateTime = model.getCreateTime();
          // read model.branchCategoryName
          modelBranchCategoryName = model.getBranchCategoryName();
          // read model.branchAddress
          modelBranchAddress = model.getBranchAddress();
        }


        // read String.format(Locale.CHINESE, "%-12s%s", tvRemark.getResources().getString(R.string.mark_string), model.remark)
        stringFormatTvRemarkResourcesGetStrin = java.lang.String.format(java.util.Locale.CHINESE, "%-12s%s", tvRemark.getResources().getString(R.string.mark_string), modelRemark);
        // read String.format(Locale.CHINESE, "%-12s%s", tvBranchGroupName.getResources().getString(R.string.group_string), model.branchGroupName)
        stringFormatTvBranchGroupNameResourcesGetStr = java.lang.String.format(java.util.Locale.CHINESE, "%-12s%s", tvBranchGroupName.getResources().getString(R.string.group_string), modelBranchGroupName);
        // read String.format(Locale.CHINESE, "%-5s%s", tvShopName.getResources().getString(R.string.create_shop_string), model.chName)
        stringFormatTvShopNameRes = java.lang.String.format(java.util.Locale.CHINESE, "%-5s%s", tvShopName.getResources().getString(R.string.create_shop_string), modelChName);
        // read String.format("%-12s%s", tvCategoryName.getResources().getString(R.string.branch_string), model.branchCategoryName)
        stringFormatTvCategoryNam = java.lang.String.format("%-12s%s", tvCategoryName.getResources().getString(R.string.branch_string), modelBranchCategoryName);
        // read String.format(Locale.CHINESE, "%-5s%s", tvShopAddress.getResources().getString(R.string.shop_address_string), model.branchAddress)
        stringFormatTvShopAddres = java.lang.String.format(java.util.Locale.CHINESE, "%-5s%s", tvShopAddress.getResources().getString(R.string.shop_address_string), modelBranchAddress);
    }
    // Applied in a second block with the same mask, so views are touched only when bit 0x1 or 0x2
    // was set. The %-12s and %-5s formats left-justify the label in a field of that width. A
    // two-character label under %-12s gets ten spaces before the value, and a label longer than
    // the width is printed whole with no padding.
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBranchGroupName, stringFormatTvBranchGroupNameResourcesGetStr);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCategoryName, stringFormatTvCategoryNam);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, modelUserName);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRemark, stringFormatTvRemarkResourcesGetStrin);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvShopAddress, stringFormatTvShopAddres);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvShopName, stringFormatTvShopNameRes);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, modelCreateTime);
    }
  }
}
