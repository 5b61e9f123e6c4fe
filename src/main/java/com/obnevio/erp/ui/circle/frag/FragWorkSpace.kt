/*
 * Shows the detail screen of one workspace from a WorkSpaceModel passed to initViews. It fills in
 * a breadcrumb title, the mission, name, description and strategy, and sets up the duty, member
 * and label lists and the tool icons. Each of the four text fields opens an input dialog when
 * tapped. A non-empty value is sent to the server on a background thread, and the model and view
 * change only when the reply code is 0. A radio group swaps a tab fragment into ll_layout, and
 * currentId remembers the chosen tab so later initViews calls rebuild the same tab.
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
import com.obnevio.erp.ui.circle.frag.tab.TabMate
import com.obnevio.erp.ui.circle.frag.tab.TabMissionInCircle
import com.obnevio.erp.ui.circle.frag.tab.TabOther
import com.obnevio.erp.ui.circle.frag.tab.TabPro
import com.obnevio.erp.ui.circle.frag.tab.TabRole
import com.obnevio.erp.ui.circle.frag.tab.TabTarget
import com.obnevio.erp.ui.circle.frag.tab.TabTension
import com.obnevio.erp.ui.circle.frag.tab.TabWorkList
import com.obnevio.erp.ui.circle.meeting.FragMeetingTab
import com.obnevio.erp.ui.circle.view.RadioGroupEx
import com.obnevio.erp.utils.AlertDialogUtils
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class FragWorkSpace : BaseWorkSpace() {

    companion object {
        const val CODE_MOVE_ITEM = 1234
        const val CODE_COPY_ITEM = 5678
    }

    /**
     * Radio button id of the tab the user last picked. -1 means no tab has been picked yet.
     * initViews never resets it, so the choice survives reloads of the model.
     */
    private var currentId: Int = -1

    override fun initViews(model: WorkSpaceModel) {
        // The parent path is sorted by id, so the breadcrumb follows ascending ids. For example,
        // pSub entries (id 3 "A", id 1 "B") give "我的工作空间 > B > A". A null pSub leaves only the
        // root label.
        val list = model.pSub?.sortedBy {
            it.id
        }
        val sp = StringBuilder()
        sp.append("我的工作空间")
        list?.forEach {
            sp.append(" > ")
            sp.append(it.proName)
        }
        requireView().findViewById<TextView>(R.id.tv_title).text = sp
        // The mission is shown after a label prefix. The success branch below formats it the same
        // way so the text matches after an edit.
        requireView().findViewById<AppCompatTextView>(R.id.tv_duty).text = "使命: %s".format(model.mission)
        requireView().findViewById<AppCompatTextView>(R.id.tv_duty).setOnClickListener {
            // The dialog opens with the current model value already filled in and allows
            // multi-line text. The lambda receives the text the user entered.
            AlertDialogUtils.showInputDialog(requireContext(), "使命", "使命", model.mission, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE, null) { newValue ->
                if (TextUtils.isEmpty(newValue)) {
                    // An empty value is rejected with a toast and no request is sent. context?.let
                    // skips the toast if the fragment is no longer attached.
                    context?.let { ctx ->
                        Toast.makeText(ctx, "使命不可为空", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // The PATCH runs off the main thread. The result is handled inside uiThread
                    // because views and toasts must be touched on the main thread.
                    doAsync {
                        // Sends the workspace id, the old value, the new value, and the field name
                        // in two casings. model.mission still holds the old value here because it
                        // is only reassigned after success.
                        val response = CircleHttpUtil.patchCircleDetail(model.id, model.mission, newValue, "mission", "Mission")
                        uiThread {
                            // Code 0 is the only success case. The model changes only on success,
                            // so it never shows an edit the server refused.
                            if (response.code == 0) {
                                model.mission = newValue
                                // view?. is used instead of requireView() because the fragment's
                                // view may be destroyed by the time the reply arrives.
                                view?.findViewById<AppCompatTextView>(R.id.tv_duty)?.text = "使命: %s".format(model.mission)

                            } else {
                                // On failure, the server's msg is shown and the model and view
                                // keep their old values.
                                context?.let { ctx ->
                                    Toast.makeText(ctx, response.msg, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }
                }
            }
        }
        requireView().findViewById<TextView>(R.id.tv_pro_name).text = model.proName
        requireView().findViewById<TextView>(R.id.tv_pro_name).setOnClickListener {
            AlertDialogUtils.showInputDialog(requireContext(), "名称", "名称", model.proName, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE, null) { newValue ->
                if (TextUtils.isEmpty(newValue)) {
                    context?.let { ctx ->
                        Toast.makeText(ctx, "名称不可为空", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    doAsync {
                        // Same edit flow as the mission, applied to proName with its own field
                        // names.
                        val response = CircleHttpUtil.patchCircleDetail(model.id, model.proName, newValue, "proName", "ProName")
                        uiThread {
                            if (response.code == 0) {
                                model.proName = newValue
                                view?.findViewById<TextView>(R.id.tv_pro_name)?.text = model.proName

                            } else {
                                context?.let { ctx ->
                                    Toast.makeText(ctx, response.msg, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }
                }
            }
        }
        initIcon(model, requireView().findViewById(R.id.iv_pro_icon))
        requireView().findViewById<AppCompatTextView>(R.id.tv_describe).text = model.describe
        requireView().findViewById<AppCompatTextView>(R.id.tv_describe).setOnClickListener {
            AlertDialogUtils.showInputDialog(requireContext(), "描述", "描述", model.describe, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE, null) { newValue ->
                if (TextUtils.isEmpty(newValue)) {
                    context?.let { ctx ->
                        Toast.makeText(ctx, "描述不可为空", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    doAsync {
                        // Same edit flow, applied to describe.
                        val response = CircleHttpUtil.patchCircleDetail(model.id, model.describe, newValue, "describe", "Describe")
                        uiThread {
                            if (response.code == 0) {
                                model.describe = newValue
                                view?.findViewById<AppCompatTextView>(R.id.tv_describe)?.text = model.describe

                            } else {
                                context?.let { ctx ->
                                    Toast.makeText(ctx, response.msg, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }
                }
            }
        }
        requireView().findViewById<AppCompatTextView>(R.id.tv_strategy).text = model.strategy
        requireView().findViewById<AppCompatTextView>(R.id.tv_strategy).setOnClickListener {
            AlertDialogUtils.showInputDialog(requireContext(), "策略", "策略", model.strategy, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE, null) { newValue ->
                if (TextUtils.isEmpty(newValue)) {
                    context?.let { ctx ->
                        Toast.makeText(ctx, "策略不可为空", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    doAsync {
                        // Same edit flow, applied to strategy.
                        val response = CircleHttpUtil.patchCircleDetail(model.id, model.strategy, newValue, "strategy", "Strategy")
                        uiThread {
                            if (response.code == 0) {
                                model.strategy = newValue
                                view?.findViewById<AppCompatTextView>(R.id.tv_strategy)?.text = model.strategy

                            } else {
                                context?.let { ctx ->
                                    Toast.makeText(ctx, response.msg, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }
                }
            }
        }
        // The first lambda adds a duty through CircleUtil.addDuty, using selfInfo,
        // onSuccessCallBack and the child fragment manager. The second lambda calls loadDetail
        // from the base class.
        requireView().findViewById<RecyclerView>(R.id.rcv_duty).adapter = AdapterDuty(this, model, {
            CircleUtil.addDuty(selfInfo, onSuccessCallBack, childFragmentManager)
        }, {
            loadDetail()
        })
        requireView().findViewById<AppCompatTextView>(R.id.tv_user_count).text = CircleUtil.getMateString(model)
        // uSub is force-unwrapped, so a model with a null uSub throws here. Callers must supply a
        // member list, even an empty one.
        requireView().findViewById<RecyclerView>(R.id.rcv_user_head).adapter = AdapterUserHead(requireContext(), model.uSub!!)
        // Member avatars are laid out in a single horizontal row.
        requireView().findViewById<RecyclerView>(R.id.rcv_user_head).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Labels also scroll horizontally and read the whole model rather than one sub-list.
        requireView().findViewById<RecyclerView>(R.id.rcv_label).adapter = AdapterLabel(requireContext(), model)
        requireView().findViewById<RecyclerView>(R.id.rcv_label).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<AppCompatImageView>(R.id.iv_edit_label).setOnClickListener {
            gotoLabel()
        }
        // Of the tool icons, only calendar and file receive the model. The others call their
        // base-class helpers with no arguments.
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
        // An empty endTime hides the deadline line. Otherwise it reads "于 %s 到期" with the end time
        // filled in.
        if (TextUtils.isEmpty(model.endTime)) {
            requireView().findViewById<AppCompatTextView>(R.id.tv_date).visibility = View.GONE
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tv_date).text = "于 %s 到期".format(model.endTime)
            requireView().findViewById<AppCompatTextView>(R.id.tv_date).visibility = View.VISIBLE
        }
        // The listener is attached even when the deadline is hidden. A GONE view gets no taps, so
        // deleteDeadLine is reachable only while a deadline is shown.
        requireView().findViewById<AppCompatTextView>(R.id.tv_date).setOnClickListener {
            deleteDeadLine(model)
        }
        // Shows the creator's name and the creation time, in the order the format string expects.
        requireView().findViewById<AppCompatTextView>(R.id.tv_create_info).text = ("Created by %s on %s").format(model.createUserName, model.createTime)
        // checkedId is stored before the tab is built, so a later initViews call with a fresh
        // model reopens the same tab.
        requireView().findViewById<RadioGroupEx>(R.id.rg_fragitem).setOnCheckedChangeListener { group, checkedId ->
            currentId = checkedId
            selectItem(checkedId, model)
        }
        // This rebuilds the previously chosen tab with the new model. On the first call, -1
        // matches no branch, so the role tab is opened by checking rb_role below instead.
        selectItem(currentId, model)
        // rb_role is checked only when nothing has been chosen yet, so a reload does not override
        // the user's tab.
        if (currentId == -1) {
            requireView().findViewById<AppCompatRadioButton>(R.id.rb_role).isChecked = true
        }
    }

    /**
     * Maps a radio button id to a new tab fragment placed in ll_layout through setTab. A fresh
     * instance is created on every call, so the tab always sees the model it was given. Any id not
     * listed, including -1, does nothing.
     */
    private fun selectItem(i: Int, model: WorkSpaceModel) {
        when (i) {
            R.id.rb_field -> {
                setTab(TabField(), R.id.ll_layout,model)
            }
            R.id.rb_information -> {
                setTab(TabInformation(), R.id.ll_layout,model)
            }
            R.id.rb_mate -> {
                setTab(TabMate(), R.id.ll_layout,model)
            }
            R.id.rb_meeting -> {
                // The meeting tab is the only one given selfInfo instead of the workspace model.
                setTab(FragMeetingTab(), R.id.ll_layout,selfInfo)
            }
            R.id.rb_mission -> {
                setTab(TabMissionInCircle(), R.id.ll_layout,model)
            }
            R.id.rb_other -> {
                setTab(TabOther(), R.id.ll_layout,model)
            }
            R.id.rb_project -> {
                setTab(TabPro(), R.id.ll_layout,model)
            }
            R.id.rb_role -> {
                setTab(TabRole(), R.id.ll_layout,model)
            }
            R.id.rb_target -> {
                setTab(TabTarget(), R.id.ll_layout,model)
            }
            R.id.rb_tension -> {
                setTab(TabTension(), R.id.ll_layout,model)
            }
            R.id.rb_worklist -> {
                setTab(TabWorkList(), R.id.ll_layout,model)
            }
        }
    }

    override fun setChildAdapter(model: WorkSpaceModel) {

    }

    /**
     * Returns null, so this fragment supplies no child list result.
     */
    override fun loadChildList(): SvrRes? {
        return null
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_circle_work_space, container, false)
    }
}
