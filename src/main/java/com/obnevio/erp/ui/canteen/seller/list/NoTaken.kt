/*
 * Order list fragment for state 9: onCreate records it in mStatus, and createParams pairs it with
 * the canteen company in a new map for every load.
 */
package com.obnevio.erp.ui.canteen.seller.list

import android.os.Bundle
import com.obnevio.erp.ui.canteen.seller.UICanteenMain
import java.util.HashMap

class NoTaken : AbsList() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mStatus = 9
    }

    override fun createParams(): HashMap<String, Any> {
        val params = HashMap<String, Any>()


        params.put("company", UICanteenMain.canteenInfo.company)
        params.put("state",mStatus)
        return params
    }
}
