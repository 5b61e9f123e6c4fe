/*
 * Shows a canteen seller's order list in a RecyclerView and lets the seller move each order
 * through its states. AdapterOrder creates either an order row or the end-of-list marker, and
 * binds only order rows. Each ItemHolder fills its row from an OrderModel, nests a FoodAdapter for
 * the ordered dishes, sums their amounts, and then picks buttons from the order's state. A button
 * press, after a reason prompt for rejections, goes to updateOrderStatus, which asks for
 * confirmation, sends the new state to the server in the background and, on success, drops the
 * order from the shared dataList. A typed reason travels from the prompt to the request through
 * pendingRemarks, which must be set right before updateOrderStatus is called.
 */
package com.obnevio.erp.ui.canteen.seller.list

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsRecyclerViewAdapter
import com.obnevio.erp.chenjie.ui.AbsViewHolder
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.ui.base.kotlist.ListAdapter
import com.obnevio.erp.ui.canteen.seller.model.FoodInOrderModel
import com.obnevio.erp.ui.canteen.seller.model.OrderModel
import com.obnevio.erp.ui.common.NomoreViewHolder
import com.obnevio.erp.ui.information.tools.CommonUtil
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RequestUtil
import org.json.JSONObject
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread

/**
 * Takes frag on top of what ListAdapter needs. dataList, context, onItemClick and the view-type
 * constants come from ListAdapter. ItemHolder also changes dataList after a successful update.
 */
