/*
 * A dialog for adding a label to a circle, in either workspace scope ("2") or personal scope
 * ("3"). Choosing a radio option stores the scope in params_d_type and fetches that scope's
 * existing labels, which become suggestions in the name field. Tapping create sends the trimmed
 * name, the KEY_ID argument and the stored scope to the save operation. Both requests run off the
 * main thread with doAsync, and their results are applied on the UI thread. checkParams is a no-op
 * here, because the create button calls createNewLabel directly and the checks happen there.
 */
package com.obnevio.erp.ui.circle.dia

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.AppCompatButton

import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.utils.RequestUtil

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class DialogAddNewLabel : BaseAddNewFrag() {
    /**
     * Empty until a radio option is checked, then PARAMS_WORKSPACE or PARAMS_PERSONAL. It is sent
     * as dType by both the label search and the label save.
     */
    private var params_d_type = ""

    companion object {
        const val OP_SEARCH_LIST = "SearchOA_CirclePlusLabel"
        const val PARAMS_WORKSPACE = "2"
        const val PARAMS_PERSONAL = "3"
    }

    /**
     * Always passes. The real check for an empty name is in createNewLabel.
     */
    override fun checkParams(): Boolean {
        return true
    }

    override fun getCancelBtn(): Button {
        return requireView().findViewById(R.id.btn_cancel)
    }

    override fun getOkBtn(): Button {
        return requireView().findViewById(R.id.btn_create)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_circle_add_new_label, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RadioGroup>(R.id.rg_group).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // Both of these ids select workspace scope.
                R.id.rb_work_space, R.id.rb_works_space -> {
                    params_d_type = PARAMS_WORKSPACE
                    searchExistLabel(params_d_type)
                }
                R.id.rb_personal -> {
                    params_d_type = PARAMS_PERSONAL
                    searchExistLabel(params_d_type)
                }
            }
        }

        // This must come after the listener is registered. Checking the button then fires the
        // listener, which sets dType to "2" and loads the workspace suggestions before the user
        // does anything.
        requireView().findViewById<RadioButton>(R.id.rb_work_space).isChecked = true
        requireView().findViewById<AppCompatButton>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<AppCompatButton>(R.id.btn_create).setOnClickListener {
            createNewLabel()
        }
    }

    /**
     * The name is trimmed first, so "  Sales " is saved as "Sales" and an input of only spaces
     * counts as empty. Empty input shows the required-field toast and sends nothing.
     */
    private fun createNewLabel() {
        var name = requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.et_name).text.toString()
        name = name.trim()
        if (!TextUtils.isEmpty(name)) {
            val params = mapOf(
                    "sId" to arguments!!.get("KEY_ID"),
                    "dType" to params_d_type,
                    "label" to name

            )
            // Both buttons stay disabled while the save is pending, so a second tap cannot send a
            // duplicate. They are enabled again only on failure.
            requireView().findViewById<AppCompatButton>(R.id.btn_cancel).isEnabled = false
            requireView().findViewById<AppCompatButton>(R.id.btn_create).isEnabled = false

            doAsync {
                val jsonObject = JSONObject(params)
                val request = RequestUtil.createRequestParams2("SaveOA_CirclePlusLabel", jsonObject)
                val res = DataProvider.requestData("CirclePlusService.ashx", request)

                uiThread {
                    if (res.code == 0) {
                        context?.let {
                            Toast.makeText(context, "添加成功", Toast.LENGTH_SHORT).show()
                        }
                        // On success the buttons stay disabled, and the dialog closes through
                        // dismissCustom 2500 ms after the toast.
                        Handler().postDelayed({
                            dismissCustom()
                        }, 2500)
                    } else {
                        context?.let {
                            Toast.makeText(context, "添加失败:${res.msg}", Toast.LENGTH_SHORT).show()
                        }
                        // view is null if the fragment's view was destroyed while the request ran.
                        // The guard keeps requireView from throwing in that case.
                        if (view != null) {
                            requireView().findViewById<AppCompatButton>(R.id.btn_cancel).isEnabled = true
                            requireView().findViewById<AppCompatButton>(R.id.btn_create).isEnabled = true
                        }
                    }
                }
            }
        } else {
            context?.let {
                Toast.makeText(context, "* 为必填项", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Called each time the scope changes. It replaces the name field's suggestion list with the
     * labels already saved for that scope.
     */
    private fun searchExistLabel(type: String) {
        val params = mapOf(
                "sId" to arguments!!.get("KEY_ID"),
                "dType" to type
        )

        doAsync {
            val jsonObject = JSONObject(params)
            val request = RequestUtil.createRequestParams2(OP_SEARCH_LIST, jsonObject)
            val res = DataProvider.requestData("CirclePlusService.ashx", request)

            uiThread {
                // A non-zero code leaves the current suggestions in place and shows nothing to the
                // user.
                if (res.code == 0) {
                    // res.data must be a JSON object with a "Rows" array, and each row's "Label"
                    // becomes one suggestion. For example, Rows [{"Label":"A"},{"Label":"B"}]
                    // gives ["A","B"].
                    val list_js = JSON.parseObject(res.data).getJSONArray("Rows")
                    val list = Array(list_js.size) { list_js.getJSONObject(it) }.map { it.getString("Label") }.toTypedArray()
                    requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.et_name).threshold = 0
                    // A new adapter replaces the old one, so after switching scope only that
                    // scope's labels are offered.
                    requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.et_name).setAdapter(ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, list))
                }
            }
        }
    }
}
