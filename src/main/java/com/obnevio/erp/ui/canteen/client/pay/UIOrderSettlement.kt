/*
 * A canteen order checkout screen: it loads the employee's card account, shows the dishes and
 * total passed in fragment arguments, checks the user's input against the card state and balance,
 * and then submits a paid order. onInitView wires the submit button and the time picker, then
 * calls fetchBalance. After the background card lookup, fetchBalance fills mAccountInfo and calls
 * onBindView. On submit, checkParams runs first, and onSubmit is passed as the first callback of a
 * confirmation dialog. mPayModel is shared state that chooseDate, checkParams and onSubmit fill in
 * steps before it is posted.
 */
package com.obnevio.erp.ui.canteen.client.pay

import android.app.Activity
import android.text.TextUtils
import android.widget.EditText
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.ThymeFragment
import com.obnevio.erp.ui.canteen.client.FoodItemModel
import com.obnevio.erp.ui.canteen.client.PayOrderItemModel
import com.obnevio.erp.ui.canteen.client.PayOrderModel
import com.obnevio.erp.ui.canteen.client.saveCanteenUserOrder
import com.obnevio.erp.ui.canteen.client.searchEmployeeCardByUserId
import com.obnevio.erp.ui.dialog.DialogTime
import com.obnevio.erp.utils.AlertDialogUtils
import com.yx.common.vo.UserInfo
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.text.SimpleDateFormat
import java.util.Locale

class UIOrderSettlement : ThymeFragment() {

    /**
     * Item count read from the "count" argument in onBindView and copied to mPayModel.quantity in
     * checkParams.
     */
    private var mCount = 0

    /**
     * Replaced whole by the first "Rows" entry on a successful lookup. On failure only state is
     * set to -1, so balance stays 0.0 and checkParams rejects the order.
     */
    var mAccountInfo = AccountInfo()
    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * reassigned.
     */
    private val models = arrayListOf<FoodItemModel>()

    private var mAmount = ""

    val mPayModel = PayOrderModel()


    /**
     * Created lazily on first use in onBindView, when the fragment already has a context.
     */
    private val mAdapter: SelectedOrderListAdapter by lazy {
        SelectedOrderListAdapter(context!!, models)
    }

    override fun onInitView() {
        super.onInitView()

        view!!.findViewById<AppCompatButton>(R.id.btn_canteen_submit).setOnClickListener {
            if (!checkParams()) {
                return@setOnClickListener
            }

            AlertDialogUtils.showConfirmDialog(context!!, "确认支付并下单?", {

                onSubmit()
            }, {

            })
        }

        view!!.findViewById<AppCompatTextView>(R.id.tv_canteen_select_time).setOnClickListener {
            this.chooseDate()
        }

        // onBindView runs only after the lookup returns, so the labels and list stay empty while
        // loading.
        fetchBalance()

    }


    private fun fetchBalance() {
        showLoading()
        doAsync {
            val res = this@UIOrderSettlement.searchEmployeeCardByUserId()

            uiThread {
                hideLoading()
                if (res.code != 0) {
                    showErrorView("获取账户余额失败")
                    mAccountInfo.state = -1
                } else {
                    // Expects data to hold a JSON object with a "Rows" array of card accounts;
                    // only index 0 is used.
                    val obj = JSON.parseObject(res.data)
                    val arrays = obj.getJSONArray("Rows")
                    if (arrays.size > 0) {
                        mAccountInfo =
                                JSON.parseObject(arrays.getString(0), AccountInfo::class.java)
                    } else {
                        showErrorView("获取账户余额失败")
                        mAccountInfo.state = -1
                    }
                }

                // Called on both success and failure, so the order is still shown, with label
                // "不存在" for state -1.
                onBindView()
            }

        }
    }


    internal fun onBindView() {
        val selected = arguments!!.getStringArrayList("selected")
        val company = arguments!!.getString("company")
        val manager = arguments!!.getString("managerMan")
        mPayModel.company = company
        mPayModel.managerMan = manager


        // getInt yields 0 when "count" is absent.
        mCount = arguments!!.getInt("count")
        mAmount = arguments!!.getString("amount") ?: ""
        view!!.findViewById<AppCompatTextView>(R.id.tv_canteen_amount)?.text = String.format("合计：￥%s元", mAmount)


        // Maps states 1 to 4 and -1 to labels; the default 0 and any other value give an empty
        // label.
        val strState = when (mAccountInfo.state) {
            1 -> {
                "正常"
            }
            2 -> {
                "冻结"
            }
            3 -> {
                "挂失"
            }
            4 -> {
                "注销"
            }
            -1 -> {
                "不存在"
            }
            else -> {
                ""
            }
        }

        view!!.findViewById<AppCompatTextView>(R.id.tv_canteen_balance)?.text = String.format("当前账户余额为:%s元(%s)", mAccountInfo.balance.toString(), strState)
        view!!.findViewById<AppCompatEditText>(R.id.et_canteen_phone)?.setText(UserInfo.current(context).phoneNum)
        // Cleared first so a repeated bind does not duplicate the dishes.
        models.clear()
        if (null != selected) {


            for (s in selected) {
                models.add(JSON.parseObject(s, FoodItemModel::class.java))
            }
        }

        view!!.findViewById<RecyclerView>(R.id.rv_order_list)?.adapter = mAdapter

    }


