/*
 * Does nothing when invoked, so it can fill any () -> Unit callback slot.
 */
package com.obnevio.erp.ui.sell

internal object OnItemDeleteClickNoop : () -> Unit {
    override fun invoke() {
    }

}
