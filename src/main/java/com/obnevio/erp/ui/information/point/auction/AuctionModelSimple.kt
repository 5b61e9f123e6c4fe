/*
 * An auction task record read and written by fastjson, which maps its capitalised JSON keys onto
 * nullable properties that all have defaults. The comma-separated fileName is turned into
 * WorkFileInfo entries the first time sub is read, and they are kept in a private list. That list
 * is declared in the class body, so equals, hashCode and copy ignore it, and a copy starts with an
 * empty list.
 */
package com.obnevio.erp.ui.information.point.auction

import android.text.TextUtils
import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.model.ui.work.WorkFileInfo

/**
 * 拍卖任务
 */
data class AuctionModelSimple(
        @JSONField(name = "Id") var id: Int? = 0,
        @JSONField(name = "ClassId") var classId: Int? = 0,
        @JSONField(name = "AuctionGoodsId") var auctionGoodsId: Int? = 0,
        @JSONField(name = "MinIntegral") var minIntegral: Double? = 0.0,
        @JSONField(name = "MinAuctionUser") var minAuctionUser: Int? = 0,
        @JSONField(name = "AuctionRange") var auctionRange: Double? = 0.0,
        @JSONField(name = "TimeLimit") var timeLimit: Long? = 0,
        @JSONField(name = "State") var state: Int? = 0,
        @JSONField(name = "AuctionStartTime") var auctionStartTime: String? = "",
        @JSONField(name = "AuctionEndTime") var auctionEndTime: String? = "",
        @JSONField(name = "Goods") var goods: String? = "",
        @JSONField(name = "Describe") var describe: String? = "",
        @JSONField(name = "Worth") var worth: String? = "",
        @JSONField(name = "Remarks") var remarks: String? = "",
        @JSONField(name = "FileName") var fileName: String? = "",
        @JSONField(name = "CreateMan") var createMan: String? = "",
        @JSONField(name = "WinningUserId") var winningUserId: String? = "",
        @JSONField(name = "WinningIntegral") var winningIntegral: Double? = 0.0,
        @JSONField(name = "IntegralStartTime") var integralStartTime: String? = "",
        @JSONField(name = "IntegralEndTime") var integralEndTime: String? = "") {

    /**
     * Filled on first read of sub; later fileName changes are not reflected once filled.
     */
    private val subList = ArrayList<WorkFileInfo>()

    /**
     * Returns the cached list itself, not a copy, so a caller's edits persist, and clearing it
     * makes the next read rebuild it from fileName.
     */
    val sub: ArrayList<WorkFileInfo>
        get() {
            // When fileName holds no names, this stays empty and is rebuilt on every read.
            if (subList.isEmpty()) {
                // A null fileName gives no entries. Empty pieces are dropped, e.g. "a.jpg,,b.png," gives
                // two entries.
                val subs = fileName.orEmpty().split(",").filter {
                    // Whitespace is not trimmed: "a.jpg, " keeps a one-space entry.
                    !TextUtils.isEmpty(it)
                }

                for (sub: String in subs) {
                    val part = WorkFileInfo()
                    part.setName(sub)
                    // Each entry gets only its name and type 1.
                    part.setType(1)
                    subList.add(part)
                }
            }

            return subList
        }
}
