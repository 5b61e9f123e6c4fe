/*
 * Loads one colleague's evaluation detail from the server, shows it, lets the viewer edit
 * advantage, shortcoming and score, and stores the edited record in
 * UiEvaluationMembersListScore.scoreMap. The arguments carry a JSON-encoded EvaluationMemberModel
 * and a read-only flag. onViewCreated sets up the table, onStart calls loadFeedback off the main
 * thread, and bindView fills the header, wires the edit dialogs and builds the table. The edited
 * record is the row with selfEvaluateId == -1, or else the first row, and saveTemp finds it again
 * in dataList. Saving only writes into the shared map and finishes the activity; nothing is sent
 * to the server here.
 */
package com.obnevio.erp.ui.circle.meeting.evaluation

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSON
import com.bin.david.form.core.SmartTable
import com.bin.david.form.data.column.Column
import com.bin.david.form.data.style.FontStyle
import com.bin.david.form.data.table.TableData
import com.bin.david.form.utils.DensityUtils
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.alert
import com.obnevio.erp.chenjie.input
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.ui.BaseFragment
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class UIColleagueFeedbackScore : BaseFragment() {
    private var mTable: SmartTable<EvaluationDetailModel>? = null
    /**
     * Rows from the last successful load; bindView clears and refills it, and saveTemp reads it to
     * find the edited row.
     */
    private val dataList = arrayListOf<EvaluationDetailModel>()

    /**
     * Parsed once, on first access, from the "KEY_CODE" argument; a missing arguments bundle
     * throws.
     */
    private val mModel by lazy {
        JSON.parseObject(arguments!!.getString("KEY_CODE"), EvaluationMemberModel::class.java)
    }

    /**
     * When true the screen is read-only: the save button is hidden and every edit listener in
     * bindView returns early.
     */
    private val mShowScoreButton by lazy {
        arguments!!.getBoolean("KEY_STRING_0", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_colleague_feedback_score, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<AppCompatButton>(R.id.btn_cf_save).visibility = if (mShowScoreButton) View.GONE else View.VISIBLE

        requireView().findViewById<AppCompatButton>(R.id.btn_cf_save).setOnClickListener {
            this.saveTemp()
        }

        this.mTable = view.findViewById<SmartTable<EvaluationDetailModel>>(R.id.st_cf_sheet)

        // Set through a static call, not through this table's config.
        FontStyle.setDefaultTextSize(DensityUtils.sp2px(this.context, 15f))

        // Zoom is on, row and column sequence headers and the title are hidden, and the paddings
        // are in pixels.
        requireView().findViewById<SmartTable<EvaluationDetailModel>>(R.id.st_cf_sheet).isZoom = true
        requireView().findViewById<SmartTable<EvaluationDetailModel>>(R.id.st_cf_sheet).config.isShowXSequence = false
        requireView().findViewById<SmartTable<EvaluationDetailModel>>(R.id.st_cf_sheet).config.isShowYSequence = false
        requireView().findViewById<SmartTable<EvaluationDetailModel>>(R.id.st_cf_sheet).config.isShowTableTitle = false
        requireView().findViewById<SmartTable<EvaluationDetailModel>>(R.id.st_cf_sheet).config.columnTitleVerticalPadding = 35
        requireView().findViewById<SmartTable<EvaluationDetailModel>>(R.id.st_cf_sheet).config.columnTitleHorizontalPadding = 80
        requireView().findViewById<SmartTable<EvaluationDetailModel>>(R.id.st_cf_sheet).config.horizontalPadding = 80
        requireView().findViewById<SmartTable<EvaluationDetailModel>>(R.id.st_cf_sheet).config.verticalPadding = 25
        requireView().findViewById<SmartTable<EvaluationDetailModel>>(R.id.st_cf_sheet).config.contentStyle =
                FontStyle(
                        this.context,
                        14,
                        ContextCompat.getColor(requireContext(), R.color.textColorDarkPrimary))
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so each return to this screen reloads the rows; unsaved edits
        // survive only through values already in scoreMap.
        this.loadFeedback()
    }

    private fun loadFeedback() {
        val data = hashMapOf<String, Any?>()
        data["UserId"] = mModel.userId
        data["MId"] = mModel.mid
        data["Id"] = mModel.id
        // The request runs on a background thread; the result is applied on the UI thread.
        doAsync {
            val res = DataProvider.requestData(
                    "CirclePlusService.ashx",
                    RequestUtil.createRequestParams2(OP_DETAIL, JSONObject(data)))
            uiThread {
                // Code 0 means success; otherwise the server message is toasted, or skipped when
                // the context is gone.
                if (res.code == 0) {
                    val data = JSONObject(res.data)
                    bindView(data)
                } else {
                    Toast.makeText(context ?: return@uiThread, res.msg, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindView(json: JSONObject) {
        // getString and getJSONArray throw if "tbDetail" or "tbManager" is absent.
        val detailListStr = json.getString("tbDetail")
        val managerListStr = json.getJSONArray("tbManager")
        val detailList = JSON.parseArray(detailListStr, EvaluationDetailModel::class.java)
        this.dataList.clear()
        this.dataList.addAll(detailList)
        // With no rows the header, listeners and table are left unchanged.
        if (this.dataList.isEmpty()) {
            return
        }
        val self = this.dataList.firstOrNull { it.selfEvaluateId == -1 } ?: this.dataList[0]
        // A record stored earlier by saveTemp for this user, if any; its text takes priority
        // below.
        val instant = UiEvaluationMembersListScore.scoreMap[self.userId]

        // Only with at least one manager entry: non-empty cached text wins, else the first entry's
        // text, where "null" or empty becomes "". Example: no cache and Advantage "null" gives "".
        if (managerListStr.length()!=0) {
            if (!TextUtils.isEmpty(instant?.advantage)) {
                self.advantage = instant?.advantage ?: ""
            } else {
                val tempAdvantage = managerListStr.getJSONObject(0).optString("Advantage", "")

                self.advantage = if (TextUtils.isEmpty(tempAdvantage) || "null" == tempAdvantage) "" else tempAdvantage
            }

            if (!TextUtils.isEmpty(instant?.shortComing)) {
                self.shortComing = instant?.shortComing ?: ""
            } else {
                val tempShortComing = managerListStr.getJSONObject(0).optString("ShortComing", "")

                self.shortComing = if (TextUtils.isEmpty(tempShortComing) || "null" == tempShortComing) "" else tempShortComing
            }
        }


        // The user's stored info provides the head picture path.
        val user = DBHelper.instance().getUserInfo(self.userId)
        ImageLoaderUtil.loadCircleImage("http://images.example/${user.headPic}",
                requireView().findViewById<AppCompatImageView>(R.id.iv_cf_userhead),
                R.drawable.icon_user_head_default_round)


        requireView().findViewById<AppCompatTextView>(R.id.iv_cf_userinfo).text = self.userName
        requireView().findViewById<AppCompatTextView>(R.id.tv_cf_reflection).text = self.reflection
        requireView().findViewById<AppCompatTextView>(R.id.tv_cf_experience).text = self.experience
        requireView().findViewById<AppCompatTextView>(R.id.tv_cf_nextplan).text = self.nextPlan
        requireView().findViewById<AppCompatTextView>(R.id.tv_cf_advantage).text = self.advantage
        requireView().findViewById<AppCompatTextView>(R.id.tv_cf_improve).text = self.shortComing

        // With no cached score, self.score becomes 0 while the label is set to null and shows
        // nothing.
        val score = UiEvaluationMembersListScore.scoreMap[mModel.userId]?.score
        self.score = score?:0
        requireView().findViewById<AppCompatTextView>(R.id.tv_cf_score).text = score?.toString()

        // Opens an input dialog prefilled with the shown text; the result is written into self and
        // back to the label.
        requireView().findViewById<AppCompatTextView>(R.id.tv_cf_advantage).setOnClickListener {
            if (mShowScoreButton) return@setOnClickListener
            val text = requireView().findViewById<AppCompatTextView>(R.id.tv_cf_advantage)?.text.toString()
            this.context?.input(" 优点", text, "Ta有哪些优点", {
                self.advantage = it
                requireView().findViewById<AppCompatTextView>(R.id.tv_cf_advantage)?.text = self.advantage
            })
        }
        requireView().findViewById<AppCompatTextView>(R.id.tv_cf_improve).setOnClickListener {
            if (mShowScoreButton) return@setOnClickListener
            val text = requireView().findViewById<AppCompatTextView>(R.id.tv_cf_improve)?.text.toString()
            this.context?.input("需提升点", text, "", {
                self.shortComing = it
                requireView().findViewById<AppCompatTextView>(R.id.tv_cf_improve)?.text = self.shortComing
            })
        }

        // Input allows signed numbers; text that toIntOrNull rejects, such as "" or "-", changes
        // nothing, while "85" sets both label and score to 85.
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_cf_score).setOnClickListener {
            if (mShowScoreButton) return@setOnClickListener
            this.context?.input(
                    "评分",
                    content = "",
                    hint = "根据伙伴的表现评分",
                    inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED,
                    onClick = {
                        val value = it.toIntOrNull()
                        if (value != null) {
                            requireView().findViewById<AppCompatTextView>(R.id.tv_cf_score)?.text = it
                            self.score = value
                        }
                    })
        }

        // Columns are bound by field name, so they show userName, reflection and experience of
        // each row.
        val title1 = Column<String>("姓名", "userName")
        val title2 = Column<String>("优点", "reflection")
        val title3 = Column<String>("需要提升点", "experience")
        // The local list shadows the field and leaves out the self row, so the table holds only
        // the other rows.
        val dataList = this.dataList.filter { it.selfEvaluateId != -1 }

        val tableData = TableData("测试", dataList, title1, title2, title3)

        requireView().findViewById<SmartTable<EvaluationDetailModel>>(R.id.st_cf_sheet).tableData = tableData
    }

    private fun saveTemp() {
        // Same row choice as in bindView; with no rows, nothing happens.
        val self = this.dataList.firstOrNull { it.selfEvaluateId == -1 } ?: this.dataList.getOrNull(0) ?: return
        // Both texts must be non-empty before the confirm dialog is shown.
        if (TextUtils.isEmpty(self.advantage) || TextUtils.isEmpty(self.shortComing)) {
            this.context?.let {
                Toast.makeText(it,"请填写上级反馈",Toast.LENGTH_SHORT).show()
            }
            return
        }

        // On confirm, the whole row is stored under its userId, where bindView reads it on the
        // next load; cancel does nothing.
        this.context?.alert("确定保存这条反馈吗？", {
            UiEvaluationMembersListScore.scoreMap[self.userId] = self
            this.activity?.finish()
        }, {

        })
    }

    companion object {
        /**
         * Operation name passed with the request to CirclePlusService.ashx in loadFeedback.
         */
        private const val OP_DETAIL = "SearchOA_CirclePlusPeerEvaluationManagerDetail"
    }
}
