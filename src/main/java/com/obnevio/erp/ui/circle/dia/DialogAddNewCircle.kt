/*
 * Dialog that creates a new circle under the current one, which is identified by the arguments
 * KEY_TITLE, KEY_CODE and KEY_R_CODE. The user enters a name and a description and can pick
 * sub-circles on a separate multi-select screen started for a result. The picks that come back are
 * copied into subCircleList, which the RecyclerView shows. Tapping create runs the inherited
 * createNewItem, which calls checkParams to build the request map from the fields and
 * subCircleList before submitting it.
 */
package com.obnevio.erp.ui.circle.dia

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSON
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.database.entities.CircleDetail
import com.obnevio.erp.database.entities.CircleOrRole
import com.obnevio.erp.ui.common.CircleOrRoleAdapter
import com.obnevio.erp.ui.common.SelectCircle

import kotlinx.android.synthetic.main.fragment_circle_add_new_circle.*

import org.jetbrains.anko.toast

class DialogAddNewCircle : BaseAddNewFrag() {

    /**
     * Every pick is appended, so choosing the same circle twice adds it twice.
     */
    private val subCircleList = mutableListOf<CircleDetail>()

    override fun getOkBtn(): Button =
        btn_create

    override fun getCancelBtn(): Button =
        btn_cancel

    /**
     * Returns false only when the trimmed name is empty; an empty description is accepted.
     */
    override fun checkParams(): Boolean {
        val name = et_name.text.toString().trim()
        val desc = et_description.text.toString().trim()
        if (TextUtils.isEmpty(name)) {
            context?.toast("* 为必填项")
            return false
        } else {
            // Builds a comma-joined id list. With ids 5 and 9 the loop yields ",5,9" and trimStart
            // leaves "5,9"; with no sub-circles it stays empty.
            var quoteIds = ""
            subCircleList.forEach {
                quoteIds = String.format("%s,%s", quoteIds, it.id)
            }
            quoteIds = quoteIds.trimStart(',')
            // isQuote is 1 exactly when quoteIds is non-empty. rCode and pCode are taken straight
            // from the arguments, so the arguments must be set or the !! throws.
            params = mapOf(
                "typeSub" to "0001",
                "proName" to name,
                "rCode" to arguments!!["KEY_R_CODE"],
                "pCode" to arguments!!["KEY_CODE"],
                "describe" to desc,
                "uId" to "",
                "state" to "0",
                "dType" to "0",
                "rate" to "0",
                "isQuote" to if (subCircleList.isNotEmpty()) 1 else 0,
                "quoteIds" to quoteIds
            )
        }
        return true
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_circle_add_new_circle, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tv_title.text = getString(R.string.text_circle_add_new_circle)
        tv_name_label.visibility = View.VISIBLE
        et_name.visibility = View.VISIBLE
        tv_description_label.visibility = View.VISIBLE
        tv_description_label.text = getString(R.string.text_circle_label_22)
        et_description.visibility = View.VISIBLE
        tv_circle.visibility = View.VISIBLE
        // KEY_TITLE names the parent circle shown at the top.
        tv_circle.text = String.format("当前圈子:  %s", arguments!!["KEY_TITLE"])
        btn_cancel.setOnClickListener {
            dismiss()
        }
        btn_create.setOnClickListener {
            createNewItem()
        }

        rv_sub_circle.visibility = View.VISIBLE
        btn_select_sub_circle.visibility = View.VISIBLE
        rv_sub_circle.layoutManager = LinearLayoutManager(context)
        // The adapter wraps subCircleList itself, so later additions appear once
        // notifyDataSetChanged is called.
        val adapter = CircleOrRoleAdapter(subCircleList)
        rv_sub_circle.adapter = adapter

        btn_select_sub_circle.setOnClickListener {
            selectSubCircle()
        }
    }

    /**
     * Only REQUEST_SELECT_CIRCLE is handled here; every other request code goes to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_SELECT_CIRCLE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing extra is treated as an empty JSON array, so nothing is added.
                    val json = data?.getStringExtra(SelectCircle.EXTRA_SELECTED_DATA) ?: "[]"
                    val datas = JSON.parseArray(json, CircleOrRole::class.java)
                    if (datas.size > 0) {
                        // Each selected entry becomes a new CircleDetail, with its fields copied
                        // one by one.
                        datas.forEach { cr ->
                            val e = CircleDetail(0)
                            e.id = cr.id
                            e.pId = cr.pId
                            e.gId = cr.gId
                            e.proName = cr.proName
                            e.company = cr.company
                            e.type = cr.type
                            e.rCode = cr.rCode
                            e.pCode = cr.pCode
                            e.code = cr.code
                            e.isManagement = cr.isManagement
                            e.managementUser = cr.managementUser
                            e.index = cr.index
                            e.isComplete = cr.isComplete
                            e.createUsername = cr.createUsername
                            e.createTime = cr.createTime
                            subCircleList.add(e)
                        }
                        // Runs only when at least one entry was added.
                        rv_sub_circle.adapter?.notifyDataSetChanged()
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Opens ContentActivityNew hosting SelectCircle in multi-select mode. The fragment class name,
     * its argument bundle and the title are passed as intent extras, and the result comes back
     * through onActivityResult.
     */
    private fun selectSubCircle() {
        val bundle = Bundle()
        bundle.putInt(SelectCircle.EXTRA_USE_TYPE, SelectCircle.USE_TYPE_SELECT_CIRCLE_MULTI)
        val intent = Intent(activity, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", SelectCircle::class.java.name)
        intent.putExtra("com.michael.EXTRA_TITLE", getString(R.string.select_circle))
        startActivityForResult(intent, REQUEST_SELECT_CIRCLE)
    }

    companion object {
        private const val REQUEST_SELECT_CIRCLE = 0X1
    }
}
