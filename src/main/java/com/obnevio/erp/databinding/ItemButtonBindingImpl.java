/*
 * Drives the item_button row from an InputItemModel. The model's type picks which one of the input
 * widgets is shown, and its enabled, placeholder, formatted value, value and image fill those
 * widgets. setModel and the property change callbacks only set bits in mDirtyFlags and request a
 * rebind; executeBindings later takes and clears those bits and refreshes just the views whose
 * inputs changed. Each bit stands for one input, as listed in the flag mapping at the end, and
 * each view update is guarded by a mask of the bits it depends on. Every read or write of
 * mDirtyFlags is synchronized, so a change arriving during executeBindings is kept for the next
 * pass.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemButtonBindingImpl extends ItemButtonBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Starts as all ones until the constructor's invalidateAll replaces it with 0x40.
     */
    private long mDirtyFlags = -1L;

    public ItemButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 sizes the bindings array; slots 0 to 8 are the nine views cast in the private
        // constructor, with slot 0 the root LinearLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field, slot 0, which is where setModel registers the model for change callbacks.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.CheckBox) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (android.widget.Switch) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        // Tags are cleared after mapping, and setRootTag then records this binding on the root
        // view.
        this.btnDatePicker.setTag(null);
        this.btnSelector.setTag(null);
        this.ckInput.setTag(null);
        this.editInput.setTag(null);
        this.image.setTag(null);
        this.llLay.setTag(null);
        this.pEdit.setTag(null);
        this.swInput.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        // Sets 0x40, so the first pass matches every mask in executeBindings and writes every
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the flag the mapping calls null, and every mask in executeBindings
                // includes it, so a full invalidation refreshes every view; it replaces any
                // pending bits, since 0x40 alone already matches every mask.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from the moment any bit is set until the next executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 is the binding id of the "model" variable
        if (15 == variableId) {
            setModel((com.obnevio.erp.model.entities.InputItemModel) variable);
        }
        else {
            // Returns false for any other id, so the caller knows this binding has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.obnevio.erp.model.entities.InputItemModel Model) {
        // Moves the change registration from the old model to the new one, so later property
        // changes on this model reach onFieldChange; a null model leaves nothing registered.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 is in every mask in executeBindings, so a new model refreshes every view on
            // the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the model, is registered, so any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.obnevio.erp.model.entities.InputItemModel) object, fieldId);
        }
        return false;
    }
    // fieldId values are the generated binding ids of the model's observable properties
    private boolean onChangeModel(com.obnevio.erp.model.entities.InputItemModel Model, int fieldId) {
        // fieldId 0 reports a change to the whole model and marks bit 0x1; the other ids mark one
        // bit each, matching the flag mapping: 35 for enabled (0x2), 6 for type (0x4), 80 for
        // placeHolder (0x8), 123 for formattedValue (0x10) and 111 for value (0x20).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 80) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 123) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 111) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // Returning false tells the caller this change needs no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Works on a local snapshot; bits set in it later only steer this pass and never go back
        // into mDirtyFlags.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obnevio.erp.model.entities.InputItemModel model = mModel;
        boolean modelIsNull = false;
        int modelType = 0;
        boolean modelTypeIsEdit = false;
        boolean modelTypeIsCheckbox = false;
        boolean modelTypeIsSwitch = false;
        boolean modelTypeIsSelector = false;
        boolean modelTypeIsDatePicker = false;
        boolean modelTypeIsText = false;
        boolean modelTypeIsImage = false;
        int editVisibility = 0;
        int checkboxVisibility = 0;
        int switchVisibility = 0;
        int selectorVisibility = 0;
        int datePickerVisibility = 0;
        int textVisibility = 0;
        int imageVisibility = 0;
        int llLayVisibility = 0;
        java.lang.String modelPlaceHolder = null;
        java.lang.String modelFormattedValue = null;
        java.lang.String textValue = null;
        android.graphics.drawable.Drawable modelImage = null;
        boolean modelEnabled = false;
        java.lang.Object modelValue = null;

        // 0x7f covers the model bit, the five property bits and the full-refresh bit; with none of
        // them set, no model field is read.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x41 means the model bit or the full-refresh bit; root visibility and image depend
            // only on the model reference. A null model makes llLay GONE, which hides every widget
            // even though its type reads as 0.
            if ((dirtyFlags & 0x41L) != 0) {
                if (model != null) {
                    // read model.image
                    modelImage = model.image;
                }
                // read model == null
                modelIsNull = (model) == (null);
                if ((dirtyFlags & 0x41L) != 0) {
                    if(modelIsNull) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                // read model == null ? View.GONE : View.VISIBLE
                llLayVisibility = ((modelIsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

            // 0x55 is the model, type, formattedValue and full-refresh bits, because the type is
            // needed both for the visibilities and for the text view's content.
            if((dirtyFlags & 0x55L) != 0) {
                if (model != null) {
                    // read model.type
                    modelType = model.getType();
                }

                // Visibilities change only with the model or its type (mask 0x45), so a
                // formattedValue change alone skips this part. Each type value shows exactly one
                // widget: 0 the edit field, 1 the checkbox, 2 the switch, 3 the selector button, 4
                // the date button and 6 the image, while 5 shows the text view below; any other
                // value hides them all.
                if ((dirtyFlags & 0x45L) != 0) {
                    // read model.type == 6
                    modelTypeIsImage = modelType == 6;
                    // read model.type == 2
                    modelTypeIsSwitch = modelType == 2;
                    // read model.type == 0
                    modelTypeIsEdit = modelType == 0;
                    // read model.type == 3
                    modelTypeIsSelector = modelType == 3;
                    // read model.type == 4
                    modelTypeIsDatePicker = modelType == 4;
                    // read model.type == 1
                    modelTypeIsCheckbox = modelType == 1;
                    // The bits set in these branches only record which branch was taken; of them,
                    // only 0x100 is tested again later.
                    if ((dirtyFlags & 0x45L) != 0) {
                        if(modelTypeIsImage) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
                    if ((dirtyFlags & 0x45L) != 0) {
                        if(modelTypeIsSwitch) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }
                    if ((dirtyFlags & 0x45L) != 0) {
                        if(modelTypeIsEdit) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }
                    if ((dirtyFlags & 0x45L) != 0) {
                        if(modelTypeIsSelector) {
                                dirtyFlags |= 0x1000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000L;
                        }
                    }
                    if ((dirtyFlags & 0x45L) != 0) {
                        if(modelTypeIsDatePicker) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }
                    if ((dirtyFlags & 0x45L) != 0) {
                        if(modelTypeIsCheckbox) {
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x200000L;
                        }
                    }

                    imageVisibility = ((modelTypeIsImage) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    switchVisibility = ((modelTypeIsSwitch) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    editVisibility = ((modelTypeIsEdit) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    selectorVisibility = ((modelTypeIsSelector) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    datePickerVisibility = ((modelTypeIsDatePicker) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    checkboxVisibility = ((modelTypeIsCheckbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }

                // read model.type == 5
                modelTypeIsText = modelType == 5;
                // 0x100 records that the type is text, so formattedValue must be read for the text
                // view even when mask 0x51 did not match, for example when only the type changed.
                if((dirtyFlags & 0x55L) != 0) {
                    if(modelTypeIsText) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x45L) != 0) {
                    if(modelTypeIsText) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }

                if ((dirtyFlags & 0x45L) != 0) {
                    // read model.type == 5 ? View.VISIBLE : View.GONE
                    textVisibility = ((modelTypeIsText) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            }
            // Each remaining property is read only when its own bit, the model bit or the
            // full-refresh bit is set; a null model leaves the defaults null or false.
            if ((dirtyFlags & 0x49L) != 0) {
                if(model != null) {
                    // read model.placeHolder
                    modelPlaceHolder = model.getPlaceHolder();
                }
            }
            if ((dirtyFlags & 0x51L) != 0) {
                if(model != null) {
                    // read model.formattedValue
                    modelFormattedValue = model.getFormattedValue();
                }
            }
            if ((dirtyFlags & 0x43L) != 0) {
                if(model != null) {
                    // read model.enabled
                    modelEnabled = model.isEnabled();
                }
            }
            if ((dirtyFlags & 0x61L) != 0) {
                if (model != null) {
                    // read model.value
                    modelValue = model.getValue();
                }
            }
        }
        // Example: the type changes to 5 alone, giving dirty bits 0x4; 0x51 does not match, so
        // formattedValue is read here and passed to the text view instead of an empty string.
        if ((dirtyFlags & 0x100L) != 0) {
            if (model != null) {
                // read model.formattedValue
                modelFormattedValue = model.getFormattedValue();
            }
        }
        // Types other than text give the text view an empty string rather than clearing it with
        // null.
        if ((dirtyFlags & 0x55L) != 0) {
            // read model.type == 5 ? model.formattedValue : ""
            textValue = ((modelTypeIsText) ? (modelFormattedValue) : "");
        }
        // The enabled state goes to every input and to the root, but not to the image or the text
        // view.
        if ((dirtyFlags & 0x43L) != 0) {
            this.btnDatePicker.setEnabled(modelEnabled);
            this.btnSelector.setEnabled(modelEnabled);
            this.ckInput.setEnabled(modelEnabled);
            this.editInput.setEnabled(modelEnabled);
            this.llLay.setEnabled(modelEnabled);
            this.pEdit.setEnabled(modelEnabled);
            this.swInput.setEnabled(modelEnabled);
        }
        // Example: a formattedValue change sets only 0x10, which matches 0x51 and 0x55 but not
        // 0x45, so the two buttons, the edit field and the text view get new text while the
        // visibilities stay as they were.
        if ((dirtyFlags & 0x51L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnDatePicker, modelFormattedValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnSelector, modelFormattedValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editInput, modelFormattedValue);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            this.btnDatePicker.setVisibility(datePickerVisibility);
            this.btnSelector.setVisibility(selectorVisibility);
            this.ckInput.setVisibility(checkboxVisibility);
            this.image.setVisibility(imageVisibility);
            this.pEdit.setVisibility(editVisibility);
            this.swInput.setVisibility(switchVisibility);
            this.text.setVisibility(textVisibility);
        }
        // The placeholder becomes the label of the checkbox and the switch and the hint of the
        // edit field's layout.
        if ((dirtyFlags & 0x49L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ckInput, modelPlaceHolder);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.swInput, modelPlaceHolder);
            this.pEdit.setHint(modelPlaceHolder);
        }
        // bindDefault applies the raw value to the checkbox and the switch; how it is applied is
        // left to InputItemModel.
        if ((dirtyFlags & 0x61L) != 0) {
            com.obnevio.erp.model.entities.InputItemModel.bindDefault(this.ckInput, modelValue);
            com.obnevio.erp.model.entities.InputItemModel.bindDefault(this.swInput, modelValue);
        }
        // Runs only for a new model or a full refresh.
        if ((dirtyFlags & 0x41L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.image, modelImage);
            this.llLay.setVisibility(llLayVisibility);
        }
        if ((dirtyFlags & 0x55L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, textValue);
        }
    }
    // flag mapping
        // flag 0 (0x1L): model
        // flag 1 (0x2L): model.enabled
        // flag 2 (0x4L): model.type
        // flag 3 (0x8L): model.placeHolder
        // flag 4 (0x10L): model.formattedValue
        // flag 5 (0x20L): model.value
        // flag 6 (0x40L): null
    // flag mapping end
}
