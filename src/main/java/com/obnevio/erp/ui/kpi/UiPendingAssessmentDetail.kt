/*
 * Shows one pending assessment: it loads a header and a list of people to score, lets the user
 * enter scores one by one or in bulk, and submits them with a handwritten signature. onStart loads
 * the data through getList, which fills detailModel and dataList. The Adapter and Holder render
 * dataList and write edits back into its items. The save button runs checkSign, opens the
 * signature screen and gets the image back in onActivityResult. That handler uploads the image,
 * and saveSign then posts every row's score and remark with the uploaded signature URL.
 */
package com.obnevio.erp.ui.kpi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.fastjson.JSON
import com.michael.ui.SignActivity
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.QiuNiuClient
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.work.WorkFileInfo
import com.obnevio.erp.text.BaseTextWatcher
import com.obnevio.erp.utils.FileUtils
import com.obnevio.erp.utils.ItemDecorationGrey
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.ui.BaseFragment
import com.obnevio.erp.v2.utils.IntentHelper

import org.jetbrains.anko.AlertDialogBuilder
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONArray
import org.json.JSONObject

class UiPendingAssessmentDetail : BaseFragment() {

    /**
     * Rows shown by the adapter and edited in place by the row dialog and batch scoring. checkSign
     * and saveSign read the same list, so it is the single source of entered scores.
     */
    private val dataList = mutableListOf<UserDataModel>()
    /**
     * Replaced on each successful load; saveSign takes TargetName from it, so saving only carries
     * the loaded target after getList has succeeded.
     */
    private var detailModel = DetailModel()

    companion object {
        private const val OP_DETAIL = "SearchOA_CirclePlusExamineDetail"
        private const val OP_SIGN = "UpdateOA_CirclePlusExamine"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for onCreateOptionsMenu to be called, which adds the batch-scoring action.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_pending_assessment_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
            .setOnRefreshListener { getList() }
        requireView().findViewById<RecyclerView>(R.id.list)
            .addItemDecoration(ItemDecorationGrey(requireView().findViewById<RecyclerView>(R.id.list).context))
        // The adapter reads dataList directly, so later loads only need a notify call, not a new
        // adapter.
        requireView().findViewById<RecyclerView>(R.id.list).adapter = Adapter()


        requireView().findViewById<AppCompatButton>(R.id.btn_save).setOnClickListener {
            // The signature screen opens only when every row has a score; request code 122 is
            // matched in onActivityResult.
            if (checkSign()) {
                val intent = IntentHelper.signIntent(context, SignActivity.SAVE_TYPE_NORMAL)
                startActivityForResult(intent, 122)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Loads only while the list is empty. Returning from the signature screen restarts the
        // fragment, and this check keeps that from reloading and wiping scores entered but not yet
        // saved.
        if (dataList.isEmpty()) {
            getList()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 122) {
                val filePath = data?.getStringExtra(SignActivity.EXTRA_BITMAP_PATH)
                // No image path means nothing to upload, so the flow stops with a toast and no
                // request is sent.
                if (TextUtils.isEmpty(filePath)) {
                    context?.let { Toast.makeText(it, "签名错误", Toast.LENGTH_SHORT).show() }
                    return
                }
                val workFileInfoList = ArrayList<WorkFileInfo>()
                // Wraps the single signature file as a one-item upload list with type 1.
                workFileInfoList.add(WorkFileInfo().apply {
                    name = filePath ?: ""
                    type = 1
                })
                FileUtils.uploadFile(workFileInfoList, object : QiuNiuClient.QiuNiuUploadListener {
                    override fun onFailure() {

                    }

                    override fun uploadFailure(failure: String) {
                        context?.let {
                            Toast.makeText(it, failure, Toast.LENGTH_SHORT).show()
                        }
                    }

                    override fun uploadComplete(fileInfoList: List<WorkFileInfo>) {
                        // Only one file was queued, so the first result's URL is the signature URL
                        // sent with the scores.
                        saveSign(fileInfoList[0].url)
                    }

                    override fun onSuccess() {

                    }

                })
            }
        }
    }


    private fun getList() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.isRefreshing = true
        val params = hashMapOf<String, Any?>()
        // The target is taken from the fragment argument KEY_CODE; it falls back to an empty
        // string when the key is absent.
        params["TargetName"] = arguments?.getString("KEY_CODE", "")

        doAsync {
            // The request is built and sent on a background thread; only the uiThread block
            // touches views.
            val requestParams = RequestUtil.createRequestParams2(OP_DETAIL, JSONObject(params))
            val response = DataProvider.requestData("CirclePlusService.ashx", requestParams)
            uiThread {
                // The fragment's view may be destroyed by the time the response arrives, and
                // requireView would then throw, so the result is dropped.
                if (view == null) return@uiThread
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.isRefreshing = false
                if (response.code == 0) {
                    val data = JSONObject(response.data)
                    val detailArray = data.getJSONArray("tbDetail")
                    if (detailArray.length() == 0) {
                        context?.let { Toast.makeText(it, "没有数据", Toast.LENGTH_SHORT).show() }
                    } else {
                        // Only the first entry of tbDetail is used as the header; tbUser supplies
                        // the rows.
                        val detail = detailArray.getString(0)
                        detailModel = JSON.parseObject(detail, DetailModel::class.java)
                        val userArray = JSON.parseArray(data.getString("tbUser"), UserDataModel::class.java)
                        requireView().findViewById<TextView>(R.id.tv_desc_1).text =
                            String.format(
                                "考核人：%s\n考核方法：%s",
                                detailModel.examinerUserName,
                                detailModel.examinationMethods
                            )
                        requireView().findViewById<TextView>(R.id.tv_desc_2).text =
                            String.format("录入示例：%s", detailModel.examples)
                        // Clearing before adding makes a pull-to-refresh replace the rows instead
                        // of appending duplicates, and it also discards unsaved scores.
                        dataList.clear()
                        dataList.addAll(userArray)
                        requireView().findViewById<RecyclerView>(R.id.list)?.adapter?.notifyDataSetChanged()
                    }
                } else {
                    context?.let { Toast.makeText(it, response.msg, Toast.LENGTH_SHORT).show() }
                }
            }
        }
    }


