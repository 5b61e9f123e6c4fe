/*
 * Tops up a card. The amount typed by the user and the chosen pay type are sent to the web service
 * as a pay order; the returned Url goes to the Alipay SDK, and the payment outcome is reported
 * back to the server. onViewCreated wires the input, the pay-type radio group and the pay button.
 * gotoPay builds and sends the order, then calls savePayResult once the SDK returns.
 * params_pay_type is set by the radio listener and read when paying. load() and dismiss() bracket
 * each network request.
 */
package com.obnevio.erp.ui.canteen.log

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.Toast
import com.alipay.sdk.app.PayTask
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.BaseFragmentFeige
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.text.BaseTextWatcher
import com.obnevio.erp.utils.RequestUtil
import com.yx.common.vo.UserInfo
import kotlinx.android.synthetic.main.ui_alipay_to_card.view.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class UiRechargeToMyCard : BaseFragmentFeige() {

    /**
     * Operation names passed to createRequestParams2, the pay-type codes sent as payTypeCode, and
     * the argument key under which the target card is read.
     */
    companion object {
        const val OP_PAY = "SaveOA_UserPay"
        const val OP_SAVE_RESULT = "OA_UserPayQuery"
        const val PAY_TYPE_WEPAY = "0007"//微信
        const val PAY_TYPE_ALIPAY = "0008"//支付宝
        const val KEY_CARD = "KEY_CARD"
    }

    internal var params_pay_type = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_alipay_to_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.et_count.addTextChangedListener(object : BaseTextWatcher(view.et_count) {

        })
        view.rg_payway.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                when (checkedId) {
                    R.id.rb_alipay -> params_pay_type = PAY_TYPE_ALIPAY
                    R.id.rb_wepay -> params_pay_type = PAY_TYPE_WEPAY
                }
            }
        })
        view.rb_alipay.isChecked = true
        view.rb_wepay.isEnabled = false

        view.btn_pay.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                gotoPay()
            }
        })
    }

    private fun gotoPay() {
        // Only reached from the pay button's click, so the view exists here.
        val input = view!!.et_count.text.toString().trim()
        try {
            val money = input.toDouble()
            if (money <= 0) {
                context?.let { Toast.makeText(it, "请输入正数", Toast.LENGTH_SHORT).show() }
                return
            }
            // Only the amount, pay type, target card and user code carry values; the other fields
            // are sent as empty strings.
            val params: MutableMap<String, Any?> = mutableMapOf<String, Any?>(
                    "payMoney" to money,
                    "payTUser" to "",
                    "payUser" to "",
                    "payTypeCode" to params_pay_type,
                    "payTarget" to arguments!!.getString(KEY_CARD),
                    "payAccount" to "",
                    "payCode" to "",
                    "userId" to UserInfo.current(context).userCode
            )

            load()
            doAsync {
                val res = DataProvider.requestData("OA_WorkWebService.ashx", RequestUtil.createRequestParams2(OP_PAY, JSONObject(params)))
                uiThread {
                    dismiss()
                    if (res.code == 0) {


                        // The response data is parsed as JSON; PayNo identifies the order for
                        // savePayResult and Url is handed to the payment SDK.
                        val jsonObject = JSONObject(res.data)
                        val payno = jsonObject.getString("PayNo")
                        val url = jsonObject.getString("Url")

                        // payV2 blocks until the Alipay flow returns, so it runs on another
                        // background thread and switches to the UI thread for the result.
                        doAsync {
                            when (params_pay_type) {
                                PAY_TYPE_ALIPAY -> {
                                    val alipay = PayTask(activity)
                                    val result = alipay.payV2(url, true)
                                    uiThread {
                                        // Maps resultStatus to the reported state: "9000" gives 1,
                                        // "8000" or "6004" give 3, and any other status, e.g.
                                        // "6001", keeps 2.
                                        var mPayState = 2
                                        when (result.get("resultStatus")) {
                                            "9000" -> mPayState = 1
                                            "8000" ->
                                                mPayState = 3
                                            "6004" ->
                                                mPayState = 3
                                        }
                                        savePayResult(mPayState, payno)
                                    }
                                }
                            }

                        }
                    } else {
                        context?.let { Toast.makeText(it, res.msg, Toast.LENGTH_SHORT).show() }
                    }
                }
            }
        } catch (e: Exception) {
            context?.let { Toast.makeText(it, "输入格式错误", Toast.LENGTH_SHORT).show() }
        }

    }

    /**
     * Reports the order number and its payment state. A response code of 0 shows success and
     * closes the host activity; any other code shows the server message.
     */
    internal fun savePayResult(payState: Int, payNo: String) {
        val params = mutableMapOf<String, Any>(
                "orderNo" to payNo,
                "payState" to payState,
                "userId" to UserInfo.current(context).userCode,
                "waitSecond" to 5
        )
        load()
        doAsync {
            val res = DataProvider.requestData("OA_WorkWebService.ashx", RequestUtil.createRequestParams2(OP_SAVE_RESULT, JSONObject(params)))
            uiThread {
                dismiss()
                if (res.code == 0) {
                    context?.let { c -> Toast.makeText(c, "支付成功", Toast.LENGTH_SHORT).show() }
                    // The 2500 ms delay lets the success toast appear before the activity
                    // finishes; activity is null-checked because the fragment may already be
                    // detached.
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            activity?.finish()
                        }
                    }, 2500)
                } else {
                    context?.let { c -> Toast.makeText(c, res.msg, Toast.LENGTH_SHORT).show() }
                }
            }
        }
    }

}
