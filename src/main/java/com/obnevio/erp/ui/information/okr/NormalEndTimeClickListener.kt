/*
 * Picks a finish time for one action-plan row in a time dialog, then saves it on the sub-model as
 * text and millis and refreshes the list.
 */
package com.obnevio.erp.ui.information.okr

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R
import com.obnevio.erp.ui.dialog.DialogTime
import com.obnevio.erp.ui.information.okr.model.SubModel
import org.jetbrains.anko.bundleOf

// 【关键行动计划】的 完成时间
class NormalEndTimeClickListener(val holder: UIAddOKR.ItemHolderNormal, val entity: SubModel) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // Stores this row's adapter position on the fragment before the dialog opens.
        holder.fragment.currentPosition = holder.adapterPosition
        val dlg = DialogTime()
        dlg.arguments = bundleOf("time" to System.currentTimeMillis())
        dlg.setListener(object : DialogTime.OkListener {
            override fun ok() {
                holder.itemView.findViewById<Button>(R.id.btn_end_time).text = String.format("时间：%s", dlg.time)
                entity.doneTime = dlg.time
                // Text and millis come from the same dialog value, so they stay consistent.
                entity.doneTimeLong = DialogTime.getTimeLong(dlg.time)
                dlg.dismiss()
                // Redraws the whole list; the view assertion throws if the fragment's view is
                // gone.
                holder.fragment.view!!.findViewById<RecyclerView>(R.id.list).adapter?.notifyDataSetChanged()
            }
        })
        dlg.show(holder.fragment.childFragmentManager, null)
    }
}
