/*
 * Each time the editor resumes, shows a long toast naming the prize parsed from the "auction"
 * argument; otherwise it behaves as UIEditorInfo.
 */
package com.obnevio.erp.ui.information.integral

import android.os.Bundle
import android.widget.Toast
import com.alibaba.fastjson.JSON

class UIEditorInfoMain : UIEditorInfo() {
    override fun onResume() {
        super.onResume()
        val data = JSON.parseObject(arguments!!.getString("auction"), UIIntegralAuctionWall.AuctionWall::class.java)
        context?.run {
            val format = String.format("你的竞拍奖品 %s 未填写收货地址，请确认收货地址", data.goods)
            Toast.makeText(this, format, Toast.LENGTH_LONG).show()
        }
    }
}
