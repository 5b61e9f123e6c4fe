/*
 * One gym equipment row; UIGym shows its name and first fileSub image.
 */
package com.obnevio.erp.ui.gym

import com.obnevio.erp.model.ui.work.WorkFileInfo

data class GymModel (
        var id: Int = 0,
        var name: String = "",
        var fileSub: List<WorkFileInfo> = ArrayList()
        )
