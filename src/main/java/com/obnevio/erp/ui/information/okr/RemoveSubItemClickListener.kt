/*
 * Click handler that removes one sub-item from the owning screen's first data entry and redraws
 * the list, but refuses when that sub-item is the last one left.
 */
package com.obnevio.erp.ui.information.okr

import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R
import com.obnevio.erp.ui.information.okr.model.SubModel

class RemoveSubItemClickListener(
        private val holder: UIAddOKR.ItemHolderNormal,
        private val entity: SubModel
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val parent = holder.owner.dataList[0]

        // When only one sub-item is left it stays in place, and a short toast says that one item
        // must be kept.
        if (parent.sub.size == 1) {
            // Without a context no toast is shown.
            holder.owner.context?.let {
                val toast = Toast.makeText(it, "必须保留一项", Toast.LENGTH_SHORT)
                toast.show()
            }
        } else {
            parent.sub.remove(entity)
            holder.owner.view!!.findViewById<RecyclerView>(R.id.list).adapter?.notifyDataSetChanged()
        }
    }
}
