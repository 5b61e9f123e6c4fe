/*
 * A callback that takes an Int and does nothing, for places that need an (Int) -> Unit.
 */
package com.obnevio.erp.v2.ui.approve

internal object PicItemNoOpCallback : (Int) -> Unit {
    override fun invoke(p1: Int) {

    }
}
