/*
 * On click, finds the originData of the current item at this holder's position and removes the
 * matching object, compared by identity, from picModels.
 */
package com.obnevio.erp.v2.ui.approve

import android.view.View
import com.obnevio.erp.model.ui.EditablePicModel

internal class RemovePicClickListener(private val holder: UIAddApproveBase.PicItemHolder) : View.OnClickListener {

    override fun onClick(view: View) {
        val data = holder.base.currents[holder.adapterPosition].originData

        for (model: EditablePicModel in holder.base.picModels) {
            if (data === model) {
                holder.base.picModels.remove(model)
                // Stopping right after the removal avoids iterating further over a list that has
                // just changed.
                break
            }
        }
        // Content is reset only after the picture list has changed.
        holder.base.resetOtherContent()
    }
}
