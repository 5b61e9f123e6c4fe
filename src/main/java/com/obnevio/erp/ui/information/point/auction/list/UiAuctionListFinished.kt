/*
 * Configures a BaseAuctionList for state 3, sent in the request and returned by auctionState;
 * unlike its two sibling lists, it does not reset or reload in onStart.
 */
package com.obnevio.erp.ui.information.point.auction.list

import com.yx.common.vo.UserInfo

import java.util.HashMap

class UiAuctionListFinished:BaseAuctionList() {
    override fun createArgs(): HashMap<String, Any> {
        // Asks for up to 9999 rows of the current user's auctions in one page.
        return hashMapOf("userId" to UserInfo.current(context).userCode,
                "pageIndex" to pageIndex,
                "pageSize" to 9999,
                "state" to 3)
    }


    override fun auctionState(): Int {
        return 3
    }

}
