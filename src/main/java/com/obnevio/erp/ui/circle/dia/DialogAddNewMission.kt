/*
 * A dialog fragment that collects a new task's name, description, type, timing, priority, circle
 * and participants, checks them, and sends them to CirclePlusService.ashx through DataProvider.
 * onViewCreated wires every input. The type radio group switches between the insert and parallel
 * sections, the time fields open DialogTime, and the priority field opens a four-item list.
 * Picking a circle, either through DialogSelectCircle or from the fragment arguments, loads that
 * circle's users into the RecyclerView. Ticking a user in MyHolder updates tagList and the user
 * model's isSelected, which checkParams reads when createNewItem builds mapParams and sends it off
 * the main thread.
 */
package com.obnevio.erp.ui.circle.dia

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView

import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.text.BaseTextWatcher
import com.obnevio.erp.ui.circle.CircleModel
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.ui.circle.UserSubModel
import com.obnevio.erp.ui.circle.action.DialogSelectCircle
import com.obnevio.erp.ui.dialog.DialogTime
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RequestUtil

import java.util.Date

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

/**
 * 添加新任务的对话框
 */
class DialogAddNewMission : BaseAddNewFrag() {

    /**
     * Both button lookups go through view!!, so they throw once the view is gone; createNewItem
     * checks view for null before it calls them on failure.
     */
    override fun getOkBtn(): Button {
        return view!!.findViewById(R.id.btn_create)
    }

    override fun getCancelBtn(): Button {
        return view!!.findViewById(R.id.btn_cancel)
    }

    /**
     * Checks fields in a fixed order and returns false at the first problem, after a toast: name,
     * task type, the type's own fields, then users or circle. Only after every check passes does
     * it rebuild selectedUsers and mapParams, so a false result leaves mapParams in the state of
     * the last successful call.
     */
    override fun checkParams(): Boolean {

        val proName = view!!.findViewById<AppCompatEditText>(R.id.et_name).text.toString().trim()
        val desc = view!!.findViewById<AppCompatEditText>(R.id.et_description).text.toString().trim()

        val situation = view!!.findViewById<AppCompatEditText>(R.id.et_time_delay).text.toString().trim()
        val startTime = view!!.findViewById<AppCompatTextView>(R.id.et_start_time).text.toString().trim()
        val endTime = view!!.findViewById<AppCompatTextView>(R.id.et_end_time).text.toString().trim()


        val amount = view!!.findViewById<AppCompatEditText>(R.id.et_amount).text.toString().trim()

        if (TextUtils.isEmpty(proName)) {
            context?.let { Toast.makeText(it, "* 为必填项", Toast.LENGTH_SHORT).show() }
            return false
        }


        val rg = view!!.findViewById<RadioGroup>(R.id.rg_choose_m)
        // An unchecked group gives -1, which falls to the else branch below and is rejected.
        val taskType = when (rg.checkedRadioButtonId) {
            R.id.rb_choose_m_insert -> TASK_TYPE_INSERT
            R.id.rb_choose_m_parallel -> TASK_TYPE_PARALLEL
            else -> -1
        }

        when (taskType) {
            TASK_TYPE_INSERT -> {
                // paramsPriority stays -1 until an item in the priority list is picked, so a blank
                // priority fails here.
                if (TextUtils.isEmpty(situation) || paramsPriority < 0) {
                    context?.let { Toast.makeText(it, "请填写时长和优先级", Toast.LENGTH_SHORT).show() }
                    return false
                }
            }
            TASK_TYPE_PARALLEL -> {
                if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                    context?.let { Toast.makeText(it, "请填写结束时间", Toast.LENGTH_SHORT).show() }
                    return false
                }

                if (startTime.compareTo(endTime) > 0) {
                    context?.let { Toast.makeText(it, "结束时间必须大于开始时间", Toast.LENGTH_SHORT).show() }
                    return false
                }
            }
            else -> {
                context?.let { Toast.makeText(it, "没有选择任务类型(插入任务/并行任务)", Toast.LENGTH_SHORT).show() }
                return false
            }
        }


        val anyCheckUser = userList.any { it.isSelected }

        // Either one ticked user or a chosen circle is enough to pass this check.
        if (!anyCheckUser && params_circle_model == null) {
            context?.let { Toast.makeText(it, "未指定人员或者圈子", Toast.LENGTH_SHORT).show() }
            return false
        }


        selectedUsers.clear()
        // Collects the userId of each ticked model, for example users u1 and u3 give ["u1", "u3"].
        selectedUsers.addAll(userList.asSequence().filter { it.isSelected }.map { it.userId }.toList())

        // The same ticked users joined with commas, for example "u1,u3"; with no user ticked it is
        // an empty string.
        val uid = userList.asSequence().filter { it.isSelected }.joinToString(",") { it.userId }

