/*
 * Shows one canteen order to the seller and lets the seller move it to its next state. onCreate
 * checks the order code argument, and onStart passes it to loadDetail, which fetches the order on
 * a background thread and hands the first row to bindData on the UI thread. bindData fills in the
 * header, the food list and the total, then calls initButtons, which picks the buttons from the
 * order state. Each button goes through updateOrderStatus, which asks for confirmation, posts the
 * new state and closes the activity 2.5 seconds after success. An empty code or a failed or empty
 * load shows a toast and closes the activity after the same delay.
 */
package com.obnevio.erp.ui.canteen.seller

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsRecyclerViewAdapter
import com.obnevio.erp.chenjie.ui.AbsViewHolder
import com.obnevio.erp.chenjie.ui.BaseFragmentFeige
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.ui.canteen.seller.list.AdapterOrder
import com.obnevio.erp.ui.canteen.seller.model.FoodInOrderModel
import com.obnevio.erp.ui.canteen.seller.model.OrderModel
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.ui.information.tools.CommonUtil as ToolsCommonUtil

import kotlinx.android.synthetic.main.item_food_seller.view.*
import kotlinx.android.synthetic.main.item_simple_food.view.*

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

/**
 * @Description: 订单详情界面 商家
 */
class UiOrderDetail : BaseFragmentFeige() {

    companion object {
        /**
         * Argument key for the order code; a missing or empty value makes onCreate toast and close
         * the screen.
         */
        const val KEY_CODE = "KEY_CODE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // arguments!! requires the fragment to be created with arguments; the 2500 ms delay before
        // finish leaves the toast visible.
        if (TextUtils.isEmpty(arguments!!.getString(KEY_CODE, ""))) {
            context?.let {
                Toast.makeText(it, "编号错误", Toast.LENGTH_SHORT).show()
            }
            Handler().postDelayed({
                activity?.finish()
            }, 2500)
        }
    }

    /**
     * The whole page uses item_food_seller, and the synthetic view properties used in bindData and
     * initButtons come from this layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.item_food_seller, container, false)
    }

    override fun onStart() {
        super.onStart()

        // onStart runs each time the fragment becomes visible, so returning to the screen reloads
        // the order and rebuilds the buttons; a missing code becomes "".
        loadDetail(arguments!!.getString(KEY_CODE, "") ?: "")
    }

    private fun loadDetail(code: String) {
        // The prompt stays up for the whole request and is dismissed first on the UI thread,
        // before any branch runs.
        val dialog = CommonUtil.showPrompt(context!!, PromptModel(null, 0))

        doAsync {
            // Runs off the main thread; the query SearchOA_CanteenUserOrderList receives the code
            // as its only parameter.
            val res = DataProvider.requestData(
                "OA_WorkWebService.ashx",
                RequestUtil.createRequestParams2("SearchOA_CanteenUserOrderList", mutableMapOf<String, Any>("code" to code))
            )

            uiThread {
                dialog.dismiss()
                // Code 0 means success; data is a JSON object whose "Rows" field holds the array
                // parsed into OrderModel items.
                if (res.code == 0) {
                    val orderList = JSON.parseArray(JSON.parseObject(res.data).getString("Rows"), OrderModel::class.java)
                    // An empty result is handled the same way as a failed request: toast, then
                    // finish after 2500 ms.
                    if (orderList.isEmpty()) {
                        context?.let {
                            Toast.makeText(it, "加载失败", Toast.LENGTH_SHORT).show()
                        }
                        Handler().postDelayed({
                            activity?.finish()
                        }, 2500)
                    } else {
                        // Only the first row is shown, even if several orders match the code.
                        bindData(orderList[0])
                    }
                } else {
                    context?.let {
                        Toast.makeText(it, "加载失败", Toast.LENGTH_SHORT).show()
                    }
                    Handler().postDelayed({
                        activity?.finish()
                    }, 2500)
                }
            }
        }
    }

    /**
     * Returns early when the fragment has no view, such as when the response arrives after the
     * view is destroyed; every later view!! here and in initButtons relies on this check.
     */
    fun bindData(model: OrderModel) {
        if (view == null) return
        ImageLoaderUtil.loadCircleImage(
            "http://cdn.example/" + model.headPic,
            view!!.iv_pic,
            R.drawable.icon_user_head_default
        )
        // Joins three fields with hyphens, e.g. departmentName "D1", u_CName "N", userId "U7"
        // gives "D1-N-U7".
        view!!.tv_name.text = String.format("%s-%s-%s", model.departmentName, model.u_CName, model.userId)
        view!!.tv_date.text = model.createTime
        view!!.tv_id.text = String.format("编号:%d", model.id)
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        view!!.iv_phone.setOnClickListener {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:" + model.mobilePhone)
            context?.startActivity(intent)
        }
        // The adapter gets the same userOrderSub list that the total below is summed from.
        view!!.rcv_list.adapter = FoodAdapter(model.userOrderSub)
        view!!.rcv_list.layoutManager = LinearLayoutManager(context)
        view!!.tv_detail.text = String.format("就餐时间:%s", model.eatTime)
        view!!.tv_people_count.text = String.format("就餐人数:%d", model.eatPeopleNum)
        view!!.tv_remark.text = String.format("备注:%s", model.remarks)
        // The total adds each line's amount as stored, with no multiplication by quantity; amounts
        // 12.5 and 8 give "总金额:20.50", and an empty list gives 0.00.
        var totalMoney = 0.0
        for (foodInOrder in model.userOrderSub) {
            totalMoney += foodInOrder.amount
        }
        view!!.tv_total_money.text = String.format("总金额:%.2f", totalMoney)

        // 按钮控制
        initButtons(model)
    }

