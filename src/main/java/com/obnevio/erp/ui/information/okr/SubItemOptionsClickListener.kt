/*
 * Click handler that opens a two-choice dialog for one sub-item. The first choice saves the
 * sub-item at once through the owner's saveAsAlps with a null user. The second choice starts a
 * single-user picker, and the owner screen receives its result.
 */
package com.obnevio.erp.ui.information.okr

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.obnevio.erp.ui.information.okr.model.SubModel
import com.obnevio.erp.ui.me.UIContact
import com.obnevio.erp.v2.utils.IntentHelper

class SubItemOptionsClickListener(
        private val holder: UIAddOKR.ItemHolderNormal,
        private val entity: SubModel
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val builder = AlertDialog.Builder(holder.owner.activity!!)
        builder.setItems(arrayOf("给自己", "给伙伴"), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                // The value of which is the index into the options array, so 0 is the first label
                // and 1 is the second.
                when(which) {
                    0 -> holder.owner.saveAsAlps(entity, null)
                    1 -> {
                        // The entity is stored on the owner before the picker starts, because the
                        // chosen user only comes back later through the owner's activity result.
                        holder.owner._sub_model = entity
                        val intent = IntentHelper.chooseUser(holder.owner.context, UIContact.USE_TYPE_CHOOSE_SINGLE)
                        // request code for picking a partner user
                        holder.owner.startActivityForResult(intent, 1005)
                    }
                }
            }
        })
        builder.setCancelable(true)
        builder.create().show()
    }
}
