/*
 * Shows an OKR table loaded from the server in a grid with a locked top row and left column, and
 * turns clicks on extra action cells into scoring, editing, review, delete, history or modify
 * screens. onCreate checks the required arguments and works out editable; onStart calls doSearch,
 * and calls getPointInfo while no scoring options are loaded. doSearch parses the response with
 * TableDataHelper and appends action cells through wrapData or wrapData1, then on the UI thread
 * refills tableDatas and calls updateTableDataSet to rebuild the layout. tableDatas is the shared
 * state read by the click handlers, delete, deleteAll and okrPoint; row 0 is the header and data
 * rows start at 1. The score button passes one of the loaded pointInfos into okrPoint, and the
 * share menu item sends a request URL as text.
 */
package com.obnevio.erp.ui.information.okr

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.michael.sticktableview.adapter.SimpleTableAdapter
import com.michael.sticktableview.datamodel.TableItem
import com.michael.sticktableview.datamodel.TableRowData
import com.michael.sticktableview.itemdecoration.SimpleLockedItemDeco
import com.michael.sticktableview.itemdecoration.TableItemSeparator
import com.michael.sticktableview.layoutmanager.FlexGridLayoutManager
import com.michael.sticktableview.util.DisplayUtil
import com.michael.sticktableview.util.TableDataHelper
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.filter.SelectorFragment
import com.obnevio.erp.ui.information.design.model.CodeNamePair
import com.obnevio.erp.ui.information.okr.data.OKRSheetHistoryNew
import com.obnevio.erp.ui.information.okr.model.OKREntity
import com.obnevio.erp.ui.information.point.UISinglePointLimit
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.ui.BaseFragment
import com.obnevio.erp.v2.ui.ContentActivity
import com.yx.common.config.ServerConfig
import com.yx.common.vo.UserInfo
import okhttp3.HttpUrl
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

open class OKRSheetNew : BaseFragment() {

    /**
     * Built in onViewCreated over tableDatas, so later edits to that list reach the grid through
     * notifyTableDataChanged in updateTableDataSet.
     */
    var adapter: SimpleTableAdapter? = null
    /**
     * Created in onCreate and added as a RecyclerView decoration in onViewCreated, which asserts
     * it is non-null, so onCreate must have run first.
     */
    protected var itemSeparator: TableItemSeparator? = null

    /**
     * Endpoint path segment that doSearch passes to DataProvider.requestData; onCreate throws if
     * the argument is empty, and doSearch relies on that with a non-null assertion.
     */
    var pathSeg: String? = null
        protected set
    /**
     * Sent as "OpType" in the doSearch request and checked in onCreate in the same way as pathSeg.
     */
    var opType: String? = null
        protected set
    /**
     * Row 0 is the header row, which supplies the column widths and the locked top row; data rows
     * start at index 1. The list is refilled in place and never reassigned, because the adapter
     * holds this same instance.
     */
    val tableDatas: ArrayList<TableRowData> = ArrayList()
    /**
     * One selector instance, reused each time the score button is pressed.
     */
    val selector : SelectorFragment = SelectorFragment()
    /**
     * Scoring options from getPointInfo, each with code = Integral as a string and name =
     * IntegralReason. While it is empty the score button does nothing and onStart asks for it
     * again.
     */
    private val pointInfos : ArrayList<SelectorItemModel<*>> = ArrayList()
    /**
     * Chooses between wrapData and wrapData1 in doSearch and also unlocks action 2 for every row.
     */
    var editable = false
    /**
     * Taken from the "type" argument and forwarded as KEY_TYPE to the update screen by actions 2
     * and 7.
     */
    var mType: String? = null

