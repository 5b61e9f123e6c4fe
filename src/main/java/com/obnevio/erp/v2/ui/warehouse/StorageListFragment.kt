/*
 * Shows a paged, pull-to-refresh list of sample-garment storage records for one operation type,
 * and lets the user select records and commit that operation on them. The type and selection mode
 * come from the arguments that argumentsFor builds. The filter dialog fills the activity-scoped
 * SimpleFilterViewModel, and searchParams merges its values with a server "Type" code. The
 * activity-scoped StorageListViewModel then loads pages, and its page observer turns the rows into
 * adapter items through wrapData. Selection changes, the transfer target and saving all go through
 * the same view model, which reports counts, button state and messages back through LiveData.
 */
package com.obnevio.erp.v2.ui.warehouse

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.MenuItemCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.fastjson.JSON
import com.google.android.material.snackbar.Snackbar
import com.google.zxing.integration.android.IntentIntegrator
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.ui.barcode.BarCodeScanActivity
import com.obnevio.erp.ui.information.design.clothes.UiSampleClothesOperation
import com.obnevio.erp.ui.information.tools.PermissionRequest
import com.obnevio.erp.ui.me.UIContact
import com.obnevio.erp.v2.datasource.WareHouseOperation
import com.obnevio.erp.v2.datasource.WarehousingApi
import com.obnevio.erp.v2.ui.BaseFragment
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.ui.SimpleDataTableFilter
import com.yx.common.viewmodel.SimpleFilterViewModel
import com.yx.common.vo.FilterItem
import com.yx.common.vo.UserInfo

import java.util.Calendar

import org.json.JSONException
import org.json.JSONObject

class StorageListFragment : BaseFragment() {
    /**
     * When true, the bottom commit bar is visible and every row wrapData builds is created
     * selectable.
     */
    private var selectable = false

    /**
     * onCreate always overwrites this; with no EXTRA_TYPE argument it becomes TYPE_WAREHOUSED, not
     * this initial value.
     */
    private var type = TYPE_WAREHOUSING

