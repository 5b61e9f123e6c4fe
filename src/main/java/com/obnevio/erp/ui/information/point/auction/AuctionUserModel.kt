package com.obnevio.erp.ui.information.point.auction

import com.alibaba.fastjson.annotation.JSONField

/**
 * equals and hashCode compare every field, while compareTo looks only at winningIntegral, so a
 * result of 0 does not mean the two are equal.
 */
data class AuctionUserModel(
        @JSONField(name = "WinningUserId")
        var winningUserId:String = "",
        @JSONField(name = "WinningIntegral")
        var winningIntegral:Double = 0.0,
        @JSONField(name = "CreateTime")
        var createTime:String = "",
        @JSONField(name = "UserName")
        var userName:String = "",
        @JSONField(name = "Id")
        var id:Int = 0
):Comparable<AuctionUserModel>{
    // Higher integral sorts first
    override fun compareTo(other: AuctionUserModel): Int {
        // Bids with equal integrals return 0, so a stable sort keeps them in their incoming order.
        if(winningIntegral>other.winningIntegral)return -1
        if(winningIntegral<other.winningIntegral)return 1
        return 0
    }
}
