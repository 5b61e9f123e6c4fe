/*
 * Does nothing when invoked; the private constructor keeps INSTANCE as the only instance.
 */
package com.obnevio.erp.ui.circle.meeting.evaluation

class UpdateDataEmpty private constructor() : () -> Unit {

    override fun invoke() {
        
    }

    companion object {

        val INSTANCE = UpdateDataEmpty()
    }
}