    /**
     * Assigned in onActivityCreated from the activity's provider, so other fragments of the same
     * activity get the same instance; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: StorageListViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this call onCreateOptionsMenu is not invoked, and the search and scan actions
        // would not appear.
        setHasOptionsMenu(true)

        selectable = arguments?.getBoolean(EXTRA_SELECTABLE, false) ?: false
        type = arguments?.getInt(EXTRA_TYPE, TYPE_WAREHOUSED) ?: TYPE_WAREHOUSED
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.storage_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.list).layoutManager = LinearLayoutManager(context)

        // Pull-to-refresh clears the paged adapter first, then reloads with the current filter
        // values. The spinner is turned off in the page-data observer when data arrives.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            (requireView().findViewById<RecyclerView>(R.id.list).adapter as? StorageItemAdapter.Paged)?.invalidate()

            refreshData()
        }

        requireView().findViewById<LinearLayout>(R.id.bottom_container).visibility = if (selectable) View.VISIBLE else View.GONE
        requireView().findViewById<Button>(R.id.btn_commit).setOnClickListener {
            saveOperation()
        }
        // The label comes from actionTypeNameMap; TYPE_WAREHOUSED and TYPE_COMPLETE have no entry,
        // so the button text is null for them.
        requireView().findViewById<Button>(R.id.btn_commit).text = actionTypeNameMap[type]

        // Only a transfer needs a target user; the picker result comes back in onActivityResult
        // under REQUEST_CHOOSE_USER.
        requireView().findViewById<Button>(R.id.btn_select_target).visibility = if (type != TYPE_TRANSFER) View.GONE else View.VISIBLE
        requireView().findViewById<Button>(R.id.btn_select_target).setOnClickListener {
            startActivityForResult(
                IntentHelper.chooseUser(
                    context,
                    UIContact.USE_TYPE_CHOOSE_SINGLE
                ),
                REQUEST_CHOOSE_USER
            )
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // activity!! throws if the fragment is detached; scoping to the activity keeps loaded
        // pages across view recreation.
        viewModel = ViewModelProviders.of(activity!!).get(StorageListViewModel::class.java)

        // The first emission creates the adapter and restores every cached row as page 1. Each
        // emission then submits its own rows at viewModel.currentPage(). When the event yields no
        // content, an empty list is submitted for that page.
        viewModel.pageDataLiveData().observe(viewLifecycleOwner, Observer {
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false

            if (requireView().findViewById<RecyclerView>(R.id.list).adapter == null) {
                // Both callbacks resolve the row id back to the view model's data model, so
                // selection state and paging requests go through the view model rather than the
                // adapter.
                val adapter = StorageItemAdapter.Paged(
                    onLoadMore = {
                        viewModel.loadNextPage(searchParams())
                    },
                    onItemSelectChanged = { item, selected ->
                        Log.d(TAG, "Item select changed[position:$item, selected:$selected]")
                        viewModel.itemSelectChanged(viewModel.findDataItemById(item.id), selected)
                    }
                ).apply {
                    // A row click opens the detail screen with no collae id; only a scanned code
                    // supplies one.
                    onItemClickedListener = {
                        val model = viewModel.findDataItemById(it.id)
                        navToDetail(
                            model.sysStyleId.toString(),
                            model.designType.toString()
                        )
                    }
                }
                requireView().findViewById<RecyclerView>(R.id.list).adapter = adapter
                adapter.summit(1, wrapData(viewModel.dataList()))
            }

            (requireView().findViewById<RecyclerView>(R.id.list).adapter as? StorageItemAdapter.Paged)?.summit(
                viewModel.currentPage(),
                wrapData(it?.getContentIfNotHandled() ?: emptyList())
            )
        })


        // The selected and total counts are formatted into the bottom bar and header text through
        // string resources.
        viewModel.selectedCountLiveData().observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.tv_count).text = getString(R.string.warehouse_selected_count_format, it)
        })

        viewModel.totalCountLiveData().observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.tv_total_count).text = getString(R.string.warehouse_total_count_format, it)
        })

        // If nothing is loaded yet, the filter dialog opens at once so the first query runs with
        // criteria the user chose. After recreation with cached data it stays closed.
        if (viewModel.dataList().isEmpty()) {
            showFilter()
        }

        // Only non-empty messages are shown, anchored to the commit button.
        viewModel.snackBarMessageLiveData().observe(viewLifecycleOwner, Observer {
            it?.getContentIfNotHandled()?.let {
                if (it.isNotEmpty()) {
                    Snackbar.make(requireView().findViewById(R.id.btn_commit), it, Snackbar.LENGTH_SHORT)
                        .show()
                }
            }
        })

        viewModel.saveOperationEnabled.observe(viewLifecycleOwner, Observer {
            // peekContent reads the value without consuming it; a null event leaves the button
            // disabled.
            requireView().findViewById<Button>(R.id.btn_commit).isEnabled = it?.peekContent() == true
        })

        viewModel.transferUserLiveData().observe(viewLifecycleOwner, Observer {
            // Shows the chosen transfer target's name after the "转入给:" prefix.
            requireView().findViewById<Button>(R.id.btn_select_target).text = "转入给:${it.cName}"
        })
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)

        // Resource integer ids serve as menu item ids; onOptionsItemSelected matches the same ids.
        val menuItem = menu?.add(0, R.integer.actionSearch, 0, R.string.action_search)
        menuItem?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menuItem?.setIcon(R.drawable.icon_menu_search)

        val scan = menu?.add(0, R.integer.action_scan_code, 0, "")
        scan?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        scan?.setIcon(R.drawable.ic_scan_code_24dp)
        // The icon tint is set through MenuItemCompat so it also applies to menu items created by
        // older support implementations.
        MenuItemCompat.setIconTintList(scan, ColorStateList.valueOf(Color.parseColor("#cdac69")))
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.integer.actionSearch -> {
                showFilter()
                return true
            }

            R.integer.action_scan_code -> {
                // The scanner starts only inside the permission callback; its result returns with
                // IntentIntegrator.REQUEST_CODE.
                PermissionRequest.requestCameraPermission(
                    activity
                ) {
                    IntentIntegrator.forSupportFragment(this)
                        .setCaptureActivity(BarCodeScanActivity::class.java)
                        .initiateScan()
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every non-OK result, including a cancel, is dropped here for all request codes, even
        // those that would reach super.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            REQUEST_CHOOSE_USER -> {
                val contactIds = data?.getLongArrayExtra(UIContact.EXTRA_CONTACT_ID)
                // A missing or empty id array ends handling; more than one id is ignored by the
                // next check.
                if ((contactIds?.size ?: 0) <= 0) {
                    return
                }

                if (contactIds != null && contactIds.size == 1) {
                    // The chosen contact is resolved to a full user record from the local database
                    // before the view model stores it as the transfer target.
                    viewModel.updateTransferUser(DBHelper.instance().getUserInfo(contactIds[0]))
                }
            }

            IntentIntegrator.REQUEST_CODE -> {
                IntentIntegrator.parseActivityResult(requestCode, resultCode, data)?.let {
                    val result = it.contents

                    try {
                        // The scanned text must be a JSON object with a "type" key. Text that is
                        // not JSON throws JSONException, which is logged and reported to the user
                        // with a toast. DesignType defaults to "0" and CollaeId to an empty string.
                        val json = JSONObject(result)
                        // Only the key's presence is checked, not its value.
                        if (!json.has("type")) {
                            Toast
                                .makeText(activity, "请扫描正确的二维码", Toast.LENGTH_SHORT)
                                .show()
                            return
                        }

                        val id = json.optString("id")
                        val designType = json.optString("DesignType", "0")
                        val collaeId = json.optString("CollaeId", "")
                        // Unlike a row click, a scan also passes the collae id, so the detail
                        // screen can receive a collae id from a scanned code.
                        navToDetail(id, designType, collaeId)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        Toast
                            .makeText(activity, "请扫描正确的二维码", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }

            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * With nothing selected, nothing happens and no message is shown. Warehousing and return send
     * an empty user, transfer sends the chosen target's userId, and use sends the current user's
     * code. TYPE_WAREHOUSED and TYPE_COMPLETE have no branch, so nothing is saved for them.
     */
    private fun saveOperation() {
        if (viewModel.selectedItemCount() == 0) {
            return
        }
        when(type) {
            TYPE_WAREHOUSING -> {
                viewModel.saveOperation(WareHouseOperation.IN, "")
            }

            TYPE_TRANSFER -> {
                if (viewModel.transferUserLiveData().value == null) {
                    Snackbar.make(requireView().findViewById(R.id.btn_commit), "请选择转入人", Snackbar.LENGTH_SHORT)
                        .show()
                    return
                } else {
                    val toUserId = viewModel.transferUserLiveData().value!!.userId
                    viewModel.saveOperation(WareHouseOperation.MOVE, toUserId)
                }
            }

            TYPE_RETURN -> {
                viewModel.saveOperation(WareHouseOperation.RETURN, "")
            }

            TYPE_USE -> {
                viewModel.saveOperation(WareHouseOperation.USE, UserInfo.current(context).userCode)
            }
        }
        // The indefinite snackbar stays visible until another snackbar replaces it, such as one
        // posted from snackBarMessageLiveData.
        Snackbar.make(requireView().findViewById(R.id.btn_commit), "保存修改中...", Snackbar.LENGTH_INDEFINITE)
            .show()
    }

