/*
 * Contract for content that supplies its title, a toolbar view id and whether it brings its own
 * toolbar.
 */
package com.michael.ui;

import androidx.annotation.IdRes;

public interface ContentInterface {

    String getTitle();

    @IdRes
    int getToolbarId();

    boolean hasCustomToolbar();
}
