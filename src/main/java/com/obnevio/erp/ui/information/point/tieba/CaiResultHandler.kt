/*
 * Applies a CaiTask result to its UITiebaDetail. Code 0 flips the model's stepOnMe flag, moves
 * stepOnCount by one in the same direction and mirrors both onto the cb_cai checkbox. Any other
 * code shows msg in a prompt that is dismissed after 1500 ms.
 */
package com.obnevio.erp.ui.information.point.tieba

import android.os.Handler
import android.widget.CheckBox

import com.obnevio.erp.R
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.utils.CommonUtil

import org.jetbrains.anko.toast

class CaiResultHandler(private val outer: CaiTask, private val code: Int, private val msg: String) : Function1<UITiebaDetail, Unit> {

    override fun invoke(fragment: UITiebaDetail) {
        if (code == 0) {
            // Any nonzero stepOnMe counts as set and becomes 0. For example, 0 with a count of 3
            // becomes 1 with a count of 4.
            outer.detail.model!!.stepOnMe = if (outer.detail.model?.stepOnMe != 0) 0 else 1
            outer.detail.view!!.findViewById<CheckBox>(R.id.cb_cai).isChecked = outer.detail.model?.stepOnMe != 0
            if (outer.detail.model?.stepOnMe != 0) {
                outer.detail.model?.stepOnCount = outer.detail.model?.stepOnCount!! + 1
            } else {
                outer.detail.model?.stepOnCount = outer.detail.model?.stepOnCount!! - 1
            }
            outer.detail.view!!.findViewById<CheckBox>(R.id.cb_cai).text = outer.detail.model?.stepOnCount!!.toString()
            outer.detail.context?.toast("操作成功")
        } else {
            val dialog = CommonUtil.showPrompt(outer.detail.context!!, PromptModel(msg, 1))
            Handler().postDelayed(Runnable { dialog.dismiss() }, 1500)
        }
    }
}
