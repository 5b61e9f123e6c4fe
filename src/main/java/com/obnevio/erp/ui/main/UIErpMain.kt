/*
 * Shows the ERP tab as a two-level menu built from module rows returned by the server, and opens
 * the screen tied to each leaf entry. On start, when nothing is shown yet, and on each
 * pull-to-refresh, reloadModuleInfo sends a GetModules request. onRequestResult picks out the
 * reply to that request and hands it to parseMenuItems. parseMenuItems keeps every row in menuList
 * and the configured modules in configuredModules, and puts only the root rows into dataList. The
 * Adapter renders dataList and sends clicks to onMenuItemClicked, which either inserts or removes
 * a root's children in place or builds and starts an Intent for a leaf. Expanding a root and
 * clicking a leaf both dereference menuList or configuredModules with !!, and those become
 * reachable only once a parse has filled dataList.
 */
package com.obnevio.erp.ui.main

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.fastjson.JSON
import com.michael.ui.ContentActivityNew
import com.welbelix.arch.ui.BaseViewHolder
import com.welbelix.arch.ui.StaticItemsRVAdapter
import com.obnevio.erp.R
import com.obnevio.erp.config.ErpModuleConfig
import com.obnevio.erp.job.http.RequestJob
import com.obnevio.erp.model.dao.entity.ErpMenuItem
import com.obnevio.erp.model.entities.RequestResult
import com.obnevio.erp.ui.AutoBuOrderTable
import com.obnevio.erp.ui.TableSheetFilterConfig
import com.obnevio.erp.ui.WeatherTable
import com.obnevio.erp.ui.barcode.UIBuHuoDan
import com.obnevio.erp.ui.barcode.UIPanDian
import com.obnevio.erp.ui.base.AbsFragment
import com.obnevio.erp.ui.display.UIDisplay
import com.obnevio.erp.ui.ecommerce.UiEcommerceAttrSheet
import com.obnevio.erp.ui.ecommerce.UiEcommerceRoleSheet
import com.obnevio.erp.ui.exam.UITestPaperList
import com.obnevio.erp.ui.exam.test.UIPickUpQuestion
import com.obnevio.erp.ui.exam.test.UIQuestionTest
import com.obnevio.erp.ui.filter.SaleBySeasonFilter
import com.obnevio.erp.ui.goodmanage.UIPieceCutReceiveUse
import com.obnevio.erp.ui.goodmanage.UIProblemGoods
import com.obnevio.erp.ui.goodmanage.UIProductQRCodePrint
import com.obnevio.erp.ui.goodmanage.UISendGoodsSheet
import com.obnevio.erp.ui.goodmanage.UIWorkSpaceCompleteSheet
import com.obnevio.erp.ui.information.integral.UIEmployeeStudy
import com.obnevio.erp.ui.information.order.UIOrderWDAnalysis
import com.obnevio.erp.ui.information.consumer.UIConsumerImageNew
import com.obnevio.erp.ui.information.shop.management.UIModelShopScoring
import com.obnevio.erp.ui.information.signage.UISignage
import com.obnevio.erp.ui.information.vip.UIVIPFilter
import com.obnevio.erp.ui.information.vip.UIVIPReturnVisit
import com.obnevio.erp.ui.personmanage.UIOrderList
import com.obnevio.erp.ui.shopmanage.UISearchCameraFile
import com.obnevio.erp.ui.information.sales.PosRetailSearchFilter
import com.obnevio.erp.ui.information.shop.management.ShopPerformanceCompletionFilter
import com.obnevio.erp.ui.information.tabel.BaseSheetNew
import com.obnevio.erp.ui.information.tabel.CommonBundle
import com.obnevio.erp.ui.information.tabel.NewTableSheet2
import com.obnevio.erp.ui.information.tabel.NewTableSheet2D
import com.obnevio.erp.ui.information.tabel.SheetNewNormal
import com.obnevio.erp.ui.information.tabel.smart.UiSmartSheet
import com.obnevio.erp.ui.information.temp.FilterNotConfiguredClient
import com.obnevio.erp.ui.information.temp.FilterNotConfiguredCompany
import com.obnevio.erp.ui.map.MapFragment
import com.obnevio.erp.ui.me.UIExamScore
import com.obnevio.erp.ui.message.UIMessageList
import com.obnevio.erp.ui.personmanage.UISourceList
import com.obnevio.erp.ui.rfid.UiRfidPai
import com.obnevio.erp.ui.sell.UISell
import com.obnevio.erp.ui.shop.UiFlowAnalysis1
import com.obnevio.erp.ui.shopmanage.UIDianShuDian
import com.obnevio.erp.ui.wei.UiWeiShopDataLine
import com.obnevio.erp.ui.work.UIShopAnalysisTable
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.v2.config.FilterConfig
import com.obnevio.erp.v2.ui.ContentActivity
import com.obnevio.erp.v2.ui.customerinfo.CustomerListFragment
import com.obnevio.erp.v2.ui.tabledata.DataTableFragment1DImage
import com.obnevio.erp.v2.utils.IntentHelper
import com.obnevio.erp.v2.utils.NavHelper
import com.yx.common.ui.DataTableFragment1D
import com.yx.common.ui.DataTableFragment1DNewApi
import com.yx.common.ui.DataTableFragment2D
import com.yx.common.ui.SimpleDataTableFragment
import com.yx.common.vo.FilterItem

import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import org.json.JSONException