    /**
     * Opens ContentActivityNew hosting UiSampleClothesOperation, named by class. KEY_OPERATION
     * comes from actionTypeMap and falls back to 1 for types without an entry. For example,
     * TYPE_RETURN sends 3.
     */
    fun navToDetail(dataId: String, designType: String, collae: String? = null) {
        val args = Intent(activity, ContentActivityNew::class.java)
        args.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UiSampleClothesOperation::class.java.name)
        val bundle = Bundle()
        bundle.putString("KEY_ID", dataId)
        bundle.putString("KEY_DESIGN_TYPE", designType)
        bundle.putInt("KEY_OPERATION", actionTypeMap[type] ?: 1)
        bundle.putString("KEY_COLLAE_ID", collae)

        args.putExtra(
            "com.michael.EXTRA_TITLE",
            "款式详情"
        )
        args.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle)
        startActivity(args)
    }

    /**
     * EXTRA_DATA_2 is written twice and the second write wins. It holds the
     * "com.yx.EXTRA_OPERATION_TYPE" argument if present, otherwise "$TAG-$type", for example
     * "StorageListFragment-3" for a transfer. EXTRA_DATA_1 is the JSON filter list from
     * argumentsFor, or "[]" when that argument is absent.
     */
    private fun showFilter() {
        val filter = Filter()
        val args = Bundle()
        args.putString("com.obnevio.design.EXTRA_DATA_2", "$TAG-$type")
        args.putString(
            "com.obnevio.design.EXTRA_DATA_1",
            arguments?.getString("com.welbelix.EXTRA_DATA_TABLE_FILTER_LIST_DATA") ?: "[]"
        )
        args.putString(
            "com.obnevio.design.EXTRA_DATA_2",
            arguments?.getString("com.yx.EXTRA_OPERATION_TYPE") ?: "$TAG-$type"
        )
        filter.arguments = args
        // Searching closes the dialog and reloads through the view model with the newly chosen
        // filter values.
        filter.onSearchData = {
            filter.dismiss()
            searchData()
        }
        filter.show(childFragmentManager, null)
    }

    /**
     * refreshData and searchData currently issue the same request; both rebuild the parameters at
     * call time.
     */
    private fun refreshData() {
        viewModel.refreshData(searchParams())
    }

    private fun searchData() {
        viewModel.refreshData(searchParams())
    }

    /**
     * The local type below shadows the field. Several list types share a server code: TYPE_RETURN
     * and TYPE_TRANSFER both send "2", and TYPE_USE and TYPE_WAREHOUSED both send "1".
     * TYPE_COMPLETE falls to "-1".
     */
    fun searchParams(): Map<String, String> {
        val model = ViewModelProviders.of(activity!!).get(SimpleFilterViewModel::class.java)

        // Server-side "Type" value for the current list type
        val type = when(type) {
            TYPE_WAREHOUSING -> "0"

            TYPE_USE -> "1"

            TYPE_RETURN, TYPE_TRANSFER -> "2"

            TYPE_WAREHOUSED -> "1"

            else -> "-1"
        }

        // toMutableMap returns a new map, so adding "Type" leaves the filter view model's own
        // parameters unchanged. An existing "Type" key from the filter would be overwritten.
        return model.makeRequestParams().toMutableMap().apply {
            this["Type"] = type
        }
    }

    /**
     * Builds one selectable-or-not adapter item per data model, starting unselected, with an image
     * URL made from draftImg. The time label depends on type: 样衣完成时间 for warehousing, 样衣入库时间 for
     * warehoused, and 样衣领用时间 otherwise. For example, a return row with brandCode "B1" and
     * sysStyleId 42 starts "B1-42,设计师:…" and ends with a 领用人 line. Every other type ends with
     * "未领用".
     */
    fun wrapData(dataSet: List<WarehousingApi.DataModel>): List<StorageItemAdapter.StorageItem> {
        val storageItems = ArrayList<StorageItemAdapter.StorageItem>()
        dataSet.forEach {
            var storageTime = "样衣领用时间"
            when(type) {
                TYPE_WAREHOUSING -> {
                    storageTime = "样衣完成时间"
                }
                TYPE_WAREHOUSED -> {
                    storageTime = "样衣入库时间"
                }
            }
            var subTitle = "${it.brandCode}-${it.sysStyleId},设计师:${it.designerName}\n${storageTime}:${it.operatTime}\n状态:" + it.states

            if (type == TYPE_RETURN || type == TYPE_TRANSFER) {
                subTitle += "\n领用人:${it.OperatUserName}"
            } else {
                subTitle += "\n未领用"
            }
            storageItems.add(StorageItemAdapter.StorageItem(it.id, false, "http://cdn.example/${it.draftImg}", subTitle, selectable))
        }

        return storageItems
    }

    /**
     * A filter dialog that adds single-user pickers for the designer and 领用人 items. It stores the
     * clicked item, opens the contact chooser, and writes the chosen user's name and id back into
     * that item.
     */
    class Filter : SimpleDataTableFilter() {
        /**
         * Holds the item that the pending picker result belongs to; onActivityResult dereferences
         * it with !!.
         */
        private var filterItem: FilterItem? = null

        override fun onOtherFilterItemClicked(filterItem: FilterItem) {
            when (filterItem.key) {
                "FILTER_ITEM_KEY_SELECT_DESIGNER" -> {
                    this.filterItem = filterItem
                    startActivityForResult(
                        IntentHelper.chooseUser(
                            context,
                            UIContact.USE_TYPE_CHOOSE_SINGLE
                        ),
                        REQUEST_CHOOSE_DESIGNER
                    )
                }

                "FILTER_ITEM_KEY_SELECT_USER_0" -> {
                    this.filterItem = filterItem
                    startActivityForResult(
                        IntentHelper.chooseUser(
                            context,
                            UIContact.USE_TYPE_CHOOSE_SINGLE
                        ),
                        REQUEST_CHOOSE_USER
                    )
                }
            }
        }

        /**
         * Unlike the outer fragment, resultCode is not checked here; handling ends only when no
         * contact ids come back. customValue receives the display name, while the filter value
         * receives the userId.
         */
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            when (requestCode) {
                REQUEST_CHOOSE_DESIGNER, REQUEST_CHOOSE_USER -> {
                    val contactIds = data?.getLongArrayExtra(UIContact.EXTRA_CONTACT_ID)
                    if ((contactIds?.size ?: 0) <= 0) {
                        return
                    }

                    if (contactIds != null && contactIds.size == 1) {
                        val userInfo = DBHelper.instance().getUserInfo(contactIds[0])
                        filterItem?.customValue = userInfo.cName
                        updateFilterItemValue(filterItem!!, userInfo.userId)
                    }
                }

                else -> {
                    super.onActivityResult(requestCode, resultCode, data)
                }
            }
        }

        companion object {
            /**
             * These request codes are local to the dialog fragment and are separate from the outer
             * REQUEST_CHOOSE_USER (1025).
             */
            private const val REQUEST_CHOOSE_DESIGNER = 10

            private const val REQUEST_CHOOSE_USER = 11
        }
    }

    class FilterConfig {
        companion object {
            /**
             * Builds the default filter items for a list type, with the year preset to the current
             * year. Warehousing, use and warehoused share one set; return and transfer drop brand
             * and designer and add 领用人. Any other type, such as TYPE_COMPLETE, gets the full set
             * with a DateType choice (default "0") and a begin and end date.
             */
            fun configForWarehousing(type: Int): List<FilterItem> {
                val items = ArrayList<FilterItem>()

                val currentYear = Calendar.getInstance().get(Calendar.YEAR).toString()
                when(type) {
                    TYPE_WAREHOUSING, TYPE_USE, TYPE_WAREHOUSED -> {
                        items.add(FilterItem("FILTER_ITEM_KEY_SELECT_BRAND_GROUP", "品牌:", 2, "BrandCode"))
                        items.add(FilterItem("FILTER_ITEM_KEY_INPUT_KUAN_HAO", "款号:", 0, "StyleCode"))
                        items.add(FilterItem("FILTER_ITEM_KEY_INPUT_JIGOU_CODE", "圆牌号:", 0, "YuanPaiCode"))
                        items.add(FilterItem("FILTER_ITEM_KEY_SELECT_DESIGNER", "设计师：", 5, "Designer"))
                        items.add(FilterItem("FILTER_ITEM_KEY_SELECT_YEAR", "年份:", 1, "Year", null, currentYear))
                        items.add(FilterItem("FILTER_ITEM_KEY_SELECT_QUARTER", "季度:", 1, "Season"))
                    }

                    TYPE_RETURN, TYPE_TRANSFER -> {
                        items.add(FilterItem("FILTER_ITEM_KEY_INPUT_KUAN_HAO", "款号:", 0, "StyleCode"))
                        items.add(FilterItem("FILTER_ITEM_KEY_INPUT_JIGOU_CODE", "圆牌号:", 0, "YuanPaiCode"))
                        items.add(FilterItem("FILTER_ITEM_KEY_SELECT_YEAR", "年份:", 1, "Year", null, currentYear))
                        items.add(FilterItem("FILTER_ITEM_KEY_SELECT_QUARTER", "季度:", 1, "Season"))
                        items.add(FilterItem("FILTER_ITEM_KEY_SELECT_USER_0", "领用人:", 5, "CollarUserCode"))
                    }

                    else -> {
                        // Maps DateType codes to their labels; "0" is also the preset value of the
                        // DateType item.
                        val options = mapOf("0" to "无", "1" to "入库时间", "2" to "领用时间", "3" to "归还时间")
                        
                        items.add(FilterItem("FILTER_ITEM_KEY_SELECT_BRAND_GROUP", "品牌:", 2, "BrandCode"))
                        items.add(FilterItem("FILTER_ITEM_KEY_INPUT_CUSTOMER_CODE", "系统编号:", 0, "SysStyleId"))
                        items.add(FilterItem("FILTER_ITEM_KEY_INPUT_KUAN_HAO", "款号:", 0, "StyleCode"))
                        items.add(FilterItem("FILTER_ITEM_KEY_INPUT_JIGOU_CODE", "圆牌号:", 0, "YuanPaiCode"))
                        items.add(FilterItem("FILTER_ITEM_KEY_SELECT_DESIGNER", "设计师：", 5, "Designer"))
                        items.add(FilterItem("FILTER_ITEM_KEY_SELECT_YEAR", "年份:", 1, "Year", null, currentYear))
                        items.add(FilterItem("FILTER_ITEM_KEY_SELECT_QUARTER", "季度:", 1, "Season"))
                        items.add(FilterItem("FILTER_ITEM_KEY_CHECK_ADD_0", "类型:", 1, "DateType", options, "0"))
                        items.add(FilterItem("FILTER_ITEM_KEY_DATE_START_TIME", "开始日期:", 3, "BeginDate"))
                        items.add(FilterItem("FILTER_ITEM_KEY_DATE_END_TIME", "结束日期:", 3, "EndDate"))
                    }
                }

                return items
            }
        }
    }

    companion object {
        /**
         * Also forms the default filter identifier in showFilter, combined with the list type.
         */
        val TAG: String = StorageListFragment::class.java.simpleName

        /**
         * Request code for the transfer-target picker, handled in onActivityResult.
         */
        private const val REQUEST_CHOOSE_USER = 1025

        private const val EXTRA_TYPE = "com.yx.EXTRA_TYPE"

        private const val EXTRA_SELECTABLE = "com.yx.EXTRA_SELECTABLE"

        /**
         * These values travel as EXTRA_TYPE and select the server code, commit label, detail
         * operation, subtitle text and default filters.
         */
        const val TYPE_COMPLETE = 0
        const val TYPE_WAREHOUSING = 1
        const val TYPE_RETURN = 2
        const val TYPE_TRANSFER = 3
        const val TYPE_WAREHOUSED = 4
        const val TYPE_USE = 5

        /**
         * Commit button labels; types without an entry leave the button text null.
         */
        private val actionTypeNameMap = mapOf<Int, String>(
            TYPE_WAREHOUSING to "入库",
            TYPE_TRANSFER to "转入",
            TYPE_RETURN to "归库",
            TYPE_USE to "领用"
        )

        /**
         * Operation codes sent to the detail screen as KEY_OPERATION; navToDetail uses 1 for types
         * missing here.
         */
        private val actionTypeMap = mapOf<Int, Int>(
            TYPE_WAREHOUSING to 1,
            TYPE_TRANSFER to 4,
            TYPE_RETURN to 3,
            TYPE_USE to 2
        )

        /**
         * [StorageListFragment] 类工厂方法.
         * @param selectable 是否选择模式;
         * @param type 样衣存储状态
         */
        fun newInstance(selectable: Boolean = false, filterItems: List<FilterItem>, type: Int = TYPE_WAREHOUSING): StorageListFragment {
            // filterItems has no default here, so callers must pass a list, which may be empty.
            return StorageListFragment().apply {
                arguments = argumentsFor(filterItems, selectable, type)
            }
        }

        /**
         * An empty filterItems list is replaced by configForWarehousing(type). The list is
         * serialized with fastjson under the key that showFilter reads back as EXTRA_DATA_1.
         */
        fun argumentsFor(filterItems: List<FilterItem> = emptyList(), selectable: Boolean = false, type: Int = TYPE_WAREHOUSING): Bundle {
            return Bundle().apply {
                putString(
                    "com.welbelix.EXTRA_DATA_TABLE_FILTER_LIST_DATA",
                    JSON.toJSONString(filterItems.ifEmpty { FilterConfig.configForWarehousing(type) })
                )
                putBoolean(EXTRA_SELECTABLE, selectable)
                putInt(EXTRA_TYPE, type)
            }
        }
    }
}
