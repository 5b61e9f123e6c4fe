/*
 * Binds one InputItemModel to a row of input widgets. It shows only the widget that matches the
 * model's type and pushes the enabled state, placeholder, raw value and formatted value into the
 * visible controls. setModel and onChangeModel record each changed property as a bit in
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits under the
 * lock, reads only the properties whose bits are set, and writes only the affected views. The
 * model is observed through local field slot 0, so its property notifications come back through
 * onFieldChange.
 */
package com.obnevio.erp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemInputBindingImpl extends ItemInputBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for 9 slots, one per bound view. With neither an includes table nor
        // an id table, each view is located by its binding tag and stored at that tag's index.
        // Index 0 is the root LinearLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, which is only the model in slot 0. Each
        // array index must match the view's tag in the layout: for example, index 2 is the
        // TextInputEditText and index 5 is the date picker button.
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
        // The binding tags are cleared once mapping is done, setRootTag ties the root view to this
        // binding, and invalidateAll queues the first full pass.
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
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced with 0x40 rather than ORed. Every property mask in
                // executeBindings (0x41, 0x43, 0x45, 0x49, 0x51, 0x55, 0x61) contains 0x40, so
                // this single bit makes every block run on the next pass.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 15, the model, is accepted. Any other id leaves the binding untouched
        // and returns false.
        boolean variableSet = true;
        // 15: model
        if (15 == variableId) {
            setModel((com.obnevio.erp.model.entities.InputItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.obnevio.erp.model.entities.InputItemModel Model) {
        // Registering first puts the new model in observed slot 0, replacing whatever was there,
        // so its later property changes reach onFieldChange with localFieldId 0.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 is in every mask in executeBindings, so a new model, including null,
            // refreshes every view.
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged(15) tells listeners on this binding that the model variable
        // changed. requestRebind schedules executeBindings rather than running it immediately.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field, so changes from any other slot are reported as
        // unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.obnevio.erp.model.entities.InputItemModel) object, fieldId);
        }
        return false;
    }

    /**
     * Turns a model property id into one dirty bit: 0 gives 0x1, 35 gives 0x2, 6 gives 0x4, 80
     * gives 0x8, 123 gives 0x10 and 111 gives 0x20. An unknown id sets nothing and returns false.
     */
    private boolean onChangeModel(com.obnevio.erp.model.entities.InputItemModel Model, int fieldId) {
        // 0: whole model
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 35: enabled
        else if (fieldId == 35) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // 6: type
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // 80: placeHolder
        else if (fieldId == 80) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // 123: formattedValue
        else if (fieldId == 123) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // 111: value
        else if (fieldId == 111) {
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
        // Copying and zeroing inside the lock means a change that arrives while this pass runs
        // sets fresh bits for the next pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obnevio.erp.model.entities.InputItemModel model = mModel;
        java.lang.String modelTypeInt5ModelFormattedValueEmpty = null;
        java.lang.String modelPlaceHolder = null;
        int modelTypeImageVISIBLEGONE = 0;
        java.lang.String modelFormattedValue = null;
        int modelTypeDatePickerVISIBLEGONE = 0;
        boolean modelEnabled = false;
        int modelNullViewGONEViewVISIBLE = 0;
        int modelTypeSelectVISIBLEGONE = 0;
        android.graphics.drawable.Drawable modelImage = null;
        int modelTypeSwitchVISIBLEGONE = 0;
        java.lang.Object modelValue = null;
        int modelTypeCheckVISIBLEGONE = 0;
        int modelTypeEditVISIBLEGONE = 0;
        int modelTypeTextVISIBLEGONE = 0;
        boolean modelTypeInt5 = false;
        int modelTypeType = 0;

        // 0x7f covers bits 0 to 6, the model, its five properties and the invalidate bit. If none
        // of these is set, nothing is read from the model.
        if ((dirtyFlags & 0x7fL) != 0) {


            // The image and the null check depend only on a new model or a full invalidate (0x41).
            // The image is read as a plain field with no change bit of its own.
            if ((dirtyFlags & 0x41L) != 0) {

                if (model != null) {
                    // read model.image
                    modelImage = model.image;
                }
                // read model == null
                boolean modelNull = model == null;
                if((dirtyFlags & 0x41L) != 0) {
                    if(modelNull) {
                        dirtyFlags |= 0x100000L;
                    }
                    else {
                        dirtyFlags |= 0x80000L;
                    }
                }


                    // read model == null ? View.GONE : View.VISIBLE
                    modelNullViewGONEViewVISIBLE = ((modelNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Mask 0x55 covers the model, type, formattedValue and invalidate. The type is read
            // here because the type-5 text depends on both type and formattedValue. For example, a
            // formattedValue change alone (0x10) enters this block but skips the visibility block
            // below, since 0x45 lacks 0x10.
            if ((dirtyFlags & 0x55L) != 0) {


                if (model != null) {
                    // read model.type
                    modelTypeType = model.getType();
                }

                // Visibilities depend only on the model, type or invalidate (0x45). With a null
                // model, modelTypeType stays 0, so type0 is true. The row is still hidden, because
                // llLay goes GONE through the null check.
                if ((dirtyFlags & 0x45L) != 0) {

                    // Each widget is tied to one type code: 0 shows pEdit, 1 ckInput, 2 swInput, 3
                    // btnSelector, 4 btnDatePicker, 5 text and 6 image. Any other code leaves all
                    // seven GONE.
                    boolean type6 = modelTypeType == 6;
                    boolean type2 = modelTypeType == 2;
                    boolean type0 = modelTypeType == 0;
                    boolean type3 = modelTypeType == 3;
                    boolean type4 = modelTypeType == 4;
                    boolean type1 = modelTypeType == 1;
                    if((dirtyFlags & 0x45L) != 0) {
                        if(type6) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
                    if((dirtyFlags & 0x45L) != 0) {
                        if(type2) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }
                    if((dirtyFlags & 0x45L) != 0) {
                        if(type0) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }
                    if((dirtyFlags & 0x45L) != 0) {
                        if(type3) {
                                dirtyFlags |= 0x1000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000L;
                        }
                    }
                    if((dirtyFlags & 0x45L) != 0) {
                        if(type4) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }
                    if((dirtyFlags & 0x45L) != 0) {
                        if(type1) {
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x200000L;
                        }
                    }

                    // Example: with type 3 only modelTypeSelectVISIBLEGONE becomes VISIBLE, and
                    // the other five values computed here are GONE.
                    modelTypeImageVISIBLEGONE = ((type6) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                    modelTypeSwitchVISIBLEGONE = ((type2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                    modelTypeEditVISIBLEGONE = ((type0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                    modelTypeSelectVISIBLEGONE = ((type3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                    modelTypeDatePickerVISIBLEGONE = ((type4) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                    modelTypeCheckVISIBLEGONE = ((type1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }

                // read model.type == 5
                modelTypeInt5 = modelTypeType == 5;
                // Bit 0x100 is set only when the type is 5. It is tested after this block to fetch
                // formattedValue for the text view.
                if((dirtyFlags & 0x55L) != 0) {
                    if(modelTypeInt5) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x45L) != 0) {
                    if(modelTypeInt5) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x45L) != 0) {

                    // The plain text view at index 7 is shown only for type 5.
                    modelTypeTextVISIBLEGONE = ((modelTypeInt5) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            }
            // Placeholder reads need the model, placeHolder or invalidate bit (0x49). With a null
            // model it stays null, which clears the labels and the hint.
            if ((dirtyFlags & 0x49L) != 0) {

                    if (model != null) {
                        // read model.placeHolder
                        modelPlaceHolder = model.getPlaceHolder();
                    }
            }
            // formattedValue is read on a model, formattedValue or invalidate change (0x51).
            if ((dirtyFlags & 0x51L) != 0) {

                    if (model != null) {
                        // read model.formattedValue
                        modelFormattedValue = model.getFormattedValue();
                    }
            }
            // enabled is read on a model, enabled or invalidate change (0x43). With a null model
            // it stays false, so every input is disabled.
            if ((dirtyFlags & 0x43L) != 0) {

                    if (model != null) {
                        // read model.enabled
                        modelEnabled = model.isEnabled();
                    }
            }
            // The raw value is read on a model, value or invalidate change (0x61).
            if ((dirtyFlags & 0x61L) != 0) {

                    if (model != null) {
                        // read model.value
                        modelValue = model.getValue();
                    }
            }
        }
        // This covers a type-only change. If only bit 0x4 is set and the type is now 5, the 0x51
        // block was skipped, so without this read the text view would receive null.
        if ((dirtyFlags & 0x100L) != 0) {

                if (model != null) {
                    // read model.formattedValue for the type 5 text
                    modelFormattedValue = model.getFormattedValue();
                }
        }
        // Rows whose type is not 5 get an empty string rather than the formatted value, so the
        // text view holds no stale text.
        if ((dirtyFlags & 0x55L) != 0) {

                // read model.type == 5 ? model.formattedValue : ""
                modelTypeInt5ModelFormattedValueEmpty = ((modelTypeInt5) ? (modelFormattedValue) : (""));
        }
        if ((dirtyFlags & 0x43L) != 0) {

            // The enabled state reaches every input control and the container. The image and the
            // plain text view are left as they are.
            this.btnDatePicker.setEnabled(modelEnabled);
            this.btnSelector.setEnabled(modelEnabled);
            this.ckInput.setEnabled(modelEnabled);
            this.editInput.setEnabled(modelEnabled);
            this.llLay.setEnabled(modelEnabled);
            this.pEdit.setEnabled(modelEnabled);
            this.swInput.setEnabled(modelEnabled);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // The same formatted string becomes the label of both buttons and the content of the
            // edit text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnDatePicker, modelFormattedValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnSelector, modelFormattedValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editInput, modelFormattedValue);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            // These apply the visibilities computed above, so at most one of these seven widgets
            // is VISIBLE at a time.
            this.btnDatePicker.setVisibility(modelTypeDatePickerVISIBLEGONE);
            this.btnSelector.setVisibility(modelTypeSelectVISIBLEGONE);
            this.ckInput.setVisibility(modelTypeCheckVISIBLEGONE);
            this.image.setVisibility(modelTypeImageVISIBLEGONE);
            this.pEdit.setVisibility(modelTypeEditVISIBLEGONE);
            this.swInput.setVisibility(modelTypeSwitchVISIBLEGONE);
            this.text.setVisibility(modelTypeTextVISIBLEGONE);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            // The placeholder is the label of the check box and the switch, and the hint of the
            // TextInputLayout.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ckInput, modelPlaceHolder);
            this.pEdit.setHint(modelPlaceHolder);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.swInput, modelPlaceHolder);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The raw value, not the formatted one, is handed to InputItemModel.bindDefault for
            // both the check box and the switch.
            com.obnevio.erp.model.entities.InputItemModel.bindDefault(this.ckInput, modelValue);
            com.obnevio.erp.model.entities.InputItemModel.bindDefault(this.swInput, modelValue);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            // A null model clears the image and hides the whole row through llLay.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.image, modelImage);
            this.llLay.setVisibility(modelNullViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x55L) != 0) {

            // The text view shows the formatted value for type 5 and is emptied for every other
            // type.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, modelTypeInt5ModelFormattedValueEmpty);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.enabled
        flag 2 (0x4L): model.type
        flag 3 (0x8L): model.placeHolder
        flag 4 (0x10L): model.formattedValue
        flag 5 (0x20L): model.value
        flag 6 (0x40L): null
        flag 7 (0x80L): model.type == 5 ? model.formattedValue : ""
        flag 8 (0x100L): model.type == 5 ? model.formattedValue : ""
        flag 9 (0x200L): model.type == 6 ? View.VISIBLE : View.GONE
        flag 10 (0x400L): model.type == 6 ? View.VISIBLE : View.GONE
        flag 11 (0x800L): model.type == 0 ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): model.type == 0 ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): model.type == 2 ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): model.type == 2 ? View.VISIBLE : View.GONE
        flag 15 (0x8000L): model.type == 5 ? View.VISIBLE : View.GONE
        flag 16 (0x10000L): model.type == 5 ? View.VISIBLE : View.GONE
        flag 17 (0x20000L): model.type == 4 ? View.VISIBLE : View.GONE
        flag 18 (0x40000L): model.type == 4 ? View.VISIBLE : View.GONE
        flag 19 (0x80000L): model == null ? View.GONE : View.VISIBLE
        flag 20 (0x100000L): model == null ? View.GONE : View.VISIBLE
        flag 21 (0x200000L): model.type == 1 ? View.VISIBLE : View.GONE
        flag 22 (0x400000L): model.type == 1 ? View.VISIBLE : View.GONE
        flag 23 (0x800000L): model.type == 3 ? View.VISIBLE : View.GONE
        flag 24 (0x1000000L): model.type == 3 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