    /**
     * Stops at the first row without an entered score and names that person. seasonComplete is
     * shown as a default, but it does not count as a score here.
     */
    private fun checkSign(): Boolean {
        dataList.forEach {
            if (it.score == null) {
                context?.let { ct ->
                    Toast.makeText(ct, String.format("没有给 %s 打分", it.bExaminerUserName), Toast.LENGTH_SHORT)
                        .show()
                }
                return false
            }
        }
        return true
    }

    private fun saveSign(url: String) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.isRefreshing = true
        val params = hashMapOf<String, Any?>()
        // TargetName comes from the loaded detail rather than from the fragment arguments used by
        // getList.
        params["TargetName"] = detailModel.targetName
        params["ExaminerSign"] = url

        val jsArray = JSONArray()
        // Every row is sent, checked or not. checkSign has already ensured each score is non-null,
        // and that score goes out as SeasonComplete.
        dataList.forEach {
            val js = JSONObject()
            js.put("UserId", it.bExaminerUserId)
            js.put("SeasonComplete", it.score)
            js.put("Remark", it.remark)
            jsArray.put(js)
        }

        params["UserSub"] = jsArray

        doAsync {
            val requestParams = RequestUtil.createRequestParams2(OP_SIGN, JSONObject(params))
            val response = DataProvider.requestData("CirclePlusService.ashx", requestParams)
            uiThread {
                if (view == null) return@uiThread
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.isRefreshing = false
                if (response.code == 0) {
                    context?.let { Toast.makeText(it, "保存成功", Toast.LENGTH_SHORT).show() }
                    // The activity closes 3.5 seconds after a successful save, leaving time for
                    // the success toast.
                    Handler().postDelayed(
                        { activity?.finish() }, 3500
                    )
                } else {
                    context?.let { Toast.makeText(it, response.msg, Toast.LENGTH_SHORT).show() }
                }
            }
        }

    }

    inner class Adapter : RecyclerView.Adapter<Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_pending_assessment_detail, parent, false)
            )
        }


        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.bindData()
        }


    }

    inner class Holder(v: View) : RecyclerView.ViewHolder(v) {
        fun bindData() {
            // Looks up the item by adapterPosition at bind time, so the click handlers below see
            // the same object they were bound with.
            val data = dataList[adapterPosition]

            itemView.findViewById<AppCompatCheckBox>(R.id.cb_check).apply {
                // Checked state lives on the model, not the view. Recycled rows restore it here,
                // and the click listener copies the box's new state back.
                isChecked = data.checked
            }.let { checkbox ->
                itemView.findViewById<AppCompatCheckBox>(R.id.cb_check).setOnClickListener {
                    data.checked = checkbox.isChecked
                }
            }

            itemView.setOnClickListener {

                context?.let { it1 ->
                    showInputDialog(
                        it1,
                        if (data.score == null) "${data.seasonComplete}" else "${data.score}",
                        data.remark
                    ) { score, remark ->
                        try {
                            // If the text does not parse as a number, the dialog returns early, so
                            // neither score nor remark is changed.
                            data.score = score.toDouble()
                        } catch (e: Exception) {
                            context?.let { ct ->
                                Toast.makeText(ct, "请输入正确的分数", Toast.LENGTH_SHORT)
                                    .show()
                            }
                            return@showInputDialog
                        }
                        data.remark = remark
                        // Redraws only this row, which recomputes its displayed actual value,
                        // score and color.
                        requireView().findViewById<RecyclerView>(R.id.list)?.adapter?.notifyItemChanged(adapterPosition)
                    }
                }

            }


            itemView.findViewById<AppCompatTextView>(R.id.tv_tx1).text = String.format(
                "%s %s-%s",
                data.bExaminerCircleName,
                data.bExaminerRoleName,
                data.bExaminerUserName
            )
            itemView.findViewById<AppCompatTextView>(R.id.tv_tx2).text = String.format("指标：%.2f", data.seasonTarget)

            // Before a score is entered, the row shows the reported seasonComplete and the stored
            // assessmentScore; after that, both come from the entered score.
            if (data.score == null) {
                itemView.findViewById<AppCompatTextView>(R.id.tv_tx3).text =
                    String.format("实际：%.2f", data.seasonComplete)
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.tv_tx3).text = String.format("实际：%.2f", data.score)
            }

            itemView.findViewById<AppCompatTextView>(R.id.tv_tx4).text = String.format("备注：%s", data.remark)

            if (data.score == null) {
                itemView.findViewById<AppCompatTextView>(R.id.tv_score).text =
                    String.format("%.2f", data.assessmentScore)
            } else {
                val score = getScore(data)
                // The displayed computed score is clamped to 0..200, and a null result counts as 0
                // in these checks. For example, algorithm 1 with score 30 and multiple 5 gives
                // -50, which shows as 0.00.
                if (score ?: 0.0 < 0) {
                    itemView.findViewById<AppCompatTextView>(R.id.tv_score).text = String.format("%.2f", 0.0)
                } else if (score ?: 0.0 > 200) {
                    itemView.findViewById<AppCompatTextView>(R.id.tv_score).text = String.format("%.2f", 200.0)
                } else {
                    itemView.findViewById<AppCompatTextView>(R.id.tv_score).text =
                        String.format("%.2f", getScore(data))
                }
            }


            // A copy with seasonComplete standing in for a missing score lets the color follow the
            // projected result before anything is entered, without writing into the real row.
            val s = data.copy()
            if (s.score == null) {
                s.score = s.seasonComplete
            }
            val ds = getScore(s)
            // Below 100 is green and 100 or more is red; a null score counts as 0 and so is green.
            val color = if (ds ?: 0.0 < 100.0) {
                ContextCompat.getColor(context!!, R.color.colorGreen500)
            } else if (ds ?: 0.0 >= 100.0) {
                ContextCompat.getColor(context!!, R.color.colorRed500)
            } else {
                ContextCompat.getColor(context!!, R.color.textColorDarkPrimary)
            }


            itemView.findViewById<AppCompatTextView>(R.id.tv_score).setTextColor(color)

            // isLhSate 1 and 0 show a status label, and any other value hides it.
            when (data.isLhSate) {
                1 -> {
                    itemView.findViewById<AppCompatTextView>(R.id.tv_is_sate).visibility = View.VISIBLE
                    itemView.findViewById<AppCompatTextView>(R.id.tv_is_sate).text = "已考核"
                    itemView.findViewById<AppCompatTextView>(R.id.tv_is_sate).setTextColor(
                        ContextCompat.getColor(
                            context!!,
                            R.color.colorGreen500
                        )
                    )
                }
                0 -> {
                    itemView.findViewById<AppCompatTextView>(R.id.tv_is_sate).visibility = View.VISIBLE
                    itemView.findViewById<AppCompatTextView>(R.id.tv_is_sate).text = "未考核"
                    itemView.findViewById<AppCompatTextView>(R.id.tv_is_sate).setTextColor(
                        ContextCompat.getColor(
                            context!!,
                            R.color.colorRed500
                        )
                    )
                }
                else -> {
                    itemView.findViewById<AppCompatTextView>(R.id.tv_is_sate).visibility = View.GONE
                }
            }
        }
    }

    fun showInputDialog(ctx: Context?, tx1: String, tx2: String, onPositiveClick: (String, String) -> Unit) {
        // A null context shows no dialog, and the callback never runs.
        ctx ?: return
        val builder = AlertDialogBuilder(ctx)
        val rootView = LayoutInflater.from(ctx).inflate(R.layout.ui_input_dialog_view2, null)
        rootView.findViewById<TextView>(R.id.tvInputDialogTitle).text = "考核录入"
        rootView.findViewById<TextView>(R.id.tvInputDialogHint1).text = "实际达成"
        rootView.findViewById<TextView>(R.id.tvInputDialogHint2).text = "达成说明"
        val etText1 = rootView.findViewById<EditText>(R.id.etInputDialogText1)
        val etText2 = rootView.findViewById<EditText>(R.id.etInputDialogText2)
        etText1.setText(tx1)
        etText2.setText(tx2)
        etText1.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        etText1.addTextChangedListener(BaseTextWatcher(etText1))
        etText2.setInputType(InputType.TYPE_CLASS_TEXT)
        builder.customView(rootView)
        builder.title("考核录入")
        // Both values are trimmed before they reach the callback; cancelling calls nothing.
        builder.positiveButton("确定") {
            val score = etText1.text.toString().trim()
            val remark = etText2.text.toString().trim()
            onPositiveClick(score, remark)
        }
        builder.negativeButton("取消") {}
        builder.show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Item id 2 is the batch-scoring action added in onCreateOptionsMenu.
            2 -> {
                if (!dataList.any { it.checked }) {
                    context?.let { Toast.makeText(it, "没有选中任何人", Toast.LENGTH_SHORT).show() }
                    // With no checked rows, the dialog is not shown and the menu event is not
                    // consumed.
                    return false
                }

                showInputDialog(
                    context,
                    "0.0",
                    ""
                ) { score, remark ->
                    dataList.filter { it.checked }.forEach {
                        try {
                            it.score = score.toDouble()
                        } catch (e: Exception) {
                            context?.let { ct ->
                                Toast.makeText(ct, "请输入正确的分数", Toast.LENGTH_SHORT)
                                    .show()
                            }
                            return@showInputDialog
                        }
                        it.remark = remark
                    }
                    requireView().findViewById<RecyclerView>(R.id.list)?.adapter?.notifyDataSetChanged()
                }

                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // Assessment score by algorithm; items not under check score 100
    private fun getScore(data: UserDataModel): Double? {
        // Rows with isCheck other than 1 always score 100. Algorithm 1 subtracts score times
        // multiple, for example 100 - 3*5 = 85. Algorithm 2 adds the gap to target times multiple,
        // for example 100 + (12-10)*2 = 104. Algorithm 3 compares the achieved ratio with
        // targetManagement, for example 100 + (9/10 - 1)*0.5*100 = 95. Algorithm 3 returns 0 when
        // the target is zero, and any other algorithm returns null.
        var score = if (data.isCheck == 1) {
            when (data.algorithm) {
                1 -> {
                    // The non-null assertion assumes a score is set; the display code passes a
                    // copy with the score filled in when none was entered.
                    100.0 - data.score!! * data.multiple
                }
                2 -> {
                    100.0 + (data.score!! - data.seasonTarget) * data.multiple
                }
                3 -> {
                    if (data.seasonTarget == 0.0)
                        0.0
                    else
                        100.0 + (data.score!! / data.seasonTarget - data.targetManagement) * data.multiple * 100.0
                }
                else -> null
            }
        } else {
            100.0
        }

        return score
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The id 2 given here is what onOptionsItemSelected matches for batch scoring.
        menu.add(0, 2, 0, "批量打分").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }
}
