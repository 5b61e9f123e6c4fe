/*
 * Shows a list of shops with their camera attachment files, filtered through a dialog that opens
 * as soon as the view exists. Submitting the dialog calls doSearch, which stores the request in
 * the shared params map and starts fetch. fetch runs the request on a background thread, then
 * replaces the shared models list on the UI thread and redraws the adapter. Pull-to-refresh sends
 * the same params again, and they stay empty until the first search. Each row binds the shop name
 * and a nested grid of attachments.
 */
package com.obnevio.erp.ui.shopmanage

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.OnDialogSearchListener
import com.obnevio.erp.chenjie.table.SearchFilterFragment
import com.obnevio.erp.chenjie.table.SearchItemModel
import com.obnevio.erp.chenjie.table.getBranchCodes
import com.obnevio.erp.chenjie.table.getDistricts
import com.obnevio.erp.chenjie.table.getGroupInfos
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.model.ui.work.WorkFileInfo
import com.obnevio.erp.ui.adapter.work.AttachmentAdapter
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.ui.BaseFragment
import com.yx.common.vo.UserInfo
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.util.Calendar

class UISearchCameraFile : BaseFragment(), OnDialogSearchListener {

    override fun getData(data: Any) {
        // Names the interface explicitly, so its default implementation is the one called.
        super<OnDialogSearchListener>.getData(data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag onCreateOptionsMenu is never called, and the search action would not
        // appear.
        this.setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ui_refresh_recycler_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
            .setOnRefreshListener(this::onRefresh)
        this.requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
            .setEnableLoadMore(false)
        // The adapter wraps the fragment's models list, so fetch only has to change that list and
        // notify.
        this.requireView().findViewById<RecyclerView>(R.id.recycler_view_list).adapter = this.adapter
        this.requireView().findViewById<RecyclerView>(R.id.recycler_view_list).layoutManager =
            LinearLayoutManager(this.context)
        this.requireView().findViewById<RecyclerView>(R.id.recycler_view_list)
            .addItemDecoration(DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL))
        // The filter opens right away, so the user chooses criteria before any request is sent.
        this.showFilter()
    }

    private fun onLoadMore(layout: RefreshLayout) {

    }

    private fun onRefresh(layout: RefreshLayout) {
        // Refresh re-sends the current params, and the spinner stops in the fetch callback.
        this.fetch { layout.finishRefresh() }
    }

    /**
     * Results and the callback are applied only if the fragment still has its view when the
     * response arrives, so a pending refresh spinner or prompt is dismissed only in that case.
     */
    private fun fetch(callback: () -> Unit) {
        doAsync {
            // The request blocks, which is why it runs inside doAsync.
            val res = DataProvider.requestData("SalesWebService.ashx", params)
            uiThread {
                if (view != null) {
                    if (res.code == 0) {
                        // The whole list is replaced rather than merged, so notifyDataSetChanged
                        // is used instead of per-item updates.
                        val list = JSON.parseArray(res.data, CameraFileModel::class.java)
                        models.clear()
                        models.addAll(list)
                        adapter.notifyDataSetChanged()
                    } else {
                        // A non-zero code shows the server message, and the toast is skipped if
                        // the fragment has no context.
                        context?.let {
                            val toast = Toast.makeText(it, res.msg, Toast.LENGTH_SHORT)
                            toast.show()
                        }
                    }
                    // Runs after success and after failure alike, so the spinner or prompt is
                    // always closed while the view exists.
                    callback()
                }
            }
        }
    }

    override fun doSearch(params: Map<String, Any>) {
        // Clearing first stops keys from an earlier search from staying in the map.
        this.params.clear()
        this.params.putAll(RequestUtil.createRequestParams2("SearchFX_CameraFileByBranchId", params))
        // Needs an attached context, because the !! throws otherwise; the prompt is closed by the
        // fetch callback.
        val dialog = CommonUtil.showPrompt(context!!, PromptModel(null, 0))
        this.fetch { dialog.dismiss() }
    }

    /**
     * Created once and reused, so the choices made in the dialog persist between openings.
     */
    private var filter: SearchCameraFileFilter? = null

    private fun showFilter() {
        if (filter == null) {
            filter = SearchCameraFileFilter()
            filter!!.doSearchListener = this
        }
        // The isAdded check stops the same dialog instance from being shown twice.
        if (!filter!!.isAdded)
            filter!!.show(childFragmentManager, null)
    }

    /**
     * Rows are read by index elsewhere: 0 and 1 are dates, 2 shop, 3 group, 4 district. Reordering
     * this list breaks onSubmit and the loaders. Type 7 rows open a date picker here, and every
     * other type goes to the base class.
     */
    class SearchCameraFileFilter : SearchFilterFragment() {
        override fun addSearchItems(): List<SearchItemModel> {
            return mutableListOf<SearchItemModel>(
                SearchItemModel("开始日期", "请选择", "", "", 7, arrayListOf(), 1, 0),
                SearchItemModel("结束日期", "请选择", "", "", 7, arrayListOf(), 1, 0),
                SearchItemModel("店铺", "请选择", "", "", 3, arrayListOf(), 1, 0),
                SearchItemModel("组别", "请选择", "", "", 3, arrayListOf(), 1, 0),
                SearchItemModel("机构", "请选择", "", "", 3, arrayListOf(), 1, 0),
                SearchItemModel("查询", "", "", "", 99, arrayListOf(), 1, 0),
            )
        }

