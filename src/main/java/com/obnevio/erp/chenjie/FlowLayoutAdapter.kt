/*
 * Shows each string of a fixed list as one item_flow_view row, with the string written into its
 * tvFlowName text view.
 */
package com.obnevio.erp.chenjie

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.obnevio.erp.R

class FlowLayoutAdapter(val models: List<String>):
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return models.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder always returns a Holder, so this check always passes.
        if(holder is Holder) {
            holder.bindView(models[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_flow_view, parent, false)
        return Holder(view)
    }

    class Holder(view: View): RecyclerView.ViewHolder(view) {

        fun bindView(model: String) {
            itemView.findViewById<AppCompatTextView>(R.id.tvFlowName).text = model
        }
    }
}
