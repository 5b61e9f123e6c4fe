/*
 * A form for creating a role: it collects a name, a description, the users selected in a chosen
 * circle and optional sub-circles to quote, then packs them into the inherited params map.
 * onViewCreated configures a layout that is also used for other item types, showing only the
 * role-related sections and wiring the buttons. Choosing a circle calls onCircleSelected, which
 * loads that circle's users into the AdapterSelectUser list. Picking sub-circles opens a separate
 * activity, and its result fills subCircleList. The create button calls createNewItem, while
 * checkParams validates the input and builds params from userList, params_circle_model and
 * subCircleList.
 */
package com.obnevio.erp.ui.circle.dia

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.database.entities.CircleDetail
import com.obnevio.erp.database.entities.CircleOrRole
import com.obnevio.erp.ui.circle.CircleModel
import com.obnevio.erp.ui.circle.action.BaseActionFrag
import com.obnevio.erp.ui.common.CircleOrRoleAdapter
import com.obnevio.erp.ui.common.SelectCircle

/**
 * The base class supplies userList, params_circle_model, params, loadUsers, selectCircle and
 * createNewItem; this subclass provides the views and the payload.
 */
class DialogAddNewRole : BaseAddNewFrag() {

    override fun getOkBtn(): Button {
        return requireView().findViewById(R.id.btn_create)
    }

    override fun getCancelBtn(): Button {
        return requireView().findViewById(R.id.btn_cancel)
    }

