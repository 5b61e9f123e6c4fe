/*
 * Records each TextWatcher it is given in a lazily created list and also passes it to the
 * platform. clearTextChangedListeners can then detach every recorded watcher without the caller
 * holding references to them.
 */
package com.obnevio.erp.ui.information.myviews;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

/**
 * TextInputEditText that keeps its text watchers, so a screen can drop them all before adding new ones.
 */
public class ExtendedTextInputEditText extends TextInputEditText {
    /**
     * Stays null until a watcher is added, so clearing before any add does nothing.
     */
    private ArrayList<TextWatcher> watchers;

    public ExtendedTextInputEditText(Context context, AttributeSet attrs) {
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
        // Calls super's remove directly; the overridden remove would edit the list during
        // iteration.
        for (TextWatcher watcher : watchers) super.removeTextChangedListener(watcher);
        watchers.clear();
    }
}
