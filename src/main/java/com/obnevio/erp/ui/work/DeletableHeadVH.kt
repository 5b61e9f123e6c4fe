/*
 * View holder that shows one sign node as a head item. ADD nodes get an add icon, and USER nodes
 * get the signer's name, a round avatar and an optional delete button. The holder never edits the
 * list itself. Taps go to the two callbacks with the holder's current adapter position, and the
 * owner decides what choosing or deleting does.
 */
package com.obnevio.erp.ui.work

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.obnevio.erp.R
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.model.ui.work.SignRoute
import com.obnevio.erp.ui.adapter.VH
import com.obnevio.erp.utils.ImageLoaderUtil

class DeletableHeadVH(parent: ViewGroup, private val onChooseApprovalUser: (Int) -> Unit, private val onDeleteItem: (Int) -> Unit) : VH<SignRoute.SignNode>(LayoutInflater.from(parent.context).inflate(R.layout.deletable_head_item, parent, false)) {
    val image: ImageView = itemView.findViewById(com.zendetix.im.R.id.image)
    val text: TextView = itemView.findViewById(com.zendetix.im.R.id.text)
    val btnDel: ImageButton = itemView.findViewById(R.id.btnDel)
    val ivArrow: ImageView = itemView.findViewById(R.id.ivArrow)
    override fun bindData(data: SignRoute.SignNode?) {
        // bindData needs a non-null node, and null throws here.
        val node = data!!
        when (node.type) {
            SignRoute.SignNode.Type.ADD -> {
                text.visibility = View.GONE
                image.setImageResource(R.drawable.ic_add_black_18dp)
                btnDel.visibility = View.GONE
                itemView.isClickable = true
                itemView.setOnClickListener {
                    onChooseApprovalUser(adapterPosition)
                }

            }
            SignRoute.SignNode.Type.USER -> {
                val info = node.signInfo
                // The name and avatar come from the user record looked up by signInfo.userId.
                val userInfo = DBHelper.instance.getUserInfo(info.userId)
                itemView.isClickable = false
                text.visibility = View.VISIBLE
                text.text = userInfo.cName
                // Visibility is set in both branches because holders are reused, so a button shown
                // for an earlier node must be hidden again.
                if (!node.del) {
                    btnDel.visibility = View.GONE
                } else {
                    btnDel.visibility = View.VISIBLE
                    btnDel.setOnClickListener {
                        onDeleteItem(adapterPosition)
                    }
                }

                // The avatar address is a fixed prefix joined to headPic, and the default round
                // head drawable is passed alongside it.
                ImageLoaderUtil.loadCircleImage("http://media.example/" + userInfo.headPic, image, R.drawable.icon_user_head_default_round)
            }
            else -> {
                Log.e("DeletableHeadVH", "Invalid node")
            }
        }
    }

}
