/*
 * Handles a row click by making the row's model the list's selection, then calling onAction with
 * that model and its current adapter position.
 */
package com.obnevio.erp.ui.information.alps

import android.view.View

class ActionClickListener(val holder: UIAlpsProjectList.ListHolder,
                          val model: UIAlpsProjectList.ListModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.list.selectedListModel = model
        holder.list.onAction(model, holder.adapterPosition)
    }
}