    private fun chooseDate() {
        val mDialogTime = DialogTime()
        mDialogTime.setListener(object : DialogTime.OkListener {
            override fun ok() {
                val longTime = DialogTime.getTimeLong(mDialogTime.time)

                // Only future times are kept; a past pick leaves eatTime as it was, which is 0 if
                // nothing valid was ever chosen.
                if (longTime > System.currentTimeMillis()) {
                    // Stored in seconds, e.g. 90,000 ms becomes 90.
                    mPayModel.eatTime = longTime / 1000
                    view!!.findViewById<AppCompatTextView>(R.id.tv_canteen_select_time)?.text = SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault()).format(longTime)
                } else {
                    showErrorView("就餐时间不能小于当前时间")
                }

                // Dismissed in both branches, so an error still closes the picker.
                mDialogTime.dismiss()

            }

        })
        mDialogTime.show(childFragmentManager, "show")
    }


    /**
     * Checks run in order and stop at the first failure with a message; fields already copied into
     * mPayModel stay there.
     */
    internal fun checkParams(): Boolean {
        val tel = getEditText(view!!.findViewById<EditText>(R.id.et_canteen_phone))
        //判断手机号
        if (TextUtils.isEmpty(tel)) {
            showErrorView("手机号必填")
            return false
        }
        // Eleven digits: one of the listed three-digit prefixes, then 8 more. "13812345678"
        // matches; "12812345678" does not.
        val regex = Regex("^((13[0-9])|(14[579])|(15[0-35-9])|(18[0-9])|(17[0135678]))\\d{8}$")


        if (!regex.matches(tel)) {
            showErrorView("手机号不合法")
            return false
        }

        mPayModel.mobilePhone = tel


        // 就餐时间
        if (mPayModel.eatTime == 0L) {
            showErrorView("就餐时间必填")
            return false
        }

        // 就餐人数
        val count = getEditText(view!!.findViewById<EditText>(R.id.et_canteen_people))
        if (TextUtils.isEmpty(count)) {
            showErrorView("就餐人数必填")
            return false
        }
        //检查金额
        if (mAccountInfo.state != 1) {
            showErrorView("当前账户状态异常")
            return false
        }

        // Example: amount "25.50" against balance 20.0 fails; an amount equal to the balance
        // passes.
        if (mAmount.toDouble() > mAccountInfo.balance) {
            showErrorView("当前账户可用余额不足")
            return false
        }

        mPayModel.quantity = mCount
        mPayModel.cardState = mAccountInfo.state
        // Headcount is sent as the entered text; only emptiness is checked.
        mPayModel.eatPeopleNum = count
        mPayModel.remarks = getEditText(view!!.findViewById<EditText>(R.id.et_canteen_remarks))

        return true

    }


    /**
     * Relies on checkParams having already filled the phone, time, headcount and remarks in
     * mPayModel.
     */
    internal fun onSubmit() {
        showLoading()
        mPayModel.receivable = mAmount
        mPayModel.type = 0
        mPayModel.userId = UserInfo.current(context).userCode
        mPayModel.payWay = 3
        mPayModel.isPay = 1
        mPayModel.cardId = mAccountInfo.cardId
        // Each dish becomes one line item, with its id sent as a string in rfId.
        val detail = arrayListOf<PayOrderItemModel>()
        for (model in models) {
            val item = PayOrderItemModel()
            item.quantity = model.quantity
            item.price = model.price
            item.rName = model.foodName
            item.rfId = model.id.toString()
            detail.add(item)
        }
        mPayModel.detail = detail

        doAsync {

            val res = this@UIOrderSettlement.saveCanteenUserOrder(mPayModel)
            uiThread {
                hideLoading()
                if (res.code == 0) {
                    showMessageView("订餐成功") {
                        // Runs in the callback given to the success message: it reports RESULT_OK
                        // to the calling activity, then closes it.
                        activity?.setResult(Activity.RESULT_OK)
                        activity?.finish()
                    }
                } else {

                    // Shows readable text plus the code, e.g. 602 gives "卡被冻结[602]".
                    showMessageView("${getErrorInfo(res.code)}[${res.code}]") {

                    }
                }

            }


        }

    }

    /**
     * Any code not listed falls back to "订餐失败".
     */
    internal fun getErrorInfo(code: Int): String {
        return when (code) {
            401 -> {
                "服务器未授权(签名错误)"

            }
            202 -> {

                "操作错误"

            }
            500 -> {
                "服务器内部错误"
            }
            600 -> {
                "卡不存在"
            }
            601 -> {
                "卡已失效"
            }
            602 -> {
                "卡被冻结"
            }
            603 -> {
                "卡已挂失"
            }
            604 -> {
                "卡已注销"
            }
            609 -> {
                "门禁卡无消费功能"
            }
            else -> {
                "订餐失败"
            }
        }
    }


    override val layoutId: Int
        get() = R.layout.ui_order_settlement


    /**
     * Filled by fastjson from a "Rows" entry; fields missing there keep these defaults, and state
     * 0 blocks submission.
     */
    data class AccountInfo(
            var cardId: String = "",
            var balance: Double = 0.0,
            var state: Int = 0
    )


}
