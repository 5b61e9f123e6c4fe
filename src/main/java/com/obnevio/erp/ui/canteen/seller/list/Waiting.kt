/*
 * Order list fragment for state 1 that reloads from page one whenever a CanteenCompanyMessage
 * arrives through EventBus; each request carries the canteen company and mStatus.
 */
package com.obnevio.erp.ui.canteen.seller.list

import android.os.Bundle
import com.obnevio.erp.ui.canteen.seller.UICanteenMain
import com.obnevio.erp.ui.canteen.seller.model.CanteenCompanyMessage
import org.greenrobot.eventbus.Subscribe
import java.util.HashMap

class Waiting : AbsList() {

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
        // Set before super.onCreate, unlike the other lists, so mStatus already holds 1 while the
        // base onCreate runs.
        mStatus = 1
        super.onCreate(savedInstanceState)
    }
}
