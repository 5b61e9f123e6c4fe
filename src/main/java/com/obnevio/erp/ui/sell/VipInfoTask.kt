/*
 * Looks up a VIP member's name and discount for the user's branch, running as an Anko async block
 * on UISell. The blocking request runs off the UI thread, and its reply is handled on the UI
 * thread, where sell.dismiss() is called first and the reply code picks the path. Code 200 parses
 * the member info, 201 may open UIImproveVipInfo, and every other code clears the VIP code, info
 * and input field and shows an alert.
 */
package com.obnevio.erp.ui.sell

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class VipInfoTask(private val sell: UISell, private val vipCode: String, private val userInfo: UserInfo) : (AnkoAsyncContext<UISell>) -> Unit {
    override fun invoke(receiver: AnkoAsyncContext<UISell>) {
        val request = DataProvider.requestRaw("SalesWebService.ashx", SellApi.onGetVipNameAndDiscount(vipCode, userInfo.branchCode))
        receiver.uiThread {
            sell.dismiss()
            when (request.code) {
                200 -> sell.parseVipInfo(request.data)
                201 -> {
                    // Without a guide code, only a toast appears and no screen opens. Otherwise
                    // the raw data, VIP code and guide code are passed to the next screen.
                    if (TextUtils.isEmpty(sell.mShopGuiderCode)){
                        sell.context?.let { Toast.makeText(it,"请先选择导购",Toast.LENGTH_SHORT).show() }
                    }else{
                        val bundle = Bundle()
                        bundle.putString("data", request.data)
                        bundle.putString("vipCode",vipCode)
                        bundle.putString("guideCode",sell.mShopGuiderCode)
                        // Request code 1 lets UISell recognise the result when that screen
                        // returns.
                        sell.startActivityForResult(IntentHelper.startFragment(sell.context, bundle, UIImproveVipInfo::class.java.name, "完善VIP信息"), 1)
                    }

                }
                // Code 202 carries a server message in the Message field of its JSON data, and
                // that message is shown in the alert.
                202 -> {
                    sell.mVipCode = ""
                    sell.mVipInfo.clear()
                    sell.view?.findViewById<AppCompatEditText>(R.id.etSellVIP)?.setText("")
                    sell.context?.let { AlertDialogUtils.showAlert(it, JSON.parseObject(request.data).getString("Message")) { } }
                    sell.view?.findViewById<AppCompatTextView>(R.id.tvSellVIPMessage)?.visibility = View.GONE
                }
                else -> {
                    // This is the same reset as 202, but the alert shows the numeric reply code,
                    // for example 500.
                    sell.mVipCode = ""
                    sell.mVipInfo.clear()
                    sell.view?.findViewById<AppCompatEditText>(R.id.etSellVIP)?.setText("")
                    sell.context?.let { AlertDialogUtils.showAlert(it, "请求出错[${request.code}]") { } }
                    sell.view?.findViewById<AppCompatTextView>(R.id.tvSellVIPMessage)?.visibility = View.GONE
                }
            }

        }
    }
}
