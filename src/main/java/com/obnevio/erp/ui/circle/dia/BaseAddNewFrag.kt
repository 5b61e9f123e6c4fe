/*
 * Shared flow for dialogs that create a circle item. A subclass fills params in checkParams and
 * supplies its OK and cancel buttons; createNewItem then sends params off the main thread to
 * CirclePlusService.ashx under OP_CREATE_CIRCLE and handles the reply on the UI thread.
 * selectCircle opens DialogSelectCircle, keeps the first selected model in params_circle_model and
 * passes it to onCircleSelected. params is read by createNewItem only after checkParams has
 * returned true, so whatever checkParams last assigned is what gets sent.
 */
package com.obnevio.erp.ui.circle.dia

import android.os.Handler
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.ui.circle.CircleModel
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.ui.circle.action.BaseActionFrag
import com.obnevio.erp.ui.circle.action.DialogSelectCircle
import com.obnevio.erp.utils.RequestUtil

import java.text.SimpleDateFormat
import java.util.Locale

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread
import org.json.JSONObject

abstract class BaseAddNewFrag : BaseActionFrag() {

    /**
     * Seconds are always the literal 00, so a time of 14:37:52 formats with a time part of
     * 14:37:00.
     */
    protected val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:00", Locale.CHINA)

    protected var params = mapOf<String, Any?>()
    protected var params_circle_model: CircleModel? = null

    abstract fun checkParams(): Boolean

    abstract fun getOkBtn(): Button
    abstract fun getCancelBtn(): Button

    override fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>? {
        return null
    }

    protected open fun selectCircle() {
        val dia = DialogSelectCircle()
        dia.setSuccessListener(object : OnRequestSuccessListener {
            override fun success() {
                // With an empty selection, params_circle_model keeps its old value and
                // onCircleSelected is not called.
                if (dia.selected.isEmpty()) return
                val model = dia.selected[0]
                params_circle_model = model
                onCircleSelected(model)
            }
        })
        dia.show(childFragmentManager, null)
    }

    protected open fun onCircleSelected(circleModel: CircleModel) {}

    protected open fun createNewItem() {
        if (checkParams()) {
            // Both buttons stay disabled while the request is in flight, so it cannot be sent
            // twice; they are enabled again only on failure.
            getOkBtn().isEnabled = false
            getCancelBtn().isEnabled = false

            doAsync {
                val p = RequestUtil.createRequestParams2(OP_CREATE_CIRCLE, JSONObject(params))
                val res = DataProvider.requestData("CirclePlusService.ashx", p)
                uiThread {
                    if (res.code == 0) {
                        context?.toast("添加成功")
                        // Closing waits 2500 ms so the toast can be seen. onResponse gets the Id
                        // of the first row in the Rows array of the response data, and is skipped
                        // if Rows or its first element is missing.
                        Handler().postDelayed({
                            dismissCustom()
                            val resArray = JSONObject(res.data).optJSONArray("Rows")
                            resArray?.optJSONObject(0)?.run {
                                onResponse(optInt("Id"))
                            }
                        }, 2500)

                    }
                    else {
                        context?.toast("添加失败:${res.msg}")
                        // The view may be gone by the time the reply arrives; in that case the
                        // buttons are left alone.
                        if (view != null) {
                            getOkBtn().isEnabled = true
                            getCancelBtn().isEnabled = true
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val OP_CREATE_CIRCLE = "SaveOA_CirclePlus"
    }
}
