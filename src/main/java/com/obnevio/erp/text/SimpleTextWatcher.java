/*
 * A TextWatcher that clears the error on an optional TextInputLayout as soon as the watched text
 * changes, and does nothing when built without a layout.
 */
package com.obnevio.erp.text;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

public class SimpleTextWatcher implements TextWatcher {

    private TextInputLayout inputLayout;

    public SimpleTextWatcher() {
    }

    public SimpleTextWatcher(TextInputLayout inputLayout) {
        this.inputLayout = inputLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (inputLayout != null) {
            inputLayout.setError(null);
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
