/*
 * Pairs a label shown to users with the value passed on as a parameter.
 */
package com.obnevio.erp.model.ui;

public interface SelectableItem {
    String showValue();
    String paramValue();
}
