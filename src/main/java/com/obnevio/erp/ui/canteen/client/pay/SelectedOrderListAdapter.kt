/*
 * Fills one row per selected food item in a canteen order. Each row shows the item name, the
 * quantity against the unit price, and the line total. The adapter inflates a single row layout,
 * and the nested holder fills that row from a FoodItemModel.
 */
package com.obnevio.erp.ui.canteen.client.pay

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsRecyclerViewAdapter
import com.obnevio.erp.chenjie.ui.AbsViewHolder
import com.obnevio.erp.ui.canteen.client.FoodItemModel

class SelectedOrderListAdapter(ctx: Context, data: MutableList<FoodItemModel>) : AbsRecyclerViewAdapter<FoodItemModel>(ctx, data) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder<FoodItemModel> {
        return SelectedOrderHolder(mInflater!!.inflate(R.layout.item_selected_order_list, parent, false))
    }

    class SelectedOrderHolder(view: View) : AbsViewHolder<FoodItemModel>(view) {

        @SuppressLint("SetTextI18n")
        override fun onBindView(model: FoodItemModel) {
            // A null food name is shown as an empty string rather than the text "null".
            itemView.findViewById<AppCompatTextView>(R.id.food_name).text = model.foodName ?: ""
            // The quantity is formatted with %d and the price with %s, so the price appears in its
            // own string form.
            itemView.findViewById<AppCompatTextView>(R.id.food_count).text = String.format("%d份*%s", model.quantity, model.price)
            // The line total is the price as a double times the quantity, rounded to two decimals,
            // so a price of 12.5 and a quantity of 3 give ￥37.50. The price must be set here
            // because it is forced non-null.
            itemView.findViewById<AppCompatTextView>(R.id.food_amount).text = String.format("￥%.2f", model.price!!.toDouble() * model.quantity.toDouble())
        }
    }
}
