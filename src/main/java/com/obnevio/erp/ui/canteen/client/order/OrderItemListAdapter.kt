/*
 * Binds each OrderSub of an order's line list into a row that shows the item name with its price,
 * and the ordered quantity.
 */
package com.obnevio.erp.ui.canteen.client.order

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsRecyclerViewAdapter
import com.obnevio.erp.chenjie.ui.AbsViewHolder
import com.obnevio.erp.ui.canteen.client.OrderSub

class OrderItemListAdapter(ctx: Context, data: MutableList<OrderSub>) :
    AbsRecyclerViewAdapter<OrderSub>(ctx, data) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder<OrderSub> {
        // Inflated against parent for layout params but not attached, because RecyclerView
        // attaches the view itself.
        val itemView = mInflater!!.inflate(R.layout.item_canteen_order_child_list, parent, false)
        return CanteenOrderItemHolder(itemView)
    }

    class CanteenOrderItemHolder(itemView: View) : AbsViewHolder<OrderSub>(itemView) {
        override fun onBindView(model: OrderSub) {
            itemView.findViewById<AppCompatTextView>(R.id.tv_canteen_order_child_name).also {
                var name = model.rName;
                var price = model.price;
                // A null name or price prints as empty text. For example, name Rice with a null
                // price shows Rice(元).
                it.text = String.format("%s(%s元)", name ?: "", price ?: "")
            }

            itemView.findViewById<AppCompatTextView>(R.id.tv_canteen_order_child_number).also {
                // A quantity of 2 is shown as x2.
                it.text = String.format("x%d", model.quantity)

            }
        }
    }
}
