/*
 * Renders a SupplierModel into five text views of a supplier row, formatting each field into a
 * string resource with the Chinese locale. setModel and change events from the observed model OR
 * bits into mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * and updates only the text views whose mask overlaps them. Bit 0x1 means the whole model, bits
 * 0x2 to 0x20 mean one field each, and 0x40 means a full invalidation, as the flag mapping at the
 * end lists. After the field initializer, every access to mDirtyFlags is synchronized on this, so
 * setters, callbacks and executeBindings never interleave their updates.
 */
package com.obnevio.erp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;
import com.obnevio.erp.model.ui.SupplierModel;

public class RvSupplierListItemBindingImpl extends RvSupplierListItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the image view is located by id, in slot 6. The five text views, found through their
    // layout tags, take slots 1 to 5, and the root is slot 0, hence the array size 7.
    sViewsWithIds.put(R.id.iv_make_call, 6);
  }

  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  /**
   * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x40 before
   * any binding runs.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public RvSupplierListItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private RvSupplierListItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 1 reserves one observable slot, index 0, which setModel uses for the
    // model.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clears the tags the views carried in the layout, so they hold no leftover value after
    // lookup.
    this.tvSupplierAddress.setTag(null);
    this.tvSupplierContact.setTag(null);
    this.tvSupplierName.setTag(null);
    this.tvSupplierPhone.setTag(null);
    this.tvSupplierType.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x40 is part of every mask used in executeBindings (for example 0x49 = 0x40 | 0x8 |
        // 0x1), so a full invalidation refreshes all five text views even when no model is set.
        mDirtyFlags = 0x40L;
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
    // Only variable id 15 is accepted, the same id that setModel passes to notifyPropertyChanged;
    // any other id returns false and leaves the binding unchanged.
    if (15 == variableId) {
      setModel((SupplierModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable SupplierModel Model) {
    // Moves the change listener from the previous model to this one, so later field changes arrive
    // through onFieldChange with localFieldId 0.
    updateRegistration(0, Model);
    this.mModel = Model;
    synchronized(this) {
      // Bit 0x1 is in all five masks, so replacing the model refreshes every text view.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only registered observable, so any other slot returns false and requests no
    // rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeModel((SupplierModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModel(SupplierModel Model, int fieldId) {
    // Field id 0 signals a change to the whole object and is treated like a new model (bit 0x1).
    // Each other recognized id sets one field bit: for example, 112 sets 0x2, which only the name
    // mask 0x43 contains, so only tvSupplierName is redrawn. Unrecognized ids return false.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 112) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 34) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 61) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 83) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == 48) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock, so bits set while the views are being written stay in
      // mDirtyFlags for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String tvSupplierPhoneAndroidResourcesString9321339966591275031 = null;
    java.lang.String tvSupplierPhoneJavaLangStringMModelGetContactPhone = null;
    java.lang.String tvSupplierContactAndroidResourcesString21518879605677308412 = null;
    java.lang.String tvSupplierContactJavaLangStringMModelGetContactPerson = null;
    java.lang.String tvSupplierTypeAndroidResourcesString5442163067386902945 = null;
    java.lang.String tvSupplierTypeJavaLangStringMModelGetTypeSubName = null;
    java.lang.String tvSupplierAddressAndroidResourcesString3683595964076130708 = null;
    java.lang.String tvSupplierAddressJavaLangStringMModelGetAddress = null;
    java.lang.String tvSupplierNameAndroidResourcesString4850046652340838657 = null;
    java.lang.String tvSupplierNameJavaLangStringMModelGetSupplierName = null;
    SupplierModel mModel = this.mModel;

    // 0x7f is the union of all seven bits; zero means there is nothing to compute.
    if ((dirtyFlags & 0x7fL) != 0) {


        // The phone block runs for bits 0x40, 0x8 or 0x1. With a null model the resource string is
        // still read, then formatted with a null argument.
        if ((dirtyFlags & 0x49L) != 0) {

            if (mModel != null) {
                // read model.contactPhone
                tvSupplierPhoneJavaLangStringMModelGetContactPhone = mModel.getContactPhone();
            }

                // read tvSupplierPhone.getResources().getString(R.string.supplier_phone)
                tvSupplierPhoneAndroidResourcesString9321339966591275031 = tvSupplierPhone.getResources().getString(R.string.supplier_phone);


                // read String.format(Locale.CHINESE, tvSupplierPhone.getResources().getString(R.string.supplier_phone), model.contactPhone)
                tvSupplierPhoneJavaLangStringMModelGetContactPhone = String.format(java.util.Locale.CHINESE, tvSupplierPhoneAndroidResourcesString9321339966591275031, tvSupplierPhoneJavaLangStringMModelGetContactPhone);
        }


        // Mask 0x45 covers invalidation, contactPerson (0x4) and whole-model changes.
        if ((dirtyFlags & 0x45L) != 0) {

            if (mModel != null) {
                // read model.contactPerson
                tvSupplierContactJavaLangStringMModelGetContactPerson = mModel.getContactPerson();
            }

                // read tvSupplierContact.getResources().getString(R.string.supplier_contact)
                tvSupplierContactAndroidResourcesString21518879605677308412 = tvSupplierContact.getResources().getString(R.string.supplier_contact);


                // read String.format(Locale.CHINESE, tvSupplierContact.getResources().getString(R.string.supplier_contact), model.contactPerson)
                tvSupplierContactJavaLangStringMModelGetContactPerson = String.format(java.util.Locale.CHINESE, tvSupplierContactAndroidResourcesString21518879605677308412, tvSupplierContactJavaLangStringMModelGetContactPerson);
        }


        // 0x51 = 0x40 | 0x10 | 0x1: invalidation, typeSubName, or a new model.
        if ((dirtyFlags & 0x51L) != 0) {

            if (mModel != null) {
                // read model.typeSubName
                tvSupplierTypeJavaLangStringMModelGetTypeSubName = mModel.getTypeSubName();
            }

                // read tvSupplierType.getResources().getString(R.string.supplier_type)
                tvSupplierTypeAndroidResourcesString5442163067386902945 = tvSupplierType.getResources().getString(R.string.supplier_type);


                // read String.format(Locale.CHINESE, tvSupplierType.getResources().getString(R.string.supplier_type), model.typeSubName)
                tvSupplierTypeJavaLangStringMModelGetTypeSubName = String.format(java.util.Locale.CHINESE, tvSupplierTypeAndroidResourcesString5442163067386902945, tvSupplierTypeJavaLangStringMModelGetTypeSubName);
        }


        // 0x61 = 0x40 | 0x20 | 0x1 for the address.
        if ((dirtyFlags & 0x61L) != 0) {

            if (mModel != null) {
                // read model.address
                tvSupplierAddressJavaLangStringMModelGetAddress = mModel.getAddress();
            }

                // read tvSupplierAddress.getResources().getString(R.string.supplier_address)
                tvSupplierAddressAndroidResourcesString3683595964076130708 = tvSupplierAddress.getResources().getString(R.string.supplier_address);


                // read String.format(Locale.CHINESE, tvSupplierAddress.getResources().getString(R.string.supplier_address), model.address)
                tvSupplierAddressJavaLangStringMModelGetAddress = String.format(java.util.Locale.CHINESE, tvSupplierAddressAndroidResourcesString3683595964076130708, tvSupplierAddressJavaLangStringMModelGetAddress);
        }


        // 0x43 = 0x40 | 0x2 | 0x1 for the supplier name.
        if ((dirtyFlags & 0x43L) != 0) {

            if (mModel != null) {
                // read model.supplierName
                tvSupplierNameJavaLangStringMModelGetSupplierName = mModel.getSupplierName();
            }

                // read tvSupplierName.getResources().getString(R.string.supplier_name)
                tvSupplierNameAndroidResourcesString4850046652340838657 = tvSupplierName.getResources().getString(R.string.supplier_name);


                // read String.format(Locale.CHINESE, tvSupplierName.getResources().getString(R.string.supplier_name), model.supplierName)
                tvSupplierNameJavaLangStringMModelGetSupplierName = String.format(java.util.Locale.CHINESE, tvSupplierNameAndroidResourcesString4850046652340838657, tvSupplierNameJavaLangStringMModelGetSupplierName);
        }
    }
        // Each setText uses the same mask as the block that built its string, so a view is written
        // only when its string was recomputed in this pass. Otherwise its local stays null and
        // never reaches setText.
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSupplierAddress, tvSupplierAddressJavaLangStringMModelGetAddress);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSupplierContact, tvSupplierContactJavaLangStringMModelGetContactPerson);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSupplierName, tvSupplierNameJavaLangStringMModelGetSupplierName);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSupplierPhone, tvSupplierPhoneJavaLangStringMModelGetContactPhone);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSupplierType, tvSupplierTypeJavaLangStringMModelGetTypeSubName);
        }
  }
  /* flag mapping
      flag 0 (0x1L): model
      flag 1 (0x2L): model.supplierName
      flag 2 (0x4L): model.contactPerson
      flag 3 (0x8L): model.contactPhone
      flag 4 (0x10L): model.typeSubName
      flag 5 (0x20L): model.address
      flag 6 (0x40L): null
  flag mapping end*/
}
