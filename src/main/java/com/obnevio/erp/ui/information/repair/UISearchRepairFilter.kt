/*
 * Bottom-sheet filter for repair records that gathers a date range, a state, three contact choices
 * and a keyword, then hands them as a string map to doSearch and closes. State options come from
 * JSON strings passed in the arguments. Contact picks return through onActivityResult, where
 * request codes 1, 2 and 3 route each result to its field. Chosen values live in fragment fields
 * rather than in views: initView copies them back onto the buttons on every onStart and after the
 * clear action, and onStop saves the typed keyword so that copy does not erase it.
 */
package com.obnevio.erp.ui.information.repair

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.OnDialogSearchListener
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.model.ui.StorageInfo
import com.obnevio.erp.ui.filter.SelectorFragment
import com.obnevio.erp.ui.me.UIContact
import com.obnevio.erp.v2.utils.IntentHelper
import java.util.Calendar

class UISearchRepairFilter : BottomSheetDialogFragment() {
    companion object {
        /**
         * Argument key for a string list, with each entry a JSON object parsed as UIRepair.Header.
         */
        val EXTRA_DATA = "EXTRA_DATA"
    }

    /**
     * Called with the filter map when the search button is tapped; if null, tapping search only
     * dismisses the sheet.
     */
    var doSearch: OnDialogSearchListener? = null
    /**
     * Empty until a date is picked, and the empty string goes into the map when no date is chosen.
     */
    private var startData = ""
    private var endData = ""
    /**
     * Each contact keeps an id, which goes into the map, and a display name, which is shown on its
     * button.
     */
    private var billUser = ""
    private var billUserName = ""
    private var sendPerson = ""
    private var sendPersonName = ""
    private var operatePerson = ""
    private var operatePersonName = ""
    /**
     * One selector instance is reused every time the state button is tapped.
     */
    private val selector = SelectorFragment()
    private val stateModels = arrayListOf<SelectorItemModel<*>>()
    /**
     * Single mutable instance whose code starts at "0" and is sent as "state"; the selector
     * callback and the clear action overwrite its fields in place.
     */
    private val stateModel = StorageInfo("0", "全部")
    private var keyword = ""
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.ui_search_repair_filter, container, false)
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        selector.setSelectMode(0)
        // Arguments must carry EXTRA_DATA, or these non-null assertions throw.
        val data = arguments!!.getStringArrayList(EXTRA_DATA)!!
        stateModels.clear()

        data.forEach {
            val item = JSON.parseObject<UIRepair.Header>(it, UIRepair.Header::class.java)
            // Each header becomes an option whose code is its id as a string, so id 12 becomes
            // "12".
            stateModels.add(SelectorItemModel<StorageInfo>(StorageInfo(item.id.toString(), item.name), false))
        }
        // One fixed option with code "-1" is always appended after the header options.
        stateModels.add(SelectorItemModel<StorageInfo>(StorageInfo("-1", "已撤销"), false))

        requireView().findViewById<Button>(R.id.btn_repair_start_time).setOnClickListener {
            val calendar = Calendar.getInstance()
            val dialog = DatePickerDialog(context, DatePickerDialog.OnDateSetListener { _, year, month, day ->
                val text = String.format("%d-%d-%d", year, month + 1, day)
                startData = text
                requireView().findViewById<Button>(R.id.btn_repair_start_time).text = startData
            }, calendar[Calendar.YEAR], calendar[Calendar.MONTH],
                calendar[Calendar.DAY_OF_MONTH])
            dialog.show()
        }
        requireView().findViewById<Button>(R.id.btn_repair_end_time).setOnClickListener {
            val calendar = Calendar.getInstance()
            val dialog = DatePickerDialog(context, DatePickerDialog.OnDateSetListener { _, year, month, day ->
                val text = String.format("%d-%d-%d", year, month + 1, day)
                endData = text
                requireView().findViewById<Button>(R.id.btn_repair_end_time).text = endData
            }, calendar[Calendar.YEAR], calendar[Calendar.MONTH],
                calendar[Calendar.DAY_OF_MONTH])
            dialog.show()
        }
        requireView().findViewById<Button>(R.id.btn_repair_state).setOnClickListener {
            // Clearing the flags first means the shared list opens with no item marked from an
            // earlier pick.
            stateModels.forEach { model -> model.isSelected = false }
            selector.setItemModels(stateModels)
            selector.setListener { list ->
                val model = list[0].data
                val code = model.paramValue()
                val name = model.showValue()
                requireView().findViewById<Button>(R.id.btn_repair_state).text = name
                stateModel.code = code
                stateModel.name = name
            }
            selector.show(childFragmentManager, "show")
        }
        //单据用户
        requireView().findViewById<Button>(R.id.btn_repair_create_user).setOnClickListener {
            // The request codes 1, 2 and 3 passed here are the ones onActivityResult switches on.
            IntentHelper.selectContact(this@UISearchRepairFilter,
                UIContact.USE_TYPE_CHOOSE,
                1)
        }
        //发送人
        requireView().findViewById<Button>(R.id.btn_repair_send_user).setOnClickListener {
            IntentHelper.selectContact(this@UISearchRepairFilter,
                UIContact.USE_TYPE_CHOOSE,
                2)
        }
        //最终操作人员
        requireView().findViewById<Button>(R.id.btn_repair_user).setOnClickListener {
            IntentHelper.selectContact(this@UISearchRepairFilter,
                UIContact.USE_TYPE_CHOOSE,
                3)
        }

        requireView().findViewById<Button>(R.id.btn_repair_search).setOnClickListener {
            keyword = requireView().findViewById<EditText>(R.id.et_repair_keyword).text.toString()
                .trim()
            // Unset fields are sent as empty strings, except state, which is "0" unless changed.
            val data = mutableMapOf(
                "beginDate" to startData, "endDate" to endData, "state" to stateModel.code,
                "billUser" to billUser,"sendPerson" to sendPerson,"operatePerson" to operatePerson, "keyWord" to keyword
            )
            doSearch?.doSearch(data)
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.btn_repair_clear).setOnClickListener {
            startData = ""
            endData = ""
            billUser = ""
            billUserName = ""
            sendPerson = ""
            sendPersonName = ""
            operatePerson = ""
            operatePersonName = ""
            keyword = ""
            // Resets state to the same code and label that stateModel starts with.
            stateModel.code = "0"
            stateModel.name = "全部"
            // Fields alone do not update the screen, so initView pushes the cleared values onto
            // the views.
            initView()
        }
    }

    override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not OK, and OK results with no or empty id array, leave the fields
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            val ids =
                data?.getLongArrayExtra(UIContact.EXTRA_CONTACT_ID)
            if (ids == null || ids.isEmpty()) {
                return
            }
            // Only the first returned id is looked up, even if several come back.
            val userInfo = DBHelper.instance().getUserInfo(ids[0])
            // Request codes other than 1, 2 and 3 are ignored.
            when (requestCode) {
                1 -> {
                    billUser = userInfo.userId
                    billUserName = userInfo.cName
                    requireView().findViewById<Button>(R.id.btn_repair_create_user).text = billUserName
                }
                2 -> {
                    sendPerson = userInfo.userId
                    sendPersonName = userInfo.cName
                    requireView().findViewById<Button>(R.id.btn_repair_send_user).text = sendPersonName
                }
                3 -> {
                    operatePerson = userInfo.userId
                    operatePersonName = userInfo.cName
                    requireView().findViewById<Button>(R.id.btn_repair_user).text = operatePersonName
                }
            }
        }
    }

    /**
     * Rebuilds every visible control from the fields, so fields are the source of truth across
     * onStart and clear.
     */
    private fun initView() {
        requireView().findViewById<Button>(R.id.btn_repair_start_time).text = startData
        requireView().findViewById<Button>(R.id.btn_repair_end_time).text = endData
        requireView().findViewById<Button>(R.id.btn_repair_state).text = stateModel.name
        requireView().findViewById<Button>(R.id.btn_repair_create_user).text = billUserName
        requireView().findViewById<Button>(R.id.btn_repair_send_user).text = sendPersonName
        requireView().findViewById<Button>(R.id.btn_repair_user).text = operatePersonName
        requireView().findViewById<EditText>(R.id.et_repair_keyword).setText(keyword)
    }

    override fun onStart() {
        super.onStart()
        initView()
    }

    override fun onStop() {
        // Saves the keyword text before stopping, since initView on the next onStart would
        // otherwise replace it with the last searched value.
        view?.findViewById<EditText>(R.id.et_repair_keyword)?.let { keyword = it.text.toString() }
        super.onStop()
    }
}
