/*
 * Shows one member's peer-evaluation result for a meeting: a header with the person's avatar,
 * name, reflection, experience and next plan, and a table built from a server report. Both models
 * come from JSON strings in the fragment arguments and are parsed lazily on first use.
 * onViewCreated finds and styles the table. Each onStart then starts two independent loads: a
 * repository LiveData that fills the header through bindView, and a background request whose
 * Columns, Rows and CIndex arrays become the table's columns and rows.
 */
package com.obnevio.erp.ui.circle.meeting.evaluation

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.alibaba.fastjson.JSON
import com.bin.david.form.core.SmartTable
import com.bin.david.form.data.CellInfo
import com.bin.david.form.data.column.Column
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat
import com.bin.david.form.data.style.FontStyle
import com.bin.david.form.data.table.TableData
import com.bin.david.form.utils.DensityUtils
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.repository.PeerMeetingRepository
import com.obnevio.erp.ui.circle.meeting.CircleMeetingModel
import com.obnevio.erp.ui.information.tabel.smart.JSONColumn
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.ui.BaseFragment
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject
import java.util.ArrayList

class UIEvaluationResultItem : BaseFragment() {

    /**
     * Parsed on first access. The arguments!! call throws if the fragment was created without
     * arguments.
     */
    private val backModel: EvaluationMemberModel by lazy { JSON.parseObject(arguments!!.getString("KEY_CODE"), EvaluationMemberModel::class.java)}//被测人信息
    private val meetingModel: CircleMeetingModel by lazy { JSON.parseObject(arguments!!.getString("KEY_MEETING"), CircleMeetingModel::class.java)}//当前点击的会议


    /**
     * Starts empty. bindView swaps in the first model of the result pair when it is non-null, then
     * copies its role, id and circle fields onto it.
     */
    private var modelSelf: EvaluationModel = EvaluationModel()
    private val repository = PeerMeetingRepository()

    /**
     * Assigned in onViewCreated. getSheet writes to it through a safe call, so a null table drops
     * the loaded data without an error.
     */
    var mTable: SmartTable<JSONObject>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_evaluation_result_item, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        mTable = view.findViewById<SmartTable<JSONObject>>(R.id.sheet_cf_sheet)

        // odd rows get a gray background
        val convertor = object : BaseCellBackgroundFormat<CellInfo<*>>() {
            // Alternates stripes by row index: rows 1 and 3 are gray, while rows 0 and 2 stay
            // transparent.
            override fun getBackGroundColor(cellInfo: CellInfo<*>): Int {
                if (cellInfo.row % 2 == 1){
                    return ContextCompat.getColor(context!!, R.color.layout_bg_gray)
                }
                return Color.TRANSPARENT
            }
        }
        requireView().findViewById<SmartTable<*>>(R.id.sheet_cf_sheet)!!.config.setContentCellBackgroundFormat(convertor)

