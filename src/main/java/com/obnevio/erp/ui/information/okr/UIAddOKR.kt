/*
 * Edits one OKR entry and its list of sub rows inside a single fragment. onCreate fills dataList
 * according to KEY_ACTION_TYPE, and onViewCreated installs ListAdapter, which shows one head row
 * bound to dataList[0]. Binding that head row creates ChildrenAdapter over dataList[0].sub. Typed
 * text reaches the models through text watchers. Picks from the history screen started by
 * gotoRecordList come back through onActivityResult and are appended to the field selected by
 * KEY_TYPE. getAttr checks the entry before handing dataList out, and saveAsAlps posts one sub row
 * to a web service.
 */
package com.obnevio.erp.ui.information.okr

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.filter.SelectorFragment
import com.obnevio.erp.ui.information.design.model.CodeNamePair
import com.obnevio.erp.ui.information.myviews.ExtendedEditText
import com.obnevio.erp.ui.information.okr.data.TempData
import com.obnevio.erp.ui.information.okr.intface.GetAttr
import com.obnevio.erp.ui.information.okr.model.OKREntity
import com.obnevio.erp.ui.information.okr.model.SubModel
import com.obnevio.erp.ui.me.UIContact
import com.obnevio.erp.utils.RequestUtil
import com.yx.common.vo.UserInfo
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.jetbrains.anko.bundleOf
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class UIAddOKR : AbsKotlinFragment(), GetAttr {

    /**
     * Read from arguments in onCreate. TYPE_UPDATE, TYPE_ADD and TYPE_COPY each fill dataList; any
     * other value leaves it empty, so the host activity is closed.
     */
    var editType: Int = 0
    private var cAdapter: ChildrenAdapter? = null
    private var pAdapter: ListAdapter? = null

    /**
     * Only index 0 is read, by the adapters, getAttr and onActivityResult, so at most one entry is
     * edited at a time.
     */
    internal val dataList = ArrayList<OKREntity>()
    /**
     * Holds the three target levels built in init; the codes run from 0001 to 0003.
     */
    internal var targetSelectList = ArrayList<SelectorItemModel<*>>()
    /**
     * Holds the plan kinds built in init; code -1 is the year plan, 0 the month plan, and 1 to 5
     * the weeks. getSelectedText matches these codes against weekNumber.
     */
    internal var weekSelectList = ArrayList<SelectorItemModel<*>>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The `!!` throws if the fragment was created without arguments.
        editType = arguments!!.getInt(KEY_ACTION_TYPE)
        when (editType) {
            TYPE_UPDATE -> {
                dataList.clear()
                // addAll adds the same OKREntity objects held by TempData.weekList, so edits here
                // change those objects too. TYPE_COPY does the same.
                dataList.addAll(TempData.weekList)
            }
            TYPE_ADD -> {
                dataList.clear()
                dataList.add(OKREntity())
            }
            TYPE_COPY -> {
                dataList.clear()
                dataList.addAll(TempData.weekList)
            }
        }
        // With no entry there is nothing to show, so the activity finishes after 2.5 seconds.
        // Otherwise one empty sub row is added if needed, so the child list always has a row to
        // edit.
        if (dataList.isEmpty()) {
            Handler().postDelayed({ activity?.finish() }, 2500L)
        } else if (dataList[0].sub.isEmpty()) {
            dataList[0].sub.add(SubModel())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.refresh_list_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // When dataList is empty the view stays blank until the delayed finish set in onCreate
        // runs.
        if (dataList.isNotEmpty()) {
            // Pull-to-refresh is switched off; the list only shows local data.
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)!!.isEnabled = false
            requireView().findViewById<RecyclerView>(R.id.list)!!.setBackgroundColor(ContextCompat.getColor(context!!, R.color.colorGrey300))
            requireView().findViewById<RecyclerView>(R.id.list)!!.layoutManager = LinearLayoutManager(context)
            pAdapter = ListAdapter()
            requireView().findViewById<RecyclerView>(R.id.list)!!.adapter = pAdapter
        }
    }

    /**
     * Returns the label of the first weekSelectList item whose code equals weekNumber as text. For
     * example, weekNumber 2 gives "2", which returns the 第二周 label. It returns an empty string
     * when nothing matches. Before returning it calls TempData.getDimen with "0" for the year
     * plan, "1" for the month plan and "2" for any week; the return value of that call is not
     * used.
     */
    internal fun getSelectedText(entity: OKREntity): String {
        for (model in weekSelectList) {
            if (model.paramValue == entity.weekNumber.toString()) {
                TempData.getDimen(when (model.paramValue) {
                    "-1" -> "0"
                    "0" -> "1"
                    else -> "2"
                })
                return model.showValue
            }
        }
        return ""
    }

    /**
     * Shows one row per SubModel of dataList[0].
     */
    inner class ChildrenAdapter : RecyclerView.Adapter<ItemHolderNormal>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolderNormal {
            // setIsRecyclable(false) keeps each holder out of the recycle pool, so every row keeps
            // its own views.
            return ItemHolderNormal(LayoutInflater.from(context)
                    .inflate(R.layout.item_okr_temp_data_body, parent, false)).apply { setIsRecyclable(false) }
        }

        override fun getItemCount(): Int {
            return dataList[0].sub.size
        }

        override fun onBindViewHolder(holder: ItemHolderNormal, position: Int) {
            holder.onBindData()
        }
    }

    /**
     * Always reports one item: the head row for dataList[0].
     */
    inner class ListAdapter : RecyclerView.Adapter<ItemHolderHead>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
                : ItemHolderHead {
            return ItemHolderHead(LayoutInflater.from(context)
                    .inflate(R.layout.item_okr_temp_data_head, parent, false)).apply { setIsRecyclable(false) }
        }

        override fun onBindViewHolder(holder: ItemHolderHead, position: Int) {
            holder.onBindData(dataList[0])
        }

        override fun getItemCount(): Int {
            return 1
        }
    }

    /**
     * Clears the selected flag on every item of the list it is given.
     */
    internal fun resetSelectList(list: ArrayList<SelectorItemModel<*>>) {
        for (dimen in list) {
            dimen.isSelected = false
        }
    }

    /**
     * The fragment getter lets the separate click listener classes reach the enclosing fragment
     * through the holder.
     */
    inner class ItemHolderHead(view: View) : RecyclerView.ViewHolder(view) {
        val fragment get() = this@UIAddOKR

        /**
         * An entry with year and month both 0 takes the current time and writes back its year and
         * 1-based month. Otherwise the start time becomes day 1 of the stored month; for example,
         * month 3 is passed to Calendar as index 2. Because mCal is shared, the time of day comes
         * from its last use.
         */
        fun onBindData(entity: OKREntity) {
            if (entity.year == 0 && entity.month == 0) {
                entity.startTimeLong = System.currentTimeMillis()
                mCal.time = Date(entity.startTimeLong)
                entity.year = mCal.get(Calendar.YEAR)
                entity.month = mCal.get(Calendar.MONTH) + 1
            } else {
                mCal.set(entity.year, entity.month - 1, 1)
                entity.startTimeLong = mCal.timeInMillis
            }

            // A year plan (weekNumber below 0) shows only the year, as "%d年". Other plans show
            // year-month without zero padding, for example a month of 7 shows as year-7.
            if (entity.weekNumber < 0) {
                itemView.findViewById<Button>(R.id.et_start)!!.text = String.format("%d年", entity.year)
            } else {
                itemView.findViewById<Button>(R.id.et_start)!!.text = String.format("%d-%d", entity.year, entity.month)
            }

            itemView.findViewById<Button>(R.id.btn_week)!!.text = getSelectedText(entity)
            itemView.findViewById<Button>(R.id.et_start)!!.visibility = View.VISIBLE

            itemView.findViewById<ExtendedEditText>(R.id.et_quantify)!!.setText(entity.quantification)
            itemView.findViewById<ExtendedEditText>(R.id.et_key_index)!!.setText(entity.keyIndex)
            itemView.findViewById<ExtendedEditText>(R.id.et_advanced_goal)!!.setText(entity.advancedGoal)
            itemView.findViewById<ExtendedEditText>(R.id.et_actuality)!!.setText(entity.actuality)

            // An empty target level defaults to "0001", the first code in targetSelectList.
            if (TextUtils.isEmpty(entity.targetLevel)) {
                entity.targetLevel = "0001"
            }

            itemView.findViewById<TextView>(R.id.tv_target)!!.text = entity.typeSubName
            // Each click handler is built with this holder and, where it needs one, the bound
            // entity.
            itemView.findViewById<TextView>(R.id.tv_target)!!.setOnClickListener(HeadTargetClickListener(this, entity))
            itemView.findViewById<Button>(R.id.btn_week)!!.setOnClickListener(HeadWeekClickListener(this, entity))
            itemView.findViewById<Button>(R.id.et_start)!!.setOnClickListener(HeadStartDateClickListener(this, entity))

            itemView.findViewById<ImageView>(R.id.ib_quantify)!!.setOnClickListener(HeadRecordType1ClickListener(this))

            itemView.findViewById<ImageView>(R.id.ib_key_index)!!.setOnClickListener(HeadRecordType5ClickListener(this))

            itemView.findViewById<ImageView>(R.id.ib_advanced_goal)!!.setOnClickListener(HeadRecordType11ClickListener(this))

            itemView.findViewById<ImageView>(R.id.ib_actuality)!!.setOnClickListener(HeadMenuClickListener(this))

            // Clearing before adding keeps one watcher per field across repeated binds. Each
            // watcher writes into the entity bound here.
            itemView.findViewById<ExtendedEditText>(R.id.et_quantify)!!.clearTextChangedListeners()
            itemView.findViewById<ExtendedEditText>(R.id.et_quantify)!!.addTextChangedListener(HeadQuantificationWatcher(entity))

            itemView.findViewById<ExtendedEditText>(R.id.et_key_index)!!.clearTextChangedListeners()
            itemView.findViewById<ExtendedEditText>(R.id.et_key_index)!!.addTextChangedListener(HeadKeyIndexWatcher(entity))

            itemView.findViewById<ExtendedEditText>(R.id.et_advanced_goal)!!.clearTextChangedListeners()
            itemView.findViewById<ExtendedEditText>(R.id.et_advanced_goal)!!.addTextChangedListener(HeadAdvancedGoalWatcher(entity))

            itemView.findViewById<ExtendedEditText>(R.id.et_actuality)!!.clearTextChangedListeners()
            itemView.findViewById<ExtendedEditText>(R.id.et_actuality)!!.addTextChangedListener(HeadActualityWatcher(entity))

            // Each head bind makes a new ChildrenAdapter. cAdapter then points at it, and
            // onActivityResult refreshes the sub rows through it.
            cAdapter = ChildrenAdapter()
            itemView.findViewById<RecyclerView>(R.id.list_children)!!.adapter = cAdapter
        }
    }

    /**
     * owner and fragment both return the enclosing UIAddOKR for the listener classes.
     */
    inner class ItemHolderNormal(view: View) : RecyclerView.ViewHolder(view) {
        val owner get() = this@UIAddOKR
        val fragment get() = owner

        fun onBindData() {
            // adapterPosition selects this row's model in dataList[0].sub.
            val model = dataList[0].sub[adapterPosition]

            // A recycled holder still carries the watchers of the row it showed before; they are
            // cleared before its fields take this row's text.
            itemView.findViewById<ExtendedEditText>(R.id.et_strategy)!!.clearTextChangedListeners()
            itemView.findViewById<ExtendedEditText>(R.id.et_advanced_strategy)!!.clearTextChangedListeners()
            itemView.findViewById<ExtendedEditText>(R.id.et_key_results)!!.clearTextChangedListeners()
            itemView.findViewById<ExtendedEditText>(R.id.et_inspection_work)!!.clearTextChangedListeners()
            itemView.findViewById<ExtendedEditText>(R.id.et_action_plan)!!.clearTextChangedListeners()
            // The text is set after the clears, so it does not fire old watchers. The watchers
            // added below write into this row's model.
            itemView.findViewById<ExtendedEditText>(R.id.et_strategy)!!.setText(model.strategy)
            itemView.findViewById<ExtendedEditText>(R.id.et_advanced_strategy)!!.setText(model.advancedStrategy)
            itemView.findViewById<ExtendedEditText>(R.id.et_key_results)!!.setText(model.keyResults)
            itemView.findViewById<ExtendedEditText>(R.id.et_inspection_work)!!.setText(model.inspectionWork)
            itemView.findViewById<ExtendedEditText>(R.id.et_action_plan)!!.setText(model.actionPlan)
            // An empty doneTime shows the 结束时间 placeholder in place of a time.
            itemView.findViewById<Button>(R.id.btn_end_time)!!.text = if (TextUtils.isEmpty(model.doneTime)) "结束时间" else model.doneTime

            itemView.findViewById<Button>(R.id.btn_end_time)!!.setOnClickListener(NormalEndTimeClickListener(this, model))

            itemView.findViewById<ImageView>(R.id.ib_strategy)!!.setOnClickListener(RecordList2ClickListener(this))

            itemView.findViewById<ImageView>(R.id.ib_advanced_strategy)!!.setOnClickListener(RecordList12ClickListener(this))

            itemView.findViewById<ExtendedEditText>(R.id.et_strategy)!!.addTextChangedListener(SubStrategyWatcher(model))

            itemView.findViewById<ExtendedEditText>(R.id.et_advanced_strategy)!!.addTextChangedListener(AdvancedStrategyWatcher(model))

            itemView.findViewById<ImageView>(R.id.ib_key_results)!!.setOnClickListener(RecordList9ClickListener(this))

            itemView.findViewById<ExtendedEditText>(R.id.et_key_results)!!.addTextChangedListener(KeyResultsWatcher(model))

            itemView.findViewById<ImageView>(R.id.ib_inspection_work)!!.setOnClickListener(RecordList4ClickListener(this))

            itemView.findViewById<ExtendedEditText>(R.id.et_inspection_work)!!.addTextChangedListener(InspectionWorkWatcher(model))


            itemView.findViewById<ImageView>(R.id.ib_action_plan)!!.setOnClickListener(NormalRecordType3ClickListener(this))

            itemView.findViewById<ExtendedEditText>(R.id.et_action_plan)!!.addTextChangedListener(NormalActionPlanWatcher(model))

            // Add, delete and the options menu for sub rows. Delete and options also receive this
            // row's model.
            itemView.findViewById<TextView>(R.id.tv_add)!!.setOnClickListener(AddSubItemClickListener(this))
            itemView.findViewById<TextView>(R.id.tv_delete)!!.setOnClickListener(RemoveSubItemClickListener(this, model))
            itemView.findViewById<TextView>(R.id.tv_add_as_alps)!!.setOnClickListener(SubItemOptionsClickListener(this, model))

        }
    }


    val selector = SelectorFragment()

    /**
     * The sub row index that record results of types 2, 3, 4, 9 and 12 are written into. It starts
     * at -1, so it must hold a valid index before such a result arrives.
     */
    internal var currentPosition = -1


    /**
     * Opens ContentActivityNew hosting RecordTab with the record type. KEY_DTYPE is 1 when
     * weekNumber is 0 (the month plan code) and 2 for every other plan. The pick comes back under
     * REQUEST_CODE_RECORD.
     */
    internal fun gotoRecordList(type: Int) {
        Intent(context, ContentActivityNew::class.java).apply {
            putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", RecordTab::class.java.name)
            putExtra("com.michael.EXTRA_TITLE", "历史记录")
            putExtra("com.michael.EXTRA_CONTENT_ARGS", bundleOf("KEY_TYPE" to type, "KEY_DTYPE" to if (dataList[0].weekNumber == 0) 1 else 2))
        }.also { startActivityForResult(it, REQUEST_CODE_RECORD) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_CODE_RECORD -> {
                // A missing result becomes an empty string. A null intent makes value null, which
                // matches no branch.
                val result = data?.getStringExtra(KEY_RESULT) ?: ""
                val value = data?.getIntExtra("KEY_TYPE", -1)
                when (value) {
                // 以下为行动轴里面
                    2, 3, 4, 9, 12 -> {
                        // Each type appends to one field of the current sub row. Existing text
                        // gets a newline and then the result, and an empty field takes the result
                        // alone; for example, "A" with result "B" becomes "A\nB".
                        val model = dataList[0].sub[currentPosition]
                        when (value) {
                            2 -> model.strategy = if (!TextUtils.isEmpty(model.strategy)) model.strategy + "\n" + result else result
                            3 -> model.actionPlan = if (!TextUtils.isEmpty(model.actionPlan)) model.actionPlan + "\n" + result else result
                            4 -> model.inspectionWork = if (!TextUtils.isEmpty(model.inspectionWork)) model.inspectionWork + "\n" + result else result
                            9 -> model.keyResults = if (!TextUtils.isEmpty(model.keyResults)) model.keyResults + "\n" + result else result
                            12 -> model.advancedStrategy = if (!TextUtils.isEmpty(model.advancedStrategy)) model.advancedStrategy + "\n" + result else result
                        }
                        // Rebinds the sub rows so the fields show the appended text.
                        cAdapter?.notifyDataSetChanged()
                    }
                // 以下为顶部信息中
                    0, 1, 5, 7, 8, 11 -> {
                        // The same appending rule applies to the head entity. Types 7 and 8 both
                        // write into actuality, and type 0 writes into dimension, which has no
                        // field in the head row.
                        val entity = dataList[0]
                        when (value) {
                            0 -> entity.dimension = if (!TextUtils.isEmpty(entity.dimension)) entity.dimension + "\n" + result else result
                            1 -> entity.quantification = if (!TextUtils.isEmpty(entity.quantification)) entity.quantification + "\n" + result else result
                            5 -> entity.keyIndex = if (!TextUtils.isEmpty(entity.keyIndex)) entity.keyIndex + "\n" + result else result
                            7, 8 -> entity.actuality = if (!TextUtils.isEmpty(entity.actuality)) entity.actuality + "\n" + result else result
                            11 -> entity.advancedGoal = if (!TextUtils.isEmpty(entity.advancedGoal)) entity.advancedGoal + "\n" + result else result
                        }
                        // Rebinding the head row also creates a fresh ChildrenAdapter.
                        pAdapter?.notifyDataSetChanged()
                    }
                }
            }
            // Handles contact ids returned under EXTRA_CONTACT_ID. An empty array stops here, and
            // more than one id matches neither branch, so nothing happens.
            1005 -> {
                val ids = data?.getLongArrayExtra(UIContact.EXTRA_CONTACT_ID)
                if ((ids?.size ?: 0) <= 0) return
                if (ids != null && ids.size == 1) { // save as ALPS for specific user
                    // Looks up the chosen contact's UserInfo through DBHelper using the single id.
                    val user = DBHelper.instance().getUserInfo(ids[0])

                    AlertDialog.Builder(context!!).apply {

                        setMessage("你确定转存给${user.cName}？")
                        // On confirm, _sub_model is saved for the chosen user; it throws if no sub
                        // row was stored in _sub_model beforehand.
                        setPositiveButton("确定") { _, _ ->
                            saveAsAlps(_sub_model!!, user.userId)
                        }
                        setNegativeButton("取消", null)
                        show()
                    }
                }
            }
        }

    }

    /**
     * The sub row waiting for the contact confirmation dialog in onActivityResult.
     */
    var _sub_model: SubModel? = null

    /**
     * Checks that a finish time is set and lies after now, and shows a toast otherwise. It then
     * builds one project row and posts it. The start time is always the current time, and userId
     * falls back to the current user's code.
     */
    internal fun saveAsAlps(entity: SubModel, _userId: String? = null) {
        val startTime = System.currentTimeMillis()
        val msg: String
        if (entity.doneTimeLong == 0L) {
            msg = "必须选择完成时间"
            context?.apply { Toast.makeText(this, msg, Toast.LENGTH_SHORT).show() }
            return
        }

        if (startTime > entity.doneTimeLong) {
            msg = "结束时间早于开始时间(开始时间为当前时间)"
            context?.apply { Toast.makeText(this, msg, Toast.LENGTH_SHORT).show() }
            return
        }
        // Shows the 保存中 progress, which remains until SaveAsAlpsCallback handles the response.
        load("保存中...")
        val rows = JSONArray()
        val sDf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE)
        val info = UserInfo.current(context)

        try {
            rows.put(JSONObject().apply {
                put("userId", _userId ?: info.userCode)
                put("projectDate", SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE).format(entity.doneTimeLong))
                put("startTime", sDf.format(startTime))
                put("endTime", sDf.format(entity.doneTimeLong))
                // Duration in hours as text; for example, a finish 90 minutes from now gives
                // 5400000 / 3600000.0 = 1.5, sent as "1.5".
                put("timeLong", ((entity.doneTimeLong - startTime) / 3600000.0).toString())
                put("inspectionWork", entity.inspectionWork)
                put("personalWork", entity.actionPlan)
                // typeSub is always "0002" for rows saved here.
                put("typeSub", "0002")
                put("remarks", "")
                put("isPublic", "1")// 1 公开  0 不公开
            })
        } catch (e: JSONException) {
            // After a JSON error the request is still sent, with whatever rows holds.
            context?.apply { snackBar(this, e.message ?: e.localizedMessage) }
        }

        // createMan is always the current user's code, even when the row is saved for another
        // user.
        val params = mutableMapOf<String, Any?>().apply {
            put("tableStr", rows)
            put("createMan", info.userCode)
        }
        // RequestUtil wraps the service method name SaveOA_AlpineProject and the params as the
        // request sent to OA_WorkWebService.ashx.
        val map = RequestUtil.createRequestParams2("SaveOA_AlpineProject", JSONObject(params))
        doRequest("OA_WorkWebService.ashx", map, SaveAsAlpsCallback(this))

    }

    companion object {
        const val KEY_ACTION_TYPE = "KEY_ACTION_TYPE"
        const val KEY_RESULT = "KEY_RESULT"

        const val TYPE_UPDATE = 10
        const val TYPE_MONTH = 1
        const val TYPE_WEEK = 2
        const val REQUEST_CODE_RECORD = 241
        const val TYPE_ADD = 11
        const val TYPE_COPY = 12

        /**
         * One Calendar shared by every instance. Head binding sets it and then reads it back right
         * away, so the two steps must stay together.
         */
        val mCal: Calendar = Calendar.getInstance()
    }

    /**
     * Runs after the property initializers above it, so both selector lists already exist. It
     * fills them with fixed codes and labels.
     */
    init {
        if (targetSelectList.isEmpty()) {
            targetSelectList.add(SelectorItemModel(CodeNamePair("0001", "A目标"), false))
            targetSelectList.add(SelectorItemModel(CodeNamePair("0002", "B目标"), false))
            targetSelectList.add(SelectorItemModel(CodeNamePair("0003", "C目标"), false))
        }
        if (weekSelectList.isEmpty()) {
            weekSelectList.add(SelectorItemModel(CodeNamePair("-1", "年计划"), false))
            weekSelectList.add(SelectorItemModel(CodeNamePair("0", "月计划"), false))
            weekSelectList.add(SelectorItemModel(CodeNamePair("1", "第一周"), false))
            weekSelectList.add(SelectorItemModel(CodeNamePair("2", "第二周"), false))
            weekSelectList.add(SelectorItemModel(CodeNamePair("3", "第三周"), false))
            weekSelectList.add(SelectorItemModel(CodeNamePair("4", "第四周"), false))
            weekSelectList.add(SelectorItemModel(CodeNamePair("5", "第五周"), false))
        }
    }

    /**
     * Checks the edited entry and returns the live dataList when it passes, or an empty list after
     * a toast when it fails. The first check applies to dimensions in TempData.dimenList whose
     * label equals the entry's dimension.
     */
    override fun getAttr(): List<OKREntity> {
        val target = TempData.dimenList.filter { o -> dataList[0].dimension == o.showValue }
        if (!target.isEmpty())
            for (dimen in target) {
                // The cast throws ClassCastException if a matching item carries data other than a
                // CodeNamePair.
                val cn = dimen.data as CodeNamePair
                if (cn.entity1 == "1") { // 需要填写量化
                    if (TextUtils.isEmpty(dataList[0].quantification)) {
                        context?.let { Toast.makeText(it, "量化不能为空", Toast.LENGTH_SHORT).show() }
                        return ArrayList()
                    }

                }
            }


        // At least sonCount rows with strategy text are required.
        if (dataList[0].sub.count { !TextUtils.isEmpty(it.strategy) } < dataList[0].sonCount.toInt()) {
            // For example, a sonCount of 3 with two rows that have strategy text gives 2 < 3, so
            // this shows the message and returns an empty list.
            context?.let { Toast.makeText(it, "必须要填写 ${dataList[0].sonCount.toInt()} 条策略", Toast.LENGTH_SHORT).show() }
            return ArrayList()
        }
        return dataList
    }
}
