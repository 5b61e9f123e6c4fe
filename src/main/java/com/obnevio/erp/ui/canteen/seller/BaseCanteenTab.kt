/*
 * An abstract pager tab that adds a toolbar with scan and contact menu items, and from either one
 * reaches a canteen card id and opens the receipt screen for it. Scanning returns under
 * IntentIntegrator.REQUEST_CODE and is routed by a three-character type prefix: "200" opens an
 * order detail screen and "201" goes through decodeTarget. Picking a contact returns under request
 * code 5678. The contact is looked up in the local database and then sent to getCardId, which runs
 * a network query off the main thread. Both paths end in gotoPay.
 */
package com.obnevio.erp.ui.canteen.seller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.alibaba.fastjson.JSON
import com.google.android.material.appbar.AppBarLayout
import com.google.zxing.integration.android.IntentIntegrator
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.ui.barcode.BarCodeScanActivity
import com.obnevio.erp.ui.base.BaseViewPager
import com.obnevio.erp.ui.me.UIContact
import com.obnevio.erp.ui.mike.CanteenReceipt
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.utils.IntentHelper

import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

abstract class BaseCanteenTab : BaseViewPager() {
    companion object {
        private val LOG_TAG = BaseCanteenTab::class.java.simpleName
    }

    /**
     * initToolbar finds the appBar and toolbar through requireView, so it runs only after the view
     * exists and the base setup is done.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbar()
    }

    private fun initToolbar() {
        // Shows the app bar so the title and menu set below are visible.
        requireView().findViewById<AppBarLayout>(R.id.appBar).visibility = View.VISIBLE

        requireView().findViewById<Toolbar>(R.id.toolbar).setTitle(R.string.tabNameCanteenOrder)
        requireView().findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.menu_canteen_tab)
        requireView().findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
            // Returning true marks scan and contacts as handled; any other item id returns false
            // and is left to other handlers.
            override fun onMenuItemClick(item: MenuItem): Boolean =
                    when (item.itemId) {
                        R.id.menu_scan -> {
                            // forSupportFragment sends the scan result back to this fragment's
                            // onActivityResult under IntentIntegrator.REQUEST_CODE.
                            IntentIntegrator.forSupportFragment(this@BaseCanteenTab)
                                    .setCaptureActivity(BarCodeScanActivity::class.java)
                                    .initiateScan()
                            true
                        }
                        R.id.menu_contacts -> {
                            // The request code 5678 must match the branch in onActivityResult that
                            // reads the chosen contact ids.
                            IntentHelper.selectContact(this@BaseCanteenTab,
                                    UIContact.USE_TYPE_CHOOSE_SINGLE,
                                    5678)
                            true
                        }
                        else -> false
                    }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results from either launch are dropped without any message.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            5678 -> {
                val ids = data?.getLongArrayExtra(UIContact.EXTRA_CONTACT_ID)
                // An empty id array stops here; when several ids come back, only the first is
                // used.
                if (ids!!.size <= 0) {
                    return
                }

                val id = ids[0]
                // The contact id is resolved to a local user record, and that record's userId, not
                // the contact id, is what the card lookup sends.
                val info = DBHelper.instance().getUserInfo(id)
                val accountId = info.userId

                // 查询所选用户的卡号
                getCardId(accountId)
            }

            IntentIntegrator.REQUEST_CODE -> {
                data ?: return
                // 处理扫描结果
                val scanResult = data.getStringExtra("SCAN_RESULT")
                // Missing or empty scan text shows a toast instead of being parsed.
                if (!TextUtils.isEmpty(scanResult)) {
                    parseQRCodeData(scanResult!!)
                } else {
                    context?.let { Toast.makeText(it, "\u65e0\u6cd5\u89e3\u6790\u6b64\u4e8c\u7ef4\u7801", Toast.LENGTH_SHORT).show() }
                }
            }
        }
    }


    private fun getCardId(userId: String) {
        // The prompt is hidden on the UI thread once the request returns, whatever its outcome.
        showPrompt(PromptModel("\u6b63\u5728\u83b7\u53d6\u5361\u53f7\u4fe1\u606f", 0))
        val params = mutableMapOf<String, String?>()
        params["userId"] = userId
        val formBuilder = RequestUtil.createRequestParams2("SearchOA_UserCardMy", params)
        // The request runs on a background thread; uiThread brings the result back before views
        // are touched or the pay screen is started.
        doAsync {
            val queryRes = DataProvider.requestData("OA_WorkWebService.ashx", formBuilder)
            uiThread {
                hidePrompt()
                if (queryRes.code == 0) {
                    val data = JSON.parseObject(queryRes.data)
                    val rows = data.getJSONArray("Rows")
                    // Only the first row's CardId is used; a successful reply with no rows ends
                    // silently without a toast.
                    if (rows != null && rows.size > 0) {
                        val cardId = rows.getJSONObject(0).getLong("CardId")
                        gotoPay(cardId)
                    }
                } else {
                    Toast.makeText(context, "\u53d1\u751f\u672a\u77e5\u9519\u8bef, \u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }


    /**
     * 处理二维码数据
     */
    private fun parseQRCodeData(data: String): Boolean {
        // The first three characters select the code type and the rest is its payload, so data
        // shorter than three characters matches no type. Returns true when the type was recognised,
        // including a "201" code that turns out expired or invalid.
        val type = data.take(3)
        Log.d(LOG_TAG, "QRCode data[$data], type[$type]")

        when (type) {
            "200" -> {
                // Everything after the three-character type goes to the order detail screen under
                // KEY_CODE.
                startActivity(IntentHelper.startFragment(context, bundleOf("KEY_CODE" to data.substring(3)), UiOrderDetail::class.java.name, "\u8ba2\u5355\u8be6\u60c5"))
                return true
            }
            "201" -> {
                var cardId = decodeTarget(data.substring(3))
                // decodeTarget returns -1 for bad Base64, short data or an expired code, and a
                // decoded id of zero is also rejected, so all of these show the same invalid-code
                // toast.
                if (cardId <= 0) {
                    activity?.let { Toast.makeText(it, R.string.invalid_qrcode, Toast.LENGTH_SHORT).show() }
                    return true
                }
                gotoPay(cardId)
                return true
            }
        }
        return false
    }