        // Clearing first keeps a key from an earlier attempt from leaking into this request, for
        // example an insert-type "situation" after switching to parallel.
        mapParams.clear()

        val sId = arguments!!.getInt("KEY_STRING_0", -1)
        val agendaId = arguments!!.getInt("KEY_STRING_1", -1)
        // Only positive ids are sent; a missing argument defaults to -1 and the key is left out.
        if (sId > 0) {
            mapParams.put("sId", sId)
        }

        if (agendaId > 0) {
            mapParams.put("agendaId", agendaId)
        }

        mapParams.put("typeSub", "0003")
        mapParams.put("pCode", params_circle_model!!.code)//圈子编号
        mapParams.put("proName", proName)
        mapParams.put("describe", desc)

        mapParams.put("taskType", taskType)
        when (taskType) {
            TASK_TYPE_INSERT -> {
                mapParams.put("situation", situation)
                mapParams.put("priority", paramsPriority)//优先级 1-A,2-B,3-C,4-D
            }
            TASK_TYPE_PARALLEL -> {
                //以秒为单位
                mapParams.put("startDate", sdf.parse(startTime).time / 1000)
                mapParams.put("endDate", sdf.parse(endTime).time / 1000)
            }
        }

        mapParams.put("uId", uid)

        // The feelings value is sent only when at least one user is ticked and the amount row is
        // showing, which the checkbox listener keeps in step with tagList.
        if (!selectedUsers.isEmpty() && view!!.findViewById<LinearLayoutCompat>(R.id.ll_amount).visibility == View.VISIBLE) {
            mapParams.put("feelings", amount)
        }