/**
 * Replies to requests sent through doRequest come back through onRequestResult, so the menu is
 * filled asynchronously after the request is sent.
 */
class UIErpMain : AbsFragment() {
    /**
     * Rows currently on screen, in display order: each root, followed directly by its children
     * while that root is expanded. It is handed to the Adapter in onCreate. Every edit below is
     * followed by a notify call on adapter that covers exactly the changed range.
     */
    private val dataList = ArrayList<ErpMenuItem>()
    /**
     * Created in onCreate, before onViewCreated attaches it to the RecyclerView.
     */
    private lateinit var adapter: RecyclerView.Adapter<*>
    /**
     * Every parsed row, roots and children alike, in server order. It stays null until the first
     * successful parse and is the only source findChildren reads.
     */
    private var menuList: List<ErpMenuItem>? = null
    /**
     * Modules that ErpModuleConfig derives from menuList. findModuleInfo matches a clicked leaf's
     * moduleId against this list before any hard-coded routing is tried.
     */
    private var configuredModules: List<ErpModuleConfig.ModuleInfo>? = null

    companion object {
        private var TAG = "UIErpMain"
    }

    /**
     * An ItemDecoration that overrides nothing, so it adds no offsets and draws nothing.
     */
    private val decoration = object : RecyclerView.ItemDecoration() {}

