/*
 * Calls the hua API for the detail's model in the background. On success, the UI-thread step flips
 * flowersMe, moves flowersCount by one, and adds or removes the current user's FlowerSub entry. It
 * then updates the cb_hua checkbox and its text and redraws through initViews. On failure it shows
 * an error prompt that is dismissed after 1500 ms.
 */
package com.obnevio.erp.ui.information.point.tieba

import android.os.Handler
import android.widget.CheckBox
import android.widget.Toast
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.ui.information.point.CallApi
import com.obnevio.erp.utils.CommonUtil
import com.yx.common.vo.UserInfo
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class HuaTask(private val detail: UITiebaDetail) : (AnkoAsyncContext<UITiebaDetail>) -> Unit {

    override fun invoke(asyncContext: AnkoAsyncContext<UITiebaDetail>) {
        var code = 0
        var msg = ""
        try {
            val res = CallApi.hua(detail.model!!)
            if (res.code != 0) {
                msg = res.msg
                code = res.code
            } else
                code = 0
        } catch (e: Exception) {
            code = -1
            msg = e.message ?: e.toString()
        }

        asyncContext.uiThread {
            if (code == 0) {
                // Any nonzero flowersMe becomes 0 and 0 becomes 1; the branch below reads the new
                // value, so this toggle must come first.
                detail.model!!.flowersMe = if (detail.model?.flowersMe != 0) 0 else 1

                val cb = detail.requireView().findViewById<CheckBox>(R.id.cb_hua)
                cb.isChecked = detail.model?.flowersMe != 0

                if (detail.model?.flowersMe != 0) {
                    // Example: with flowersCount 4 and flowersMe now 1, the count becomes 5 and a
                    // FlowerSub is appended for the current user, named from the DBHelper lookup.
                    detail.model?.flowersCount = detail.model?.flowersCount!! + 1
                    val sub = FlowerSub(detail.model?.id.toString()
                            , UserInfo.current(detail.context).userCode
                            , DBHelper.instance.getUserInfo(UserInfo.current(detail.context).userCode).cName)
                    detail.model?.flowersSub!!.add(sub)
                } else {
                    detail.model?.flowersCount = detail.model?.flowersCount!! - 1
                    // filter builds a separate list, so removing from flowersSub in the loop does
                    // not alter the list being iterated; every entry with the current user's code
                    // is removed, duplicates included.
                    val removes = detail.model?.flowersSub!!.filter { it.userId == UserInfo.current(detail.context).userCode }
                    removes.forEach {
                        detail.model?.flowersSub!!.remove(it)
                    }
                }

                val cb1 = detail.requireView().findViewById<CheckBox>(R.id.cb_hua)
                cb1.text = detail.model?.flowersCount!!.toString()


                detail.initViews(detail.model!!)

                if (detail.context != null) {
                    Toast.makeText(detail.context, "操作成功", Toast.LENGTH_SHORT).show()
                }
            } else {
                val dlg = CommonUtil.showPrompt(detail.context!!, PromptModel(msg, 1))
                Handler().postDelayed({
                    dlg.dismiss()
                }, 1500)
            }
        }
    }
}
