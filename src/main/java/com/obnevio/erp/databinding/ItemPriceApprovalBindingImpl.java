/*
 * Renders a price-approval row from three inputs. The type chooses which text views are visible,
 * the model supplies date, price, quantity, product code and supplier name, and the edit flag
 * picks the prefix on the code line. Setters and model callbacks only OR bits into mDirtyFlags and
 * request a rebind. executeBindings later snapshots and clears those flags, computes only the
 * strings whose bits are set and writes just the matching views. Bit 0x100 stands for a full
 * rebind and is part of every mask, so invalidateAll refreshes everything.
 */
package com.obnevio.erp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obnevio.erp.model.ui.work.PriceApprovalModel;

public class ItemPriceApprovalBindingImpl extends ItemPriceApprovalBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, every view in the array is located through the binding tags left in the
        // layout.
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView6;

    public ItemPriceApprovalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root layout, the five named text views and one unnamed text view at slot 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemPriceApprovalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field, which is the model registered in setModel.
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each view located by tag has that tag cleared once it has been captured.
        this.mboundView0.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.tvCode.setTag(null);
        this.tvDate.setTag(null);
        this.tvNumber.setTag(null);
        this.tvPrice.setTag(null);
        this.tvSupplierName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, replacing the all-ones default with just the
                // full-rebind bit.
                mDirtyFlags = 0x100L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 6, 15 and 23 match the ids each setter sends to notifyPropertyChanged. Unknown ids
        // return false.
        if (6 == variableId) {
            setType((Integer) variable);
        }
        else if (15 == variableId) {
            setModel((PriceApprovalModel.PriceModel) variable);
        }
        else if (23 == variableId) {
            setEdit((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setType(@Nullable Integer Type) {
        // Type is not observed, so only this setter can raise bit 0x2.
        this.mType = Type;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setModel(@Nullable PriceApprovalModel.PriceModel Model) {
        // Only the model is registered as an observable, under local field 0, which onFieldChange
        // routes to onChangeModel.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setEdit(@Nullable Boolean Edit) {
        this.mEdit = Edit;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((PriceApprovalModel.PriceModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(PriceApprovalModel.PriceModel Model, int fieldId) {
        // Field 0 means every property changed and sets the model bit, which lies in every text
        // mask. Each other recognised field sets only its own bit. Example: a price change sets
        // 0x40, which only mask 0x141 contains, so only tvPrice is redrawn.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 56) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 112) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 114) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 64) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock, so flags set while this rebind is running
        // survive for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer type = mType;
        com.obnevio.erp.model.ui.work.PriceApprovalModel.PriceModel model = mModel;
        java.lang.Boolean edit = mEdit;
        int typeEq2Visibility = 0;
        int typeEq3Visibility = 0;
        int typeNotEq3Visibility = 0;
        java.lang.String modelDate = null;
        java.lang.String stringFormatDateModelDate = null;
        java.lang.String stringFormatPromiseDaysModelDate = null;
        java.lang.String stringFormatPrice = null;
        java.lang.String stringFormatQuantityModelQuantity = null;
        java.lang.String modelProductCode = null;
        java.lang.String stringFormatSupplierNameModelSupplierName = null;
        java.lang.String stringFormatCodeModelProductCode = null;

        // Example: type 3 gives typeEq2 false and typeEq3 true, so the slot-6 view shows while the
        // date, code and quantity views are gone. Type 2 shows the code, quantity and date views.
        // null unboxes to 0 and leaves only the date view shown among these four.
        if ((dirtyFlags & 0x102L) != 0) {
            int safeUnboxType = ViewDataBinding.safeUnbox(type);
            boolean typeEq2 = safeUnboxType == 2;
            boolean typeEq3 = safeUnboxType == 3;
            if ((dirtyFlags & 0x102L) != 0) {
                if (typeEq2) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x102L) != 0) {
                if (typeEq3) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x102L) != 0) {
                if (!typeEq3) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            typeEq2Visibility = ((typeEq2) ? (View.VISIBLE) : (View.GONE));
            typeEq3Visibility = ((typeEq3) ? (View.VISIBLE) : (View.GONE));
            typeNotEq3Visibility = ((typeEq3) ? (View.GONE) : (View.VISIBLE));
        }
        // 0x1fd covers every bit except type, so a change to the type alone skips all string work.
        if ((dirtyFlags & 0x1fdL) != 0) {
            // The same date value feeds two labels with different prefixes, one for tvDate and one
            // for the slot-6 view.
            if ((dirtyFlags & 0x181L) != 0) {
                if (model != null) {
                    modelDate = model.getDate();
                }
                // String concatenation turns a null value into the text null, so a missing model
                // shows each prefix followed by null.
                stringFormatDateModelDate = ("交期：") + (modelDate);
                stringFormatPromiseDaysModelDate = ("承诺完成天数：") + (modelDate);
            }
            if ((dirtyFlags & 0x141L) != 0) {
                stringFormatPrice = ("报价：") + ((model != null) ? (model.getPrice()) : (null));
            }
            if ((dirtyFlags & 0x121L) != 0) {
                stringFormatQuantityModelQuantity = ("数量：") + ((model != null) ? (model.getQuantity()) : (null));
            }
            // The product code is read here but formatted below together with the edit flag. That
            // is why mask 0x10d includes the edit bit 0x4.
            if ((dirtyFlags & 0x10dL) != 0) {
                if (model != null) {
                    modelProductCode = model.getProductCode();
                }
            }
            if ((dirtyFlags & 0x111L) != 0) {
                stringFormatSupplierNameModelSupplierName = ("供应商：") + ((model != null) ? (model.getSupplierName()) : (null));
            }
        }
        // Example: setEdit alone leaves 0x4. That passes 0x1fd and 0x10d but no other text mask,
        // so only tvCode is rewritten, using the code read above.
        if ((dirtyFlags & 0x10dL) != 0) {
            boolean safeUnboxEdit = ViewDataBinding.safeUnbox(edit);
            if ((dirtyFlags & 0x10dL) != 0) {
                if (safeUnboxEdit) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            // in edit mode the code is the style number, otherwise the barcode
            stringFormatCodeModelProductCode = ((safeUnboxEdit) ? ("款号：") : ("条形码：")) + (modelProductCode);
        }
        // View writes happen only after every value has been computed. Each block repeats the mask
        // that guarded its value, so a view is touched only when its value was recomputed.
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, stringFormatPromiseDaysModelDate);
            TextViewBindingAdapter.setText(this.tvDate, stringFormatDateModelDate);
        }
        // Only four visibilities depend on the type. tvPrice and tvSupplierName keep their
        // inflated visibility because nothing here changes it.
        if ((dirtyFlags & 0x102L) != 0) {
            this.mboundView6.setVisibility(typeEq3Visibility);
            this.tvCode.setVisibility(typeEq2Visibility);
            this.tvDate.setVisibility(typeNotEq3Visibility);
            this.tvNumber.setVisibility(typeEq2Visibility);
        }
        if ((dirtyFlags & 0x10dL) != 0) {
            TextViewBindingAdapter.setText(this.tvCode, stringFormatCodeModelProductCode);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            TextViewBindingAdapter.setText(this.tvNumber, stringFormatQuantityModelQuantity);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            TextViewBindingAdapter.setText(this.tvPrice, stringFormatPrice);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            TextViewBindingAdapter.setText(this.tvSupplierName, stringFormatSupplierNameModelSupplierName);
        }
    }
    // 0x1L: model, 0x2L: type, 0x4L: edit, 0x8L: model product code, 0x10L: model supplier name,
    // 0x20L: model quantity, 0x40L: model price, 0x80L: model date, 0x100L: full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
