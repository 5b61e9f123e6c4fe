/*
 * Configures a BaseAuctionList for state 1, the value both sent in the request and returned by
 * auctionState.
 */
package com.obnevio.erp.ui.information.point.auction.list

import com.yx.common.vo.UserInfo

import java.util.HashMap

class UiAuctionListIng:BaseAuctionList() {
    override fun createArgs(): HashMap<String, Any> {
        return hashMapOf("userId" to UserInfo.current(context).userCode,
                "pageIndex" to pageIndex,
                "pageSize" to 9999,
                "state" to 1)
    }

    override fun onStart() {
        super.onStart()
        // Reset before loadData so every start reloads from the first page.
        pageIndex = 1
        loadData()
    }

    override fun auctionState(): Int {
        return 1
    }

}