    /**
     * Draws the locked top row, left column and corner cell, and gives all three the table_head
     * background. Its data lists start empty and are set in updateTableDataSet.
     */
    protected val lockedItemDecoration = object : SimpleLockedItemDeco(emptyList(), emptyList()) {
        override fun onBindCornerViewHolder(parent: RecyclerView, holder: VH?) {
            super.onBindCornerViewHolder(parent, holder)
            holder?.itemView?.setBackgroundColor(ContextCompat.getColor(context!!, R.color.table_head))
        }

        override fun onBindLeftViewHolder(holder: VH, position: Int) {
            super.onBindLeftViewHolder(holder, position)
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context!!, R.color.table_head))
        }

        override fun onBindTopViewHolder(holder: VH, position: Int) {
            super.onBindTopViewHolder(holder, position)
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context!!, R.color.table_head))
        }
    }

    /**
     * The LTGRAY default is replaced in onCreate, before onViewCreated copies it to the adapter.
     */
    protected var separatorColor = Color.LTGRAY

    /**
     * Both argument checks throw IllegalArgumentException, so a fragment opened without a path
     * segment or op type fails here instead of sending a request with a missing endpoint.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        pathSeg = arguments?.getString("com.obnevio.erp.EXTRA_PATH_SEG")
        if (TextUtils.isEmpty(pathSeg)) {
            throw IllegalArgumentException("PathSeg is null")
        }
        opType = arguments?.getString("com.obnevio.erp.OP_TYPE")
        if (TextUtils.isEmpty(opType)) {
            throw IllegalArgumentException("OpType is null")
        }

        // editable and mType belong to this sheet, so another sheet's onCreate leaves them alone.
        userInfo = UserInfo.current(context)
        // True only when the logged-in user's code equals the "userId" argument, meaning the sheet
        // shown belongs to the viewer.
        editable = userInfo!!.userCode == arguments!!.getString("userId")
        mType = arguments!!.getString("type")
        separatorColor = ContextCompat.getColor(context!!, R.color.light_gray)
        // Separator thickness is 1dp converted to pixels for the current screen density.
        itemSeparator = TableItemSeparator(DisplayUtil.dip2px(context!!, 1f))
        itemSeparator?.setSeparatorColor(separatorColor)
        itemSeparator?.setSeparatorWidth(DisplayUtil.dip2px(context!!, 1f))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout must contain swipe_refresh, list and fab_point, which the methods below look
        // up by id.
        return inflater.inflate(R.layout.okr_sheet, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Pull-to-refresh by gesture is turned off, but doSearch still shows and hides the spinner
        // itself.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.run {
            isEnabled = false
        }

        // The listener receives row and column indexes into tableDatas. A negative actionId marks
        // a plain data cell, so only appended action cells react; data rows handle actions 1 to 7
        // and the header row handles only 5.
        adapter = OkrTableAdapter(context!!, tableDatas).apply {
            itemClickListener = { row, column ->
                val actionId = tableDatas[row].rowData[column].actionId
                Log.d(LOG_TAG, "Item clicked, row[$row], column[$column], action id[$actionId]")
                if (actionId >= 0 && row != 0) {
                    when(actionId) {
                        1 -> {
                            //打分
                            val bundle = Bundle()
                            // The row's raw JSON is mapped to OKREntity, then week, year and month
                            // are overwritten from the arguments. Those arguments must hold
                            // integer strings, because a missing one becomes "" and toInt throws
                            // NumberFormatException on it.
                            val entity = JSON.parseObject(tableDatas[row].originData.toString(), OKREntity::class.java)
                            entity.weekNumber = (arguments!!.getString("weekNumber") ?: "").toInt()
                            entity.year = (arguments!!.getString("year") ?: "").toInt()
                            entity.month = (arguments!!.getString("month") ?: "").toInt()
                            bundle.putString(UIOKRCheck.KEY_DATA, JSON.toJSONString(entity))
                            val intent = Intent(context, ContentActivityNew::class.java)
                            intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIOKRCheck::class.java.name)
                            intent.putExtra("com.michael.EXTRA_TITLE", "打分")
                            intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle)
                            context?.startActivity(intent)
                        }
                        2 -> {
                            //编辑
                            if (editable || tableDatas[row].originData.optInt("IsDeliberate", 0) == 1) {
                                val intent = Intent(context, ContentActivityNew::class.java)
                                val bundle = Bundle()
                                // getString on org.json throws JSONException when the row has no
                                // "Id" field.
                                bundle.putString(ViewPagerBase.KEY_ID, tableDatas[row].originData.getString("Id"))
                                bundle.putString(ViewPagerBase.KEY_TYPE, mType)
                                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIOKRUpdate::class.java.name)
                                intent.putExtra("com.michael.EXTRA_TITLE", "详情")
                                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle)
                                context?.startActivity(intent)
                            } else {
                                context?.let {
                                    Toast.makeText(it, "没有权限", Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                        3 -> {
                            //评议
                            if (tableDatas[row].originData.optInt("IsDeliberate", 0) == 1) {
                                gotoCheck(row)
                            } else {
                                context?.let {
                                    Toast.makeText(it, "没有权限", Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                        5 -> {
                            //删除
                            com.obnevio.erp.ui.information.tools.CommonUtil.showChooseDialog(context!!, com.obnevio.erp.ui.information.tools.CommonUtil.ChooseListener {
                                delete(row)
                            }, "确认删除？")
                        }
                        6 -> {
                            // The history screen opens in a different host activity and receives
                            // this fragment's whole arguments bundle, so it queries the same type,
                            // user and period.
                            val intent = Intent(context, ContentActivity::class.java)
                            intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", OKRSheetHistoryNew::class.java.name)
                            intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", arguments)
                            startActivity(intent)
                        }
                        7 -> {
                            //修改
                            val intent = Intent(context, ContentActivityNew::class.java)
                            val bundle = Bundle()
                            bundle.putString(ViewPagerBase.KEY_ID, tableDatas[row].originData.getString("Id"))
                            bundle.putString(ViewPagerBase.KEY_TYPE, mType)
                            bundle.putInt(ViewPagerBase.KEY_ACTION,1)
                            intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIOKRUpdate::class.java.name)
                            intent.putExtra("com.michael.EXTRA_TITLE", "详情")
                            intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle)
                            context?.startActivity(intent)
                        }
                        else -> { // do nothing
                        }
                    }
                }
                if (actionId >= 0 && row == 0) {
                    // On the header row, delete-all is the only action; the other header cells are
                    // ignored.
                    when (actionId) {
                        5 -> {
                            //删除全部
                            com.obnevio.erp.ui.information.tools.CommonUtil.showChooseDialog(context!!, com.obnevio.erp.ui.information.tools.CommonUtil.ChooseListener {
                                deleteAll()
                            }, "确认删除全部？")
                        }
                    }
                }
            }
        }
        // Sub-item separators inside cells use the same color as the grid separators.
        adapter?.subItemSeparatorColor = separatorColor

        view.findViewById<RecyclerView>(R.id.list).adapter = adapter
        // The separator decoration is added before the locked decoration, so it is drawn first.
        view.findViewById<RecyclerView>(R.id.list).addItemDecoration(itemSeparator!!)
        requireView().findViewById<RecyclerView>(R.id.list).addItemDecoration(lockedItemDecoration)

        // Each press clears earlier selection flags so the list opens unselected. The listener
        // takes the first selected item, which suits selectMode 0.
        requireView().findViewById<Button>(R.id.fab_point).setOnClickListener {

            if(pointInfos.isNotEmpty()){
                selector.selectMode = 0
                for (model in pointInfos) {
                    model.isSelected = false
                }
                selector.itemModels = pointInfos
                selector.listener = SelectorFragment.OnSelectedItemsListener {
                    okrPoint(it[0])
                }
                selector.show(childFragmentManager,"show")
            }
        }
    }

    /**
     * Runs on every start, so coming back from the edit, score or history screens reloads the
     * table.
     */
    override fun onStart() {
        super.onStart()
        doSearch()
        if(pointInfos.isEmpty()){
            getPointInfo()
        }
    }

    /**
     * Shows the refresh spinner without starting a load.
     */
    fun showRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.run {
            isRefreshing = true
        }
    }

    /**
     * Hides the refresh spinner.
     */
    fun hideRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.run {
            isRefreshing = false
        }
    }

    /**
     * Fetches and parses the sheet on a background thread and publishes it on the UI thread; the
     * argument reads and wrapData calls also run off the main thread.
     */
    private fun doSearch() {
        val item = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)

        item?.run {
            isRefreshing = true
        }

        doAsync {
            // Each missing argument is sent as an empty string, so all eight keys are always
            // present in Data.
            val data = HashMap<String, Any>()
            data["type"] = arguments!!.getString("type") ?: ""
            data["sId"] = arguments!!.getString("sId") ?: ""
            data["weekNumber"] = arguments!!.getString("weekNumber") ?: ""
            data["userId"] = arguments!!.getString("userId") ?: ""
            data["year"] = arguments!!.getString("year") ?: ""
            data["month"] = arguments!!.getString("month") ?: ""
            data["postId"] = arguments!!.getString("postId") ?: ""
            data["centreId"] = arguments!!.getString("centreId") ?: ""
            // The body sent is {"params": {"OpType": opType, "Data": {...}}}.
            val params = mapOf(
                    "OpType" to opType!!,
                    "Data" to JSONObject(data)
            )

            val res = DataProvider.requestData(pathSeg!!, mapOf("params" to JSONObject(params)))
            var loaded: TableDataHelper? = null
            if (res.code == 0) {
                // If the fragment has been detached, the block returns here and never reaches
                // uiThread.
                val ctx = context ?: return@doAsync
                // The widest column is capped at one third of the screen width in dp; for example
                // a 1080 px screen at density 3 gives 360 px, which is 120 dp.
                val ppc = DisplayUtil.px2dip(ctx, ctx.resources.displayMetrics.widthPixels / 3.0f)
                val parser = TableDataHelper(ctx, maxWidth = ppc)


                parser.initWithJsonData(JSONObject(res.data))

                if (editable) {
                    // Action cells are appended to the parser's rows before they are published, so
                    // the header row also gets a cell for each action column.
                    wrapData(parser.tableDataSet)
                } else {
                    wrapData1(parser.tableDataSet)
                }

                loaded = parser
            }
            uiThread {
                // The request may finish after the view is destroyed; without this check
                // requireView below would throw.
                if (view == null) return@uiThread
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.run {
                    isRefreshing = false
                }

                if (res.code == 0) {
                    loaded?.let { parser ->
                        tableDatas.clear()
                        tableDatas.addAll(parser.tableDataSet)
                        parser.tableDataSet = tableDatas
                        parser.initTableDatas()
                    }
                    updateTableDataSet()
                    // Row 1 is the first data row. The score button shows only when it has both
                    // IsDeliberate and IsShowBtn equal to 1, and it is hidden when only the header
                    // or nothing came back.
                    if(tableDatas.size>1){
                        val entity = tableDatas[1].originData
                        if(entity.optInt("IsDeliberate",0)==1 && entity.optInt("IsShowBtn",0)==1)
                            requireView().findViewById<Button>(R.id.fab_point).visibility = View.VISIBLE
                        else
                            requireView().findViewById<Button>(R.id.fab_point).visibility = View.GONE

                    }else{
                        requireView().findViewById<Button>(R.id.fab_point).visibility = View.GONE

                    }

                } else {
                    activity?.let {
                        // On failure the current table stays as it was and the server message is
                        // shown in brackets after the generic error text.
                        Toast.makeText(it, getString(R.string.requestError) + "[" + res.msg + "]", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Must run on the UI thread after any change to tableDatas. Row heights come from the first
     * cell of each row and column widths from the header cells; for example 4 rows with a 9-cell
     * header give 4 heights and 9 widths. With an empty list only the adapter is notified.
     */
    fun updateTableDataSet() {
        if (tableDatas.size > 0) {
            val rowHeights: MutableList<Int> = (0 until tableDatas.size).map { tableDatas[it].rowData[0].height }.toMutableList()
            val colWidths: MutableList<Int> = (0 until tableDatas[0].rowData.size).map {
                tableDatas[0].rowData[it].width
            }.toMutableList()
            requireView().findViewById<RecyclerView>(R.id.list)?.run {
                layoutManager = FlexGridLayoutManager(this@OKRSheetNew.context!!, colWidths, rowHeights)
            }

            val tableItemList: MutableList<TableItem> = mutableListOf()
            val colTableItemList: MutableList<TableItem> = mutableListOf()
            // The locked left column is the first cell of every row, and the locked top row is
            // every cell of the header row.
            tableDatas.forEach {
                tableItemList.add(it.rowData[0])
            }
            colTableItemList.addAll(tableDatas[0].rowData)

            lockedItemDecoration.lockedColData = colTableItemList
            lockedItemDecoration.lockedRowData = tableItemList
        }
        adapter?.notifyTableDataChanged()
    }

    /**
     * Appends five action cells to every row, copying the row's first cell so size and style match
     * but with no sub-items; for example a 4-cell row becomes 9 cells. Only index 0, the header,
     * gets the delete-all variant of action 5.
     */
    fun wrapData(tableDatas: List<TableRowData>) {
        tableDatas.forEach {
            it.rowData.add(it.rowData[0].copy(value = "检视", subRowItems = arrayListOf(), actionId = 1))
            it.rowData.add(it.rowData[0].copy(value = "编辑", subRowItems = arrayListOf(), actionId = 2))
            it.rowData.add(it.rowData[0].copy(value = "评议", subRowItems = arrayListOf(), actionId = 3))
            if (tableDatas.indexOf(it) == 0) {
                it.rowData.add(it.rowData[0].copy(value = "删除全部", subRowItems = arrayListOf(), actionId = 5))
            } else {
                it.rowData.add(it.rowData[0].copy(value = "删除行", subRowItems = arrayListOf(), actionId = 5))
            }
            it.rowData.add(it.rowData[0].copy(value = "历史", subRowItems = arrayListOf(), actionId = 6))
        }
    }

    /**
     * The read-only variant appends four cells: actions 2, 3, 7 and 6, with no scoring or delete
     * cells.
     */
    fun wrapData1(tableDatas: List<TableRowData>) {
        tableDatas.forEach {
            it.rowData.add(it.rowData[0].copy(value = "编辑", subRowItems = arrayListOf(), actionId = 2))
            it.rowData.add(it.rowData[0].copy(value = "评议", subRowItems = arrayListOf(), actionId = 3))

            it.rowData.add(it.rowData[0].copy(value = "修改", subRowItems = arrayListOf(), actionId = 7))
            it.rowData.add(it.rowData[0].copy(value = "历史", subRowItems = arrayListOf(), actionId = 6))
        }
    }

    /**
     * Opens the review screen with the row's entity as JSON under KEY_JSON_STR, its weekNumber
     * replaced from the arguments, which must hold an integer string.
     */
    fun gotoCheck(row: Int) {

        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_TITLE", "评议")
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIOKRPoint::class.java.name)
        val args = Bundle()
        val entity = JSON.parseObject(tableDatas[row].originData.toString(), OKREntity::class.java)
        entity.weekNumber = (arguments!!.getString("weekNumber") ?: "").toInt()
        args.putString("KEY_JSON_STR", JSON.toJSONString(entity))
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS",args)
        startActivity(intent)
    }

    /**
     * Asks for a remark, then scores the entity of row 1, the first data row, with the chosen
     * option. The confirmation shows the score to one decimal, so a paramValue of "3.5" reads 3.5.
     * On success doSearch reloads; with only a header row nothing happens after the dialog closes.
     */
    fun okrPoint(model: SelectorItemModel<*>) {
        val builder = AlertDialog.Builder(context!!)
        builder.setTitle("打分说明")
        val editText = AppCompatEditText(context!!)
        editText.hint = "打分说明"
        builder.setView(editText)
        builder.setPositiveButton("确定") { dialogInterface, i ->
            dialogInterface.dismiss()
            if(tableDatas.size>1) {
                val entity = JSON.parseObject(tableDatas[1].originData.toString(), OKREntity::class.java)

                if(entity.isDeliberate == 1){
                    val title = String.format("此项打%.1f分,确认打分?", model.paramValue.toDouble(), entity.userName)
                    com.obnevio.erp.ui.information.tools.CommonUtil.showChooseDialog(context!!, com.obnevio.erp.ui.information.tools.CommonUtil.ChooseListener {

                                    // Sends user, score, reason, entity id, period and trimmed
                                    // remark under OP_POINT_OKR.
                                    val param = HashMap<String, Any>()
                                    param.put("userId", entity.userId)
                                    param.put("integral", model.paramValue)
                                    param.put("integralReson", model.showValue)
                                    param.put("sId", entity.id)
                                    param.put("year", arguments!!.getString("year") ?: "")
                                    param.put("month", arguments!!.getString("month") ?: "")
                                    param.put("weekNumber", arguments!!.getString("weekNumber") ?: "")
                                    param.put("remark", editText.text.toString().trim())
                                    // A busy prompt stays up until the response arrives.
                                    val dialog = CommonUtil.showPrompt(context!!, PromptModel("", 0))

                                    doAsync {
                                        val res = DataProvider.requestData("OA_WorkWebService.ashx", RequestUtil.createRequestParams2(OP_POINT_OKR, JSONObject(param)))
                                        uiThread {
                                            dialog.dismiss()
                                            if (res.code == 0) {
                                                val dialog = CommonUtil.showPrompt(it.context!!, PromptModel("成功", 2))
                                                // The result prompt closes itself after 2 seconds;
                                                // Handler() binds to the UI thread's looper here
                                                // because this runs inside uiThread.
                                                Handler().postDelayed({ dialog.dismiss() }, 2000)

                                                it.doSearch()
                                            } else {
                                                val dialog = CommonUtil.showPrompt(it.context!!, PromptModel(res.msg, 1))
                                                Handler().postDelayed({ dialog.dismiss() }, 2000)
                                            }
                                        }
                                    }
                                }, title)

                            }
                            else{
                                Toast.makeText(context,"当前不能打分",Toast.LENGTH_SHORT).show()
                            }
                }


        }
        builder.setNegativeButton("取消") { dialogInterface, i ->
            dialogInterface.dismiss()
        }
        builder.create().show()
    }

    private fun gotoPoint(rowNum: Int) {
        val entity = JSON.parseObject(tableDatas[rowNum].originData.toString(), OKREntity::class.java)
        if(entity.isDeliberate == 1){
            val type = arguments!!.getString("type")
            if(!TextUtils.isEmpty(type)) {
                val t = if (type == "1") 12 else 13
                val intent = Intent(context, ContentActivityNew::class.java)
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UISinglePointLimit::class.java.name)
                intent.putExtra("com.michael.EXTRA_TITLE", "单次积分打分")
                val bundle = Bundle()
                bundle.putInt("KEY_TYPE", t)
                bundle.putString("KEY_USER_CODE", arguments!!.getString("userId"))
                bundle.putInt("KEY_SID", entity.id)
                bundle.putString("KEY_WORK_TYPE", "0033")
                bundle.putString("KEY_WEEK", arguments!!.getString("weekNumber"))
                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle)
                startActivity(intent)
            }
        }
        else{
            Toast.makeText(context,"当前不能打分",Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Requests the scoring options with controlType 5 and the sheet owner's id, then maps each
     * entry of "Rows" to a selector item; an Integral of 2 becomes the code "2.0". Any exception
     * is printed and pointInfos stays unchanged, so the next onStart tries again if it is still
     * empty.
     */
    private fun getPointInfo() {

        val data = HashMap<String, Any>()
        data["controlType"] = 5
        data["extraStr"] = arguments!!.getString("userId") ?: ""
        val params = HashMap<String, Any>()
        params["OpType"] = UIOKRAddNew.OP_GET_DIMEN
        params["Data"] = JSONObject(data)
        doAsync {
            try {
                val res = DataProvider.requestData("SysWebService.ashx", mapOf("params" to JSONObject(params)))
                if (res.code == 0) {
                    val json = JSONObject(res.data)
                    val array = json.getJSONArray("Rows")
                    val loaded = ArrayList<SelectorItemModel<*>>()
                    for (i in 0 until array.length()) {
                        val obj = array.getJSONObject(i)
                        val name = obj.getString("IntegralReason")
                        val value = obj.getDouble("Integral")
                        val model: SelectorItemModel<*> = SelectorItemModel(
                                CodeNamePair(value.toString(), name),
                                false
                        )
                        loaded.add(model)
                    }
                    uiThread {
                        // The list is swapped on the UI thread, so the score button never sees it
                        // half filled.
                        pointInfos.clear()
                        pointInfos.addAll(loaded)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Deletes one row by its integer Id, with "dType" taken from the type argument. On success the
     * row is removed from tableDatas and the layout rebuilt without fetching again, so row must
     * still point at the same entry.
     */
    fun delete(row: Int) {
        val dialog = CommonUtil.showPrompt(context!!, PromptModel("", 0))
        doAsync {
            val data = HashMap<String, Any>(2)
            data["id"] = tableDatas[row].originData.getInt("Id")
            data["dType"] = arguments!!.getString("type") ?: ""
            val params = RequestUtil.createRequestParams2("DeleteOA_WorkPlan", data)
            val res = DataProvider.requestData("OA_WorkWebService.ashx", params)
            uiThread {
                dialog.dismiss()
                if (res.code == 0) {
                    val d = CommonUtil.showPrompt(it.context!!, PromptModel("成功", 2))
                    Handler().postDelayed({ d.dismiss() }, 2500)

                    it.tableDatas.removeAt(row)
                    it.updateTableDataSet()
                } else {
                    val d = CommonUtil.showPrompt(it.context!!, PromptModel("失败", 1))
                    Handler().postDelayed({ d.dismiss() }, 2500)
                }
            }
        }
    }

    /**
     * Sends the Ids of all data rows joined by commas, skipping header row 0; for example Ids 11,
     * 12 and 13 give "11,12,13" once the trailing comma is removed. With only a header the id sent
     * is "". Success fetches the sheet again.
     */
    fun deleteAll() {
        val dialog = CommonUtil.showPrompt(context!!, PromptModel("", 0))
        doAsync {
            val sb = StringBuilder()
            for (index in 1 until tableDatas.size) {
                sb.append(tableDatas[index].originData.getInt("Id"))
                sb.append(",")
            }
            if (sb.isNotEmpty()) {
                sb.deleteCharAt(sb.length - 1)
            }
            val data = HashMap<String, Any>(2)
            data["id"] = sb.toString()
            data["dType"] = arguments!!.getString("type") ?: ""
            val params = RequestUtil.createRequestParams2("DeleteOA_WorkPlan", data)
            val res = DataProvider.requestData("OA_WorkWebService.ashx", params)
            uiThread {
                dialog.dismiss()
                if (res.code == 0) {
                    val d = CommonUtil.showPrompt(it.context!!, PromptModel("成功", 2))
                    Handler().postDelayed({ d.dismiss() }, 2500)

                    it.doSearch()
                } else {
                    val d = CommonUtil.showPrompt(it.context!!, PromptModel("失败", 1))
                    Handler().postDelayed({ d.dismiss() }, 2500)
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Item id 2 is the one onOptionsItemSelected maps to sharing.
        menu.add(0, 2, 0, "Share").setIcon(R.drawable.ic_share_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            2 -> {
                reqImg()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Builds the image request as a URL and hands it to the system share chooser as plain text,
     * without fetching anything itself. The query has sId "0", an empty group, and the current
     * user's branchCode as loginUserId.
     */
    private fun reqImg() {
        val data = HashMap<String, String>()
        data["type"] = arguments!!.getString("type") ?: ""
        data["userId"] = arguments!!.getString("userId") ?: ""
        data["year"] = arguments!!.getString("year") ?: ""
        data["month"] = arguments!!.getString("month") ?: ""
        data["weekNumber"] = arguments!!.getString("weekNumber") ?: ""
        data["group"] = ""
        data["sId"] = "0"
        data["loginUserId"] = UserInfo.current(context).branchCode
        data["postId"] = arguments!!.getString("postId") ?: ""
        data["centreId"] = arguments!!.getString("centreId") ?: ""
        val params = HashMap<String, Any>()
        params["Data"] = data
        params["OpType"] = OP_IMG
        // HttpUrl encodes the JSON params as a single "params" query value on the configured host,
        // port and path.
        val httpUrl = HttpUrl.Builder().scheme("http")
                .host(ServerConfig.HOST)
                .port(ServerConfig.PORT)
                .addPathSegments(ServerConfig.PATH_SEGMENTS)
                .addPathSegment("OA_WorkWebService.ashx")
                .addQueryParameter("params", JSON.toJSONString(params))
                .build()
        ShareCompat.IntentBuilder.from(activity!!)
                .setText(httpUrl.uri().toString())
                .setType("text/plain")
                .startChooser()
    }

    /**
     * userInfo lives in the companion object, so every OKRSheetNew instance shares one value, and
     * each onCreate overwrites it.
     */
    companion object {
        private var OP_POINT_OKR = "SaveOA_IntegralORKNoHZ"
        val OP_IMG = "SearchOA_WorkPlanDetailImg"
        val LOG_TAG: String = OKRSheetNew::class.java.simpleName
        private var userInfo: UserInfo? = null
    }
}
