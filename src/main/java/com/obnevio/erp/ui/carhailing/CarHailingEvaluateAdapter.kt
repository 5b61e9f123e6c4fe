/*
 * Shows order evaluations as star ratings with advice text. An empty list shows a single "no
 * evaluate" placeholder row instead. Item count, view type and binding all test whether dataList
 * is empty in the same way, so the placeholder is always an EmptyVH bound with null.
 */
package com.obnevio.erp.ui.carhailing

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R
import com.obnevio.erp.database.entities.CarHailingEvaluate
import com.obnevio.erp.ui.adapter.EmptyVH
import com.obnevio.erp.ui.adapter.VH

class CarHailingEvaluateAdapter(private val dataList: List<CarHailingEvaluate>) : RecyclerView.Adapter<VH<CarHailingEvaluate>>() {
    private class ItemVH(parent: ViewGroup) : VH<CarHailingEvaluate>(LayoutInflater.from(parent.context).inflate(R.layout.car_hailing_evaluate_item, parent, false)) {
        private val ratingEvaluate = itemView.findViewById<RatingBar>(R.id.rating_evaluate)
        private val tvAdvice= itemView.findViewById<TextView>(R.id.tv_advice)
        override fun bindData(data: CarHailingEvaluate?) {
            // A null item or a null score shows zero stars.
            ratingEvaluate.rating = data?.score?.toFloat() ?: 0f
            tvAdvice.text = data?.advice
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH<CarHailingEvaluate> {
        return when (viewType) {
            0 -> ItemVH(parent)
            else -> EmptyVH(parent, R.string.no_evaluate)
        }
    }

    override fun getItemCount(): Int {
        // An empty list still reports one row, which is the placeholder.
        return if (dataList.isEmpty()) 1 else dataList.size
    }

    override fun onBindViewHolder(holder: VH<CarHailingEvaluate>, position: Int) {
        holder.bindData(if (dataList.isEmpty()) null else dataList[position])
    }

    override fun getItemViewType(position: Int): Int {
        // View type 1 makes onCreateViewHolder build the EmptyVH placeholder, and 0 builds a
        // normal item row.
        return if (dataList.isEmpty()) 1 else 0
    }
}
