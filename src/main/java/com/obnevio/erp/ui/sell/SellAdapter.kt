/*
 * RecyclerView adapter for the UISell product rows, where each row is inflated from item_sell_list
 * and wrapped in a SellViewHolder.
 */
package com.obnevio.erp.ui.sell

import android.view.LayoutInflater
import android.view.ViewGroup
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsRecyclerViewAdapter
import com.obnevio.erp.chenjie.ui.AbsViewHolder
import com.obnevio.erp.model.ui.ProductInfoModel

class SellAdapter(private val sell: UISell, list: List<ProductInfoModel>) : AbsRecyclerViewAdapter<ProductInfoModel>(list) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder<ProductInfoModel> {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_sell_list, parent, false)
        // The bound references send row delete clicks and amount changes back to this UISell
        // instance.
        return SellViewHolder(inflate, sell::onItemDeleteClick, sell::onRefreshAmount)
    }

}
