/*
 * Keeps its own list of every TextWatcher added to this field, alongside the platform's
 * registration. Adds and removes keep the two in step, so clearTextChangedListeners can detach all
 * of them in one call.
 */
package com.obnevio.erp.ui.information.myviews;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;

/**
 * EditText that keeps its text watchers, so a recycled row can drop the ones of its last model.
 */
public class ExtendedEditText extends AppCompatEditText {
    /**
     * Null until the first add. A watcher added twice is listed twice, and each remove drops one
     * entry.
     */
    private ArrayList<TextWatcher> watchers;

    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        if (watchers == null) watchers = new ArrayList<>();
        watchers.add(watcher);
        super.addTextChangedListener(watcher);
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        if (watchers != null) watchers.remove(watcher);
        super.removeTextChangedListener(watcher);
    }

    public void clearTextChangedListeners() {
        if (watchers == null) return;
        // Goes through super rather than the override, so the list is not changed while this loop
        // walks it.
        for (TextWatcher watcher : watchers) super.removeTextChangedListener(watcher);
        watchers.clear();
    }
}
