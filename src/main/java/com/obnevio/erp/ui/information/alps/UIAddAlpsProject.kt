/*
 * Collects one or more plan rows in a RecyclerView and saves them to the server in a single
 * request. The fragment owns the list of AddModel rows; PlanAdapter renders that same list, and
 * each ItemPlanHolder writes user input straight back into its bound model through click, dialog,
 * text and switch listeners. The fragment also owns the priority type list, fetched once in
 * onStart, and the index of the row that opened the history screen, which onActivityResult uses to
 * append the returned text. On submit every row is checked, expanded into one JSON object per
 * chosen day, and posted; success closes the activity after a short delay.
 */
package com.obnevio.erp.ui.information.alps

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import androidx.core.view.MenuItemCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.chenjie.ui.AbsRecyclerViewAdapter
import com.obnevio.erp.chenjie.ui.AbsViewHolder
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.model.ui.StorageInfo
import com.obnevio.erp.text.BaseTextWatcher
import com.obnevio.erp.ui.dialog.DialogHour
import com.obnevio.erp.ui.filter.SelectorFragment
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

open class UIAddAlpsProject : AbsKotlinFragment() {

    /**
     * Plan rows being edited; PlanAdapter is built over this same list, so changes made here or by
     * the holders appear in both.
     */
    protected val data = mutableListOf<AddModel>()
    /**
     * Priority types shared by every row's selector; filled once by getPlanType and stays empty if
     * that request fails.
     */
    val mType = ArrayList<SelectorItemModel<*>>()

