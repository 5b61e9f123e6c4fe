/*
 * Forwards a click on a row's complete control to the list's doComplete, passing that row's model
 * and current adapter position.
 */
package com.obnevio.erp.ui.information.alps

import android.view.View

class CompleteClickListener(val holder: UIAlpsProjectList.ListHolder,
                            val model: UIAlpsProjectList.ListModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.list.doComplete(model, holder.adapterPosition)
    }
}
