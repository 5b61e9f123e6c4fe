/*
 * An empty no-argument function: invoking it does nothing.
 */
package com.obnevio.erp.ui.information.teambition

object DeleteNoopLambda : Function0<Unit> {

    override fun invoke() {
    }
}
