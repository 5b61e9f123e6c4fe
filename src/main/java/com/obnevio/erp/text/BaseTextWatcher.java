package com.obnevio.erp.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an amount field to a number with at most two decimals ("." alone becomes "0."). With the
 * no-arg constructor it does nothing, for subclasses that handle the text themselves.
 */
public class BaseTextWatcher implements TextWatcher {

    private EditText editText;

    public BaseTextWatcher() {
    }

    public BaseTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editText == null) {
            return;
        }
        String text = s.toString();
        if (text.startsWith(".")) {
            s.insert(0, "0");
            return;
        }
        int dot = text.indexOf('.');
        if (dot >= 0 && text.length() - dot - 1 > 2) {
            s.delete(dot + 3, text.length());
        }
    }
}
