/*
 * Shows one role in the workspace screen and lets the user edit it in place. initViews fills a
 * breadcrumb title and the text fields, and wires the duty, member and label lists, the toolbar
 * icons and a radio group that swaps tab fragments into ll_layout. Each editable text opens an
 * input dialog and sends the change with CircleHttpUtil on a background thread. The model and the
 * view change only when the server returns code 0. currentId keeps the chosen tab across repeated
 * initViews calls, which need the view from onCreateView to exist already.
 */
package com.obnevio.erp.ui.circle.frag

import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R
import com.obnevio.erp.datasource.SvrRes
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.CircleUtil
import com.obnevio.erp.ui.circle.WorkSpaceModel
import com.obnevio.erp.ui.circle.adapter.AdapterDuty
import com.obnevio.erp.ui.circle.adapter.AdapterLabel
import com.obnevio.erp.ui.circle.adapter.AdapterUserHead
import com.obnevio.erp.ui.circle.base.BaseWorkSpace
import com.obnevio.erp.ui.circle.frag.tab.TabField
import com.obnevio.erp.ui.circle.frag.tab.TabInformation
import com.obnevio.erp.ui.circle.frag.tab.TabMissionInRole
import com.obnevio.erp.ui.circle.frag.tab.TabPro
import com.obnevio.erp.ui.circle.frag.tab.TabTarget
import com.obnevio.erp.ui.circle.frag.tab.TabWorkList
import com.obnevio.erp.ui.circle.view.RadioGroupEx
import com.obnevio.erp.utils.AlertDialogUtils
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class FragRole : BaseWorkSpace() {

    /**
     * Holds the checkedId of the last chosen tab button, with -1 meaning none yet. It outlives a
     * single initViews call, so a reload through loadDetail rebuilds the same tab.
     */
    private var currentId:Int = -1

    /**
     * Gives no child list, and setChildAdapter below does nothing; this screen builds everything
     * in initViews.
     */
    override fun loadChildList(): SvrRes? {
        return null
    }

    override fun setChildAdapter(model: WorkSpaceModel) {
    }

    override fun initViews(model: WorkSpaceModel) {

        // Parents are ordered by ascending id to form the breadcrumb. Example: pSub entries (id 7,
        // "A") and (id 3, "B") give "root label > B > A". A null pSub leaves only the root label.
        val sub_list = model.pSub?.sortedBy { it.id }
        val sb = StringBuilder()
        sb.append("我的工作空间")
        sub_list?.forEach {
            sb.append(" > ").append(it.proName)
        }
        requireView().findViewById<TextView>(R.id.tv_title).text = sb

        // The mission, proName and describe fields below share one pattern: show the value, then
        // edit it through a dialog on click.
        requireView().findViewById<AppCompatTextView>(R.id.tv_duty).text = "使命: %s".format(model.mission)
        requireView().findViewById<AppCompatTextView>(R.id.tv_duty).setOnClickListener {
            // Empty input only shows a toast and sends nothing. Otherwise the patch call gets the
            // id, the old and new values and two spellings of the field name, and runs inside
            // doAsync so the network stays off the main thread. uiThread then applies the result.
            // On any nonzero code the model and the text keep their old values, and res.msg is
            // shown.
            AlertDialogUtils.showInputDialog(context!!,"使命","使命",model.mission,InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE,null){ newValue ->
                if (TextUtils.isEmpty(newValue)) {
                    this.context?.let { it1 -> Toast.makeText(it1, "使命不可为空", Toast.LENGTH_SHORT).show() }
                }
                else {
                    doAsync {
                        val res = CircleHttpUtil.patchCircleDetail(model.id,model.mission,newValue,"mission","Mission")
                        uiThread {
                            if (res.code == 0) {
                                model.mission = newValue
                                // The view is looked up again with a null-safe call, because the
                                // fragment's view may be gone by the time the response arrives.
                                this@FragRole.view?.findViewById<AppCompatTextView>(R.id.tv_duty)?.text = "使命: %s".format(model.mission)
                            }
                            else
                                this@FragRole.context?.let { it1 -> Toast.makeText(it1, res.msg, Toast.LENGTH_SHORT).show() }
                        }
                    }
                }
            }
        }
        requireView().findViewById<TextView>(R.id.tv_pro_name).text = model.proName
        requireView().findViewById<TextView>(R.id.tv_pro_name).setOnClickListener {
            // Same flow as the mission editor, for proName; the model changes only after code 0.
            AlertDialogUtils.showInputDialog(context!!,"名称","名称",model.proName,InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE,null){ newValue ->
                if (TextUtils.isEmpty(newValue)) {
                    this.context?.let { it1 -> Toast.makeText(it1, "名称不可为空", Toast.LENGTH_SHORT).show() }
                }
                else {
                    doAsync {
                        val res = CircleHttpUtil.patchCircleDetail(model.id,model.proName,newValue,"proName","ProName")
                        uiThread {
                            if (res.code == 0) {
                                model.proName = newValue
                                this@FragRole.view?.findViewById<TextView>(R.id.tv_pro_name)?.text = model.proName
                            }
                            else
                                this@FragRole.context?.let { it1 -> Toast.makeText(it1, res.msg, Toast.LENGTH_SHORT).show() }
                        }
                    }
                }
            }
        }
        requireView().findViewById<AppCompatImageView>(R.id.iv_pro_icon).let {
            initIcon(model, it)
        }
        requireView().findViewById<AppCompatTextView>(R.id.tv_describe).text = model.describe
        requireView().findViewById<AppCompatTextView>(R.id.tv_describe).setOnClickListener {
            // Same flow again for describe; empty input is rejected before any request is sent.
            AlertDialogUtils.showInputDialog(context!!,"描述","描述",model.describe,InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE,null){ newValue ->
                if (TextUtils.isEmpty(newValue)) {
                    this.context?.let { it1 -> Toast.makeText(it1, "描述不可为空", Toast.LENGTH_SHORT).show() }
                }
                else {
                    doAsync {
                        val res = CircleHttpUtil.patchCircleDetail(model.id,model.describe,newValue,"describe","Describe")
                        uiThread {
                            if (res.code == 0) {
                                model.describe = newValue
                                this@FragRole.view?.findViewById<AppCompatTextView>(R.id.tv_describe)?.text = model.describe
                            }
                            else
                                this@FragRole.context?.let { it1 -> Toast.makeText(it1, res.msg, Toast.LENGTH_SHORT).show() }
                        }
                    }
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rcv_duty).let {
            // The first lambda adds a duty through CircleUtil using selfInfo and
            // onSuccessCallBack. The second reloads the whole detail, which runs initViews again
            // with fresh data.
            it.adapter = AdapterDuty(this,model,{
                CircleUtil.addDuty(selfInfo, onSuccessCallBack,childFragmentManager)
            },{
                loadDetail()
            })
        }
        requireView().findViewById<AppCompatTextView>(R.id.tv_user_count).text = CircleUtil.getMateString(model)
        requireView().findViewById<RecyclerView>(R.id.rcv_user_head).let {
            // uSub is force-unwrapped, so a model without a member list throws here.
            it.adapter = AdapterUserHead(context!!, model.uSub!!)
            it.layoutManager = LinearLayoutManager(context,RecyclerView.HORIZONTAL, false)
        }
        requireView().findViewById<RecyclerView>(R.id.rcv_label).let {
            it.adapter = AdapterLabel(context!!,model)
            it.layoutManager = LinearLayoutManager(context,RecyclerView.HORIZONTAL, false)
        }
        requireView().findViewById<AppCompatImageView>(R.id.iv_edit_label).setOnClickListener {
            gotoLabel()
        }
        requireView().findViewById<AppCompatImageView>(R.id.iv_edit_caldendar).setOnClickListener {
            gotoCalendar(model)
        }
        requireView().findViewById<AppCompatImageView>(R.id.iv_edit_setting).setOnClickListener {
            gotoSetting()
        }
        requireView().findViewById<AppCompatImageView>(R.id.iv_edit_file).setOnClickListener {
            gotoFile(model)
        }
        requireView().findViewById<AppCompatImageView>(R.id.iv_edit_log).setOnClickListener {
            gotoLog()
        }
        requireView().findViewById<AppCompatImageView>(R.id.iv_edit_comment).setOnClickListener {
            gotoComment()
        }
        // A null or empty endTime hides the date line. Otherwise it shows the formatted deadline.
        if (TextUtils.isEmpty(model.endTime))
            requireView().findViewById<AppCompatTextView>(R.id.tv_date).visibility = View.GONE
        else {
            requireView().findViewById<AppCompatTextView>(R.id.tv_date).let {
                it.text = "于 %s 到期".format(model.endTime)
                it.visibility = View.VISIBLE
            }
        }
        // The click listener is attached even when the date is hidden, and it hands the model to
        // deleteDeadLine.
        requireView().findViewById<AppCompatTextView>(R.id.tv_date).setOnClickListener {
            deleteDeadLine(model)
        }
        requireView().findViewById<AppCompatTextView>(R.id.tv_create_info).text = "Created by %s on %s".format(model.createUserName,model.createTime)
        // The chosen id is stored before the tab is built, so a later initViews restores this tab.
        requireView().findViewById<RadioGroupEx>(R.id.rg_fragitem).setOnCheckedChangeListener { group, checkedId ->
            currentId = checkedId
            selectItem(checkedId, model)
        }
        // On the first call currentId is -1, which matches no branch, so no tab is set here. The
        // default tab then depends on checking rb_mission below. On later calls the stored tab is
        // rebuilt with the new model.
        selectItem(currentId, model)
        if (currentId == -1) {
            requireView().findViewById<AppCompatRadioButton>(R.id.rb_mission).isChecked = true
        }
    }

    /**
     * Each branch creates a new tab fragment and places it in ll_layout with the current model. An
     * id outside the six buttons is ignored.
     */
    private fun selectItem(checkedId: Int, model: WorkSpaceModel) {
        when(checkedId){
            R.id.rb_mission->{
                setTab(TabMissionInRole(),R.id.ll_layout,model)
            }
            R.id.rb_project->{
                setTab(TabPro(),R.id.ll_layout,model)
            }
            R.id.rb_target->{
                setTab(TabTarget(),R.id.ll_layout,model)
            }
            R.id.rb_worklist->{
                setTab(TabWorkList(),R.id.ll_layout,model)
            }
            R.id.rb_field->{
                setTab(TabField(),R.id.ll_layout,model)
            }
            R.id.rb_information->{
                setTab(TabInformation(),R.id.ll_layout,model)
            }
        }
    }

    /**
     * Inflates without attaching to the container. initViews reads every widget through
     * requireView, so it only works after this view exists.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_circle_role, container, false)
    }

}