        return true
    }

    /**
     * Rebuilt by each successful checkParams call from the ticked users.
     */
    val selectedUsers = mutableListOf<String>()
    /**
     * Holds 1 to 4 once a priority is picked, and -1 before that.
     */
    private var paramsPriority = -1

    /**
     * Request body for the save call, filled by checkParams and turned into a JSONObject in
     * createNewItem.
     */
    val mapParams = mutableMapOf<String, Any>()

    /**
     * Binds one user row: avatar, name, and a checkbox tied to tagList and to the model's
     * isSelected.
     */
    inner class MyHolder(tempView: View) : HolderSelectUser(tempView) {

        override fun bindData(model: UserSubModel) {
            val headUrl = model.headPic;
            ImageLoaderUtil.loadCircleImage(headUrl, itemView.findViewById<AppCompatImageView>(R.id.iv_item_circle_select_user), R.drawable.icon_user_head_default_round)
            itemView.findViewById<AppCompatTextView>(R.id.tv_item_circle_select_user).setText(model.userName)

            // Stores the row's adapter position as the checkbox tag.
            itemView.findViewById<AppCompatCheckBox>(R.id.cb_item_circle_select_user).tag = adapterPosition
            itemView.findViewById<AppCompatCheckBox>(R.id.cb_item_circle_select_user).visibility = View.VISIBLE
            // On each toggle, adds the user id to tagList or removes it, with no duplicates, and
            // mirrors the state into model.isSelected. It then shows the amount row when any user
            // is ticked and hides it when none are.
            itemView.findViewById<AppCompatCheckBox>(R.id.cb_item_circle_select_user).setOnCheckedChangeListener { buttonView, isChecked ->
                val uuid = model.userId
                if (buttonView.id == itemView.findViewById<AppCompatCheckBox>(R.id.cb_item_circle_select_user).id) {
                    if (isChecked) {
                        if (!tagList.contains(uuid)) {
                            tagList.add(uuid)
                        }
                    } else {
                        if (tagList.contains(uuid)) {
                            tagList.remove(uuid)
                        }
                    }
                    model.isSelected = isChecked
                }

                if (tagList.isEmpty()) {
                    view!!.findViewById<LinearLayoutCompat>(R.id.ll_amount).visibility = View.GONE//任务参与人员
                } else {
                    view!!.findViewById<LinearLayoutCompat>(R.id.ll_amount).visibility = View.VISIBLE//任务参与人员
                }
            }
            // The new listener is set before isChecked, so for a recycled row the change fires
            // this row's listener for this model, not the previous one. This keeps tagList and
            // isSelected in step.
            itemView.findViewById<AppCompatCheckBox>(R.id.cb_item_circle_select_user).isChecked = tagList.contains(model.userId)
        }
    }

    inner class MyAdapter : AdapterSelectUser() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_circle_select_user, parent, false)
            return MyHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder here only ever creates MyHolder.
            val holder = holder as MyHolder
            val user = userList[position]
            holder.bindData(user)

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_circle_add_new_mission, container, false)
    }

    /**
     * Returns the adapter set in onViewCreated, which is a MyAdapter.
     */
    override fun getAdapter(): AdapterSelectUser? {
        return view!!.findViewById<RecyclerView>(R.id.rcv_user).adapter as AdapterSelectUser
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // When a positive KEY_STRING_0 is passed, the title shows the KEY_TITLE text inside the
        // fixed heading.
        val sId = arguments!!.getInt("KEY_STRING_0", -1)
        if (sId > 0) {
            val title = arguments!!.getString("KEY_TITLE", "")
            view.findViewById<AppCompatTextView>(R.id.tv_title).text = String.format("添加新任务(当前议题: %s)", title)
        }



        view.findViewById<AppCompatButton>(R.id.btn_select_circle).setOnClickListener { selectCircle() }
        view.findViewById<RecyclerView>(R.id.rcv_user).adapter = MyAdapter()


        view.findViewById<AppCompatEditText>(R.id.et_time_delay).addTextChangedListener(BaseTextWatcher(view.findViewById<AppCompatEditText>(R.id.et_time_delay)))

        //开始时间
        view.findViewById<AppCompatTextView>(R.id.et_start_time).setOnClickListener {
            // Seeds the picker with the time already in the field, or with now if the field is
            // empty.
            var curTimeMs = System.currentTimeMillis()
            val inputString = it.findViewById<AppCompatTextView>(R.id.et_start_time).text.toString().trim()
            if (!TextUtils.isEmpty(inputString)) {
                curTimeMs = sdf.parse(inputString).time
            }
            val diaTime = DialogTime()
            diaTime.setListener(object : DialogTime.OkListener {
                override fun ok() {
                    diaTime.dismiss()
                    view.findViewById<AppCompatTextView>(R.id.et_start_time).text = diaTime.time
                }
            })
            val bundleTime = Bundle()
            bundleTime.putLong("time", curTimeMs)
            diaTime.arguments = bundleTime
            diaTime.show(childFragmentManager, "show")
        }
        // The start time defaults to now, formatted with sdf, while the end time starts empty.
        view.findViewById<AppCompatTextView>(R.id.et_start_time).setText(sdf.format(Date(System.currentTimeMillis())))

        view.findViewById<AppCompatTextView>(R.id.et_end_time).setOnClickListener {
            var curTimeMs = System.currentTimeMillis()
            val inputString = it.findViewById<AppCompatTextView>(R.id.et_end_time).text.toString().trim()
            if (!TextUtils.isEmpty(inputString)) {
                curTimeMs = sdf.parse(inputString).time
            }
            val diaTime = DialogTime()
            diaTime.setListener(object : DialogTime.OkListener {
                override fun ok() {
                    diaTime.dismiss()
                    view.findViewById<AppCompatTextView>(R.id.et_end_time).text = diaTime.time
                }
            })
            val bundleTime = Bundle()
            bundleTime.putLong("time", curTimeMs)
            diaTime.arguments = bundleTime
            diaTime.show(childFragmentManager, "show")
        }

        view.findViewById<AppCompatTextView>(R.id.et_priority).setOnClickListener {
            // The index of the picked item maps to priority index + 1, for example the B-level
            // item at index 1 gives 2.
            val values = arrayOf("价值高，易实现(A级)", "价值高，难实现(B级)", "价值低，易实现(C级)", "价值低，难实现(D级)")
            val builder = AlertDialog.Builder(context)
            builder.setItems(values) { _, which ->

                when (which) {
                    0 -> {
                        paramsPriority = 1
                        view.findViewById<AppCompatTextView>(R.id.et_priority).text = "价值高，易实现(A级)"
                    }
                    1 -> {
                        paramsPriority = 2
                        view.findViewById<AppCompatTextView>(R.id.et_priority).text = "价值高，难实现(B级)"
                    }
                    2 -> {
                        paramsPriority = 3
                        view.findViewById<AppCompatTextView>(R.id.et_priority).text = "价值低，易实现(C级)"
                    }
                    3 -> {
                        paramsPriority = 4
                        view.findViewById<AppCompatTextView>(R.id.et_priority).text = "价值低，难实现(D级)"
                    }
                }
            }
            builder.show()
        }

        // Both sections are hidden first, then ticking the parallel button below fires the
        // listener registered just before it, which shows the parallel section.
        view.findViewById<LinearLayoutCompat>(R.id.ll_lay_m_insert).visibility = View.GONE
        view.findViewById<LinearLayoutCompat>(R.id.ll_lay_m_parallel).visibility = View.GONE

        view.findViewById<RadioGroup>(R.id.rg_choose_m).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_choose_m_insert -> {
                    view.findViewById<LinearLayoutCompat>(R.id.ll_lay_m_insert).visibility = View.VISIBLE
                    view.findViewById<LinearLayoutCompat>(R.id.ll_lay_m_parallel).visibility = View.GONE
                }
                R.id.rb_choose_m_parallel -> {
                    view.findViewById<LinearLayoutCompat>(R.id.ll_lay_m_insert).visibility = View.GONE
                    view.findViewById<LinearLayoutCompat>(R.id.ll_lay_m_parallel).visibility = View.VISIBLE
                }
            }
        }
        view.findViewById<RadioButton>(R.id.rb_choose_m_parallel).isChecked = true



        //如果带有圈子，自动选择
        val pCode = arguments!!.getString("KEY_P_CODE", "0")
        val pTitle = arguments!!.getString("KEY_TITLE", "")
        val itemCode = arguments!!.getString("KEY_CODE", "")
        // A circle is preselected only when KEY_CODE is non-empty and KEY_P_CODE is not "0"; the
        // "0" default skips it when the key is absent.
        if (!TextUtils.isEmpty(itemCode) && "0" != pCode) {
            // Builds the preselected circle from the KEY_TITLE and KEY_CODE arguments, then loads
            // its users as if it had been picked.
            params_circle_model = CircleModel(proName = pTitle, code = itemCode)
            onCircleSelected(params_circle_model!!)
        }


        view.findViewById<AppCompatButton>(R.id.btn_cancel).setOnClickListener { dismiss() }
        view.findViewById<AppCompatButton>(R.id.btn_create).setOnClickListener { createNewItem() }

        // Hidden until a user is ticked; the amount field is prefilled from the KEY_STRING_1
        // string argument.
        view.findViewById<LinearLayoutCompat>(R.id.ll_amount).visibility = View.GONE//任务参与人员
        val strDefaultRatio = arguments!!.getString("KEY_STRING_1", "")
        view.findViewById<AppCompatEditText>(R.id.et_amount).setText(strDefaultRatio)
        view.findViewById<AppCompatEditText>(R.id.et_amount).addTextChangedListener(BaseTextWatcher(view.findViewById<AppCompatEditText>(R.id.et_amount)))
    }

    /**
     * Opens a single-choice circle picker over all circles.
     */
    override fun selectCircle() {
        val dia = DialogSelectCircle()
        dia.selectType = DialogSelectCircle.SELECT_TYPE_ALL
        dia.searchType = DialogSelectCircle.SEARCH_TYPE_ALL
        dia.type = DialogSelectCircle.TYPE_SINGLE
        dia.setSuccessListener(object : OnRequestSuccessListener {
            override fun success() {
                // A success callback with nothing selected leaves the current circle unchanged.
                if (dia.selected.isEmpty()) return
                val circleModel = dia.selected[0]
                params_circle_model = circleModel
                onCircleSelected(circleModel)
            }
        })
        dia.show(childFragmentManager, null)
    }

    /**
     * Shows the circle's name on the picker button and loads the users for its code.
     */
    override fun onCircleSelected(circleModel: CircleModel) {
        view!!.findViewById<AppCompatButton>(R.id.btn_select_circle).text = circleModel.proName
        loadUsers(circleModel.code)
    }

    override fun createNewItem() {
        if (checkParams()) {

            // Both buttons are disabled while the request runs, so the task cannot be submitted
            // twice.
            getOkBtn().isEnabled = false
            getCancelBtn().isEnabled = false

            doAsync {

                // Runs on Anko's background thread; mapParams is converted to JSON and wrapped
                // with the OP_SAVE_MISSION operation.
                val response = DataProvider.requestData("CirclePlusService.ashx", RequestUtil.createRequestParams2(OP_SAVE_MISSION, JSONObject(mapParams)))

                // Anko runs this block only if the fragment reference still exists, and passes
                // that fragment in as it.
                uiThread {

                    if (response.code == 0) {


                        it.context?.let { Toast.makeText(it, "添加成功", Toast.LENGTH_SHORT).show() }
                        // Waits 2500 ms, long enough for the success toast to show, before closing
                        // the dialog and reporting the new task.
                        Handler().postDelayed({

                            it.dismissCustom()

                            // onResponse is called only when response.data parses as an Int, for
                            // example "57" gives 57, while a non-numeric value skips the callback.
                            val taskId = response.data.toIntOrNull()
                            if (taskId != null) {

                                it.onResponse.invoke(taskId)
                            }

                        }, 2500)

                    } else {
                        it.context?.let { Toast.makeText(it, "添加失败:" + response.msg, Toast.LENGTH_SHORT).show() }

                        // On failure the buttons are re-enabled so the user can retry, but only
                        // while the view still exists, because the button getters use view!!.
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
        /**
         * The type values match the radio buttons and are sent as taskType: 1 for insert tasks, 2
         * for time-ranged parallel tasks.
         */
        private val TASK_TYPE_INSERT = 1//插入任务
        private val TASK_TYPE_PARALLEL = 2 //以时间为维度划分
        private val OP_SAVE_MISSION = "SaveOA_CirclePlusTask"
    }
}
