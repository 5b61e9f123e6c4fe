/*
 * Generic single-method callback that passes one value of type T to its implementer.
 */
package com.obnevio.erp.ui.ecommerce

interface OnOkClickListener<T> {
    fun onOKClicked(data: T)
}
