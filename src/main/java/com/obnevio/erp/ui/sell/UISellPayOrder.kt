/*
 * Runs the checkout step of a sale: it reads the order totals, the coupon and the product lines
 * from the fragment arguments, shows the amounts, lets the user pick a payment type and see the
 * change, and submits the sale through SellApi. Payment types are loaded once in onStart, and the
 * first one is preselected. For payment codes 0007 and 0008, submit launches a barcode scan, and
 * onActivityResult passes the scanned value to getOrderNo; a 10005 reply from there starts
 * toPayOrder, which keeps querying until a final code arrives. Other payment types save directly,
 * and every success path ends in onSuccess, which returns RESULT_OK and closes the activity.
 */
package com.obnevio.erp.ui.sell

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.fastjson.JSON
import com.google.zxing.integration.android.IntentIntegrator
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.model.ui.ProductInfoModel
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.model.ui.StorageInfo
import com.obnevio.erp.ui.barcode.BarCodeScanActivity
import com.obnevio.erp.ui.filter.SelectorFragment
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.RequestUtil

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class UISellPayOrder : AbsKotlinFragment() {
    /**
     * Product lines parsed from the "sub" argument; the whole list is sent with every save call.
     */
    private val models = mutableListOf<ProductInfoModel>()
    /**
     * Payment options from getPayOrderWays; they are loaded only while this list is empty, so the
     * request runs once per fragment instance unless it fails.
     */
    private val mWayMode = arrayListOf<SelectorItemModel<*>>()
    private var mWayCode = ""
    private var mWayName = ""
    /**
     * A single selector instance, reused each time the payment type row is tapped.
     */
    private val mSelector = SelectorFragment();

    private var mParams: SellParams =
        SellParams()
    private var mCouponInfo: CouponInfoModel =
        CouponInfoModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // Clearing before parsing keeps a repeated onCreate from appending the product lines a
        // second time.
        models.clear()
        // The "sub", "params" and "quan" arguments are required, because the !! operator throws
        // when the Bundle is missing.
        val sub = arguments!!.getStringArrayList("sub")
        mParams = JSON.parseObject(arguments!!.getString("params"), SellParams::class.java)
        mCouponInfo = JSON.parseObject(arguments!!.getString("quan"), CouponInfoModel::class.java)
        // The coupon code and amount are copied into the sale parameters here, so every later save
        // carries them without further work.
        mParams.offSetVoucharCode = mCouponInfo.code
        mParams.offSetVoucherPrice = mCouponInfo.sendPrice.toString()
        sub?.forEach { models.add(JSON.parseObject(it, ProductInfoModel::class.java)) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ui_sell_next, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatTextView>(R.id.tvSellTagAmount).text =
            String.format("吊牌金额：%d(元)", mParams.dpje)
        requireView().findViewById<AppCompatTextView>(R.id.tvSellReceiveAmount).text =
            String.format("应收金额：%d(元)", mParams.SSXJ)

        // An empty sendType hides the coupon row entirely.
        if (TextUtils.isEmpty(mCouponInfo.sendType)) {
            requireView().findViewById<AppCompatTextView>(R.id.tvCoupon).visibility = View.GONE
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tvCoupon).visibility = View.VISIBLE
            var priceStr = ""
            // Only codes 0001 and 0002 show a plain two-decimal amount, and 0003 adds the 折
            // suffix, so a sendPrice of 8.5 shows "8.50折"; any other code leaves priceStr empty
            // and the row reads "name : ".
            when (mCouponInfo.sendType) {
                "0001", "0002" -> priceStr = String.format("%.2f", mCouponInfo.sendPrice)
                "0003" -> priceStr = String.format("%.2f折", mCouponInfo.sendPrice)
            }
            requireView().findViewById<AppCompatTextView>(R.id.tvCoupon).text =
                mCouponInfo.sendTypeName + " : " + priceStr
        }

        // Prefills the amount received with the receivable amount. The field only drives the
        // change display, because submit always takes its figures from SSXJ.
        requireView().findViewById<AppCompatEditText>(R.id.etSellPayAmount).setText(
            mParams.SSXJ.toString()
        )
        requireView().findViewById<AppCompatTextView>(R.id.btnSellOk).setOnClickListener {
            submit()
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvSellPayType)
            .setOnClickListener {
                if (mWayMode.isNotEmpty()) {
                    // Selection flags are cleared first, so the selector always opens with nothing
                    // marked.
                    mWayMode.forEach { it.setSelected(false) }
                    mSelector.setSelectMode(0)
                    mSelector.setItemModels(mWayMode)
                    mSelector.setListener { list ->
                        val bean = list[0].data
                        requireView().findViewById<AppCompatTextView>(
                            R.id.tvSellPayType
                        ).text = bean.showValue()
                        mWayCode = bean.paramValue()
                        mWayName = bean.showValue()
                        mParams.payTypeCode = mWayCode
                        mParams.payTypeName = mWayName
                    }
                    // The listener is set again on every tap, replacing the previous one on the
                    // shared selector.
                    mSelector.show(childFragmentManager, "show")
                }
            }

        requireView().findViewById<AppCompatEditText>(R.id.etSellPayAmount)
            .setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val pay =
                        requireView().findViewById<AppCompatEditText>(R.id.etSellPayAmount).text.toString()
                            .trim()
                    if (!TextUtils.isEmpty(pay)) {
                        // Text that does not parse counts as 0.0, so it shows zero change; for
                        // example, "120.5" against an SSXJ of 100 shows 找零:20.50.
                        val p = pay.toDoubleOrNull() ?: 0.0
                        if (p > mParams.SSXJ) {
                            requireView().findViewById<AppCompatTextView>(R.id.tvSellGiveChange).text =
                                String.format("找零:%.2f(元)", p - mParams.SSXJ)
                        } else {
                            requireView().findViewById<AppCompatTextView>(R.id.tvSellGiveChange).text =
                                "找零:0(元)"
                        }
                    } else {
                        requireView().findViewById<AppCompatTextView>(R.id.tvSellGiveChange).text =
                            "找零:0(元)"
                    }
                    // Returning true consumes only the Done action; every other IME action falls
                    // through to the default handling.
                    true
                } else {
                    false
                }
            }
    }

    private fun submit() {
        mParams.remark =
            requireView().findViewById<AppCompatEditText>(R.id.tvBillRemark).text.toString()
                .trim()
        // These two codes pay by scanned code, which puts the amount in payMoney and blanks
        // cashConsumption; every other code does the reverse.
        if (mParams.payTypeCode == "0007" || mParams.payTypeCode == "0008") {
            mParams.cashConsumption = ""
            mParams.payMoney = mParams.SSXJ.toString()
            AlertDialogUtils.showConfirmDialog(
                context!!,
                "确定支付" + mParams.payMoney + "元吗",
                {
                    // The scan result returns through onActivityResult, which carries it on to
                    // getOrderNo.
                    IntentIntegrator.forSupportFragment(this)
                        .setCaptureActivity(BarCodeScanActivity::class.java)
                        .initiateScan()
                }, {})
        } else {
            mParams.cashConsumption = mParams.SSXJ.toString()
            mParams.payMoney = ""
            AlertDialogUtils.showConfirmDialog(
                context!!,
                "确定支付" + mParams.cashConsumption + "元吗",
                {
                    // The cash path keeps a progress prompt open until the background save
                    // returns.
                    val dialog = CommonUtil.showPrompt(context!!, PromptModel(null, 0))
                    doAsync {
                        // The save runs on a background thread, and only the dialog and alert work
                        // goes back to the UI thread.
                        val raw = SellApi.onSavePOSRetail(mParams, models)
                        uiThread {
                            dialog.dismiss()
                            AlertDialogUtils.showAlert(
                                context!!,
                                if (raw.code == 200) "操作成功" else "操作失败",
                                {
                                    // The fragment closes only on code 200; a failure just shows
                                    // the alert and stays on this screen.
                                    if (raw.code == 200) {
                                        onSuccess()
                                    }
                                }
                            )
                        }
                    }
                }, {})
        }
    }


    private fun onSuccess() {
        val intent = Intent()
        // The intent carries no extras, so the caller gets RESULT_OK and nothing else.
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    /**
     * Multiplier for the waitSecond value sent to QueryPOSRetail, reset to 1 whenever a new
     * polling sequence starts.
     */
    private var times = 1
    private fun getOrderNo(account: String) {
        // The scanned value travels as payCode with the same parameters that submit prepared.
        mParams.payCode = account
        val dialog = CommonUtil.showPrompt(context!!, PromptModel("正在支付...", 0))
        doAsync {
            val raw = SellApi.onSavePOSRetail(mParams, models)
            uiThread {
                when (raw.code) {
                    200 -> {
                        dialog.dismiss()
                        AlertDialogUtils.showAlert(context!!, "支付成功", {
                            onSuccess()
                        })
                    }
                    // On 10005 the dialog stays open and is handed to toPayOrder, which dismisses
                    // it when polling ends.
                    10005 -> {
                        times = 1
                        val jasonObject = JSON.parseObject(raw.data)
                        // The order number to poll is read from the "Result" field of the response
                        // data.
                        val orderNo = jasonObject.getString("Result")
                        toPayOrder(dialog, orderNo)
                    }
                    10006 -> {
                        dialog.dismiss()
                        // The 10006 path still counts as success and closes the screen after the
                        // alert.
                        AlertDialogUtils.showAlert(context!!, "支付成功,数据操作错误,联系管理员", {
                            onSuccess()
                        })
                    }
                    else -> {
                        dialog.dismiss()
                        AlertDialogUtils.showConfirmDialog(
                            context!!,
                            "支付失败，请重试",
                            { submit() }, {})
                    }
                }
            }
        }
    }

    private fun toPayOrder(dialog: Dialog, orderNo: String) {
        doAsync {
            // waitSecond grows with each round: 5 on the first query, 10 on the second, 15 on the
            // third.
            val map = mapOf("orderNo" to orderNo, "waitSecond" to times * 5)
            val jsonStr = JSONObject(map)
            val params = RequestUtil.createRequestParams2("QueryPOSRetail", jsonStr)
            val raw = DataProvider.requestRaw("SalesWebService.ashx", params)
            uiThread {
                val jasonObject = JSON.parseObject(raw.data)
                // The safe call and the empty fallback keep a response with no data from throwing
                // here.
                val msg = jasonObject?.getString("Message") ?: ""
                when (raw.code) {
                    200, 10001, 10006 -> {
                        dialog.dismiss()
                        AlertDialogUtils.showAlert(context!!, msg, {
                            // A 10001 reply shows the server message and ends polling without
                            // closing the screen.
                            if (raw.code == 200 || raw.code == 10006) {
                                onSuccess()
                            }
                        })
                    }
                    // A 10005 answer keeps the loop going, with a 5-second pause on a background
                    // thread before the next query. The same dialog stays open across rounds until
                    // the server returns any other code.
                    10005 -> {
                        // query again after a pause, with a longer wait each round
                        doAsync {
                            Thread.sleep(5000)
                            uiThread {
                                // The counter grows on the UI thread before the next query, so the
                                // following request sends a larger waitSecond.
                                times++
                                toPayOrder(dialog, orderNo)
                            }
                        }
                    }
                    else -> {
                        dialog.dismiss()
                        AlertDialogUtils.showAlert(
                            context!!,
                            if (TextUtils.isEmpty(msg)) "请求出错[${raw.code}]" else msg,
                            {})
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled scan, or any unrelated request code, skips the payment step and only reaches
        // super.
        if (requestCode == IntentIntegrator.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val account =
                data?.getStringExtra("SCAN_RESULT")
            if (TextUtils.isEmpty(account)) {
                context?.let {
                    Toast.makeText(
                        it,
                        "扫码失败",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // An empty scan returns before super.onActivityResult is called.
                return
            }
            getOrderNo(account!!)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onStart() {
        super.onStart()
        // After the first load, a return to this screen only restores the label from the cached
        // name, with no new request.
        if (mWayMode.isEmpty()) {
            getPayOrderWays()
        } else {
            requireView().findViewById<AppCompatTextView>(
                R.id.tvSellPayType
            ).text = mWayName
        }
    }


    private fun getPayOrderWays() {
        val dialog = CommonUtil.showPrompt(context!!, PromptModel(null, 0))
        doAsync {
            // This call treats code 0 as success, while the save and query calls elsewhere in this
            // class treat 200 as success.
            val res = DataProvider.requestData(
                "SalesWebService.ashx",
                SellApi.onSearchAppPOSRetailControlInfo(5)
            )
            uiThread {
                dialog.dismiss()
                // Any non-zero code only dismisses the prompt, which leaves mWayMode empty so the
                // next onStart tries again.
                when (res.code) {
                    0 -> {
                        val json = JSON.parseObject(res.data)
                        val array = json.getJSONArray("Rows")
                        val jsonArray = mutableListOf<com.alibaba.fastjson.JSONObject>()
                        for (i in 0 until array.size) {
                            jsonArray.add(array.getJSONObject(i))
                        }
                        jsonArray.forEach {
                            mWayMode.add(
                                SelectorItemModel(
                                    StorageInfo(
                                        it.getString("Code"),
                                        it.getString("Name")
                                    ), false
                                )
                            )
                        }
                        // The first option becomes the default, so a sale can be submitted without
                        // opening the selector.
                        if (mWayMode.isNotEmpty()) {
                            val info = mWayMode[0].data
                            mWayName = info.showValue()
                            mWayCode = info.paramValue()
                            requireView().findViewById<AppCompatTextView>(
                                R.id.tvSellPayType
                            ).text = mWayName
                            mParams.payTypeCode = mWayCode
                            mParams.payTypeName = mWayName
                        }
                    }
                }
            }
        }
    }
}
