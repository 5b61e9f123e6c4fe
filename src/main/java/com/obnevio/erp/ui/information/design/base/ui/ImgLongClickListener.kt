/*
 * On long press, asks for confirmation and tells the owning fragment to remove this reference
 * image only if the user confirms. Cancelling does nothing.
 */
package com.obnevio.erp.ui.information.design.base.ui

import android.view.View

import com.obnevio.erp.ui.information.design.model.Img
import com.obnevio.erp.utils.AlertDialogUtils

internal class ImgLongClickListener(private val holder: UIStyleFragment.ImgAdapter.ImgHolder, private val model: Img): View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        AlertDialogUtils.showConfirmDialog(
                holder.itemView.context,
                "确定移除这张参考图？",
                {
                    holder.adapter.fragment.removeRef(model)
                },
                {
                }
        )
        // Returning true consumes the long press, so no ordinary click is delivered after it.
        return true
    }

}
