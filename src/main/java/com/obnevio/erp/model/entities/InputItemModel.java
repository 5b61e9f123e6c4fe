/*
 * Backs one cell of a data-bound form, where the type code decides how value becomes the text
 * shown (formattedValue) and the request parameter text (getParamsValue). setValue and
 * setPlaceHolder both notify the binding and then rebuild formattedValue, and setValue finally
 * hands the new value to the registered listener. The object value must hold depends on the type:
 * a Boolean for check box and switch, a Date for the date picker, and an ArrayList of
 * SelectorItemModel for choose. The constructor seeds value from the default and computes the
 * first display text.
 */
package com.obnevio.erp.model.entities;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CompoundButton;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;

import com.obnevio.erp.BR;
import com.obnevio.erp.model.ui.SelectorItemModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class InputItemModel extends BaseObservable {
    private static final String TAG = "InputItemModel";
    public static final int TYPE_INPUT = 0;
    public static final int TYPE_CHECK_BOX = 1;
    public static final int TYPE_SWITCH = 2;
    public static final int TYPE_CHOOSE = 3;
    public static final int TYPE_DATE_PICKER = 4;
    public static final int TYPE_TEXT = 5;
    public static final int TYPE_IMAGE_BUTTON = 6;
    public static final int TYPE_CUSTOM_START = 6;
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);

    public Drawable image;
    private boolean enabled = true;
    private String formattedValue;
    private int type = TYPE_INPUT;
    private String placeHolder;
    private Object defaultValue;
    private Object value;
    public Object datas;
    public boolean isMultiSelect;
    /**
     * Set by the four-argument constructor, or replaced by calculateSpanSize when the
     * three-argument one is used.
     */
    public int spanSize;
    @Bindable
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // data binding property id of "enabled"
        notifyPropertyChanged(BR.enabled);
    }

    private OnValueChangedListener listener;

    public interface OnValueChangedListener {
        void onValueChanged(Object newVal);
    }

    public OnValueChangedListener getListener() {
        return listener;
    }


    public void setListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    /**
     * value starts equal to defaultValue, and for TYPE_IMAGE_BUTTON the default must be a Drawable
     * because it is cast into image. The initial display text is computed last, after type and
     * placeHolder are set, because formattedValue reads both.
     */
    public InputItemModel(int type, String placeHolder, Object defaultValue, int spanSize) {
        this.type = type;
        this.placeHolder = placeHolder;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
        this.spanSize = spanSize;
        if(type == TYPE_IMAGE_BUTTON) {
            image = (Drawable) defaultValue;
        }
        setFormattedValue(formattedValue());
    }


    public InputItemModel(int type, String placeHolder, Object defaultValue) {
        this(type,placeHolder,defaultValue,10);
        // Overwrites the 10 passed to the other constructor with the width chosen for the type.
        spanSize = calculateSpanSize(type);
    }

    /**
     * Maps a type to its width: choose, check box, date picker and input get 5, switch gets 3, and
     * every other code, such as TYPE_TEXT, keeps 10.
     */
    private int calculateSpanSize(int type) {
        int spanSize = 10;
        switch (type) {
            case TYPE_CHOOSE:
            case TYPE_CHECK_BOX:
            case TYPE_DATE_PICKER:
            case TYPE_INPUT:
                spanSize = 5;
                break;
            case TYPE_SWITCH:
                spanSize = 3;
                break;

        }
        return spanSize;
    }

    @Bindable
    public Object getValue() {
        return value;
    }

    /**
     * Compares by reference, so an equal but distinct object, such as a new String with the same
     * text, still counts as a change. The order is: store, notify the binding of value, rebuild
     * the display text, then call the listener with the stored value.
     */
    public void setValue(Object value) {
        if(value == this.value) {
            return;
        }
        this.value = value;
        // data binding property id of "value"
        notifyPropertyChanged(BR.value);
        setFormattedValue(formattedValue());
        if(listener != null) {
            listener.onValueChanged(this.value);
        }
    }

    /**
     * Writes the formattedValue field directly and also returns it, so callers pass the result to
     * setFormattedValue only to fire the binding notification.
     */
    private String formattedValue() {
        switch (type) {
            case TYPE_INPUT:
                formattedValue = value != null && !TextUtils.isEmpty(value.toString()) ? value.toString() : null;
                break;
            case TYPE_SWITCH:
            case TYPE_CHECK_BOX:
                formattedValue = placeHolder;
                break;
            case TYPE_DATE_PICKER:
                if(value == null) {
                    // The placeholder is followed by a full-width colon and then the date, or by
                    // the colon alone when no date is held. With no placeholder, only the date
                    // text remains.
                    formattedValue = String.format(Locale.CHINESE, "%s",TextUtils.isEmpty(placeHolder)?"":placeHolder+"：");
                } else {
                    formattedValue = String.format(Locale.CHINESE,"%s%s",TextUtils.isEmpty(placeHolder)?"":placeHolder+"：", DATE_FORMAT.format(value));
                }
                break;
            case TYPE_CHOOSE:
                if(value == null) {
                    formattedValue = placeHolder;
                } else {
                    // Each item adds a comma before its showValue, and the leading comma is cut
                    // off afterwards. For items A and B this goes ",A" then ",A,B" and yields
                    // "A,B", while an empty list falls back to the placeholder.
                    ArrayList<SelectorItemModel> selectedItems = (ArrayList<SelectorItemModel>) value;
                    formattedValue = "";
                    for(SelectorItemModel item : selectedItems) {
                        formattedValue = String.format(Locale.CHINESE,"%s,%s", formattedValue,item.getData().showValue());
                    }
                    if (!TextUtils.isEmpty(formattedValue)) {
                        formattedValue = formattedValue.substring(1);
                    } else {
                        formattedValue = placeHolder;
                    }

                }
                break;
            case TYPE_IMAGE_BUTTON:
            case TYPE_TEXT:
                formattedValue = placeHolder;
                break;
            default:
                if(value != null) {
                    formattedValue = value.toString();
                } else {
                    formattedValue = "";
                }
                // For type codes with no case of their own, placeHolder is overwritten with the
                // value text, so the original placeholder is lost after the first formatting.
                placeHolder = formattedValue;
                break;

        }

        return formattedValue;
    }

    @Bindable
    public int getType() {
        return type;
    }

    /**
     * Changing the type does not rebuild formattedValue; it is refreshed only on the next setValue
     * or setPlaceHolder.
     */
    public void setType(int type) {
        if(type == this.type) {
            return;
        }
        this.type = type;
        // data binding property id of "type"
        notifyPropertyChanged(BR.type);
    }

    @Bindable
    public String getPlaceHolder() {
        return placeHolder;
    }

    public void setPlaceHolder(String placeHolder) {
        if (placeHolder.equals(this.placeHolder)) {
            return;
        }
        this.placeHolder = placeHolder;
        // data binding property id of "placeHolder"
        notifyPropertyChanged(BR.placeHolder);
        setFormattedValue(formattedValue());
    }

    @Bindable
    public String getFormattedValue() {
        return formattedValue;
    }

    public void setFormattedValue(String formattedValue) {
        this.formattedValue = formattedValue;
        // data binding property id of "formattedValue"
        notifyPropertyChanged(BR.formattedValue);
    }

    @Bindable
    public Object getDefaultValue() {
        return defaultValue;
    }

    /**
     * The argument must not be null because equals is called on it. Unlike setValue, this changes
     * neither value nor the display text.
     */
    public void setDefaultValue(Object defaultValue) {
        if (defaultValue.equals(this.defaultValue)) {
            return;
        }
        this.defaultValue = defaultValue;
        // data binding property id of "defaultValue"
        notifyPropertyChanged(BR.defaultValue);
    }

    /**
     * Binding adapter for android:checked that accepts any object. Null and non-Boolean values are
     * ignored, and setChecked runs only when the view's state differs from the value.
     */
    @BindingAdapter("android:checked")
    public static void bindDefault(CompoundButton view, Object defaultValue) {
        if(defaultValue == null) {
            return;
        }
        Log.d(TAG, String.format(Locale.CHINESE, "Bind default value[%s]", defaultValue.toString()));
        if (defaultValue instanceof Boolean) {
            boolean val = (boolean) defaultValue;
            if(view.isChecked() != val) {
                view.setChecked((boolean) defaultValue);
            }
        }
    }


    @Override
    public String toString() {
        return String.format(Locale.CHINESE,"{type = %d, placeHolder = %s, defaultValue = %s}", type, placeHolder, defaultValue != null? defaultValue.toString():"NULL");
    }

    public Date getDate() {
        return (Date) value;
    }

    /**
     * Builds the text sent as a request parameter; types without a case, such as text and image
     * button, give an empty string.
     */
    public String getParamsValue() {
        String paramsValue = "";
        switch (type) {
            case TYPE_INPUT:
                if (value != null) {
                    paramsValue = value.toString();
                }
                break;
            case TYPE_CHECK_BOX:
            case TYPE_SWITCH:
                // Unboxes value, so a check box or switch whose value is null throws
                // NullPointerException here.
                boolean isY = (boolean) value;
                paramsValue = isY?"1":"0";
                break;
            case TYPE_DATE_PICKER:
                if(value == null) {
                    paramsValue = "";
                } else {
                    paramsValue = DATE_FORMAT.format(value);
                }
                break;
            case TYPE_CHOOSE:
                if (value != null) {
                    // Joins each item's paramValue with commas the same way as the display text,
                    // giving an empty string for an empty list.
                    ArrayList<SelectorItemModel> list = (ArrayList<SelectorItemModel>) value;
                    for (SelectorItemModel item : list) {
                        paramsValue = String.format(Locale.CHINESE, "%s,%s", paramsValue, item.getData().paramValue());
                    }
                    if (!TextUtils.isEmpty(paramsValue)) {
                        paramsValue = paramsValue.substring(1);
                    }
                }
                break;
        }

        return paramsValue;
    }
}