        // Called on the FontStyle class rather than on this table's config, and before
        // contentStyle below replaces the content font with size 14.
        FontStyle.setDefaultTextSize(DensityUtils.sp2px(context, 15F)) //stytle默认的字体大小
        requireView().findViewById<SmartTable<*>>(R.id.sheet_cf_sheet)!!.setZoom(true)
        requireView().findViewById<SmartTable<*>>(R.id.sheet_cf_sheet)!!.config.isShowXSequence = false
        requireView().findViewById<SmartTable<*>>(R.id.sheet_cf_sheet)!!.config.isShowYSequence = false
        requireView().findViewById<SmartTable<*>>(R.id.sheet_cf_sheet)!!.config.isShowTableTitle = false
        requireView().findViewById<SmartTable<*>>(R.id.sheet_cf_sheet)!!.config.columnTitleVerticalPadding = 35//设置标题列文字上下填充
        requireView().findViewById<SmartTable<*>>(R.id.sheet_cf_sheet)!!.config.columnTitleHorizontalPadding = 80//设置标题列文字左右填充
        requireView().findViewById<SmartTable<*>>(R.id.sheet_cf_sheet)!!.config.horizontalPadding = 80//设置表格行文字左右填充
        requireView().findViewById<SmartTable<*>>(R.id.sheet_cf_sheet)!!.config.verticalPadding = 25//设置表格行文字上下填充
        requireView().findViewById<SmartTable<*>>(R.id.sheet_cf_sheet)!!.config.contentStyle = FontStyle(
                context,
                14,
                ContextCompat.getColor(context!!, R.color.textColorDarkPrimary)
        )//设置行的样式
    }

    override fun onStart() {
        super.onStart()

        // The two loads do not wait for each other, so the header and the table can appear in
        // either order.
        getSelfInfo()

        getSheet()

    }
    private fun getSheet() {
        val paramsInfo = mutableMapOf<String, Any?>()
        paramsInfo["UserId"] = backModel.userId
        paramsInfo["MId"] = meetingModel.id


        doAsync {
            // Runs off the main thread. The result is read only inside uiThread, where the views
            // are touched.
            val res = DataProvider.requestData("CirclePlusService.ashx", RequestUtil.createRequestParams2("SearchOA_CirclePlusPeerEvaluationReportByUserIdNew", JSONObject(paramsInfo)))

            uiThread {
                if (res.code == 0) {

                    // org.json getters throw if Columns, Rows or CIndex is missing or empty, and
                    // nothing here catches that.
                    val json = JSONObject(res.data)
                    val jsonColumns = json.getJSONArray("Columns")
                    val jsonRow = json.getJSONArray("Rows")
                    // The first CIndex object maps each column key to its position, and the first
                    // Columns object maps the same key to its title.
                    val columnIndex = json.getJSONArray("CIndex").getJSONObject(0)
                    val columnTitles = jsonColumns.getJSONObject(0)

                    val resultItemlist = ArrayList<JSONObject>()
                    for (i in 0 until jsonRow.length()) {
                        resultItemlist.add(jsonRow.getJSONObject(i))

                    }

                    // column keys ordered by their index in CIndex
                    var toBeSorted = ArrayList<Pair<Int, String>>()
                    // Collects (position, key) pairs. For example, CIndex {"A":2,"B":1} gives
                    // (2,A) and (1,B), which the sort reorders into B then A.
                    val keyList = columnIndex.keys()
                    while (keyList.hasNext()) {
                        val k = keyList.next()
                        val v = columnIndex.getInt(k)
                        toBeSorted.add(Pair(v,k))

                    }
                    // Lists of zero or one pair need no ordering. sortBy is stable, so equal
                    // positions keep the key iteration order.
                    if (toBeSorted.size >1){
                        toBeSorted.sortBy { it.first }
                    }

                    var columns = ArrayList<Column<Any>>()
                    toBeSorted.forEach {
                        // Each key from CIndex must also appear in the Columns titles, or
                        // getString throws.
                        columns.add(JSONColumn(columnTitles.getString(it.second),it.second))
                    }

                    // The title is empty because isShowTableTitle is switched off in
                    // onViewCreated.
                    val tableData = TableData("", resultItemlist, columns)

                    mTable?.tableData= tableData

                }else{
                    // Shows the server's message only while the fragment still has a context.
                    context?.let { Toast.makeText(it, res.msg, Toast.LENGTH_SHORT).show() }
                }
            }

        }

    }

    private fun getSelfInfo(){
        // A null result or a failed result shows the server message, or the generic requestError
        // string when there is none.
        repository.searchPeerEvaluationDetailByMId(backModel.isSelf).observe(this, Observer {
            if (it == null || !it.isSuccess){
                context?.let { c ->  Toast.makeText(c, it?.message ?: getString(R.string.requestError), Toast.LENGTH_SHORT).show() }
            } else {
                // A successful response with null data leaves the header unchanged.
                it.data?.let {d -> bindView(d)}
            }
        })
    }

    /**
     * Only the first model of the pair is read here.
     */
    private fun bindView(data: Pair<EvaluationModel?, EvaluationModel?>){

        val selfModel = data.first
        if (data.first != null){
            modelSelf = data.first!!
        }

        // With no creator id, the lookup is made with an empty id.
        val user = DBHelper.instance().getUserInfo(selfModel?.createUserId ?: "")
        ImageLoaderUtil.loadCircleImage("http://images.example/" + user.headPic,
                requireView().findViewById<AppCompatImageView>(R.id.iv_cf_userhead)!!,
                R.drawable.icon_user_head_default_round)

        requireView().findViewById<AppCompatTextView>(R.id.iv_cf_userinfo)!!.text = String.format("%s  %s", selfModel?.createUserName, selfModel?.circleInfo?.proName)
        requireView().findViewById<AppCompatTextView>(R.id.tv_cf_reflection)!!.text = selfModel?.reflection
        requireView().findViewById<AppCompatTextView>(R.id.tv_cf_experience)!!.text = selfModel?.experience
        requireView().findViewById<AppCompatTextView>(R.id.tv_cf_nextplan)!!.text = selfModel?.nextPlan

        // When the first model is null, these defaults ("", -1, "") are written onto the initial
        // empty model instead.
        modelSelf.roleId = selfModel?.roleId ?: ""
        modelSelf.selfEvaluateId = selfModel?.id ?: -1
        modelSelf.circleId = selfModel?.circleId ?: ""

    }



}
