/*
 * Order list fragment for state 6 that also reloads from page one when a CanteenCompanyMessage
 * arrives through EventBus; each request carries the canteen company and mStatus.
 */
package com.obnevio.erp.ui.canteen.seller.list

import android.os.Bundle
import com.obnevio.erp.ui.canteen.seller.UICanteenMain
import com.obnevio.erp.ui.canteen.seller.model.CanteenCompanyMessage
import org.greenrobot.eventbus.Subscribe
import java.util.HashMap

class Returning : AbsList() {
    override fun createParams(): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        params.put("company", UICanteenMain.canteenInfo.company)
        params.put("state", mStatus)
        return params
    }

    @Subscribe
    fun onEvent(event: CanteenCompanyMessage) {
        pageIndex = 1
        loadData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mStatus = 6

    }
}
