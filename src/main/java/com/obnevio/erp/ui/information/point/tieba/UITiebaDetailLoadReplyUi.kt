/*
 * Applies a reply-load result on the UI thread. Success merges rows into the detail's list and
 * advances paging; failure shows the message and code as a toast.
 */
package com.obnevio.erp.ui.information.point.tieba

import com.obnevio.erp.model.ui.AppealReplyModel
import org.jetbrains.anko.toast

internal class UITiebaDetailLoadReplyUi(val outer: UITiebaDetailLoadReply, val code: Int, val newData: List<AppealReplyModel>?, val message: String) : Function1<UITiebaDetail, Unit> {
    override fun invoke(fragment: UITiebaDetail) {
        if (code == 0) {
            if (outer.detail.page == 1 && outer.detail.data.isNotEmpty()) {
                outer.detail.data.clear()
            }
            outer.detail.data.addAll(newData!!)
            // Exactly 10 rows means another page may exist; 7 rows sets hasMore to false.
            outer.detail.adapter.hasMore = newData.size == 10
            outer.detail.page++
            outer.detail.adapter.notifyDataSetChanged()
        } else {
            outer.detail.activity?.apply {
                toast("$message[$code]")
            }
        }
    }
}
