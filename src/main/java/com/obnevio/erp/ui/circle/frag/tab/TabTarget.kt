/*
 * Shows a circle's targets for one chosen day, with header buttons to pick the date, add a circle
 * or role target, and open the meeting sheet. initLayout sets params_date to today and puts its
 * own header into the shared layout container. The date picker, both add dialogs and the adapter
 * callback each rerun loadData, which requests targets through getFunLoad with mModel's code and
 * params_date. parseData then flattens the rows into mModel.tempList.
 */
package com.obnevio.erp.ui.circle.frag.tab

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.datasource.SvrRes
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.CircleUtil
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.ui.circle.WorkSpaceModel
import com.obnevio.erp.ui.circle.adapter.AdapterTarget
import com.obnevio.erp.ui.circle.adapter.BaseItemHolder
import com.obnevio.erp.ui.circle.dia.DialogAddNewCircleTarget
import com.obnevio.erp.ui.circle.dia.DialogAddNewRoleTarget
import com.obnevio.erp.ui.circle.meeting.SheetInMeeting
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.jetbrains.anko.bundleOf

class TabTarget : BaseTab() {
    /**
     * Stays empty until initLayout sets it; the same value is sent as KEY_STRING_0, shown on the
     * date button and copied into each loaded item's str0.
     */
    private var params_date = "" //查询时间

    override fun getFunLoad(): SvrRes {
        return mModel!!.run {
            CircleHttpUtil.loadTarget(
                bundleOf(
                    "KEY_CODE" to code,
                    "KEY_STRING_0" to params_date
                )
            )
        }
    }

    override fun getAdapter(): RecyclerView.Adapter<BaseItemHolder> {
        return AdapterTarget(this, mModel!!) { loadData() }
    }

    override fun initLayout() {
        // Clearing the container first keeps a repeated initLayout from stacking a second header.
        view!!.findViewById<LinearLayoutCompat>(R.id.layout).removeAllViews()

        // Inflated without attaching so the buttons can be wired first; it is added to the
        // container at the end of initLayout.
        val layout_inner = LayoutInflater.from(context)
            .inflate(R.layout.layout_circle_target_tab, view!!.findViewById<LinearLayoutCompat>(R.id.layout), false)

        val tv_date = layout_inner.findViewById<AppCompatButton>(R.id.tv_circle_target_tabs_date)
        val tv_addNew =
            layout_inner.findViewById<AppCompatButton>(R.id.tv_circle_target_tabs_addnew)
        val tv_meeting = layout_inner.findViewById<AppCompatButton>(R.id.tv_circle_target_tabs_meeting)

        // The first query day is zero-padded, so month 3 day 5 becomes "-03-05".
        params_date = SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE).format(Date(System.currentTimeMillis()))
        tv_date.text = params_date

        tv_addNew.text = getString(R.string.text_circle_add_new_target)

        tv_meeting.text = getString(R.string.text_circle_label_115)

        tv_date.setOnClickListener {//日期
            // The picker opens on the current system day, not on the day already in params_date.
            val calendar = Calendar.getInstance()
            DatePickerDialog(
                context,
                { _, year, month, dayOfMonth ->
                    params_date = String.format("%d-%d-%d", year, month + 1, dayOfMonth)
                    tv_date.text = params_date
                    loadData()
                },
                calendar[Calendar.YEAR],
                calendar[Calendar.MONTH],
                calendar[Calendar.DATE]
            ).show()

        }

        tv_addNew.setOnClickListener {//添加新的
            // Both dialog choices receive this same bundle with the circle code and name.
            val bundle = bundleOf(
                "KEY_CODE" to mModel!!.code,
                "KEY_TITLE" to mModel!!.proName
            )

            // The index of each label is the which value below: 0 opens the circle-target dialog,
            // 1 the role-target dialog.
            val items = arrayOf("圈指标", "角色指标")
            AlertDialog.Builder(context).apply {
                setItems(items) { _, which ->
                    when (which) {
                        0 -> DialogAddNewCircleTarget().apply {
                            arguments = bundle
                            setSuccessListener(object : OnRequestSuccessListener {
                                override fun success() {
                                    loadData()
                                }
                            })
                        }.show(childFragmentManager, null)
                        1 -> DialogAddNewRoleTarget().apply {
                            arguments = bundle
                            setSuccessListener(object : OnRequestSuccessListener {
                                override fun success() {
                                    loadData()
                                }
                            })
                        }.show(childFragmentManager, null)
                    }
                }
            }.show()
        }

        tv_meeting.setOnClickListener {//会议
            // The meeting sheet is started with an empty bundle, so it gets no circle code from
            // this tab.
            CircleUtil.startFragment(
                SheetInMeeting::class.java.name,
                bundleOf()
            )
        }

        view!!.findViewById<LinearLayoutCompat>(R.id.layout).addView(layout_inner)
    }

    override fun parseData(svrRes: SvrRes) {
        // Expects data to be a JSON object whose "Rows" array holds objects carrying a "Sub"
        // field, itself a JSON array of items.
        val jsonArray = JSON.parseObject(svrRes.data).getJSONArray("Rows")

        // Cleared first, so each load replaces the list rather than appending to the previous one.
        mModel?.tempList?.clear()
        for (i in 0 until jsonArray.size) {

            JSON.parseArray(
                jsonArray.getJSONObject(i).getString("Sub"),
                WorkSpaceModel::class.java
            )?.let {
                // When a row's Sub parses to null, that row adds nothing.
                mModel?.tempList?.addAll(it)
            }

            // This runs after every row over the whole list, so in the end every item holds the
            // current query day in str0.
            mModel?.tempList?.forEach {
                it.str0 = params_date
            }
        }
    }
}
