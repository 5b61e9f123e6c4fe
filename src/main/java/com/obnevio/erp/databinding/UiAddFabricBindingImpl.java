/*
 * Concrete binding for ui_add_fabric: it finds each view of the inflated tree by id, hands the
 * views in a fixed order to the parent constructor, and tracks whether a rebind is pending. The
 * public constructor has mapBindings walk the tree into an array of 30 slots, with slot 0 the root
 * ScrollView and slots 1 to 29 taken from the id table. The private constructor then casts those
 * slots into the parent's fields. No variables or observed fields are handled here, so the dirty
 * flag only records that a pass is owed, and executeBindings just resets it.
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

public class UiAddFabricBindingImpl extends UiAddFabricBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each view's resource id to its slot in the bindings array. Numbers must stay between 1
    // and 29 to fit the 30-slot array, because slot 0 is kept for the root. Example: R.id.btn_save
    // goes to slot 29, the last index.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_fabric, 1);
    sViewsWithIds.put(R.id.tv_label_fabric, 2);
    sViewsWithIds.put(R.id.et_fabric_num, 3);
    sViewsWithIds.put(R.id.tv_label_vfabric, 4);
    sViewsWithIds.put(R.id.et_vfabric_num, 5);
    sViewsWithIds.put(R.id.tv_label_color, 6);
    sViewsWithIds.put(R.id.et_color_num, 7);
    sViewsWithIds.put(R.id.tv_label_vcolor, 8);
    sViewsWithIds.put(R.id.et_vcolor_num, 9);
    sViewsWithIds.put(R.id.tv_label_price, 10);
    sViewsWithIds.put(R.id.et_price, 11);
    sViewsWithIds.put(R.id.tv_label_stockUnit, 12);
    sViewsWithIds.put(R.id.et_stockUnit, 13);
    sViewsWithIds.put(R.id.tv_label_stockQuantity, 14);
    sViewsWithIds.put(R.id.et_stockQuantity, 15);
    sViewsWithIds.put(R.id.tv_label_width, 16);
    sViewsWithIds.put(R.id.et_width, 17);
    sViewsWithIds.put(R.id.ll_brand, 18);
    sViewsWithIds.put(R.id.tv_brand, 19);
    sViewsWithIds.put(R.id.ll_year, 20);
    sViewsWithIds.put(R.id.tv_year, 21);
    sViewsWithIds.put(R.id.ll_season, 22);
    sViewsWithIds.put(R.id.tv_season, 23);
    sViewsWithIds.put(R.id.ll_flower_code, 24);
    sViewsWithIds.put(R.id.tv_flowerCode, 25);
    sViewsWithIds.put(R.id.ll_material_texture_code, 26);
    sViewsWithIds.put(R.id.tv_material_texture_code, 27);
    sViewsWithIds.put(R.id.et_description, 28);
    sViewsWithIds.put(R.id.btn_save, 29);
  }
  // views
  @NonNull
  private final ScrollView mboundView0;

  public UiAddFabricBindingImpl(@Nullable DataBindingComponent _bindingComponent, @NonNull View _root) {
    // 30 is the slot count: one root plus the 29 ids in the table. Adding an id numbered 30 or
    // higher without raising this count would index past the end of the array.
    this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 30, sIncludes, sViewsWithIds));
  }
  private UiAddFabricBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
    // Slots are taken in the parent constructor's parameter order, not the table's order. For
    // example, the first argument is btnSave from slot 29 and the second is etColorNum from slot
    // 7. A view whose type in the layout differs from its cast throws ClassCastException here. The
    // leading 0 is the count of observed local fields.
    super(_bindingComponent, _root, 0
        , (android.widget.Button) _bindings[29]
        , (android.widget.EditText) _bindings[7]
        , (android.widget.EditText) _bindings[28]
        , (android.widget.EditText) _bindings[3]
        , (android.widget.EditText) _bindings[11]
        , (android.widget.EditText) _bindings[15]
        , (android.widget.EditText) _bindings[13]
        , (android.widget.EditText) _bindings[9]
        , (android.widget.EditText) _bindings[5]
        , (android.widget.EditText) _bindings[17]
        , (android.widget.ImageView) _bindings[1]
        , (android.widget.TableRow) _bindings[18]
        , (android.widget.TableRow) _bindings[24]
        , (android.widget.TableRow) _bindings[26]
        , (android.widget.TableRow) _bindings[22]
        , (android.widget.TableRow) _bindings[20]
        , (android.widget.TextView) _bindings[19]
        , (android.widget.TextView) _bindings[25]
        , (android.widget.TextView) _bindings[6]
        , (android.widget.TextView) _bindings[2]
        , (android.widget.TextView) _bindings[10]
        , (android.widget.TextView) _bindings[14]
        , (android.widget.TextView) _bindings[12]
        , (android.widget.TextView) _bindings[8]
        , (android.widget.TextView) _bindings[4]
        , (android.widget.TextView) _bindings[16]
        , (android.widget.TextView) _bindings[27]
        , (android.widget.TextView) _bindings[23]
        , (android.widget.TextView) _bindings[21]
        );
    // Clears the tag on the root ScrollView. setRootTag then records this binding on the root
    // view, so a later lookup of the binding from that view finds this instance.
    this.mboundView0 = (android.widget.ScrollView) _bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(_root);
    // The dirty flag field is initialized to all bits set once super returns. invalidateAll then
    // narrows it to 0x1 and schedules a rebind, so hasPendingBindings reports true until the first
    // executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The monitor guards mDirtyFlags, which executeBindings reads and clears under the same lock;
    // requestRebind is called outside the lock.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero flag means a binding pass is still owed. Once executeBindings resets the value
      // to 0, this returns false.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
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
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
