/*
 * A callable object that forwards each call to the owning screen's onAddClick.
 */
package com.obnevio.erp.ui.information.teambition

class TaskInfoAddClickAction(private val holder: UIUpdateTaskInfo.TaskInfoHolder) : () -> Unit {


    override fun invoke() {
        holder.owner.onAddClick()
    }
}
