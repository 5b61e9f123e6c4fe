/*
 * Configures a BaseAuctionList for state 0, used in the request arguments and reported by
 * auctionState.
 */
package com.obnevio.erp.ui.information.point.auction.list

import com.yx.common.vo.UserInfo

import java.util.HashMap

class UiAuctionListUnStart:BaseAuctionList() {
    override fun createArgs(): HashMap<String, Any> {
        return hashMapOf("userId" to UserInfo.current(context).userCode,
                "pageIndex" to pageIndex,
                "pageSize" to 9999,
                "state" to 0)
    }

    override fun onStart() {
        super.onStart()
        // Set back to 1 before loadData, so each start refetches from the first page.
        pageIndex = 1
        loadData()
    }

    override fun auctionState(): Int {
        return 0
    }

}