    /**
     * One selector dialog reused by all rows; each row resets its selection and listener before
     * showing it.
     */
    val selector = SelectorFragment()
    protected val mAdapter = PlanAdapter()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_add_alps_project, container, false)
    }

    /**
     * Starts with one blank plan so the list is never empty on first display.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        selector.setSelectMode(0)
        data.add(AddModel())
        requireView().findViewById<RecyclerView>(R.id.project_list).adapter = mAdapter
        requireView().findViewById<RecyclerView>(R.id.project_list).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<Button>(R.id.btn_add_alps_keep).setOnClickListener {
            onSubmit()
        }
    }

    /**
     * Builds the request body from every row, then posts it to the save service; the loading
     * indicator stays up until a row fails the checks.
     */
    protected open fun onSubmit() {
        load("保存中...")
        val tableStr = JSONArray()
        data.forEach { s ->
            if (!checkParams(s)) {
                dismiss()
                return
            }
            try {
                // A comma means several days were picked for this row; each day becomes its own
                // record with the same times and texts. For example, "d1,d2" with start 08:00
                // yields two records whose startTime values are "d1 08:00" and "d2 08:00".
                val curS = s.projectDate.subSequence(0, s.projectDate.length).toString()
                if (curS.contains(",")) {
                    val days = curS.split(",")
                    days.forEach { d ->
                        val jsonObject = JSONObject()
                        jsonObject.put("userId", s.userId)
                        jsonObject.put("projectDate", d)
                        // Times are stored as HH:mm only, so the day is prefixed here to give a
                        // full date-time; an unset time is sent as an empty string.
                        jsonObject.put("startTime", if (TextUtils.isEmpty(s.startTime)) "" else "$d ${s.startTime}")
                        jsonObject.put("endTime", if (TextUtils.isEmpty(s.endTime)) "" else "$d ${s.endTime}")
                        jsonObject.put("timeLong", if (TextUtils.isEmpty(s.timeLong)) "0.0" else s.timeLong)
                        jsonObject.put("inspectionWork", s.inspectionWork)
                        jsonObject.put("personalWork", s.personalWork)
                        jsonObject.put("typeSub", s.typeSub)
                        // remarks are always sent empty, whatever the model holds.
                        jsonObject.put("remarks", "")
                        jsonObject.put("isPublic", s.IsPublic)
                        tableStr.put(jsonObject)
                    }
                } else {
                    val jsonObject = JSONObject()
                    jsonObject.put("userId", s.userId)
                    jsonObject.put("projectDate", curS)
                    jsonObject.put("startTime", if (TextUtils.isEmpty(s.startTime)) "" else "$curS ${s.startTime}")
                    jsonObject.put("endTime", if (TextUtils.isEmpty(s.endTime)) "" else "$curS ${s.endTime}")
                    jsonObject.put("timeLong", if (TextUtils.isEmpty(s.timeLong)) "0" else s.timeLong)
                    jsonObject.put("inspectionWork", s.inspectionWork)
                    jsonObject.put("personalWork", s.personalWork)
                    jsonObject.put("typeSub", s.typeSub)
                    jsonObject.put("remarks", "")
                    jsonObject.put("isPublic", s.IsPublic)
                    tableStr.put(jsonObject)
                }
            } catch (e: JSONException) {
                // A JSON error only shows a message; the loop goes on with the next row and the
                // request is still sent.
                context?.let { ctx -> snackBar(ctx, e.message ?: e.localizedMessage) }
            }
        }
        // tableStr holds one object per day of every row, and createMan is the current user's
        // code.
        val params = mutableMapOf("tableStr" to tableStr, "createMan" to UserInfo.current(context).userCode)
        val request = RequestUtil.createRequestParams2("SaveOA_AlpineProject", JSONObject(params))
        doRequest("OA_WorkWebService.ashx", request, object : BaseRequestCallback {
            override fun onSuccess(response: String) {
                // The snackbar has no timeout; the background sleep below dismisses it after about
                // 1.5 seconds and then closes the activity.
                val successSnackBar = Snackbar.make(view!!, "保存成功", Snackbar.LENGTH_INDEFINITE)
                successSnackBar.show()
                doAsync {
                    Thread.sleep(1500)
                    uiThread {
                        successSnackBar.dismiss()
                        activity?.finish()
                    }
                }
            }

            override fun onError(code: Int, msg: String) {
            }
        })
    }

    /**
     * Only the date and the priority type are required; times and texts may be empty. The first
     * missing field shows its message and returns false.
     */
    fun checkParams(model: AddModel): Boolean {
        var snackbar = Snackbar.make(view!!, "", Snackbar.LENGTH_SHORT)
        if (TextUtils.isEmpty(model.projectDate)) {
            snackbar.setText("日期不能为空")
            snackbar.show()
            return false
        }
        if (TextUtils.isEmpty(model.typeSub)) {
            snackbar.setText("请选择优先级别")
            snackbar.show()
            return false
        }
        return true
    }

    /**
     * Loads the priority types only while the list is empty, so returning to the fragment does not
     * fetch them again.
     */
    override fun onStart() {
        super.onStart()
        if (mType.isEmpty()) {
            getPlanType()
        }
    }

    /**
     * Index of the row that last opened the history screen; onActivityResult appends the returned
     * text to that row.
     */
    var selected = 0
    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Item id 2 is the one onOptionsItemSelected handles.
        MenuItemCompat.setShowAsAction(menu!!.add(Menu.NONE, 2, Menu.NONE, "Add").setIcon(R.drawable.icon_menu_add), MenuItemCompat.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null && item.itemId == 2) {
            // Appends a blank plan, tells the adapter about the new last position and scrolls to
            // it.
            data.add(AddModel())
            mAdapter.notifyItemInserted(data.lastIndex)
            requireView().findViewById<RecyclerView>(R.id.project_list).smoothScrollToPosition(data.lastIndex)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Handles the history screens started by the row icons: 101 fills inspection work and 102
     * personal work, both on the row at selected.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            val result = data?.getStringExtra("data")
            when (requestCode) {
                101 -> {
                    val m = this.data[selected]
                    // The result is appended, not replaced; existing text gets a newline first.
                    // For example, "a" plus result "b" gives "a\nb", while an empty field gives
                    // just "b".
                    m.inspectionWork = StringBuilder(m.inspectionWork).also {
                        if (!TextUtils.isEmpty(m.inspectionWork)) {
                            it.append("\n")
                        }
                    }.append(result).toString()
                    mAdapter.notifyItemChanged(selected)
                }
                102 -> {
                    val m = this.data[selected]
                    m.personalWork = StringBuilder(m.personalWork).also {
                        if (!TextUtils.isEmpty(m.personalWork)) {
                            it.append("\n")
                        }
                    }.append(result).toString()
                    mAdapter.notifyItemChanged(selected)
                }
            }
        }
    }

    /**
     * One plan row as edited in the list; times are HH:mm strings, projectDate may hold several
     * comma-separated days, and IsComplete and IsPublic are 0/1 flags.
     */
    data class AddModel(
            var userId: String = "",
            var projectDate: String = "",
            var startTime: String = "",
            var endTime: String = "",
            var timeLong: String = "",
            var inspectionWork: String = "",
            var personalWork: String = "",
            var typeSub: String = "",
            var remarks: String = "",
            var typeSubName: String = "",
            var IsComplete: Int = 0,
            var IsPublic: Int = 0)

    /**
     * Fetches the priority types and wraps each row of "Rows" as an unselected selector item
     * holding its TypeId and TypeName.
     */
    private fun getPlanType() {
        val params = mutableMapOf("DBType" to 4, "TypeId" to "0039")
        val request = RequestUtil.createRequestParams2("SearchBussesTypeSub", JSONObject(params))
        doRequest("SysWebService.ashx", request, object : BaseRequestCallback {
            override fun onSuccess(response: String) {
                try {
                    val rows = JSONObject(response).optJSONArray("Rows")
                    if (rows.length() > 0) {
                        (0 until rows.length())
                                .map { rows.optJSONObject(it) }
                                .map { StorageInfo(it.optString("TypeId"), it.optString("TypeName")) }
                                .forEach { mType.add(SelectorItemModel<SelectableItem>(it, false)) }
                    }
                } catch (e: JSONException) {
                    context?.let { ctx -> snackBar(ctx, e.message ?: e.localizedMessage) }
                }
            }

            override fun onError(code: Int, msg: String) {

            }
        })
    }

    /**
     * isEdit is passed to every holder it creates; it stays false in this class, so rows collect
     * several dates and hide the complete switch.
     */
    inner class PlanAdapter : AbsRecyclerViewAdapter<AddModel>(data) {

        var isEdit = false

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder<AddModel> {
            return ItemPlanHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_add_alps_project, parent, false), isEdit, ::onDelete)
        }

        /**
         * Removes the row from the shared list and animates the removal; later rows shift down one
         * index.
         */
        fun onDelete(position: Int) {
            data.removeAt(position)
            notifyItemRemoved(position)
        }
    }


    /**
     * Binds one plan row and keeps its own state (collected dates, cached start and end millis,
     * current text watchers) that onBindView resets for each model.
     */
    inner class ItemPlanHolder(view: View, val isEdit: Boolean, val onDelete: (Int) -> Unit) : AbsViewHolder<AddModel>(view) {

        /**
         * Wires every control to the given model; called at the end of each bind so the lambdas
         * capture the model now shown.
         */
        private fun setupListener(model: AddModel) {
            itemView.findViewById<TextView>(R.id.tv_add_alps_delete).setOnClickListener {
                // The dialog shows the 1-based plan number; adapterPosition is read again when the
                // user confirms, so it reflects any shifts since binding.
                AlertDialogUtils.showConfirmDialog(itemView.context, String.format("你确定要删除计划(%d)吗?", adapterPosition + 1), {
                    onDelete(adapterPosition)
                }, {})
            }
            itemView.findViewById<TextView>(R.id.tv_add_alps_date).setOnClickListener {
                val calendar = Calendar.getInstance()
                DatePickerDialog(itemView.context, DatePickerDialog.OnDateSetListener { datePicker, year, month, day ->
                    val date = String.format("%d-%d-%d", year, (month + 1), day)
                    if (isEdit) {
                        model.projectDate = date
                    } else {
                        // new plans collect every picked date as a comma-separated list
                        dataBuilder.append(date).append(",")
                        val s = dataBuilder.toString()
                        // Drops the trailing comma, e.g. builder "d1,d2," gives "d1,d2".
                        model.projectDate = s.substring(0, s.lastIndex)
                    }
                    itemView.findViewById<TextView>(R.id.tv_add_alps_date).text = model.projectDate
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
            }
            itemView.findViewById<Button>(R.id.btn_add_alps_select_type).setOnClickListener {
                if (!mType.isEmpty()) {
                    // Selections from an earlier use are cleared so each row starts with nothing
                    // picked.
                    mType.forEach { it.isSelected = false }
                    selector.setItemModels(mType)
                    selector.setListener(object : SelectorFragment.OnSelectedItemsListener {
                        override fun onSelectedItems(list: ArrayList<SelectorItemModel<SelectableItem>>?) {
                            // Only the first picked item is used; paramValue is stored for the
                            // request and showValue for display.
                            val data = list!![0].data
                            model.typeSub = data.paramValue()
                            model.typeSubName = data.showValue()
                            itemView.findViewById<Button>(R.id.btn_add_alps_select_type).text = data.showValue()
                        }
                    })
                    selector.show(childFragmentManager, "show")
                }
            }

            itemView.findViewById<TextView>(R.id.tv_add_alps_start_time).setOnClickListener {
                val dialogTime = DialogHour()
                dialogTime.setListener(object : DialogHour.OkListener {
                    override fun ok() {
                        dialogTime.dismiss()
                        val time = dialogTime.time
                        model.startTime = time
                        // The cached end millis come from the last bind or end pick; hours are
                        // recomputed only when an end is set and lies after the start, otherwise
                        // the previous timeLong stays.
                        startTime = stringToLong(time)
                        if (endTime != 0L && endTime > startTime) {
                            // Millis difference divided by one hour, one decimal: 08:00 to 10:30
                            // gives 9000000 / 3600000 = "2.5".
                            val hours = String.format("%.1f", ((endTime - startTime) / (1000 * 60 * 60).toFloat()))
                            itemView.findViewById<TextView>(R.id.tv_add_alps_hours).text = String.format("%s(小时)", hours)
                            model.timeLong = hours
                        }
                        itemView.findViewById<TextView>(R.id.tv_add_alps_start_time).text = time
                    }
                })
                dialogTime.show(childFragmentManager, "show")
            }
            itemView.findViewById<TextView>(R.id.tv_add_alps_end_time).setOnClickListener {
                val dialogTime = DialogHour()
                dialogTime.setListener(object : DialogHour.OkListener {
                    override fun ok() {
                        dialogTime.dismiss()
                        val time = dialogTime.time
                        model.endTime = time
                        endTime = stringToLong(time)
                        // Also requires a start time in the model, since startTime is 0 when none
                        // is set.
                        if (!TextUtils.isEmpty(model.startTime) && endTime != 0L && endTime > startTime) {
                            val hours = String.format("%.1f", ((endTime - startTime) / (1000 * 60 * 60).toFloat()))
                            itemView.findViewById<TextView>(R.id.tv_add_alps_hours).text = String.format("%s(小时)", hours)
                            model.timeLong = hours
                        }
                        itemView.findViewById<TextView>(R.id.tv_add_alps_end_time).text = time
                    }
                })
                dialogTime.show(childFragmentManager, "show")
            }
            itemView.findViewById<ImageView>(R.id.iv_add_alps_append_check_work).setOnClickListener {
                // Records the row so onActivityResult knows which model to update.
                selected = adapterPosition
                val bundle = Bundle()
                bundle.putInt("type", 1)
                val intent = IntentHelper.startFragment(context, bundle, UIAlpsQuoteHistory::class.java.name, "历史数据")
                startActivityForResult(intent, 101)
            }
            itemView.findViewById<ImageView>(R.id.iv_add_alps_append_person_work).setOnClickListener {
                selected = adapterPosition
                val bundle = Bundle()
                bundle.putInt("type", 2)
                val intent = IntentHelper.startFragment(context, bundle, UIAlpsQuoteHistory::class.java.name, "历史数据")
                startActivityForResult(intent, 102)
            }

            checkWorkWatcher = object : BaseTextWatcher() {
                override fun afterTextChanged(editable: Editable?) {
                    // Only non-empty text is copied, so emptying the field leaves the model's
                    // previous text in place.
                    if (editable!!.isNotEmpty()) {
                        model.inspectionWork = editable.toString()
                    }
                }
            }.also { itemView.findViewById<EditText>(R.id.et_add_alps_check_work).addTextChangedListener(it) }

            personWorkWatcher = object : BaseTextWatcher() {
                override fun afterTextChanged(editable: Editable?) {
                    if (editable!!.isNotEmpty()) {
                        model.personalWork = editable.toString()
                    }
                }
            }.also { itemView.findViewById<EditText>(R.id.et_add_alps_person_work).addTextChangedListener(it) }

            itemView.findViewById<Switch>(R.id.sw_alps_is_complete).setOnCheckedChangeListener { b, checked ->
                model.IsComplete = if (checked) 1 else 0
            }

            itemView.findViewById<Switch>(R.id.sw_alps_is_public).setOnCheckedChangeListener { b, checked ->
                model.IsPublic = if (checked) 1 else 0
            }
        }

        /**
         * This state belongs to the holder, not the model, and is reloaded from the model on each
         * bind. dataBuilder keeps adding dates to the bound plan's dates.
         */
        val dataBuilder = StringBuilder()
        private var checkWorkWatcher: TextWatcher? = null
        private var personWorkWatcher: TextWatcher? = null
        var startTime: Long = 0
        var endTime: Long = 0

        /**
         * Refreshes every view from the model and then attaches new listeners for it.
         */
        override fun onBindView(model: AddModel) {
            itemView.findViewById<Switch>(R.id.sw_alps_is_complete).visibility = if (isEdit) View.VISIBLE else View.GONE
            if (TextUtils.isEmpty(model.userId)) {
                // Rows with no user get the current user's code.
                model.userId = UserInfo.current(context).userCode
            }
            itemView.findViewById<TextView>(R.id.tv_add_alps_index).text = String.format("计划(%d)", adapterPosition + 1)
            // The first plan has no delete control, so at least one row always remains.
            itemView.findViewById<TextView>(R.id.tv_add_alps_delete).visibility = if (adapterPosition != 0) View.VISIBLE else View.GONE
            itemView.findViewById<Button>(R.id.btn_add_alps_select_type).text = if (!TextUtils.isEmpty(model.typeSubName)) model.typeSubName else "优先级别"
            itemView.findViewById<TextView>(R.id.tv_add_alps_date).text = model.projectDate
            dataBuilder.setLength(0)
            // Seeds the builder with the dates already chosen plus a trailing comma, so the next
            // pick appends to them.
            if (!TextUtils.isEmpty(model.projectDate)) dataBuilder.append(model.projectDate).append(",")
            // Cached millis are taken from the model times, and are 0 when a time is unset.
            if (!TextUtils.isEmpty(model.startTime)) {
                startTime = stringToLong(model.startTime)
            } else startTime = 0
            if (!TextUtils.isEmpty(model.endTime)) {
                endTime = stringToLong(model.endTime)
            } else endTime = 0
            itemView.findViewById<TextView>(R.id.tv_add_alps_start_time).text = model.startTime
            itemView.findViewById<TextView>(R.id.tv_add_alps_end_time).text = model.endTime
            itemView.findViewById<TextView>(R.id.tv_add_alps_hours).text = String.format("%s(小时)", model.timeLong)
            // Old watchers and switch listeners still point at the previously bound model; they
            // are removed before setText and isChecked so that loading this model's values does
            // not write them into that old model.
            checkWorkWatcher?.let { itemView.findViewById<EditText>(R.id.et_add_alps_check_work).removeTextChangedListener(it) }
            personWorkWatcher?.let { itemView.findViewById<EditText>(R.id.et_add_alps_person_work).removeTextChangedListener(it) }
            itemView.findViewById<Switch>(R.id.sw_alps_is_complete).setOnCheckedChangeListener(null)
            itemView.findViewById<Switch>(R.id.sw_alps_is_public).setOnCheckedChangeListener(null)
            itemView.findViewById<EditText>(R.id.et_add_alps_check_work).setText(model.inspectionWork)
            itemView.findViewById<EditText>(R.id.et_add_alps_person_work).setText(model.personalWork)
            itemView.findViewById<Switch>(R.id.sw_alps_is_complete).isChecked = model.IsComplete == 1
            itemView.findViewById<Switch>(R.id.sw_alps_is_public).isChecked = model.IsPublic == 1
            // Must come after the values are set, for the same reason as the removals above.
            setupListener(model)
        }

        /**
         * Parses an HH:mm string into the millis of that time on the parser's base day; all times
         * share that day, so differences give durations. Returns 0 when the text cannot be parsed,
         * and callers treat 0 as unset.
         */
        fun stringToLong(string: String): Long {
            val dateFormat = SimpleDateFormat("HH:mm", Locale.CHINESE)
            try {
                val date = dateFormat.parse(string)
                return date.time
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return 0
        }
    }
}
