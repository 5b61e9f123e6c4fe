package com.obnevio.erp.ui.information.point.auction

import android.text.TextUtils
import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.model.ui.work.WorkFileInfo

/**
 * 拍卖任务
 */
data class AuctionModelSimple(
        @JSONField(name = "Id") var Id: Int? = 0,
        @JSONField(name = "ClassId") var ClassId: Int? = 0,
        @JSONField(name = "AuctionGoodsId") var AuctionGoodsId: Int? = 0,
        @JSONField(name = "MinIntegral") var MinIntegral: Double? = 0.0,
        @JSONField(name = "MinAuctionUser") var MinAuctionUser: Int? = 0,
        @JSONField(name = "AuctionRange") var AuctionRange: Double? = 0.0,
        @JSONField(name = "TimeLimit") var TimeLimit: Long? = 0,
        @JSONField(name = "State") var State: Int? = 0,
        @JSONField(name = "AuctionStartTime") var AuctionStartTime: String? = "",
        @JSONField(name = "AuctionEndTime") var AuctionEndTime: String? = "",
        @JSONField(name = "Goods") var Goods: String? = "",
        @JSONField(name = "Describe") var Describe: String? = "",
        @JSONField(name = "Worth") var Worth: String? = "",
        @JSONField(name = "Remarks") var Remarks: String? = "",
        @JSONField(name = "FileName") var FileName: String? = "",
        @JSONField(name = "CreateMan") var CreateMan: String? = "",
        @JSONField(name = "WinningUserId") var WinningUserId: String? = "",
        @JSONField(name = "WinningIntegral") var WinningIntegral: Double? = 0.0,
        @JSONField(name = "IntegralStartTime") var IntegralStartTime: String? = "",
        @JSONField(name = "IntegralEndTime") var IntegralEndTime: String? = "") {

    /**
     * Filled on first read of sub; later FileName changes are not reflected once filled.
     */
    private val subList = ArrayList<WorkFileInfo>()

    val sub: ArrayList<WorkFileInfo>
        get() {
            // When FileName holds no names, this stays empty and is rebuilt on every read.
            if (subList.isEmpty()) {
                // Throws if FileName is null. Empty pieces are dropped, e.g. "a.jpg,,b.png," gives
                // two entries.
                val subs = FileName!!.split(",").filter {
                    !TextUtils.isEmpty(it)
                }

                for (sub: String in subs) {
                    val part = WorkFileInfo()
                    part.setName(sub)
                    part.setType(1)
                    subList.add(part)
                }
            }

            // The same mutable list is returned each time, so caller edits persist.
            return subList
        }
}
