/*
 * Shows a fragment for editing the remarks of one OKR entry and saving them to the server. The
 * entity arrives as JSON in the fragment arguments and is parsed in onCreate. A text watcher
 * copies every edit of the remark field into the entity. save refuses an empty field, then sends
 * the remarks, id and weekNumber as an update request. On success it shows a toast and closes the
 * hosting activity after a short delay.
 */
package com.obnevio.erp.ui.information.okr

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.ui.information.okr.model.OKREntity
import com.obnevio.erp.utils.RequestUtil

class UIOKRPoint : AbsKotlinFragment() {

    /**
     * Starts as an empty OKREntity and is replaced only when arguments are present.
     */
    var entity: OKREntity? = OKREntity()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Callers must store the entity JSON under KEY_JSON_STR; onCreate runs before
            // onViewCreated, so the remark field is filled from the parsed entity.
            entity = JSON.parseObject(it.getString(UIOKRPoint.KEY_JSON_STR), OKREntity::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_okr_point, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The text is set before the watcher is attached, so this initial fill does not write back
        // into the entity.
        requireView().findViewById<EditText>(R.id.et_remark).setText(entity?.remarks)
        requireView().findViewById<EditText>(R.id.et_remark).let {
            it.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Each change copies the whole field text into remarks, keeping the entity in
                    // step with what is typed.
                    entity?.run {
                        remarks = s?.toString()!!
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }
            })
        }

        requireView().findViewById<Button>(R.id.btn_save).setOnClickListener { save() }

    }

    fun save() {
        // An empty field shows a toast and returns without sending any request.
        if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_remark).text)) {
            context?.let {
                Toast.makeText(it, "评议不能为空", Toast.LENGTH_SHORT).show()
            }
            return
        }
        val map = HashMap<String, Any>()
        map["remarks"] = requireView().findViewById<EditText>(R.id.et_remark).text.toString()
        // Both id and weekNumber must be set on the entity passed in, because the !! operators
        // throw otherwise.
        map["id"] = entity?.id!!
        map["weekNumber"] = entity?.weekNumber!!
        // The update operation name and the field map are packed into request parameters and
        // posted to the work web service.
        RequestUtil.createRequestParams2(OP_UPDATE, map).let {
            doRequest("OA_WorkWebService.ashx", it, object : BaseRequestCallback {
                override fun onSuccess(response: String) {
                    // Close the screen shortly after the success message is shown
                    Handler().postDelayed({
                        activity?.finish()
                    }, 1500)
                    // The toast appears at once, while the finish waits 1500 ms.
                    context?.let {
                        Toast.makeText(it, "成功", Toast.LENGTH_SHORT).show()
                    }
                }


                // On failure the screen stays open, so the user can press save again.
                override fun onError(code: Int, msg: String) {
                    context?.let {
                        Toast.makeText(it, "失败，请重试", Toast.LENGTH_SHORT).show()
                    }
                }

            })
        }
    }


    /**
     * Holds the argument key for the entity JSON and the update operation name.
     */
    companion object {
        const val KEY_JSON_STR = "KEY_JSON_STR"
        const val OP_UPDATE = "UpdateOA_WorkPlanById"

    }
}
