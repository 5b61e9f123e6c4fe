/*
 * Drives the price approval screen. It copies fields of a PriceApprovalModel into labelled text
 * views and turns the type, complete and edit values into visibility and enabled states. Each
 * setter and each model field notification sets one bit in mDirtyFlags and schedules a rebind.
 * executeBindings later takes a snapshot of those bits and recomputes only the views whose masks
 * overlap them. Every read and write of mDirtyFlags happens under the instance lock, so a setter
 * racing a binding pass cannot lose its bit.
 */
package com.obnevio.erp.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.obnevio.erp.R;
import com.obnevio.erp.model.ui.work.PriceApprovalModel;

public class UiPriceApprovalBindingImpl extends UiPriceApprovalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the list is found by id, in slot 8. Slots 0 through 7 are filled from the layout's
        // binding tags.
        sViewsWithIds.put(R.id.rv_list, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;

    public UiPriceApprovalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private UiPriceApprovalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot: slot 0 holds the price model, which setPrice registers.
        super(bindingComponent, root, 1
            , (Button) bindings[3]
            , (EditText) bindings[2]
            , (ImageView) bindings[4]
            , (RecyclerView) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            );
        // The tags used to locate the views are cleared once each view has been captured.
        this.btnSearch.setTag(null);
        this.etCode.setTag(null);
        this.ivScan.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvNumber.setTag(null);
        this.tvPrice.setTag(null);
        this.tvType.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is flag 8. Every mask tested in executeBindings includes it, so a full
                // invalidation recomputes every view. It is also the only flag that sets the fixed
                // labels and hint.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids map to setters as follows: 13 price, 6 type, 59 complete, 23 edit. Any other id
        // returns false and changes nothing, and a value of the wrong type fails its cast with
        // ClassCastException.
        if (13 == variableId) {
            setPrice((PriceApprovalModel) variable);
        }
        else if (6 == variableId) {
            setType((Integer) variable);
        }
        else if (59 == variableId) {
            setComplete((Boolean) variable);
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
    public void setPrice(@Nullable PriceApprovalModel Price) {
        // Registering the model in slot 0 makes its property notifications arrive in
        // onFieldChange. Passing a new model drops the listener on the previous one. The other
        // variables are not observed, so only their setters mark them dirty.
        updateRegistration(0, Price);
        this.mPrice = Price;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged lets observers of this binding see the new value. This is separate
        // from the view update queued by requestRebind.
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setType(@Nullable Integer Type) {
        this.mType = Type;
        synchronized(this) {
            // Each variable has its own bit: type 0x2, complete 0x4, edit 0x8.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setComplete(@Nullable Boolean Complete) {
        this.mComplete = Complete;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }
    @Override
    public void setEdit(@Nullable Boolean Edit) {
        this.mEdit = Edit;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePrice((PriceApprovalModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a model notification to its dirty bit. Field 0 means the whole object and sets the same
     * bit as setPrice. Code, price, quantity and typeSubName get bits 0x10 to 0x80, so only their
     * own view is redone. Unknown ids return false.
     */
    private boolean onChangePrice(PriceApprovalModel Price, int fieldId) {
        // 0: whole object, 99: code, 13: price, 114: quantity, 83: typeSubName
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 99) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 114) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 83) {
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
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change arriving during this
            // pass sets a fresh bit and triggers another pass, rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PriceApprovalModel price = mPrice;
        Integer type = mType;
        Boolean complete = mComplete;
        Boolean edit = mEdit;
        java.lang.String priceTypeSubName = null;
        boolean priceTypeSubNameEmpty = false;
        java.lang.String priceQuantity = null;
        boolean priceQuantityEmpty = false;
        java.lang.String priceCode = null;
        java.lang.String pricePrice = null;
        boolean pricePriceEmpty = false;
        int tvPriceVisibility = 0;
        int tvTypeVisibility = 0;
        boolean completeUnboxed = false;
        boolean editUnboxed = false;
        int ivScanVisibility = 0;
        java.lang.String tvTypeText = null;
        java.lang.String tvNumberText = null;
        java.lang.String tvPriceText = null;
        int btnSearchVisibility = 0;

        // 0x1f1 covers the whole model, its four fields and the full-refresh flag. Each inner
        // block tests its own field bit plus 0x101, so a change to code alone (0x10) rereads only
        // the code.
        if ((dirtyFlags & 0x1f1L) != 0) {

            if ((dirtyFlags & 0x181L) != 0) {

                    if (price != null) {
                        // read price.typeSubName
                        priceTypeSubName = price.getTypeSubName();
                    }

                    // read (price.typeSubName).empty
                    priceTypeSubNameEmpty = TextUtils.isEmpty(priceTypeSubName);
                if((dirtyFlags & 0x181L) != 0) {
                    if(priceTypeSubNameEmpty) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
            }
            if ((dirtyFlags & 0x141L) != 0) {

                    if (price != null) {
                        // read price.quantity
                        priceQuantity = price.getQuantity();
                    }

                    // read (price.quantity).empty
                    priceQuantityEmpty = TextUtils.isEmpty(priceQuantity);
                if((dirtyFlags & 0x141L) != 0) {
                    if(priceQuantityEmpty) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
            }
            if ((dirtyFlags & 0x111L) != 0) {

                    if (price != null) {
                        // read price.code
                        priceCode = price.getCode();
                    }
            }
            if ((dirtyFlags & 0x121L) != 0) {

                    if (price != null) {
                        // read price.price
                        pricePrice = price.getPrice();
                    }

                    // read (price.price).empty
                    pricePriceEmpty = TextUtils.isEmpty(pricePrice);
                if((dirtyFlags & 0x121L) != 0) {
                    if(pricePriceEmpty) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
            }
        }
        if ((dirtyFlags & 0x102L) != 0) {

                // safeUnbox turns a null type into 0, so with no type set tvPrice is hidden and
                // tvType is shown. For example, type 2 shows both views, type 4 hides both, and
                // any other value shows only tvType.
                int typeUnboxed = ViewDataBinding.safeUnbox(type);
                boolean typeIsTwo = typeUnboxed == 2;
                boolean typeIsFour = typeUnboxed == 4;
            if((dirtyFlags & 0x102L) != 0) {
                if(typeIsTwo) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
            if((dirtyFlags & 0x102L) != 0) {
                if(typeIsFour) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }

                tvPriceVisibility = typeIsTwo ? View.VISIBLE : View.GONE;
                tvTypeVisibility = typeIsFour ? View.GONE : View.VISIBLE;
        }
        // The mask includes edit's bit 0x8, so complete is reread when either complete or edit
        // changes, because the search button depends on both.
        if ((dirtyFlags & 0x10cL) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(complete)
                completeUnboxed = ViewDataBinding.safeUnbox(complete);
            if((dirtyFlags & 0x10cL) != 0) {
                if(completeUnboxed) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
        }
        // A null edit unboxes to false, which disables the code field and hides the scan icon.
        if ((dirtyFlags & 0x108L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(edit)
                editUnboxed = ViewDataBinding.safeUnbox(edit);
            if((dirtyFlags & 0x108L) != 0) {
                if(editUnboxed) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }

                ivScanVisibility = editUnboxed ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x181L) != 0) {
                // A null or empty typeSubName yields the fixed prefix alone rather than the text
                // null. The quantity and price labels below follow the same rule.
                tvTypeText = "\u5de5\u827a\u7c7b\u578b\uff1a" + (priceTypeSubNameEmpty ? "" : priceTypeSubName);
        }
        if ((dirtyFlags & 0x141L) != 0) {
                tvNumberText = "\u8ba2\u5355\u6570\u91cf\uff1a" + (priceQuantityEmpty ? "" : priceQuantity);
        }
        if ((dirtyFlags & 0x121L) != 0) {
                tvPriceText = "\u540a\u724c\u4ef7\uff1a" + (pricePriceEmpty ? "" : pricePrice);
        }
        // The search button shows only when complete and edit are both true. With complete true
        // and edit null, the result is false and the button is hidden.
        if ((dirtyFlags & 0x10cL) != 0) {

                // read complete ? edit : false
                boolean searchShown = ViewDataBinding.safeUnbox(Boolean.valueOf(completeUnboxed ? ViewDataBinding.safeUnbox(edit) : false));
            if((dirtyFlags & 0x10cL) != 0) {
                if(searchShown) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }

                btnSearchVisibility = searchShown ? View.VISIBLE : View.GONE;
        }

        // The fixed button text, hint and label are set only on a full invalidation, since they
        // never depend on the variables.
        if ((dirtyFlags & 0x100L) != 0) {
            TextViewBindingAdapter.setText(this.btnSearch, "\u641c\u7d22");
            this.etCode.setHint("\u8bf7\u8f93\u5165\u6216\u8005\u626b\u4e00\u626b");
            TextViewBindingAdapter.setText(this.mboundView1, "\u6b3e\u53f7\uff1a");
        }
        // Each view is written only when a bit in its mask is set, matching the mask used to
        // compute its value above.
        if ((dirtyFlags & 0x10cL) != 0) {
            this.btnSearch.setVisibility(btnSearchVisibility);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            this.etCode.setEnabled(editUnboxed);
            this.ivScan.setVisibility(ivScanVisibility);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            // Rewriting etCode replaces whatever the user typed whenever the model or its code
            // changes. The adapter leaves the text untouched when it already matches.
            TextViewBindingAdapter.setText(this.etCode, priceCode);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            TextViewBindingAdapter.setText(this.tvNumber, tvNumberText);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            TextViewBindingAdapter.setText(this.tvPrice, tvPriceText);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            this.tvPrice.setVisibility(tvPriceVisibility);
            this.tvType.setVisibility(tvTypeVisibility);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.tvType, tvTypeText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): price
        flag 1 (0x2L): type
        flag 2 (0x4L): complete
        flag 3 (0x8L): edit
        flag 4 (0x10L): price.code
        flag 5 (0x20L): price.price
        flag 6 (0x40L): price.quantity
        flag 7 (0x80L): price.typeSubName
        flag 8 (0x100L): null
    flag mapping end*/
}