    /**
     * Both the contact path and the "201" scan path end here: a generic content activity hosts
     * CanteenReceipt, with the card id and the current canteen's company as business id in its
     * argument bundle.
     */
    fun gotoPay(cardId: Long) {
        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_TITLE", getString(R.string.title_receipt))
        val args = Bundle()
        args.putLong("com.yx.EXTRA_CARD_ID", cardId)
        args.putString("com.yx.EXTRA_BUSINESS_ID", UICanteenMain.canteenInfo.company)
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", args)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", CanteenReceipt::class.java.name)
        startActivity(intent)
    }

    fun decodeTarget(target: String): Long {
        // extract card id from target: 4 bytes timestamp, then 8 bytes card id; expired codes yield -1
        val decodes = try { Base64.decode(target, Base64.DEFAULT) } catch (e: IllegalArgumentException) { return -1 }
        // Twelve bytes is the minimum, four for the timestamp and eight for the card id; any bytes
        // after those are ignored.
        if (decodes.size < 12) return -1
        var timestamp = 0
        // Reads big-endian, and each byte is masked to 0..255 first so sign extension does not
        // enter the sum; bytes 00 00 01 2C give timestamp 300.
        for (i in 0..3) {
            timestamp += (decodes[i].toInt() and 0xFF) shl (8 * (4 - i - 1))
        }
        var cardId = 0L
        // Reads bytes 4 to 11 the same big-endian way; seven zero bytes followed by 7B give card
        // id 123.
        for (i in 0..7) {
            cardId += (decodes[4 + i].toLong() and 0xFFL) shl (8 * (8 - i - 1))
        }
        // The current Unix seconds minus the fixed offset 1522684800 are compared with the
        // timestamp plus 60. A code with timestamp 300 is accepted until that difference passes
        // 360.
        if (timestamp + 60 < (System.currentTimeMillis() / 1000) - 1522684800L) {
            cardId = -1
        }
        Log.d("Decoded", "Decoded time[$timestamp], card id[$cardId]")
        return cardId
    }
}
