/*
 * Click handler that appends a blank sub-item to the owning screen's first data entry and redraws
 * that screen's list.
 */
package com.obnevio.erp.ui.information.okr

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R
import com.obnevio.erp.ui.information.okr.model.SubModel

class AddSubItemClickListener(
        private val holder: UIAddOKR.ItemHolderNormal
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val model = SubModel()
        model.strategyId = 0

        // Index 0 must exist, because every added sub-item goes under that first entry.
        val entity = holder.owner.dataList[0]

        entity.sub.add(model)
        holder.owner.view!!.findViewById<RecyclerView>(R.id.list).adapter?.notifyDataSetChanged()
    }
}