    /**
     * Returns false after showing a toast if the name is blank or if no user is selected and no
     * circle is set, so params is only rebuilt for accepted input.
     */
    override fun checkParams(): Boolean {
        val name = requireView().findViewById<AppCompatEditText>(R.id.et_name).text.toString().trim()
        val desc = requireView().findViewById<AppCompatEditText>(R.id.et_description).text.toString().trim()

        if (name.isEmpty()) {
            context?.let { Toast.makeText(it, "* 为必填项", Toast.LENGTH_SHORT).show() }
            return false
        }
        if (userList.none { it.isSelected } && params_circle_model == null) {
            context?.let { Toast.makeText(it, "未指定人员或者圈子", Toast.LENGTH_SHORT).show() }
            return false
        }
        // Joins the selected user ids with commas, for example ids 3 and 7 give "3,7," and then
        // "3,7" once the trailing comma is removed.
        val sb = StringBuilder()
        // The guard matters because deleteCharAt on an empty builder would throw when no user is
        // selected.
        if (userList.any { it.isSelected }) {
            userList.filter { it.isSelected }.forEach {
                sb.append(it.userId)
                sb.append(",")
            }
            sb.deleteCharAt(sb.lastIndex)
        }
        // Each id is prefixed with a comma, for example ids 5 and 9 give ",5" then ",5,9", and
        // trimStart turns that into "5,9"; with no sub-circles the value stays "".
        var quoteIds = ""
        subCircleList.forEach {
            quoteIds = String.format("%s,%s", quoteIds, it.id)
        }
        quoteIds = quoteIds.trimStart(',')

        // rCode and pCode both take the selected circle's code, and isQuote is derived from
        // whether any sub-circle was picked.
        params = mapOf(
            "typeSub" to "0002",
            "proName" to name,
            "rCode" to params_circle_model!!.code,
            "pCode" to params_circle_model!!.code,
            "describe" to desc,
            "uId" to sb.toString(),
            "state" to "0",
            "dType" to "0",
            "rate" to "0",
            "isQuote" to if (subCircleList.isEmpty()) 0 else 1, //0 表示不引用子圈, 1表示引用子圈
            "quoteIds" to quoteIds
        )
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_circle_add_new_item0, container, false)
    }

    /**
     * All lookups use requireView(), so this must run only after onCreateView has returned the
     * inflated layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<AppCompatTextView>(R.id.tv_title).text =
            getString(R.string.text_circle_add_new_role)
        requireView().findViewById<AppCompatTextView>(R.id.tv_name_label).visibility = View.VISIBLE
        requireView().findViewById<AppCompatEditText>(R.id.et_name).visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.tv_description_label).visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.tv_description_label).text =
            getString(R.string.text_circle_label_22)
        requireView().findViewById<AppCompatEditText>(R.id.et_description).visibility = View.VISIBLE
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_select_circle).visibility =
            View.VISIBLE
        requireView().findViewById<AppCompatButton>(R.id.btn_select_circle).setOnClickListener {
            selectCircle()
        }
        // Hides the ll_start section, which this role form does not use.
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_start).visibility = View.GONE
        // Installs the adapter that getAdapter later casts back; loadUsers is expected to fill it
        // once a circle is chosen.
        requireView().findViewById<RecyclerView>(R.id.rcv_user).adapter = AdapterSelectUser()
        requireView().findViewById<AppCompatButton>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<AppCompatButton>(R.id.btn_create).setOnClickListener {
            createNewItem()
        }
        requireView().findViewById<RecyclerView>(R.id.rv_sub_circle).visibility = View.VISIBLE
        requireView().findViewById<Button>(R.id.btn_select_sub_circle).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.rv_sub_circle).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_sub_circle).adapter =
            CircleOrRoleAdapter(subCircleList)
        requireView().findViewById<Button>(R.id.btn_select_sub_circle).setOnClickListener {
            selectSubCircle()
        }
    }

    /**
     * Filled only by onActivityResult and shared by reference with the sub-circle adapter and with
     * checkParams.
     */
    private val subCircleList = mutableListOf<CircleDetail>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_SELECT_CIRCLE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing intent or extra falls back to an empty JSON array, so nothing is
                    // added.
                    val jsonData = data?.getStringExtra("com.example.EXTRA_SELECTED_DATA") ?: "[]"
                    val selectedData = JSON.parseArray(jsonData, CircleOrRole::class.java)
                    if (selectedData.size > 0) {
                        // New picks are appended after any sub-circles already chosen and are not
                        // checked for duplicates.
                        selectedData.forEach {
                            // Each picked CircleOrRole is copied field by field into a
                            // CircleDetail so the existing adapter and quoteIds can use it.
                            subCircleList.add(CircleDetail(0).apply {
                                id = it.id
                                pId = it.pId
                                gId = it.gId
                                proName = it.proName
                                company = it.company
                                type = it.type
                                rCode = it.rCode
                                pCode = it.pCode
                                code = it.code
                                isManagement = it.isManagement
                                managementUser = it.managementUser
                                index = it.index
                                isComplete = it.isComplete
                                createUsername = it.createUsername
                                createTime = it.createTime
                            })
                        }
                        // Redraws the sub-circle list so the appended entries appear.
                        requireView().findViewById<RecyclerView>(R.id.rv_sub_circle)
                            .adapter?.notifyDataSetChanged()
                    }
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Opens ContentActivityNew hosting SelectCircle in multi-select mode, and the chosen items
     * return to onActivityResult under REQUEST_SELECT_CIRCLE.
     */
    private fun selectSubCircle() {
        val bundle = Bundle().apply {
            putInt(SelectCircle.EXTRA_USE_TYPE, SelectCircle.USE_TYPE_SELECT_CIRCLE_MULTI)
        }
        val intent = Intent(activity, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle)
        intent.putExtra(
            "com.michael.EXTRA_CONTENT_FRAGMENT",
            SelectCircle::class.java.name
        )
        intent.putExtra("com.michael.EXTRA_TITLE", getString(R.string.select_circle))
        startActivityForResult(intent, REQUEST_SELECT_CIRCLE)
    }

    /**
     * The unchecked cast relies on onViewCreated having installed an AdapterSelectUser on rcv_user
     * and would throw for any other adapter.
     */
    override fun getAdapter(): BaseActionFrag.AdapterSelectUser? {
        return requireView().findViewById<RecyclerView>(R.id.rcv_user).adapter as BaseActionFrag.AdapterSelectUser
    }

    /**
     * Shows the chosen circle's name on the selector button and reloads the user list for that
     * circle's code.
     */
    override fun onCircleSelected(circleModel: CircleModel) {
        requireView().findViewById<AppCompatButton>(R.id.btn_select_circle).text =
            circleModel.proName
        loadUsers(circleModel.code)
    }

    companion object {
        /**
         * Marks results that come from the sub-circle picker, and any other request code goes to
         * the superclass.
         */
        private const val REQUEST_SELECT_CIRCLE = 1
    }
}
