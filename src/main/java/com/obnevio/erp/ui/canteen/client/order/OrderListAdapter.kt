/*
 * Shows a customer's canteen orders as recycler rows and asks its owner for more when the list end
 * is reached. Each holder receives the listener as it stands at creation and forwards taps with
 * the row's current position. Every bind resets all row views from the order, including the nested
 * item list.
 */
package com.obnevio.erp.ui.canteen.client.order

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsRecyclerViewAdapter
import com.obnevio.erp.chenjie.ui.AbsViewHolder
import com.obnevio.erp.ui.canteen.client.MineOrderModel
import com.obnevio.erp.ui.canteen.client.OnOrderListListener
import com.obnevio.erp.utils.ImageLoaderUtil
import kotlinx.android.synthetic.main.item_canteen_order_list.view.*

class OrderListAdapter(ctx: Context, data: MutableList<MineOrderModel>)

    : AbsRecyclerViewAdapter<MineOrderModel>(ctx, data) {

    // Read only when a holder is created, so it must be set before rows are laid out; holders
    // created earlier keep the value they got, possibly null.
    var listener : OnOrderListListener?=null
    var hasMore = false
    var onLoadMore : ()->Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder<MineOrderModel> {
        return OrderListHolder(mInflater.inflate(R.layout.item_canteen_order_list, parent, false),listener)
    }

    // Fires each time the last row attaches while hasMore is true, e.g. with 20 rows when position
    // 19 attaches; scrolling away and back fires it again unless the owner clears hasMore.
    override fun onViewAttachedToWindow(holder: AbsViewHolder<in MineOrderModel>) {
        if (hasMore && holder.adapterPosition == itemCount - 1)
            onLoadMore()
    }

    class OrderListHolder(view: View,private val listener : OnOrderListListener?) : AbsViewHolder<MineOrderModel>(view) {

        /**
         * Listeners are set once per holder and read adapterPosition at tap time, so a recycled
         * holder reports the row it currently shows.
         */
        init {
            itemView.btn_canteen_status.setOnClickListener {
                listener?.onChangeStatus(adapterPosition)
            }
            itemView.btn_canteen_again.setOnClickListener {
                listener?.onAgain(adapterPosition)
            }

            itemView.iv_canteen_call.setOnClickListener {
                listener?.onCall(adapterPosition)
            }

            itemView.iv_canteen_code.setOnClickListener {
                listener?.onShowCode(adapterPosition)
            }
        }

        override fun onBindView(model: MineOrderModel) {
            val fileSub = model.fileSub
            // Only the first attachment's name builds the icon; with none, the launcher icon is
            // set explicitly so a recycled row drops the previous picture.
            if (fileSub != null && fileSub.isNotEmpty()){
                val url = "http://images.example/" + fileSub[0].name
                ImageLoaderUtil.loadCircleImage(url,itemView.iv_canteen_icon,R.mipmap.ic_launcher)
            }else{
                itemView.iv_canteen_icon.setImageResource(R.mipmap.ic_launcher)
            }
            itemView.tv_canteen_name.text = model.businessName?:""
            itemView.tv_canteen_time.text = model.createTime?:"" //订单时间
            itemView.tv_canteen_money.text = String.format("实付：￥%s元",model.money?:"")//实付金额

            // State codes 1 through 9 each get a label; any other code gives an empty label.
            val status = when(model.state){
                1->"等待接单"
                2->"已接单"
                3->"制作中"
                4->"制作完成"
                5->"订单已完成"
                6->"申请退单中"
                7->"退单成功"
                8->"退单被拒绝"
                9->"拒绝接单"
                else->""
            }

            itemView.tv_canteen_shop_status.text= status
            // State 4 keeps the status button visible, state 5 or higher hides it.
            itemView.btn_canteen_status.visibility = if (model.state >= 5) View.GONE else View.VISIBLE

            itemView.btn_canteen_status.text="申请退单"
            itemView.btn_canteen_again.text="再来一单"
            // Cleared first so an order without sub-items never shows a recycled row's old items.
            itemView.rv_canteen_item_list.adapter=null
            model.orderSub?.let {
                if (it.isNotEmpty()){
                    itemView.rv_canteen_item_list.adapter=OrderItemListAdapter(itemView.context,it)
                }
            }
        }

    }
}
