/*
 * Finds the views of the ui_fabric layout in one pass and hands them to UiFabricBinding. The
 * constructor calls mapBindings, which fills a 37-slot array: slot 0 is the root ScrollView and
 * slots 1 to 36 are the views listed in sViewsWithIds. The constructor then casts each slot into
 * the parent's fields. The layout has no variables or expressions. The dirty-flag methods
 * therefore only record that a rebind was requested, and executeBindings clears that record.
 * mDirtyFlags is guarded by synchronized(this), because rebinds are requested and run through the
 * binding's scheduling rather than all in one call.
 */
package com.obnevio.erp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public class UiFabricBindingImpl extends UiFabricBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array built by mapBindings. The root ScrollView
   * has no entry here and always takes slot 0.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.iv_fabric, 1);
    sViewsWithIds.put(R.id.tv_info, 2);
    sViewsWithIds.put(R.id.tv_gys_detail, 3);
    sViewsWithIds.put(R.id.tv_style_detail, 4);
    sViewsWithIds.put(R.id.ll_brand, 5);
    sViewsWithIds.put(R.id.tv_brand, 6);
    sViewsWithIds.put(R.id.ll_year, 7);
    sViewsWithIds.put(R.id.tv_year, 8);
    sViewsWithIds.put(R.id.ll_season, 9);
    sViewsWithIds.put(R.id.tv_season, 10);
    sViewsWithIds.put(R.id.ll_flowerCode, 11);
    sViewsWithIds.put(R.id.tv_flowerCode, 12);
    sViewsWithIds.put(R.id.ll_materialTextureCode, 13);
    sViewsWithIds.put(R.id.tv_materialTextureCode, 14);
    sViewsWithIds.put(R.id.et_materialId, 15);
    sViewsWithIds.put(R.id.tv_label_fabric, 16);
    sViewsWithIds.put(R.id.et_fabric_num, 17);
    sViewsWithIds.put(R.id.tv_label_vfabric, 18);
    sViewsWithIds.put(R.id.et_vfabric_num, 19);
    sViewsWithIds.put(R.id.tv_label_color, 20);
    sViewsWithIds.put(R.id.et_color_num, 21);
    sViewsWithIds.put(R.id.tv_label_vcolor, 22);
    sViewsWithIds.put(R.id.et_vcolor_num, 23);
    sViewsWithIds.put(R.id.tv_label_price, 24);
    sViewsWithIds.put(R.id.et_price, 25);
    sViewsWithIds.put(R.id.tv_label_stockUnit, 26);
    sViewsWithIds.put(R.id.et_stockUnit, 27);
    sViewsWithIds.put(R.id.tv_label_stockQuantity, 28);
    sViewsWithIds.put(R.id.et_stockQuantity, 29);
    sViewsWithIds.put(R.id.et_phone, 30);
    sViewsWithIds.put(R.id.et_supplierName, 31);
    sViewsWithIds.put(R.id.tv_label_width, 32);
    sViewsWithIds.put(R.id.et_width, 33);
    sViewsWithIds.put(R.id.et_supplierId, 34);
    sViewsWithIds.put(R.id.tv_label_desc, 35);
    sViewsWithIds.put(R.id.et_desc, 36);
  }

  /**
   * Starts with every bit set; the constructor's call to invalidateAll narrows it to the single
   * bit this binding uses.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  // views
  @NonNull
  private final ScrollView mboundView0;

  public UiFabricBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 37 is the root plus the 36 ids in sViewsWithIds, so the highest slot used, 36 for et_desc,
    // is still inside the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
  }
  private UiFabricBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 local fields means nothing is observed. Each slot number must match sViewsWithIds; for
    // example etColorNum comes first in the parent's parameter list and reads slot 21, where
    // R.id.et_color_num was mapped.
    super(bindingComponent, root, 0
        , (android.widget.EditText) bindings[21]
        , (android.widget.EditText) bindings[36]
        , (android.widget.EditText) bindings[17]
        , (android.widget.EditText) bindings[15]
        , (android.widget.EditText) bindings[30]
        , (android.widget.EditText) bindings[25]
        , (android.widget.EditText) bindings[29]
        , (android.widget.EditText) bindings[27]
        , (android.widget.EditText) bindings[34]
        , (android.widget.EditText) bindings[31]
        , (android.widget.EditText) bindings[23]
        , (android.widget.EditText) bindings[19]
        , (android.widget.EditText) bindings[33]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TableRow) bindings[5]
        , (android.widget.TableRow) bindings[11]
        , (android.widget.TableRow) bindings[13]
        , (android.widget.TableRow) bindings[9]
        , (android.widget.TableRow) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[35]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[24]
        , (android.widget.TextView) bindings[28]
        , (android.widget.TextView) bindings[26]
        , (android.widget.TextView) bindings[22]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[32]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[8]
        );
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    // Clears the tag the root carried during mapping. setRootTag then stores this binding on the
    // root view so it can be found again from that view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules its first executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag in use, since there are no variables that would need their own
        // bits.
        mDirtyFlags = 0x1L;
    }
    // Schedules executeBindings instead of running it inline, so several invalidations before the
    // next frame lead to one rebind.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit means a rebind was requested and executeBindings has not yet cleared it.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Nothing is stored; every variable id is accepted and its value is dropped.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, because the local field count is 0, so no field change
    // ever needs a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Taking and zeroing the flags under the lock is the whole of the rebind. Afterwards
    // hasPendingBindings returns false, and no view values are changed.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