class AdapterOrder(context: Context,
                   dataList: List<Any>,
                   onLoadMore: () -> Unit,
                   onItemClick: (position: Int) -> Unit,
                   val frag: Fragment) : ListAdapter(context, dataList, onLoadMore, onItemClick) {

    /**
     * Only TYPE_NORMAL rows carry data, and the end-of-list row has nothing to bind. Each normal
     * position must hold an OrderModel, or the cast fails.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == TYPE_NORMAL) {
            val itemHolder = holder as ItemHolder
            val model = dataList[position]
            itemHolder.bindData(model as OrderModel)
        }
    }

    /**
     * Order rows use item_food_seller and get the adapter's click callback, while the end-of-list
     * row is a plain NomoreViewHolder with no click handling.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == TYPE_NO_MORE) {
            holder = NomoreViewHolder(LayoutInflater.from(context).inflate(R.layout.item_no_more_data, parent, false))
        } else if (viewType == TYPE_NORMAL) {
            holder = ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_food_seller, parent, false), onItemClick)
        } else {
            // ListAdapter gives no other view type; any other one also gets the end-of-list
            // marker.
            holder = NomoreViewHolder(LayoutInflater.from(context).inflate(R.layout.item_no_more_data, parent, false))
        }
        return holder
    }

    /**
     * Holds one order row. Being inner, it reaches the adapter's context and dataList, so its
     * updateOrderStatus edits that list and notifies the adapter directly.
     */
    inner class ItemHolder(itemView: View, onItemClick: (position: Int) -> Unit) : RecyclerView.ViewHolder(itemView) {

        /**
         * Rejection reason typed in the input dialog, kept only until the next updateOrderStatus
         * call reads it; null means the order's own remarks are used instead.
         */
        private var pendingRemarks: String? = null

        init {
            // adapterPosition is read at click time, so it follows later insertions and removals;
            // while the row is being removed it can be RecyclerView.NO_POSITION (-1), which is
            // passed on as is.
            itemView.setOnClickListener {
                onItemClick.invoke(adapterPosition)
            }
        }

        /**
         * Every view is set on each bind, because RecyclerView reuses holders and any view left
         * alone would still show the previous order's data.
         */
        fun bindData(model: OrderModel) {
            //显示头像
            val url = "http://images.example/" + model.headPic
            // The head picture path is appended to a fixed base URL, and icon_user_head_default is
            // passed as the fallback image.
            ImageLoaderUtil.loadCircleImage(url, itemView.findViewById(R.id.iv_pic), R.drawable.icon_user_head_default)
            //显示姓名
            itemView.findViewById<TextView>(R.id.tv_name).text =
                    "%s-%s-%s".format(model.departmentName, model.u_CName, model.userId)
            //显示时间
            itemView.findViewById<TextView>(R.id.tv_date).text = model.createTime
            //显示订单号
            itemView.findViewById<TextView>(R.id.tv_id).text = "编号:%d".format(model.id)
            //拨打电话
            itemView.findViewById<ImageView>(R.id.iv_phone).setOnClickListener {
                // ACTION_DIAL only opens the dialer with the number filled in, so the call itself
                // is left to the user.
                val intent = Intent(Intent.ACTION_DIAL)//跳到拨号的界面
                val data = Uri.parse("tel:${model.mobilePhone}")
                intent.data = data
                context?.startActivity(intent)
            }
            //显示菜谱
            itemView.findViewById<RecyclerView>(R.id.rcv_list).adapter = FoodAdapter(model.userOrderSub)
            itemView.findViewById<RecyclerView>(R.id.rcv_list).layoutManager = LinearLayoutManager(context)
            //显示就餐时间
            itemView.findViewById<TextView>(R.id.tv_detail).text = "就餐时间:%s".format(model.eatTime)
            //显示就餐人数
            itemView.findViewById<TextView>(R.id.tv_people_count).text = "就餐人数:%d".format(model.eatPeopleNum)
            //显示备注
            itemView.findViewById<TextView>(R.id.tv_remark).text = "备注:%s".format(model.remarks)
            //显示总金额
            var total = 0.0
            // The total sums each dish's amount and does not multiply by quantity: amounts 12.5
            // and 8.0 give 20.5, shown as 总金额:20.50, and an empty dish list shows 0.00.
            for (food in model.userOrderSub) {
                total += food.amount
            }
            itemView.findViewById<TextView>(R.id.tv_total_money).text = "总金额:%.2f".format(total)

            // Buttons are set last and depend only on model.state.
            initButtons(model)
        }

        /**
         * Maps order state to row buttons: states 1 and 6 offer two choices, 2, 3, 4 and 8 offer
         * one step forward, and 5, 7 and 9 hide the button bar. For states 1 to 9, each branch
         * sets the visibility of the bar and of both buttons, so a recycled row does not keep
         * buttons from another state. Transitions are 1 to 2 or 9, 2 to 3, 3 to 4, 4 to 5, 6 to 7
         * or 8, and 8 to 7.
         */
        private fun initButtons(model: OrderModel) {
            when (model.state) {
                1//已下单(待处理)
                -> {
                    itemView.findViewById<LinearLayoutCompat>(R.id.ll_buttons).visibility = View.VISIBLE
                    itemView.findViewById<AppCompatButton>(R.id.btn_1).visibility = View.VISIBLE
                    itemView.findViewById<AppCompatButton>(R.id.btn_2).visibility = View.VISIBLE

                    itemView.findViewById<AppCompatButton>(R.id.btn_1).text = "拒绝接单"
                    itemView.findViewById<AppCompatButton>(R.id.btn_1).setOnClickListener {
                        // The rejection reason must not be blank after trimming. It is sent to the
                        // server as remarks, and model.remarks keeps the customer's own remarks.
                        AlertDialogUtils.showInputDialog(context, "拒绝理由", 1) {
                            // Blank input only shows a toast and never reaches updateOrderStatus;
                            // the untrimmed text is what gets stored and sent.
                            if (TextUtils.isEmpty(it.trim())) {
                                context?.let {
                                    it.toast("请输入理由")
                                }
                            } else {
                                // pendingRemarks is set just before updateOrderStatus, which reads
                                // it and clears it at once.
                                pendingRemarks = it
                                updateOrderStatus(model, 9, "确认拒绝?")
                            }
                        }
                    }
                    itemView.findViewById<AppCompatButton>(R.id.btn_2).text = "接单"
                    itemView.findViewById<AppCompatButton>(R.id.btn_2).setOnClickListener {
                        // Accepting needs no reason, so the customer's model.remarks is sent back
                        // unchanged.
                        updateOrderStatus(model, 2, "确认接单?")
                    }
                }
                2//已下单(制作中)
                -> {
                    itemView.findViewById<LinearLayoutCompat>(R.id.ll_buttons).visibility = View.VISIBLE
                    itemView.findViewById<AppCompatButton>(R.id.btn_1).visibility = View.VISIBLE
                    itemView.findViewById<AppCompatButton>(R.id.btn_2).visibility = View.GONE

                    itemView.findViewById<AppCompatButton>(R.id.btn_1).text = "制作"
                    itemView.findViewById<AppCompatButton>(R.id.btn_1).setOnClickListener {
                        // No message is given, so the confirmation uses the default 确认操作?.
                        updateOrderStatus(model, 3)
                    }
                }
                3//已下单(制作完成)
                -> {
                    itemView.findViewById<LinearLayoutCompat>(R.id.ll_buttons).visibility = View.VISIBLE
                    itemView.findViewById<AppCompatButton>(R.id.btn_1).visibility = View.VISIBLE
                    itemView.findViewById<AppCompatButton>(R.id.btn_2).visibility = View.GONE

                    itemView.findViewById<AppCompatButton>(R.id.btn_1).text = "制作完成"
                    itemView.findViewById<AppCompatButton>(R.id.btn_1).setOnClickListener {
                        updateOrderStatus(model, 4, "确认完成?")
                    }
                }
                4//已下单(等待取单)
                -> {
                    itemView.findViewById<LinearLayoutCompat>(R.id.ll_buttons).visibility = View.VISIBLE
                    itemView.findViewById<AppCompatButton>(R.id.btn_1).visibility = View.VISIBLE
                    itemView.findViewById<AppCompatButton>(R.id.btn_2).visibility = View.GONE

                    itemView.findViewById<AppCompatButton>(R.id.btn_1).text = "等待取单"
                    itemView.findViewById<AppCompatButton>(R.id.btn_1).setOnClickListener {
                        // Like state 2, this step confirms with the default message.
                        updateOrderStatus(model, 5)
                    }
                }
                5//已取单(完成)
                -> {
                    itemView.findViewById<LinearLayoutCompat>(R.id.ll_buttons).visibility = View.GONE
                    itemView.findViewById<AppCompatButton>(R.id.btn_1).visibility = View.GONE
                    itemView.findViewById<AppCompatButton>(R.id.btn_2).visibility = View.GONE

                }
                6//退单(待处理)
                -> {
                    itemView.findViewById<LinearLayoutCompat>(R.id.ll_buttons).visibility = View.VISIBLE
                    itemView.findViewById<AppCompatButton>(R.id.btn_1).visibility = View.VISIBLE
                    itemView.findViewById<AppCompatButton>(R.id.btn_2).visibility = View.VISIBLE

                    itemView.findViewById<AppCompatButton>(R.id.btn_1).text = "拒绝"
                    itemView.findViewById<AppCompatButton>(R.id.btn_1).setOnClickListener {
                        // Same reason check as the state 1 rejection, but a valid reason here
                        // leads to state 8.
                        AlertDialogUtils.showInputDialog(context, "拒绝理由", 1) {
                            if (TextUtils.isEmpty(it.trim())) {
                                context?.let {
                                    it.toast("请输入理由")
                                }
                            } else {
                                pendingRemarks = it
                                updateOrderStatus(model, 8, "确认拒绝?")
                            }
                        }
                    }
                    // Granting the refund needs no reason and moves the order to state 7.
                    itemView.findViewById<AppCompatButton>(R.id.btn_2).text = "退单"
                    itemView.findViewById<AppCompatButton>(R.id.btn_2).setOnClickListener {
                        updateOrderStatus(model, 7, "确认退单?")
                    }
                }
                7//退单(完成)
                -> {
                    itemView.findViewById<LinearLayoutCompat>(R.id.ll_buttons).visibility = View.GONE
                    itemView.findViewById<AppCompatButton>(R.id.btn_1).visibility = View.GONE
                    itemView.findViewById<AppCompatButton>(R.id.btn_2).visibility = View.GONE

                }
                8//拒绝退单(完成)
                -> {
                    itemView.findViewById<LinearLayoutCompat>(R.id.ll_buttons).visibility = View.VISIBLE
                    itemView.findViewById<AppCompatButton>(R.id.btn_1).visibility = View.VISIBLE
                    itemView.findViewById<AppCompatButton>(R.id.btn_2).visibility = View.GONE

                    // After a refused refund the seller can still grant it, which moves the order
                    // to state 7.
                    itemView.findViewById<AppCompatButton>(R.id.btn_1).text = "退单"
                    itemView.findViewById<AppCompatButton>(R.id.btn_1).setOnClickListener {
                        updateOrderStatus(model, 7, "确认退单?")
                    }
                }
                9//拒绝接单(完成)
                -> {
                    itemView.findViewById<LinearLayoutCompat>(R.id.ll_buttons).visibility = View.GONE
                    itemView.findViewById<AppCompatButton>(R.id.btn_1).visibility = View.GONE
                    itemView.findViewById<AppCompatButton>(R.id.btn_2).visibility = View.GONE

                }
            }
        }

        /**
         * Shows a confirmation with msg and posts the new state only if it is confirmed. Remarks
         * are fixed when the method is called, not when the user confirms. pendingRemarks is read
         * and cleared first, so a reason from a cancelled rejection is not sent with a later
         * action on this row.
         */
        fun updateOrderStatus(model: OrderModel, state: Int, msg: String = "确认操作?") {
            val remarks = pendingRemarks ?: model.remarks
            pendingRemarks = null
            CommonUtil.showChooseDialog(context, object : CommonUtil.ChooseListener {
                // All request work sits inside choose, so nothing is sent unless the dialog calls
                // it.
                override fun choose() {
                    val params = HashMap<String, Any>()
                    params["id"] = model.id
                    params["type"] = 1
                    params["state"] = state //1待处理 2制作 3制作完成 4取单 5完成 6退单待处理 7退单完成 8拒绝退单 9拒绝接单
                    params["detail"] = "[]"
                    // Null or empty userId, cardId and remarks are sent as empty strings, so each
                    // key is present in every request.
                    params["userId"] = if (TextUtils.isEmpty(model.userId)) "" else model.userId!!
                    params["cardId"] = if (TextUtils.isEmpty(model.cardId)) "" else model.cardId!!
                    params["remarks"] = if (TextUtils.isEmpty(remarks)) "" else remarks!!
                    // The prompt is shown before the background request and dismissed once the
                    // result is back, whatever its code.
                    val prompt = com.obnevio.erp.utils.CommonUtil.showPrompt(context, PromptModel("", 0))
                    this@ItemHolder.doAsync {
                        // Runs off the main thread through Anko's doAsync. The params become a
                        // JSONObject and are wrapped with OP_UPDATE_ORDER before being sent to
                        // OA_WorkWebService.ashx.
                        val data = RequestUtil.createRequestParams2(OP_UPDATE_ORDER, JSONObject(params))
                        val result = DataProvider.requestData("OA_WorkWebService.ashx", data)
                        uiThread {
                            prompt.dismiss()
                            // On code 0 the order is removed from the list rather than re-bound
                            // with its new state; any other code leaves the row as it was.
                            if (result.code == 0) {
                                // The index is taken before removal because notifyItemRemoved
                                // needs the old position; the cast below needs dataList to be an
                                // ArrayList at runtime.
                                val index = dataList.indexOf(model)
                                (dataList as ArrayList<Any>).remove(model)
                                notifyItemRemoved(index)
                                context?.let {
                                    it.toast("操作成功")
                                }
                            } else {
                                context?.let {
                                    it.toast("操作失败")
                                }
                            }
                        }
                    }
                }
            }, msg)
        }

    }

    /**
     * Lists the dishes of one order, with rows built by SimpleFoodHolder from item_simple_food
     * using the outer adapter's context.
     */
    inner class FoodAdapter(dataList: ArrayList<FoodInOrderModel>) : AbsRecyclerViewAdapter<FoodInOrderModel>(dataList) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder<FoodInOrderModel> {
            return SimpleFoodHolder(LayoutInflater.from(context).inflate(R.layout.item_simple_food, parent, false))
        }

        inner class SimpleFoodHolder(view: View) : AbsViewHolder<FoodInOrderModel>(view) {
            /**
             * For example, quantity 2 and amount 15.0 show as 2份 and ¥ 15.00.
             */
            override fun onBindView(model: FoodInOrderModel) {
                itemView.findViewById<AppCompatTextView>(R.id.tv_food_name).text = model.rName
                itemView.findViewById<AppCompatTextView>(R.id.tv_food_count).text = "%d份".format(model.quantity)
                itemView.findViewById<AppCompatTextView>(R.id.tv_food_price).text = "¥ %.2f".format(model.amount)
            }

        }
    }

    companion object {
        /**
         * Operation name that updateOrderStatus passes, together with the JSON params, to
         * RequestUtil.createRequestParams2.
         */
        val OP_UPDATE_ORDER = "SaveOA_CanteenUserOrder"
    }
}
