/*
 * Single-method callback through which a screen is asked to run its search.
 */
package com.obnevio.erp.ui.information.design.base.listener;

public interface SearchListener {

    void search();

}