        override fun onItemClick(position: Int) {
            val model = this.models[position]
            if (model.type == 7) {
                val date = Calendar.getInstance()
                // The picker opens on today and reports the month zero-based, so a picked month 2
                // is shown as 3 in the text.
                val timePickerDialog = DatePickerDialog(this.context, { _, year, month, day ->
                    val dateStr = String.format("%d-%d-%d", year, month + 1, day)
                    // Hour, minute and second are set to 0 for the start of the day in local time.
                    // The leftover milliseconds are not cleared, but the division by 1000 below
                    // drops them.
                    date.set(year, month, day, 0, 0, 0)
                    // key holds the chosen day as a Unix timestamp in seconds
                    model.key = "${date.timeInMillis / 1000L}"
                    model.value = dateStr
                    this.notifyItemChanged(position)
                }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH))
                timePickerDialog.show()
            } else
                super.onItemClick(position)
        }

        override fun onInitView() {
            // Starts loading the option lists for the district, group and shop rows once the
            // dialog's views exist.
            super.onInitView()
            this.getDistrictCodes()
            this.getGroupInfo()
            this.getShopInfo()
        }

        private fun getShopInfo() {
            // Lists already filled by an earlier opening are not fetched again. The callback
            // stores the options in the row and redraws only that row.
            if (this.models[2].data.isNotEmpty())
                return
            getBranchCodes {
                this.models[2].data = it
                notifyItemChanged(2)
            }
        }

        private fun getDistrictCodes() {
            // Same pattern as getShopInfo, for the district row at index 4.
            if (this.models[4].data.isNotEmpty())
                return
            getDistricts {
                this.models[4].data = it
                notifyItemChanged(4)
            }
        }

        private fun getGroupInfo() {
            // Same pattern as getShopInfo, for the group row at index 3.
            if (this.models[3].data.isNotEmpty())
                return
            getGroupInfos {
                this.models[3].data = it
                notifyItemChanged(3)
            }
        }

        override fun onSubmit() {
            super.onSubmit()
            // Each request value is the key of a row, so both dates go out as second timestamps.
            // The user's branch code is always added.
            val params = mutableMapOf(
                "StartDateStamp" to this.models[0].key,
                "EndDateStamp" to this.models[1].key,
                "BranchId" to this.models[2].key,
                "GroupCode" to this.models[3].key,
                "DistrCode" to this.models[4].key,
                "LoginBranchCode" to UserInfo.current(this.context).branchCode
            )
            this.doSearchListener?.doSearch(params)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Menu is assumed non-null because of the !!. The search action is always shown in the
        // bar.
        menu!!.add(0, R.integer.actionSearch, 0, R.string.action_search).setIcon(R.drawable.icon_menu_search)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            // The search action reopens the same filter instance, and other items go to the
            // superclass.
            R.integer.actionSearch -> {
                this.showFilter()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Filled by fastjson from the response array, which matches JSON keys to these property names.
     */
    data class CameraFileModel(
        var BranchId: String? = "",
        var BranchName: String? = "",
        var Telephone: String? = "",
        var ImageList: MutableList<WorkFileInfo>? = arrayListOf(),
    )

    private class Adapter(private val models: List<CameraFileModel>) : RecyclerView.Adapter<Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.rv_search_camera_file,
                    parent,
                    false
                )
            )
        }

        override fun getItemCount(): Int {
            return models.size
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.bindView(models[position])
        }
    }

    private class Holder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindView(model: CameraFileModel) {
            val name = this.itemView.findViewById<AppCompatTextView>(R.id.tv_shop_name)
            // Only the name in the row at adapter position 0 can take focus.
            name.isFocusable = this.adapterPosition == 0
            name.isFocusableInTouchMode = this.adapterPosition == 0
            name.text = model.BranchName
            // Sorts the model's own list in place, newest timestamp first, and only when it has
            // more than one item.
            model.ImageList?.apply {
                this.takeIf {
                    it.size > 1
                }?.run {
                    this.sortByDescending { it.timestamp }
                }
                // Counts image-like items, types 1 and 6. One gives 1 column and two give 2
                // columns. Zero or three and more give 3, so a row with no such items still uses
                // 3.
                val columnCount = when (this.count { it.type == 1 || it.type == 6 }) {
                    1 -> 1
                    2 -> 2
                    else -> 3
                }
                // A new adapter and layout manager are built on every bind, so a recycled row
                // never keeps the grid of the previous shop.
                val adapter = AttachmentAdapter(itemView.context, this, true, columnCount + 0.2f)
                val layoutManager = GridLayoutManager(itemView.context, columnCount)
                // image-like items take one cell, every other attachment fills a whole row
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        val real = adapter.itemAt(position)
                        return when (real.type) {
                            // With columnCount 2, an item of type 1, 6 or 999 takes 1 of the 2
                            // spans, and any other type takes both.
                            1, 6, 999 -> 1
                            else -> columnCount
                        }
                    }
                }
                itemView.findViewById<RecyclerView>(R.id.rv_shop_images).also {
                    it.adapter = adapter
                    it.layoutManager = layoutManager
                }
            }
        }
    }

    /**
     * Shared by fetch and the adapter, and changed only in uiThread, where the adapter reads it.
     */
    private val models: MutableList<CameraFileModel> = mutableListOf()
    private val adapter = Adapter(models)

    /**
     * Shared by doSearch, which fills it, and fetch, which sends it on each search and refresh.
     */
    private val params: MutableMap<String, Any> = mutableMapOf()

}
