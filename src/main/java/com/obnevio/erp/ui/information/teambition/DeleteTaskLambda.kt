/*
 * Starts the background delete, handing itself to DeleteAsyncLambda so that lambda can reach the
 * screen.
 */
package com.obnevio.erp.ui.information.teambition

import org.jetbrains.anko.doAsync

class DeleteTaskLambda(val info: UIUpdateTaskInfo) : Function0<Unit> {

    override fun invoke() {
        info.doAsync(task = DeleteAsyncLambda(this))
    }
}
