/*
 * View holder for Approve rows. It looks up all of its child views once, by layout id, when it is
 * constructed. bindData fills only the ID and related-ID texts. The other views are public fields
 * that are not set here.
 */
package com.obnevio.erp.ui.vh.work

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.obnevio.erp.R
import com.obnevio.erp.model.ui.work.Approve
import com.obnevio.erp.ui.adapter.VH

class WorkItemVH(root: View) : VH<Approve>(root) {

    val ivHead = root.findViewById<ImageView>(R.id.ivHead)
    val tvUsername = root.findViewById<TextView>(R.id.tvUsername)
    val tvCreateTime = root.findViewById<TextView>(R.id.tvCreateTime)
    val llStateLayout = root.findViewById<LinearLayout>(R.id.llStateLayout)
    val ll_space = root.findViewById<LinearLayout>(R.id.ll_space)
    val tvType = root.findViewById<TextView>(R.id.tvType)
    val tvStatus = root.findViewById<TextView>(R.id.tvStatus)
    val tvId = root.findViewById<TextView>(R.id.tvId)
    val tvRelevantId = root.findViewById<TextView>(R.id.tvRelevantId)
    val tvTopic = root.findViewById<TextView>(R.id.tvTopic)
    val tvAtNames = root.findViewById<TextView>(R.id.tvAtNames)
    val tvAttachment = root.findViewById<TextView>(R.id.tvAttachment)
    val approvalTypeContent = root.findViewById<LinearLayout>(R.id.approvalTypeContent)
    val adviceContent = root.findViewById<LinearLayout>(R.id.adviceContent)
    val buttons = root.findViewById<View>(R.id.buttons)
    val cb_quote = root.findViewById<CheckBox>(R.id.cb_quote)


    override fun bindData(data: Approve?) {
        // String concatenation turns a null id, or null data, into the text "ID:null".
        tvId.text = "ID:" + data?.id
        val value = data?.attr18
        // Unlike the ID, a missing attr18 or null data leaves the value empty after the label.
        tvRelevantId.text = "相关ID : ${value ?: ""}"
    }
}
