/*
 * Shows one customer record at a time from a paged search, with filter buttons that pick shop,
 * btn_daogou entry, days, sort order, group and district through SelectorFragment dialogs. onStart
 * fetches the option lists for every filter except btn_daogou, whose list getDaoGou fetches only
 * after a shop is chosen. Each choice is kept as a params_ value for the request and a show_value_
 * label for the button; createParams gathers them and loadData sends them, appending each page of
 * ListModel rows to dataList. initViews renders the row at currentPositon, and the previous and
 * next buttons move that index, with next calling loadData for another page at the end.
 */
package com.obnevio.erp.ui.information.consumer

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
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.filter.SelectorFragment
import com.obnevio.erp.ui.information.design.model.CodeNamePair
import com.obnevio.erp.ui.information.myviews.ExtendedTextInputEditText
import com.obnevio.erp.ui.mike.CustomSheet
import com.obnevio.erp.utils.RequestUtil
import com.yx.common.vo.UserInfo

import java.util.Calendar
import java.util.Locale

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class UIConsumerImageNew : AbsKotlinFragment() {

    /**
     * Next page number to request, starting at 1. Every successful reply in loadData increments
     * it, so a new search must set it back to 1 before loading.
     */
    var pageIndex = 1
    /**
     * Index into dataList of the record on screen. The previous and next buttons move it and
     * initViews reads it.
     */
    var currentPositon = 0
    /**
     * Set when a page returned fewer rows than the page size of 10, so the next button stops
     * asking for more once it reaches the final record.
     */
    var noMore = false
    /**
     * Holds every row loaded for the current search across pages; it is cleared only when a reply
     * for page 1 arrives.
     */
    val dataList = ArrayList<ListModel>()

    /**
     * Option lists for the filter dialogs, filled by the request methods below. A filter button
     * does nothing while its list is empty.
     */
    private val shopInfos = ArrayList<SelectorItemModel<*>>()
    private val daysInfo = ArrayList<SelectorItemModel<*>>()
    private val daogouInfo = ArrayList<SelectorItemModel<*>>()
    private val sortInfo = ArrayList<SelectorItemModel<*>>()
    private val groupInfo = ArrayList<SelectorItemModel<*>>()
    private val distrInfo = ArrayList<SelectorItemModel<*>>()

    /**
     * Updated on each text change in et_code, so createParams sends the current trimmed text
     * without reading the view.
     */
    private var params_vip_code: String = ""
    /**
     * Text of et_search_days, sent as portraitNum. loadData refuses to search unless it parses as
     * a positive integer.
     */
    private var params_search_days = "10"
    //orderType
    private var params_sort_type = ""
    /**
     * Each params_ field here holds the code sent in the request, and its show_value_ partner
     * holds the label put on the button. The selector listeners set both together.
     */
    private var show_value_sort_type = ""
    //BranchID
    private var params_shop = ""
    private var show_value_shop = ""
    //Guider
    private var params_branch_code = ""
    private var show_value_branch_code = ""
    //Days
    private var params_days = "180" // default
    /**
     * Starts as the label that matches the default params_days. initViews, the detail hint and
     * showDetail fall back to the same literal label only when params_days is empty.
     */
    private var show_value_days = "180天"
    //distrCode
    private var params_distr = ""
    private var show_value_distr = ""
    //groupCode
    private var params_group = ""
    private var show_value_group = ""

    /**
     * Prefixes a comma to each item's paramValue in turn, then drops the first character. For
     * values A and B the steps give ",A" and then ",A,B", and the method returns "A,B". An empty
     * list returns "".
     */
    private fun listToString(list: ArrayList<SelectorItemModel<*>>): String {
        var result = ""
        list.forEach {
            result = String.format(Locale.CHINESE, "%s,%s", result, it.data.paramValue())
        }
        if (!TextUtils.isEmpty(result)) {
            result = result.substring(1, result.length)
        }
        return result
    }

    /**
     * Builds the search body from the current filter fields. The pageSize of 10 here is the number
     * loadData compares against to set noMore.
     */
    private fun createParams(): HashMap<String, Any> {
        val pramas = HashMap<String, Any>()
        pramas["branchId"] = params_shop
        pramas["vipCode"] = params_vip_code
        pramas["pageIndex"] = pageIndex
        pramas["pageSize"] = 10
        pramas["guider"] = params_branch_code
        pramas["days"] = params_days
        // With no group or district chosen, every loaded code is sent comma-joined instead. That
        // is why loadData refuses to search while groupInfo or distrInfo is empty.
        pramas["groupCode"] =
            if (TextUtils.isEmpty(params_group)) listToString(groupInfo) else params_group
        pramas["distrCode"] =
            if (TextUtils.isEmpty(params_distr)) listToString(distrInfo) else params_distr
        pramas["orderType"] = params_sort_type
        pramas["portraitNum"] = params_search_days
        pramas["loginBranchCode"] = UserInfo.current(context).branchCode
        return pramas
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Required for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ui_consumer_image_new, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Every new view starts with plain labels. Choices already held in the params_ fields are
        // not shown on the buttons.
        requireView().findViewById<AppCompatButton>(R.id.btn_shop).text = "店铺"
        requireView().findViewById<AppCompatButton>(R.id.btn_daogou).text = "导购"
        requireView().findViewById<AppCompatButton>(R.id.btn_days).text = "天数"
        requireView().findViewById<AppCompatButton>(R.id.btn_sort).text = "顺序"
        requireView().findViewById<AppCompatButton>(R.id.btn_groupCode).text = "组别"
        requireView().findViewById<AppCompatButton>(R.id.btn_distrCode).text = "机构"

        requireView().findViewById<ExtendedTextInputEditText>(R.id.et_code).clearTextChangedListeners()
        // Only onTextChanged does work. It copies the trimmed text into params_vip_code on each
        // change.
        requireView().findViewById<ExtendedTextInputEditText>(R.id.et_code)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    params_vip_code = s.toString().trim()
                }
            })
        requireView().findViewById<ExtendedTextInputEditText>(R.id.et_search_days)
            .clearTextChangedListeners()
        // Same pattern for the days field. The value is checked only when loadData runs, not while
        // typing.
        requireView().findViewById<ExtendedTextInputEditText>(R.id.et_search_days)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    params_search_days = s.toString().trim()
                }
            })
        // Starting again from page 1 with noMore cleared makes loadData's success path clear
        // dataList and return to the first record.
        requireView().findViewById<AppCompatButton>(R.id.btn_search).setOnClickListener {
            pageIndex = 1
            noMore = false
            loadData()
        }
        // Every filter button follows one pattern. It clears isSelected on each item so the dialog
        // opens with nothing marked, shows the list, and takes only the first returned item as the
        // choice. If the dialog returns nothing, the earlier choice stays.
        requireView().findViewById<AppCompatButton>(R.id.btn_shop).setOnClickListener {
            if (shopInfos.isNotEmpty()) {
                val fragment = SelectorFragment()
                fragment.setSelectMode(0)
                for (i in shopInfos) {
                    i.isSelected = false
                }
                fragment.setItemModels(shopInfos)
                fragment.setListener { datas ->
                    if (datas.isNotEmpty()) {
                        val data = datas[0]
                        // params_shop is assigned before getDaoGou runs because that request sends
                        // it as BranchCode. The earlier btn_daogou choice belongs to the old shop,
                        // so it is reset here.
                        params_shop = data.paramValue
                        show_value_shop = data.showValue
                        requireView().findViewById<AppCompatButton>(R.id.btn_shop).text =
                            "店铺:${show_value_shop}"
                        requireView().findViewById<AppCompatButton>(R.id.btn_daogou).text = "导购"
                        params_branch_code = ""
                        show_value_branch_code = ""
                        // Until this returns, daogouInfo stays empty, so the guider button
                        // does nothing.
                        daogouInfo.clear()
                        getDaoGou()
                    }
                }
                fragment.show(childFragmentManager, "show")
            }
        }
        // daogouInfo is filled only by getDaoGou, which onStart never calls, so this list always
        // belongs to the shop picked last.
        requireView().findViewById<AppCompatButton>(R.id.btn_daogou).setOnClickListener {
            if (daogouInfo.isNotEmpty()) {
                val fragment = SelectorFragment()
                fragment.setSelectMode(0)
                for (i in daogouInfo) {
                    i.isSelected = false
                }
                fragment.setItemModels(daogouInfo)
                fragment.setListener { datas ->
                    if (datas.isNotEmpty()) {
                        val data = datas[0]
                        params_branch_code = data.paramValue
                        show_value_branch_code = data.showValue
                        requireView().findViewById<AppCompatButton>(R.id.btn_daogou).text =
                            "导购:${show_value_branch_code}"
                    }
                }
                fragment.show(childFragmentManager, "show")
            }
        }
        requireView().findViewById<AppCompatButton>(R.id.btn_days).setOnClickListener {
            if (daysInfo.isNotEmpty()) {
                val fragment = SelectorFragment()
                fragment.setSelectMode(0)
                for (i in daysInfo) {
                    i.isSelected = false
                }
                fragment.setItemModels(daysInfo)
                fragment.setListener { datas ->
                    if (datas.isNotEmpty()) {
                        val data = datas[0]
                        // The days code goes into the request, and its label is reused by
                        // initViews and showDetail in the counts text, the detail hint and the
                        // title.
                        params_days = data.paramValue
                        show_value_days = data.showValue
                        requireView().findViewById<AppCompatButton>(R.id.btn_days).text =
                            "天数:${show_value_days}"
                    }
                }
                fragment.show(childFragmentManager, "show")
            }
        }
        requireView().findViewById<AppCompatButton>(R.id.btn_sort).setOnClickListener {
            if (sortInfo.isNotEmpty()) {
                val fragment = SelectorFragment()
                fragment.setSelectMode(0)
                for (i in sortInfo) {
                    i.isSelected = false
                }
                fragment.setItemModels(sortInfo)
                fragment.setListener { datas ->
                    if (datas.isNotEmpty()) {
                        val data = datas[0]
                        // Sent to the server as orderType.
                        params_sort_type = data.paramValue
                        show_value_sort_type = data.showValue
                        requireView().findViewById<AppCompatButton>(R.id.btn_sort).text =
                            "顺序:${show_value_sort_type}"
                    }
                }
                fragment.show(childFragmentManager, "show")
            }
        }
        requireView().findViewById<AppCompatButton>(R.id.btn_distrCode).setOnClickListener {
            if (distrInfo.isNotEmpty()) {
                val fragment = SelectorFragment()
                fragment.setSelectMode(0)
                for (i in distrInfo) {
                    i.isSelected = false
                }
                fragment.setItemModels(distrInfo)
                fragment.setListener { datas ->
                    if (datas.isNotEmpty()) {
                        val data = datas[0]
                        // Choosing a district replaces the comma-joined list of all districts that
                        // createParams would otherwise send.
                        params_distr = data.paramValue
                        show_value_distr = data.showValue
                        requireView().findViewById<AppCompatButton>(R.id.btn_distrCode).text =
                            "机构:${show_value_distr}"
                    }
                }
                fragment.show(childFragmentManager, "show")
            }
        }
        requireView().findViewById<AppCompatButton>(R.id.btn_groupCode).setOnClickListener {
            if (groupInfo.isNotEmpty()) {
                val fragment = SelectorFragment()
                fragment.setSelectMode(0)
                for (i in groupInfo) {
                    i.isSelected = false
                }
                fragment.setItemModels(groupInfo)
                fragment.setListener { datas ->
                    if (datas.isNotEmpty()) {
                        val data = datas[0]
                        // Choosing a group replaces the comma-joined list of all groups that
                        // createParams would otherwise send.
                        params_group = data.paramValue
                        show_value_group = data.showValue
                        requireView().findViewById<AppCompatButton>(R.id.btn_groupCode).text =
                            "组别:${show_value_group}"
                    }
                }
                fragment.show(childFragmentManager, "show")
            }
        }
        requireView().findViewById<AppCompatButton>(R.id.btn_shangyige).setOnClickListener {
            // At index 0 this shows a toast; otherwise it renders the record before.
            if (currentPositon == 0) {
                context?.let { Toast.makeText(it, "已经是第一个", Toast.LENGTH_SHORT).show() }
            } else {
                currentPositon--
                initViews(currentPositon)
            }
        }
        requireView().findViewById<AppCompatButton>(R.id.btn_xiayige).setOnClickListener {
            // Three cases. Example: with 10 rows loaded, currentPositon at 9 and noMore false, a
            // tap calls loadData for pageIndex 2, and its success moves to index 10, the first new
            // row. If that page had fewer than 10 rows, noMore is set, so a later tap at the last
            // index only shows the toast.
            if (noMore && currentPositon == dataList.size - 1) {
                context?.let { Toast.makeText(it, "已经是最后一个", Toast.LENGTH_SHORT).show() }
            } else if (currentPositon == (dataList.size - 1)) {
                loadData()
            } else {
                currentPositon++
                initViews(currentPositon)
            }
        }
        // dataList and currentPositon are fragment fields, so when the view is recreated with rows
        // still loaded, the last shown record is rendered again instead of the search panel.
        if (dataList.isEmpty()) {
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_search).visibility = VISIBLE
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_views).visibility = GONE
            initViews(currentPositon)
        } else {
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_search).visibility = GONE
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_views).visibility = VISIBLE
            initViews(currentPositon)
        }
    }

    /**
     * Renders dataList[position], so callers must pass a valid index whenever the list is
     * non-empty. An empty list only shows the search panel and returns.
     */
    private fun initViews(position: Int) {
        if (dataList.isEmpty()) {
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_search).visibility = VISIBLE
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_views).visibility = GONE
            return
        }
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_views).visibility = VISIBLE
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_search).visibility = GONE
        val bean = dataList[position]
        requireView().findViewById<AppCompatTextView>(R.id.tv_shop_name).text =
            "开卡店铺:${bean.branch}"
        requireView().findViewById<AppCompatTextView>(R.id.tv_name).text =
            "姓名:${bean.vipName}    VIP卡号:${bean.vipCode}"
        requireView().findViewById<AppCompatTextView>(R.id.tv_vip_create_time).text =
            "开卡时间:${bean.vipCreateTime}"
        requireView().findViewById<AppCompatTextView>(R.id.tv_rank_this_year).text =
            "今年消费排名:${bean.JNXFRank}名    今年消费金额:${bean.JNXFMoney}"
        requireView().findViewById<AppCompatTextView>(R.id.tv_rank_total).text =
            "累计消费排名:${bean.LJRank}名    总消费金额:${bean.LJMoney}"

        // The three history labels count back from the device's current year. In year Y they read
        // Y-1, Y-2 and Y-3, paired with the row's LN, QN and DQN fields.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        requireView().findViewById<AppCompatTextView>(R.id.tv_year1).text =
            "${year - 1}年消费排名\n${bean.LNRank}名\n${bean.LNMoney}元"
        requireView().findViewById<AppCompatTextView>(R.id.tv_year2).text =
            "${year - 2}年消费排名\n${bean.QNRank}名\n${bean.QNMoney}元"
        requireView().findViewById<AppCompatTextView>(R.id.tv_year3).text =
            "${year - 3}年消费排名\n${bean.DQNRank}名\n${bean.DQNMoney}元"
        // Repeats the chosen days label so the visit count and amount name the period the request
        // asked for. It uses the literal default when params_days is empty.
        val shopInfo =
            "最近来店时间:${bean.lastRecDate}\n最近${if (TextUtils.isEmpty(params_days)) "180天" else show_value_days}来店消费次数:${bean.recCount}次\n最近${if (TextUtils.isEmpty(params_days)) "180天" else show_value_days}购买金额:${bean.buyMoney}元"
        requireView().findViewById<AppCompatTextView>(R.id.tv_shop_detail).text =
            shopInfo
        // TextUtils.isEmpty treats null as empty, so a missing field shows as blank after its
        // label rather than as the text null.
        val info =
            "体型:${if (TextUtils.isEmpty(bean.somatoName)) "" else bean.somatoName}\n" +
                    "肤色:${if (TextUtils.isEmpty(bean.fuseName)) "" else bean.fuseName}\n" +
                    "风格:${if (TextUtils.isEmpty(bean.styleName)) "" else bean.styleName}\n" +
                    "生日:${if (TextUtils.isEmpty(bean.birthday)) "" else bean.birthday}\n" +
                    "手机:${if (TextUtils.isEmpty(bean.phone)) "" else bean.phone}"
        requireView().findViewById<AppCompatTextView>(R.id.tv_detail).text = info
        val tip =
            "近${if (TextUtils.isEmpty(params_days)) "180天" else show_value_days}消费服装明细(点击查看)"
        requireView().findViewById<AppCompatTextView>(R.id.tv_view_detail).text =
            tip
        // The listener captures position, so a tap opens the detail of the record rendered by this
        // call.
        requireView().findViewById<AppCompatTextView>(R.id.tv_view_detail).setOnClickListener {
            showDetail(position)
        }
        // bean.img is parsed with fastjson as an array of WorkFileInfoChild and shown in a
        // horizontal list. A new adapter and layout manager are set on every render, and an empty
        // value hides the list.
        if (!TextUtils.isEmpty(bean.img)) {
            val images = ArrayList<WorkFileInfoChild>()
            images.addAll(JSON.parseArray(bean.img, WorkFileInfoChild::class.java))
            requireView().findViewById<RecyclerView>(R.id.rcv_img).visibility = VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rcv_img).adapter = TempAdapter(
                context!!,
                images,
                true,
                3.5f
            )
            requireView().findViewById<RecyclerView>(R.id.rcv_img).layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        } else {
            requireView().findViewById<RecyclerView>(R.id.rcv_img).visibility = GONE
        }
    }

    override fun onStart() {
        super.onStart()
        // Each option list is fetched only while it is empty, so coming back to the fragment after
        // a successful load does not request it again. A failed load is retried on the next start.
        if (shopInfos.isEmpty()) {
            getShopInfo()
        }
        if (daysInfo.isEmpty()) {
            getDays()
        }
        if (sortInfo.isEmpty()) {
            getSortType()
        }
        if (distrInfo.isEmpty()) {
            getDistrictCodes()
        }
        if (groupInfo.isEmpty()) {
            getGroupInfo()
        }
    }

    /**
     * Loads the shops for the login branch. The reply's lowercase "rows" array, unlike the "Rows"
     * key read elsewhere, becomes unselected items that replace the old list.
     */
    private fun getShopInfo() {
        val req = HashMap<String, Any>()
        req["OpType"] = "SearchBranchInfo"
        req["SysPinPM"] = "QF"
        req["BranchCode"] = UserInfo.current(context).branchCode
        doRequest("ControlWebService.ashx", req, object : BaseRequestCallback {
            override fun onSuccess(response: String) {
                shopInfos.clear()
                val json = JSONObject(response)
                val rows = json.getJSONArray("rows")
                for (i in 0..(rows.length() - 1)) {
                    val data = rows.getJSONObject(i)
                    val code = data.getString("BranchCode")
                    val name = data.getString("BranchName")
                    shopInfos.add(
                        SelectorItemModel(
                            CodeNamePair(
                                code,
                                name
                            ) as SelectableItem, false
                        )
                    )
                }
            }
        }, false)
    }

    /**
     * Same flow as getShopInfo for districts, reading DistrCode and DistrName. loadData will not
     * search while this list is empty.
     */
    private fun getDistrictCodes() {
        val req = HashMap<String, Any>()
        req["OpType"] = "SearchBranchDistr"
        req["SysPinPM"] = "QF"
        req["BranchCode"] = UserInfo.current(context).branchCode
        doRequest("ControlWebService.ashx", req, object : BaseRequestCallback {
            override fun onSuccess(response: String) {
                distrInfo.clear()
                val json = JSONObject(response)
                val rows = json.getJSONArray("rows")
                for (i in 0..(rows.length() - 1)) {
                    val data = rows.getJSONObject(i)
                    val code = data.getString("DistrCode")
                    val name = data.getString("DistrName")
                    distrInfo.add(
                        SelectorItemModel(
                            CodeNamePair(
                                code,
                                name
                            ) as SelectableItem, false
                        )
                    )
                }
            }
        }, false)
    }

    /**
     * Same flow for groups, reading GroupCode and GroupName. loadData also requires this list to
     * be non-empty.
     */
    private fun getGroupInfo() {
        val req = HashMap<String, Any>()
        req["OpType"] = "SearchBranchGroup"
        req["SysPinPM"] = "QF"
        req["BranchCode"] = UserInfo.current(context).branchCode
        doRequest("ControlWebService.ashx", req, object : BaseRequestCallback {
            override fun onSuccess(response: String) {
                groupInfo.clear()
                val json = JSONObject(response)
                val rows = json.getJSONArray("rows")
                for (i in 0..(rows.length() - 1)) {
                    val data = rows.getJSONObject(i)
                    val code = data.getString("GroupCode")
                    val name = data.getString("GroupName")
                    groupInfo.add(
                        SelectorItemModel(
                            CodeNamePair(
                                code,
                                name
                            ) as SelectableItem, false
                        )
                    )
                }
            }
        }, false)
    }

    fun loadData() {
        // The days text must parse as a positive integer. "abc" becomes 0 through toIntOrNull and
        // fails, "0" fails, and "5" passes. Both district and group lists must also be loaded.
        if (TextUtils.isEmpty(params_search_days) || (params_search_days.toIntOrNull() ?: 0) <= 0) {
            context?.let { Toast.makeText(it, "天数输入错误", Toast.LENGTH_SHORT).show() }
            return
        }
        if (distrInfo.isEmpty()) {
            context?.let { Toast.makeText(it, "机构获取失败", Toast.LENGTH_SHORT).show() }
            return
        }
        if (groupInfo.isEmpty()) {
            context?.let { Toast.makeText(it, "组别获取失败", Toast.LENGTH_SHORT).show() }
            return
        }
        // load() is called before the request, and dismiss() is called on both the success and the
        // error path.
        load()
        val req = RequestUtil.createRequestParams2(OP_SEARCH, createParams())
        doRequest("SalesWebService.ashx", req, object : BaseRequestCallback {

            override fun onSuccess(response: String) {
                dismiss()
                // A reply for page 1 starts a new result set, so the index returns to 0 and
                // earlier rows are dropped.
                if (pageIndex == 1) {
                    currentPositon = 0
                    dataList.clear()
                }
                val json = JSONObject(response)
                // "Rows" is read as a string and parsed with fastjson into ListModel objects.
                // JSONObject.getString throws when the key is missing.
                val s = json.getString("Rows")
                val beans = JSON.parseArray(s, ListModel::class.java)
                dataList.addAll(beans)
                // pageIndex advances even after an empty page. noMore uses the same page size of
                // 10 that createParams sends, so with 23 matches the pages hold 10, 10 and 3 rows,
                // and the third page sets noMore.
                pageIndex++
                noMore = beans!!.size < 10
                if (beans.size == 0) {
                    context?.let { Toast.makeText(it, "没有更多", Toast.LENGTH_SHORT).show() }
                    return
                }
                // On a later page currentPositon still points at the last old row, so adding 1
                // moves to the first new row. After page 1 it stays at 0.
                if (currentPositon != 0) currentPositon += 1
                initViews(currentPositon)
            }

            // pageIndex is not advanced on error, so the next attempt asks for the same page
            // again.
            override fun onError(code: Int, msg: String) {
                dismiss()
                context?.let { Toast.makeText(it, "暂无数据", Toast.LENGTH_SHORT).show() }
            }
        })
    }

    /**
     * Fetches the btn_daogou options for params_shop rather than for the login branch, reading
     * DaoGId and DaoGName from "rows". The shop listener clears daogouInfo before it calls this.
     */
    fun getDaoGou() {
        val params = HashMap<String, Any>()
        params["OpType"] = OP_DAO_GOU
        params["SysPinPM"] = "QF"
        params["BranchCode"] = params_shop
        doRequest("ControlWebService.ashx", params, object : BaseRequestCallback {
            override fun onSuccess(response: String) {
                daogouInfo.clear()
                val json = JSONObject(response)
                val rows = json.getJSONArray("rows")
                for (i in 0..(rows.length() - 1)) {
                    val data = rows.getJSONObject(i)
                    val code = data.getString("DaoGId")
                    val name = data.getString("DaoGName")
                    daogouInfo.add(
                        SelectorItemModel(
                            CodeNamePair(
                                code,
                                name
                            ) as SelectableItem, false
                        )
                    )
                }
            }
        }, false)
    }

    /**
     * Requests on a background thread through doAsync and fills daysInfo on the main thread. controlType 7 chooses
     * the option set. A non-zero result code or any exception leaves the earlier list as it was.
     */
    private fun getDays() {
        val header = HashMap<String, Any>()
        header["controlType"] = 7
        val params = HashMap<String, Any>()
        params["OpType"] = "SearchAppControlInfo"
        // The controlType map becomes the Data field, and the whole map is sent as the single
        // params entry.
        params["Data"] = JSONObject(header)
        doAsync {
            try {
                val result = DataProvider.requestData(
                    "SysWebService.ashx",
                    mapOf(
                        "params" to JSONObject(params)
                    )
                )
                if (result.code == 0) {
                    val json = JSONObject(result.data)
                    val rows = json.getJSONArray("Rows")
                    // Items are collected in a local list off the main thread and moved into
                    // daysInfo only inside uiThread, so the list the click handler reads changes
                    // only on the main thread.
                    val items = ArrayList<SelectorItemModel<*>>()
                    for (i in 0..rows.length()-1){
                        val row = rows.getJSONObject(i)
                        val code = row.getString("Code")
                        val name = row.getString("Name")
                        val data = SelectorItemModel<CodeNamePair>(CodeNamePair(code,name),false)
                        items.add(data)
                    }
                    uiThread {
                        daysInfo.clear()
                        daysInfo.addAll(items)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Same flow as getDays with controlType 8, filling sortInfo. A failed request leaves sortInfo
     * unchanged, so on first load it stays empty and onStart asks again on the next start.
     */
    private fun getSortType() {
        val header = HashMap<String, Any>()
        header["controlType"] = 8
        val params = HashMap<String, Any>()
        params["OpType"] = "SearchAppControlInfo"
        params["Data"] = JSONObject(header)
        doAsync {
            try {
                val result = DataProvider.requestData(
                    "SysWebService.ashx",
                    mapOf(
                        "params" to JSONObject(params)
                    )
                )
                if (result.code == 0) {
                    val json = JSONObject(result.data)
                    val rows = json.getJSONArray("Rows")
                    // Filled off the main thread and copied into sortInfo only on the main thread,
                    // as in getDays.
                    val items = ArrayList<SelectorItemModel<*>>()
                    for (i in 0..rows.length()-1){
                        val row = rows.getJSONObject(i)
                        val code = row.getString("Code")
                        val name = row.getString("Name")
                        val data = SelectorItemModel<CodeNamePair>(CodeNamePair(code,name),false)

                        items.add(data)
                    }
                    uiThread {
                        sortInfo.clear()
                        sortInfo.addAll(items)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Opens ContentActivityNew and names CustomSheet by class name as its content. It passes the
     * row's vipCode and the raw params_days code as arguments, and a title built from the same
     * days label as initViews.
     */
    fun showDetail(position: Int) {
        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", CustomSheet::class.java.name)
        val bundle = Bundle()
        bundle.putString(CustomSheet.EXTRA_VIP_CODE, dataList[position].vipCode)
        bundle.putString(CustomSheet.EXTRA_DAYS, params_days)
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle)
        intent.putExtra("com.michael.EXTRA_TITLE",
            "近${if (TextUtils.isEmpty(params_days)) "180天" else show_value_days}消费服装明细")
        startActivity(intent)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // The item id is R.integer.actionSearch, which onOptionsItemSelected matches.
        menu!!.add(Menu.NONE, R.integer.actionSearch, Menu.NONE, "Search").apply {
            setIcon(R.drawable.ic_search_golden_24dp)
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {

        // The search item only shows or hides ll_search; it does not run a search. Any other item
        // goes to the superclass.
        return when (item?.itemId) {
            R.integer.actionSearch -> {
                if (requireView().findViewById<LinearLayoutCompat>(R.id.ll_search).visibility == VISIBLE) {
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_search).visibility = GONE
                } else {
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_search).visibility =
                        VISIBLE
                }
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }


    /**
     * OpType values sent by loadData and getDaoGou.
     */
    companion object {
        val  OP_SEARCH = "SearchPOSRetailImg"
        val  OP_DAO_GOU = "GetDaoG"
    }
}
