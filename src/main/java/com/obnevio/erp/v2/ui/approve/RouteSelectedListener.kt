/*
 * When the chooser reports a config that is not the same object as the current selectedRoute,
 * stores it as a SignRoute and calls onConfigChanged; choosing the same route again does nothing.
 */
package com.obnevio.erp.v2.ui.approve

import com.obnevio.erp.model.ui.work.SignRoute
import com.obnevio.erp.ui.work.UIChooseApproveRote

internal class RouteSelectedListener(private val clickListener: ShowRouteClickListener) : UIChooseApproveRote.OnConfigSelectedListener {
    override fun onConfigSelected(config: Any?) {
        if (clickListener.base.selectedRoute !== config) {
            clickListener.base.selectedRoute = config as SignRoute
            clickListener.base.onConfigChanged()
        }
    }
}