    /**
     * State codes and their moves: 1 → reject (9) or accept (2); 2 → 3; 3 → 4; 4 → 5; 6 → reject
     * (8) or return (7); 8 → 7. States 5, 7 and 9 hide the buttons, and any other value leaves the
     * views as they were.
     */
    private fun initButtons(orderModel: OrderModel) {
        when (orderModel.state) {
            1 -> {
                // 显示
                view!!.ll_buttons.visibility = View.VISIBLE
                view!!.btn_1.visibility = View.VISIBLE
                view!!.btn_2.visibility = View.VISIBLE
                // 待确认
                val originalRemarks = orderModel.remarks
                view!!.btn_1.text = "拒绝接单"
                view!!.btn_1.setOnClickListener {
                    AlertDialogUtils.showInputDialog(context, "拒绝理由", 1) {
                        // A blank or whitespace-only reason only shows a toast, and no request is
                        // sent.
                        if (TextUtils.isEmpty(it.trim())) {
                            context?.let {
                                Toast.makeText(it, "请输入理由", Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            // The reason overwrites remarks on the shared model, because
                            // updateOrderStatus sends orderModel.remarks.
                            orderModel.remarks = it
                            updateOrderStatus(orderModel, 9, "确认拒绝?")
                        }
                    }
                }

                view!!.btn_2.text = "接单"
                view!!.btn_2.setOnClickListener {
                    orderModel.remarks = originalRemarks
                    updateOrderStatus(orderModel, 2, "确认接单?")
                }
            }
            2 -> {
                // 显示
                view!!.ll_buttons.visibility = View.VISIBLE
                view!!.btn_1.visibility = View.VISIBLE
                view!!.btn_2.visibility = View.GONE
                // 待制作
                view!!.btn_1.text = "制作"
                view!!.btn_1.setOnClickListener {
                    // No message is passed, so the default "确认操作?" confirmation is shown.
                    updateOrderStatus(orderModel, 3)
                }
            }
            3 -> {
                // 显示
                view!!.ll_buttons.visibility = View.VISIBLE
                view!!.btn_1.visibility = View.VISIBLE
                view!!.btn_2.visibility = View.GONE
                // 制作中
                view!!.btn_1.text = "制作完成"
                view!!.btn_1.setOnClickListener {
                    updateOrderStatus(orderModel, 4, "确认完成?")
                }
            }
            4 -> {
                // 显示
                view!!.ll_buttons.visibility = View.VISIBLE
                view!!.btn_1.visibility = View.VISIBLE
                view!!.btn_2.visibility = View.GONE
                // 制作完成,等待取单
                view!!.btn_1.text = "等待取单"
                view!!.btn_1.setOnClickListener {
                    updateOrderStatus(orderModel, 5)
                }
            }
            5 -> {
                // 结束
                // 隐藏
                view!!.ll_buttons.visibility = View.GONE
                view!!.btn_1.visibility = View.GONE
                view!!.btn_2.visibility = View.GONE
            }
            6 -> {
                // 显示
                view!!.ll_buttons.visibility = View.VISIBLE
                view!!.btn_1.visibility = View.VISIBLE
                view!!.btn_2.visibility = View.VISIBLE
                // Same remark restore as in state 1, so the return button never carries a
                // cancelled reject reason.
                val originalRemarks = orderModel.remarks
                view!!.btn_1.text = "拒绝"
                view!!.btn_1.setOnClickListener {
                    AlertDialogUtils.showInputDialog(context, "拒绝理由", 1) {
                        if (TextUtils.isEmpty(it.trim())) {
                            context?.let {
                                Toast.makeText(it, "请输入理由", Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            orderModel.remarks = it
                            // Rejecting here moves the order to 8, whose only button then moves it
                            // to 7.
                            updateOrderStatus(orderModel, 8, "确认拒绝?")
                        }
                    }
                }

                view!!.btn_2.text = "退单"
                view!!.btn_2.setOnClickListener {
                    orderModel.remarks = originalRemarks
                    updateOrderStatus(orderModel, 7, "确认退单?")
                }
            }
            7 -> {
                // 已退单,结束
                // 隐藏
                view!!.ll_buttons.visibility = View.GONE
                view!!.btn_1.visibility = View.GONE
                view!!.btn_2.visibility = View.GONE
            }
            8 -> {
                // 显示
                view!!.ll_buttons.visibility = View.VISIBLE
                view!!.btn_1.visibility = View.VISIBLE
                view!!.btn_2.visibility = View.GONE
                // 待退单
                view!!.btn_1.text = "退单"
                view!!.btn_1.setOnClickListener {
                    updateOrderStatus(orderModel, 7, "确认退单?")
                }
            }
            9 -> {
                // 已拒绝接单,结束
                // 隐藏
                view!!.ll_buttons.visibility = View.GONE
                view!!.btn_1.visibility = View.GONE
                view!!.btn_2.visibility = View.GONE
            }
        }
    }

    /**
     * 更新状态
     */
    private fun updateOrderStatus(orderModel: OrderModel, state: Int, msg: String = "确认操作?") {
        // All the request work sits inside choose(), the callback passed to showChooseDialog along
        // with msg as the prompt text.
        ToolsCommonUtil.showChooseDialog(context!!, object : ToolsCommonUtil.ChooseListener {
            override fun choose() {
                val param = HashMap<String, Any>()
                // type is always 1 and detail is always an empty JSON array string; id and state
                // identify the order and its new state.
                param["id"] = orderModel.id
                param["type"] = 1
                param["state"] = state
                param["detail"] = "[]"

                // 用户ID
                param["userId"] = if (TextUtils.isEmpty(orderModel.userId)) "" else orderModel.userId!!

                // 卡ID
                param["cardId"] = if (TextUtils.isEmpty(orderModel.cardId)) "" else orderModel.cardId!!

                // 备注
                param["remarks"] = if (TextUtils.isEmpty(orderModel.remarks)) "" else orderModel.remarks!!

                // A second prompt covers the update request and is dismissed before the result is
                // checked.
                val dialog = CommonUtil.showPrompt(context!!, PromptModel("", 0))

                doAsync {
                    val request =
                        DataProvider.requestData(
                            "OA_WorkWebService.ashx",
                            RequestUtil.createRequestParams2(AdapterOrder.OP_UPDATE_ORDER, JSONObject(param))
                        )

                    uiThread {
                        dialog.dismiss()
                        // On success the screen closes after 2500 ms instead of showing the old
                        // state. On failure it stays open with the same buttons, so the action can
                        // be tried again.
                        if (request.code == 0) {
                            context?.let {
                                Toast.makeText(it, "操作成功", Toast.LENGTH_SHORT).show()
                            }
                            Handler().postDelayed({
                                activity?.finish()
                            }, 2500)
                        } else {
                            context?.let {
                                Toast.makeText(it, "操作失败", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }
        }, msg)
    }

    /**
     * Inner class so that it can use the fragment's context to inflate its rows.
     */
    inner class FoodAdapter(dataList: ArrayList<FoodInOrderModel>) :
        AbsRecyclerViewAdapter<FoodInOrderModel>(dataList) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder<FoodInOrderModel> {
            return SimpleFoodHolder(LayoutInflater.from(context).inflate(R.layout.item_simple_food, parent, false))
        }

        inner class SimpleFoodHolder(view: View) : AbsViewHolder<FoodInOrderModel>(view) {
            /**
             * Each row shows the name, the quantity as "N份" and the amount with two decimals, e.g.
             * quantity 3 and amount 15.0 give "3份" and "¥ 15.00".
             */
            override fun onBindView(model: FoodInOrderModel) {
                itemView.tv_food_name.text = model.rName
                itemView.tv_food_count.text = String.format("%d份", model.quantity)
                itemView.tv_food_price.text = String.format("¥ %.2f", model.amount)
            }
        }
    }
}
