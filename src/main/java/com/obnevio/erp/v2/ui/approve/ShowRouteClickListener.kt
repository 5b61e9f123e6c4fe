/*
 * On click, opens the route chooser in the base's child fragment manager, filled with the base's
 * routes (an empty list is created when they are null) and marked with the current route.
 */
package com.obnevio.erp.v2.ui.approve

import android.view.View
import com.obnevio.erp.ui.work.UIChooseApproveRote

internal class ShowRouteClickListener(val base: UIAddApproveBase) : View.OnClickListener {
    override fun onClick(view: View) {
        if (base.routes == null) {
            base.routes = ArrayList()
        }
        val rote = UIChooseApproveRote()
        rote.setConfigInfos(base.routes)
        rote.setListener(RouteSelectedListener(this))
        rote.setCurrent(base.selectedRoute)
        rote.show(base.childFragmentManager, null)
    }
}