    /**
     * Decides whether a reply is the module list by reading the path and params of the job that
     * was sent, not anything in the response body. Any other reply reaching this fragment is
     * ignored here.
     */
    override fun onRequestResult(result: RequestResult) {
        val job: RequestJob = result.requestJob
        val pathSegs: String? = job.pathSegs
        val opType = job.params["OpType"] as String?

        if ("LogOnService.ashx" == pathSegs) {
            // Kotlin's assert only fires when JVM assertions are enabled. Otherwise a null opType
            // simply fails the GetModules comparison below.
            assert(opType != null)
            if ("GetModules" == opType) {
                /*
                     * Now, we are trying to request module info for application "ERP", identify
                     * the corresponding application in parameter "ApplicationId" ERP["08"]
                     */
                if (job.params["ApplicationId"] != "08") return
                // Reached only when the path, OpType and ApplicationId all match what
                // reloadModuleInfo sends.
                parseMenuItems(result)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter and dataList belong to the fragment instance rather than its view. When the
        // view is recreated, the same adapter is reattached with its rows, and onStart skips the
        // reload.
        adapter = Adapter(dataList) { onMenuItemClicked(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.ui_erp_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        setupSwipreRefreshColors(swipeRefreshLayout)

        // Each pull sends a new GetModules request. The spinner is turned off in parseMenuItems,
        // which runs only when the matching reply arrives.
        swipeRefreshLayout.setOnRefreshListener { reloadModuleInfo() }

        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(decoration)

        // Called after the view is created, so the view!! lookup inside initToolbar finds the
        // inflated layout.
        initToolbar()
    }

    private fun initToolbar() {
        // The toolbar id comes from the common library's R class, so the inflated layout must
        // contain a view with that id.
        val toolbar = view!!.findViewById<Toolbar>(com.yx.common.R.id.toolbar)
        toolbar.setTitle(R.string.tabItemErp)

        val menu = toolbar.menu
        // The first action uses a resource integer as its item id. onOptionsItemSelected matches
        // the same constant.
        menu.add(Menu.NONE, R.integer.actionMessage, Menu.NONE, R.string.titleMessageList)
            .setIcon(R.drawable.ic_message_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        // The second action uses the literal id 2, which is the value the `2 ->` branch in
        // onOptionsItemSelected matches.
        menu.add(Menu.NONE, 2, Menu.NONE, "零售单")
            .setIcon(R.drawable.lsd)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        // Toolbar clicks go through onOptionsItemSelected, so both actions share one dispatch.
        toolbar.setOnMenuItemClickListener { onOptionsItemSelected(it) }
    }

    /**
     * Returns true for the two toolbar actions handled here. Any other id falls through to the
     * superclass, and its result is returned instead.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            R.integer.actionMessage -> showMessage()
            // Opens UISell through IntentHelper with an empty argument bundle and the same fixed
            // title as the toolbar action.
            2 -> startActivity(
                IntentHelper.startFragment(
                    context,
                    Bundle(),
                    UISell::class.java.name,
                    "零售单"
                )
            )
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    private fun showMessage() {
        Log.d(TAG, "Show message list")
        // ContentActivity hosts whatever fragment class name is put under the
        // EXTRA_FRAGMENT_CLASS_NAME key.
        val intent = Intent(context, ContentActivity::class.java)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIMessageList::class.java.name)
        startActivity(intent)
    }

    override fun onStart() {
        super.onStart()

        // Reloads only while nothing is shown. Coming back from a module screen therefore keeps
        // the current expansion state. A first start, or a previous load that failed or returned
        // no roots, sends the request again.
        if (dataList.isEmpty())
            reloadModuleInfo()
    }

    private fun reloadModuleInfo() {
        // Capacity 4 matches the four parameters put below.
        val params = HashMap<String, Any>(4)
        params["OpType"] = "GetModules"
        // The same "QF" value is passed on as EXTRA_SYS_PM when a configured module is opened.
        params["SysPinPM"] = "QF"
        // onRequestResult drops any GetModules reply whose ApplicationId is not "08", so this
        // value and that check must stay equal.
        params["ApplicationId"] = "08"
        params["UserCode"] = userInfo.userCode

        // The path must equal the string onRequestResult compares pathSegs with, or the reply is
        // never parsed.
        val job = RequestJob("LogOnService.ashx", params)
        doRequest(job)
    }

    /**
     * Expects the reply body to hold an object under "result" with a "rows" array, and builds one
     * ErpMenuItem per row. Only the rows marked as root are put on screen, all collapsed.
     */
    private fun parseMenuItems(result: RequestResult) {
        // Hides the prompt and stops the refresh spinner first, so both happen whether the reply
        // succeeds, carries an error code or fails JSON parsing.
        hidePrompt()

        val view = view

        // This is the same SwipeRefreshLayout that onViewCreated wired to reloadModuleInfo.
        val swiper = view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        swiper.isRefreshing = false

        // Only code 200 is parsed. Any other code is logged, and the current menu stays as it was.
        if (result.resultCode == 200) {
            try {
                // A missing "result" or "rows" key throws JSONException before any field is
                // assigned, so menuList, configuredModules and dataList keep their previous
                // contents.
                val resultObject = result.response.result.getJSONObject("result")
                val rows = resultObject.getJSONArray("rows")
                val list: MutableList<ErpMenuItem> = ArrayList()
                for (i in 0 until rows.length()) {
                    list.add(ErpMenuItem(rows.getJSONObject(i)))
                }
                // Sized for the case where every row is a root.
                val displayList = ArrayList<ErpMenuItem>(list.size)

                for (item in list) {
                    if (item.isRoot) {
                        // Roots start collapsed because they are shown without their children.
                        // That way the first click on each root takes the expand branch in
                        // onMenuItemClicked.
                        item.isExpand = false
                        displayList.add(item)
                    }
                }

                // Keeps roots as well as children. findChildren filters this list by parentId on
                // each expand.
                this.menuList = list
                // Computed once per load, and scanned by findModuleInfo on every leaf click.
                this.configuredModules = ErpModuleConfig.configErpModules(this.menuList!!)

                // The list is replaced, not appended to, so a refresh does not duplicate rows.
                // Previously expanded children disappear, and every root shows collapsed.
                dataList.clear()
                dataList.addAll(displayList)
                // A full refresh is needed because the whole content changed.
                adapter.notifyDataSetChanged()
            } catch (e: JSONException) {
                // A malformed reply is only logged, and the list on screen is left unchanged.
                Log.d(TAG, e.toString())
            }
        } else {
            Log.e(TAG, String.format(Locale.CHINESE, "Login error[%d]", result.resultCode))
        }
    }

    /**
     * Receives an adapter position. A root row toggles its children in dataList, except root "09",
     * which opens the map. A leaf row is turned into an Intent: first through a configured module,
     * otherwise by a branch on its moduleId.
     */
    private fun onMenuItemClicked(position: Int) {
        // adapterPosition is NO_POSITION while a holder is not bound to a row. Ignoring it avoids
        // reading dataList at -1.
        if (position == RecyclerView.NO_POSITION) return

        val item = dataList[position]

        if (item.isRoot) {

            // This root never expands. It opens MapFragment in ContentActivity and returns before
            // the expand or collapse logic.
            if ("09" == item.moduleId) {
                val mapIntent = Intent(context, ContentActivity::class.java)
                mapIntent.putExtra(
                    "com.obnevio.EXTRA_FRAGMENT_CLASS_NAME",
                    MapFragment::class.java.name
                )
                ActivityCompat.startActivity(
                    this.activity!!,
                    mapIntent, null
                )
                return
            }

            if (item.isExpand) {
                // Counts the rows after this root up to the next root. Example: dataList [A, a1,
                // a2, B], with A expanded at position 0, gives size 2.
                val size = findChildrenCount(item)
                Log.d(TAG, String.format(Locale.CHINESE, "Parent[%s] children count[%d]", item.moduleName, size))

                if (size > 0) {
                    for (i in 1..size)
                        // Removes at the same index each time because the rows after it shift
                        // down. In the example, index 1 is removed twice, leaving [A, B], and the
                        // notify call covers range (1, 2).
                        dataList.removeAt(position + 1)
                    adapter.notifyItemRangeRemoved(position + 1, size)
                } else {
                    Log.d(TAG, String.format(Locale.CHINESE, "No children item found for parent[%s]", item.moduleName))
                }

                // The flag is cleared even when no children were found, so the next click expands
                // again.
                item.isExpand = false
            } else {
                // The children come from menuList in server order. They can be empty, in which
                // case nothing is inserted, but the root is still marked expanded.
                val children = findChildren(item)
                // This must be computed before inserting. It is true only when the clicked root is
                // the last row, so its new children would appear below the visible area.
                val scrollToEnd = position == dataList.size - 1

                for ((i, child) in children.withIndex())
                    // Inserting at position + 1 + i keeps the children in server order directly
                    // after their root.
                    dataList.add(position + 1 + i, child)

                adapter.notifyItemRangeInserted(position + 1, children.size)
                item.isExpand = true

                if (scrollToEnd) {
                    val recyclerView = view!!.findViewById<RecyclerView>(R.id.recyclerView)
                    // Example: dataList [A, B] with a click on B at position 1 and three children
                    // gives size 5, so the list scrolls to position 4 to show the last child.
                    recyclerView.scrollToPosition(dataList.size - 1)
                }
            }
        } else {
            // A configured module takes priority. A moduleId that is also listed in
            // configuredModules never reaches its own branch below.
            val moduleInfo: ErpModuleConfig.ModuleInfo? = findModuleInfo(item)
            // Most branches either add a fragment class name to this default intent or replace it
            // entirely. Branches that start their screen themselves return early.
            var intent = Intent(context, ContentActivity::class.java)
            // Every path that reaches the end of this block attaches this bundle under
            // EXTRA_FRAGMENT_ARGS, including paths where the intent was replaced.
            var args = Bundle()
            // Modules without configured info are routed by their module id
            when {
                null != moduleInfo -> {
                    // Passes everything a configured screen needs: op type, SysPin value, title,
                    // the user's branch code, service path and filter class name.
                    args.putString("com.obnevio.erp.OP_TYPE", moduleInfo.opType)
                    args.putString("com.obnevio.erp.EXTRA_SYS_PM", "QF")
                    args.putString("com.obnevio.erp.EXTRA_TITLE", item.moduleName)
                    args.putString("com.obnevio.erp.EXTRA_LOGIN_CODE", userInfo.branchCode)
                    args.putString("com.obnevio.erp.EXTRA_PATH_SEG", moduleInfo.pathSeg)
                    // filterClass and content are dereferenced with !!, so a configured module
                    // must set both or this click throws.
                    args.putString("com.obnevio.erp.EXTRA_FILTER_CLASS_NAME", moduleInfo.filterClass!!.name)
                    intent.putExtra(
                        "com.obnevio.EXTRA_FRAGMENT_CLASS_NAME",
                        moduleInfo.content!!.name
                    )
                }
                "0417" == item.moduleId -> intent.putExtra(
                    "com.obnevio.EXTRA_FRAGMENT_CLASS_NAME",
                    UIBuHuoDan::class.java.name
                )
                "0418" == item.moduleId -> intent.putExtra(
                    "com.obnevio.EXTRA_FRAGMENT_CLASS_NAME",
                    UIDianShuDian::class.java.name
                )
                "0419" == item.moduleId -> intent.putExtra(
                    "com.obnevio.EXTRA_FRAGMENT_CLASS_NAME",
                    UIProductQRCodePrint::class.java.name
                )
                "0420" == item.moduleId -> {
                    // The intent built by NavHelper replaces the default one. The table's own
                    // arguments come from makeArguments, while the empty args bundle is still
                    // attached at the end.
                    intent = NavHelper.intentForFragmentCommon(
                        context!!,
                        DataTableFragment1DImage::class.java,
                        item.moduleName,
                        SimpleDataTableFragment.makeArguments(
                            "ReportWebService.ashx",
                            "GetBranchBHSearch",
                            FilterConfig.configFor1516()
                        )
                    )
                }
                "0226" == item.moduleId -> intent.putExtra(
                    "com.obnevio.EXTRA_FRAGMENT_CLASS_NAME",
                    UIOrderWDAnalysis::class.java.name
                )
                "0421" == item.moduleId -> intent.putExtra(
                    "com.obnevio.EXTRA_FRAGMENT_CLASS_NAME",
                    UISendGoodsSheet::class.java.name
                )
                "0422" == item.moduleId -> intent.putExtra(
                    "com.obnevio.EXTRA_FRAGMENT_CLASS_NAME",
                    UIProblemGoods::class.java.name
                )
                "0423" == item.moduleId -> {
                    // ContentActivityNew reads its fragment, title and arguments under its own
                    // keys. The args built here are attached under that key, and again under the
                    // EXTRA_FRAGMENT_ARGS key at the end.
                    intent = Intent(context, ContentActivityNew::class.java)
                    intent.putExtra(
                        "com.michael.EXTRA_CONTENT_FRAGMENT",
                        SheetNewNormal::class.java.name
                    )
                    intent.putExtra("com.michael.EXTRA_TITLE", "客户未配齐")
                    // The bundle carries the op type, service path, filter class and two type
                    // flags. The 0424 branch differs only in op type, filter and a TYPE_OLD last
                    // flag.
                    args = CommonBundle.createBundleNew(
                        "SearchSalesOrderBranchWeiPeiQi",
                        "SalesWebService.ashx",
                        FilterNotConfiguredClient::class.java,
                        BaseSheetNew.TYPE_NEW, BaseSheetNew.TYPE_NEW
                    )
                    // Leaves the first column unlocked in this sheet.
                    args.putBoolean(BaseSheetNew.KEY_LOCK_FIRST_COLUMN, false)
                    intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", args)
                }
                item.moduleId == "0424" -> {
                    intent = Intent(context, ContentActivityNew::class.java)
                    intent.putExtra(
                        "com.michael.EXTRA_CONTENT_FRAGMENT",
                        SheetNewNormal::class.java.name
                    )
                    // Same host and fragment as 0423, with a different fixed title.
                    intent.putExtra("com.michael.EXTRA_TITLE", "公司未配齐")
                    args = CommonBundle.createBundleNew(
                        "SearchSalesOrderWeiPeiQi",
                        "SalesWebService.ashx",
                        FilterNotConfiguredCompany::class.java,
                        BaseSheetNew.TYPE_NEW,
                        BaseSheetNew.TYPE_OLD
                    )
                    // Same unlocked first column as 0423.
                    args.putBoolean(BaseSheetNew.KEY_LOCK_FIRST_COLUMN, false)
                    intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", args)
                }
                "0425" == item.moduleId -> {
                    // The filter list comes from FilterConfig, and the title is a fixed string
                    // rather than the menu item's name.
                    val filterList = FilterConfig.configForXSHZ()
                    intent = NavHelper.intentForFragmentCommon(
                        context!!,
                        DataTableFragment1DNewApi::class.java,
                        "销售汇总",
                        SimpleDataTableFragment.makeArguments(
                            "SalesWebService.ashx",
                            "RS_SalesTotal",
                            filterList
                        )
                    )
                }
                "0426" == item.moduleId -> {
                    //智能表格
                    args.putString(
                        "com.yinxinag.erp.EXTRA_PARAM_LIST",
                        JSON.toJSONString(TableSheetFilterConfig.config0426())
                    )
                    // UiSmartSheet is driven entirely by args: the filter parameters serialised as
                    // JSON by fastjson, the service path, the op type and a filter class name.
                    args.putString("com.obnevio.erp.EXTRA_PATH_SEG", "ReportWebService.ashx")
                    args.putString("com.obnevio.erp.OP_TYPE", "RS_AutoBuOrderTable")
                    args.putString(
                        "com.obnevio.erp.EXTRA_FILTER_NAME",
                        AutoBuOrderTable::class.java.name
                    )
                    // IntentHelper builds the intent from args, the fragment name and the title,
                    // replacing the default intent.
                    intent = IntentHelper.startFragment(
                        context,
                        args,
                        UiSmartSheet::class.java.name,
                        item.moduleName
                    )
                }
                "0427" == item.moduleId -> {
                    //智能表格
                    args.putString(
                        "com.yinxinag.erp.EXTRA_PARAM_LIST",
                        JSON.toJSONString(TableSheetFilterConfig.config0427())
                    )
                    // Same smart-sheet setup as 0426, with a different service, op type and filter
                    // class.
                    args.putString("com.obnevio.erp.EXTRA_PATH_SEG", "SysWebService.ashx")
                    args.putString("com.obnevio.erp.OP_TYPE", "RS_GetWeather")
                    args.putString("com.obnevio.erp.EXTRA_FILTER_NAME", WeatherTable::class.java.name)
                    intent = IntentHelper.startFragment(
                        context,
                        args,
                        UiSmartSheet::class.java.name,
                        item.moduleName
                    )
                }
                "0428" == item.moduleId -> {
                    // Only the fragment class is set on the default intent here. Its arguments are
                    // built by createBundle just below.
                    intent.putExtra(
                        "com.obnevio.EXTRA_FRAGMENT_CLASS_NAME",
                        NewTableSheet2D::class.java.name
                    )
                    // args is replaced by a new bundle. Nothing had been put in the old one, so
                    // nothing is lost.
                    args =
                        CommonBundle.createBundle(
                            "GetSaleQuarterCycle",
                            "SalesWebService.ashx",
                            SaleBySeasonFilter::class.java,
                            item.moduleName, true
                        )
                }
                "0429" == item.moduleId -> {
                    // Same DataTableFragment1DNewApi pattern as 0425, with this module's filters
                    // and the menu item's name as title.
                    val filterList = FilterConfig.configFor0429()
                    intent = NavHelper.intentForFragmentCommon(
                        context!!,
                        DataTableFragment1DNewApi::class.java,
                        item.moduleName,
                        SimpleDataTableFragment.makeArguments(
                            "ReportWebService.ashx",
                            "GetRegionInStock_Branch",
                            filterList
                        )
                    )
                }
                "0430" == item.moduleId -> {
                    // Same pattern again, querying the retail ranking op type with this module's
                    // filters.
                    val filterList = FilterConfig.configFor0430()
                    intent = NavHelper.intentForFragmentCommon(
                        context!!,
                        DataTableFragment1DNewApi::class.java,
                        item.moduleName,
                        SimpleDataTableFragment.makeArguments(
                            "ReportWebService.ashx",
                            "GetPOSRetailRanking",
                            filterList
                        )
                    )
                }
                "0431" == item.moduleId -> {
                    // navToFragmentCommon launches the screen itself with no arguments. That is
                    // why this branch returns instead of reaching the shared startActivity at the
                    // end.
                    NavHelper.navToFragmentCommon(
                        context,
                        UiRfidPai::class.java,
                        item.moduleName,
                        null
                    )
                    return
                }
                "0520" == item.moduleId -> if (checkCameraPermission()) {
                    // UIPanDian opens only when the camera permission is already granted.
                    // Otherwise checkCameraPermission asks for it and this click ends, so the
                    // entry must be tapped again after granting.
                    intent.putExtra(
                        "com.obnevio.EXTRA_FRAGMENT_CLASS_NAME",
                        UIPanDian::class.java.name
                    )
                } else return
                "0521" == item.moduleId -> {
                    // This table is opened with no filters at all.
                    val filterList: List<FilterItem> = emptyList()
                    intent = NavHelper.intentForFragmentCommon(
                        context!!,
                        DataTableFragment1D::class.java,
                        "补货建议单",
                        SimpleDataTableFragment.makeArguments(
                            "ReportWebService.ashx",
                            "GetBHJYDan",
                            filterList
                        )
                    )
                }
                "0523" == item.moduleId -> {
                    // The sheet is configured purely through args, including the IS_NEW flag and
                    // the COLUMN_TYPE value.
                    intent.putExtra(
                        "com.obnevio.EXTRA_FRAGMENT_CLASS_NAME",
                        NewTableSheet2::class.java.name
                    )
                    args.putString("com.obnevio.erp.EXTRA_PATH_SEG", "SalesWebService.ashx")
                    args.putString("com.obnevio.erp.OP_TYPE", "RS_PosRetailSearch")
                    args.putString(
                        "com.obnevio.erp.EXTRA_FILTER_CLASS_NAME",
                        PosRetailSearchFilter::class.java.name
                    )
                    args.putString("com.obnevio.erp.EXTRA_TITLE", item.moduleName)
                    args.putBoolean("IS_NEW", true)
                    args.putInt("COLUMN_TYPE", 11)
                }
                "0524" == item.moduleId -> {
                    // Starts UISell directly with the still-empty args bundle and returns.
                    startActivity(
                        IntentHelper.startFragment(
                            context,
                            args,
                            UISell::class.java.name,
                            item.moduleName
                        )
                    )
                    return
                }
                "0525" == item.moduleId -> {
                    intent.putExtra(
                        "com.obnevio.EXTRA_FRAGMENT_CLASS_NAME",
                        NewTableSheet2D::class.java.name
                    )
                    // Same createBundle pattern as 0428, with a different op type, service and
                    // filter class.
                    args =
                        CommonBundle.createBundle(
                            "SearchCompletionRate",
                            "ReportWebService.ashx",
                            ShopPerformanceCompletionFilter::class.java,
                            item.moduleName,
                            true
                        )
                }
                "0526" == item.moduleId -> {
                    // Same DataTableFragment1DNewApi pattern, with this module's filter list.
                    val filterList = FilterConfig.configFor0526()
                    intent = NavHelper.intentForFragmentCommon(
                        context!!,
                        DataTableFragment1DNewApi::class.java,
                        item.moduleName,
                        SimpleDataTableFragment.makeArguments(
                            "ReportWebService.ashx",
                            "RS_ShopStockTurnoverTable",
                            filterList
                        )
                    )
                }
                "0532" == item.moduleId -> intent.putExtra(
                    "com.obnevio.EXTRA_FRAGMENT_CLASS_NAME",
                    UIShopAnalysisTable::class.java.name
                )
                "0533" == item.moduleId -> {
                    // UIModelShopScoring reads its mode and title from these keys, not from a
                    // ContentActivity title extra.
                    args.putInt("TYPE", 1)
                    args.putString("TITLE", item.moduleName)
                    intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIModelShopScoring::class.java.name)
                }
                "0534" == item.moduleId -> intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UISearchCameraFile::class.java.name)
                "0535" == item.moduleId -> intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UISignage::class.java.name)
                "0536" == item.moduleId -> intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIOrderList::class.java.name)
                "1104" == item.moduleId -> intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIConsumerImageNew::class.java.name)
                "1105" == item.moduleId -> intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIVIPFilter::class.java.name)
                "1106" == item.moduleId -> intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIVIPReturnVisit::class.java.name)
                "0531" == item.moduleId -> {
                    // NavHelper is given no arguments. The args bundle is still attached at the
                    // end.
                    intent = NavHelper.intentForFragmentCommon(
                        context!!,
                        UiWeiShopDataLine::class.java,
                        item.moduleName,
                        null
                    )
                }
                "0527" == item.moduleId -> {
                    // UiFlowAnalysis1 is opened with the empty args bundle.
                    intent = IntentHelper.startFragment(
                        context,
                        args,
                        UiFlowAnalysis1::class.java.name,
                        item.moduleName
                    )
                }
                "0528" == item.moduleId -> {
                    // Same DataTableFragment1DNewApi pattern, against the sales service.
                    val filterList = FilterConfig.configFor0528()
                    intent = NavHelper.intentForFragmentCommon(
                        context!!,
                        DataTableFragment1DNewApi::class.java,
                        item.moduleName,
                        SimpleDataTableFragment.makeArguments(
                            "SalesWebService.ashx",
                            "SearchLingshouComp",
                            filterList
                        )
                    )
                }
                "0601" == item.moduleId -> {
                    // 0601 and 0602 open the same UIEmployeeStudy fragment and differ only in the
                    // EXTRA_TYPE value passed in args.
                    args.putString(UIEmployeeStudy.EXTRA_TYPE, "03")
                    intent = Intent(context, ContentActivityNew::class.java)
                    intent.putExtra("com.michael.EXTRA_TITLE", item.moduleName)
                    intent.putExtra(
                        "com.michael.EXTRA_CONTENT_FRAGMENT",
                        UIEmployeeStudy::class.java.name
                    )
                    intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", args)
                }
                "0602" == item.moduleId -> {
                    // Same as 0601, with type "04".
                    args.putString(UIEmployeeStudy.EXTRA_TYPE, "04")
                    intent = Intent(context, ContentActivityNew::class.java)
                    intent.putExtra("com.michael.EXTRA_TITLE", item.moduleName)
                    intent.putExtra(
                        "com.michael.EXTRA_CONTENT_FRAGMENT",
                        UIEmployeeStudy::class.java.name
                    )
                    intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", args)
                }
                "0603" == item.moduleId -> intent.putExtra(
                    "com.obnevio.EXTRA_FRAGMENT_CLASS_NAME",
                    UIExamScore::class.java.name
                )
                "0604" == item.moduleId -> {
                    // UITestPaperList gets a title but no args under the ContentActivityNew key.
                    intent = Intent(context, ContentActivityNew::class.java)
                    intent.putExtra("com.michael.EXTRA_TITLE", item.moduleName)
                    intent.putExtra(
                        "com.michael.EXTRA_CONTENT_FRAGMENT",
                        UITestPaperList::class.java.name
                    )
                }
                "0605" == item.moduleId -> {
                    // This builds the same kind of intent as the default one, hosting
                    // UISourceList.
                    intent = Intent(context, ContentActivity::class.java)
                    intent.putExtra(
                        "com.obnevio.EXTRA_FRAGMENT_CLASS_NAME",
                        UISourceList::class.java.name
                    )
                }
                "0606" == item.moduleId -> intent.putExtra(
                    "com.obnevio.EXTRA_FRAGMENT_CLASS_NAME",
                    UIQuestionTest::class.java.name
                )
                "0608" == item.moduleId -> intent.putExtra(
                    "com.obnevio.EXTRA_FRAGMENT_CLASS_NAME",
                    UIPickUpQuestion::class.java.name
                )
                "0704" == item.moduleId -> {
                    // 0704, 0705 and 0706 all open UIDisplay and differ only in the EXTRA_TYPE
                    // value.
                    args.putString("com.obnevio.erp.EXTRA_TYPE", "4")
                    intent.putExtra(
                        "com.obnevio.EXTRA_FRAGMENT_CLASS_NAME",
                        UIDisplay::class.java.name
                    )
                }
                "0705" == item.moduleId -> {
                    args.putString("com.obnevio.erp.EXTRA_TYPE", "5")
                    intent.putExtra(
                        "com.obnevio.EXTRA_FRAGMENT_CLASS_NAME",
                        UIDisplay::class.java.name
                    )
                }
                "0706" == item.moduleId -> {
                    intent.putExtra(
                        "com.obnevio.EXTRA_FRAGMENT_CLASS_NAME",
                        UIDisplay::class.java.name
                    )
                    args.putString("com.obnevio.erp.EXTRA_TYPE", "6")
                    // The end of this block puts the same key again with the same bundle.
                    intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args)
                }
                "1001" == item.moduleId -> intent.putExtra(
                    "com.obnevio.EXTRA_FRAGMENT_CLASS_NAME",
                    UIPieceCutReceiveUse::class.java.name
                )
                "1002" == item.moduleId -> intent.putExtra(
                    "com.obnevio.EXTRA_FRAGMENT_CLASS_NAME",
                    UIWorkSpaceCompleteSheet::class.java.name
                )
                "1003" == item.moduleId -> {
                    // The title is a fixed string rather than the menu item's name.
                    intent = NavHelper.intentForFragmentCommon(
                        context!!,
                        DataTableFragment1DNewApi::class.java,
                        "原材料信息",
                        SimpleDataTableFragment.makeArguments(
                            "SCWebService.ashx",
                            "SearchMaterialInfo",
                            FilterConfig.configFor1003()
                        )
                    )
                }
                "1004" == item.moduleId -> {
                    // This one uses the two-dimensional table fragment, with a fixed title.
                    intent = NavHelper.intentForFragmentCommon(
                        context!!,
                        DataTableFragment2D::class.java,
                        "面料管理-物料采购计算表",
                        SimpleDataTableFragment.makeArguments(
                            "SCWebService.ashx",
                            "SearchMaterialBuyCount",
                            FilterConfig.configFor1004()
                        )
                    )
                }
                "1101" == item.moduleId -> {
                    // Two-dimensional table against the CRM service, titled with the menu item's
                    // name.
                    val filterList = FilterConfig.configFor1101()
                    intent = NavHelper.intentForFragmentCommon(
                        context!!,
                        DataTableFragment2D::class.java,
                        item.moduleName,
                        SimpleDataTableFragment.makeArguments(
                            "CRMWebService.ashx",
                            "SearchCRM_GetVipConsumptionShare",
                            filterList
                        )
                    )
                }
                "1102" == item.moduleId -> {
                    // Same as 1101, with a different CRM op type and filter list.
                    val filterList = FilterConfig.configFor1102()
                    intent = NavHelper.intentForFragmentCommon(
                        context!!,
                        DataTableFragment2D::class.java,
                        item.moduleName,
                        SimpleDataTableFragment.makeArguments(
                            "CRMWebService.ashx",
                            "SearchCRM_VIPTypeAndSalpriceZB",
                            filterList
                        )
                    )
                }
                "1103" == item.moduleId -> {
                    // Smart sheet like 0426, but args carry no EXTRA_FILTER_NAME entry here.
                    args.putString("com.obnevio.erp.EXTRA_PATH_SEG", "CRMWebService.ashx")
                    args.putString("com.obnevio.erp.OP_TYPE", "SearchCRM_VIPManageTable")
                    args.putString(
                        "com.yinxinag.erp.EXTRA_PARAM_LIST",
                        JSON.toJSONString(TableSheetFilterConfig.config1103())
                    )
                    intent = IntentHelper.startFragment(
                        context,
                        args,
                        UiSmartSheet::class.java.name,
                        item.moduleName
                    )
                }
                "1301" == item.moduleId -> {
                    // Started directly by NavHelper, so this branch returns before the shared
                    // startActivity.
                    NavHelper.navToFragmentCommon(
                        context,
                        UiEcommerceAttrSheet::class.java,
                        item.moduleName,
                        null
                    )
                    return
                }
                "1302" == item.moduleId -> {
                    // Same direct launch as 1301, for the role sheet.
                    NavHelper.navToFragmentCommon(
                        context,
                        UiEcommerceRoleSheet::class.java,
                        item.moduleName,
                        null
                    )
                    return
                }
                "0102" == item.moduleId -> {
                    // Opens the customer list with no arguments from NavHelper.
                    intent = NavHelper.intentForFragmentCommon(
                        context!!,
                        CustomerListFragment::class.java,
                        item.moduleName,
                        null
                    )
                }
                else -> {
                    // A leaf with neither configured info nor a known moduleId is only logged.
                    // Nothing is started.
                    Log.e(
                        TAG, String.format(
                            Locale.CHINESE, "No module info found for menu[%s:%s]",
                            item.moduleName, item.moduleId
                        )
                    )
                    return
                }
            }

            // Reached by every branch that did not return.
            intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args)
            // Starts the activity with no options bundle.
            startActivity(intent, null)
        }
    }

    override fun getEnterTransitionRes(): Int {
        // Returns 0 to AbsFragment as the enter transition resource.
        return 0
    }


    /**
     * A linear scan that returns the first configured module whose menu item has the same
     * moduleId, or null when none does. Each entry's menuItem is dereferenced with !!.
     */
    private fun findModuleInfo(menuItem: ErpMenuItem): ErpModuleConfig.ModuleInfo? {
        for (aConfiguredModule in configuredModules!!) {
            if (menuItem.moduleId == aConfiguredModule.menuItem!!.moduleId) return aConfiguredModule
        }
        return null
    }

    private fun findChildrenCount(parent: ErpMenuItem): Int {
        // indexOf relies on ErpMenuItem equality. The parent passed in here is always a row taken
        // from dataList.
        val index = dataList.indexOf(parent)
        var count = 0

        // Stops at the first following root, or at the end of the list, so a trailing expanded
        // root counts all rows after it.
        for (i in index + 1 until dataList.size) {
            if (dataList[i].isRoot) break
            count++
        }

        return count
    }

    /**
     * Collects every row in menuList whose parentId equals the parent's moduleId, in server order.
     * Only direct children are included, and the result is empty when there are none.
     */
    private fun findChildren(parent: ErpMenuItem): List<ErpMenuItem> {
        val children = ArrayList<ErpMenuItem>()

        for (item in menuList!!) {
            if (item.parentId == parent.moduleId) children.add(item)
        }

        return children
    }

    /**
     * Chooses a group or child layout per row and reports taps by adapter position through
     * onItemClicked.
     */
    private class Adapter(
        dataList: List<ErpMenuItem>,
        private val onItemClicked: (Int) -> Unit
    ) : StaticItemsRVAdapter<ErpMenuItem, BaseViewHolder<ErpMenuItem>>(dataList) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ErpMenuItem> {
            val holder = if (viewType == TYPE_CHILD) ChildItemVH(parent) else GroupItemVH(parent)
            // The listener is set once per holder and reads adapterPosition at click time, so it
            // stays correct after rows are inserted or removed above it.
            holder.itemView.setOnClickListener { onItemClicked(holder.adapterPosition) }

            return holder
        }

        override fun getItemViewType(position: Int): Int {
            // Rows whose parentId is exactly "root" use the group layout. Any other value,
            // including null, uses the child layout.
            return if (dataList[position].parentId != "root") TYPE_CHILD else TYPE_PARENT
        }

        companion object {
            private const val TYPE_PARENT = 0
            private const val TYPE_CHILD = 1
        }
    }

    /**
     * Binds one non-root row: its icon and its module name.
     */
    private class ChildItemVH(parent: ViewGroup) : BaseViewHolder<ErpMenuItem>(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_menu_child, parent, false)
    ) {
        internal var ivIcon: ImageView = itemView.findViewById(R.id.ivIcon)
        /**
         * The text view id comes from another module's R class, so both item layouts must use that
         * id.
         */
        internal var tvText: TextView = itemView.findViewById(com.zendetix.im.R.id.text)

        override fun bindData(data: ErpMenuItem?) {
            // ic_logo serves both as the placeholder while loading and as the fallback image.
            ImageLoaderUtil.loadImage(
                data!!.iconUri, ivIcon, R.drawable.ic_logo,
                R.drawable.ic_logo
            )
            tvText.text = data.moduleName
        }
    }

    /**
     * Same binding as ChildItemVH, but inflated from the group layout used for root rows.
     */
    private class GroupItemVH(parent: ViewGroup) : BaseViewHolder<ErpMenuItem>(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_menu_group, parent, false)
    ) {
        internal var ivIcon: ImageView = itemView.findViewById(R.id.ivIcon)
        internal var tvText: TextView = itemView.findViewById(com.zendetix.im.R.id.text)

        override fun bindData(data: ErpMenuItem?) {
            ImageLoaderUtil.loadImage(
                data!!.iconUri, ivIcon, R.drawable.ic_logo,
                R.drawable.ic_logo
            )
            tvText.text = data.moduleName
        }
    }

    /**
     * Below API 23 (M) runtime permission checks do not apply, so it returns true. Otherwise it
     * returns true only when CAMERA is already granted. If not, it asks for the permission with
     * request code 1 and returns false, so the caller returns without opening the screen.
     */
    protected fun checkCameraPermission(): Boolean {
        var grant = false

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true

        if (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(
                context!!,
                Manifest.permission.CAMERA
            )
        ) {
            grant = true
        } else
            requestPermissions(arrayOf(Manifest.permission.CAMERA), 1)

        return grant
    }
}
