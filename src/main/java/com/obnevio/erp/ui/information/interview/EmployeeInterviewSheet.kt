/*
 * Pages through interview records from SearchOA_EmployeeInterview and shows them in a locked table
 * whose row 0 is a header built from COLUMNS. reloadData resets paging and bumps generation.
 * loadData then fetches the page in pageIndex on a background thread, and its UI-thread callback
 * appends that page to rows and rebuilds the table. The scroll listener requests further pages.
 * pageIndex, hasMore, loading and generation are read and written only on the main thread, and the
 * background block works on copies taken before it starts.
 */
package com.obnevio.erp.ui.information.interview

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.michael.sticktableview.datamodel.TableItem
import com.michael.sticktableview.datamodel.TableRowData
import com.michael.sticktableview.util.TableDataHelper
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.ui.base.BaseLockTableFragment
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.RequestUtil

import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

/**
 * Performance interviews as a sheet, a page at a time; scrolling to the bottom loads the next page.
 * A row opens its interview (UIEmployeeInterviewList), the add item opens UIEmployeeInterviewAdd.
 */
class EmployeeInterviewSheet : BaseLockTableFragment() {

    companion object {
        val OP_SEARCH = "SearchOA_EmployeeInterview"
        /**
         * hasMore stays true only while a page comes back with exactly this many rows. With 45
         * records, pages 1 and 2 return 20 each and page 3 returns 5, which stops paging.
         */
        private const val PAGE_SIZE = 20
        private val COLUMNS = listOf("Id" to "编号", "Title" to "标题", "UserName" to "面谈人",
            "FUserName" to "被面谈人", "CreateTime" to "时间")
    }

    // header row first, then every row loaded so far
    private val rows = ArrayList<TableRowData>()
    private var pageIndex = 1
    private var hasMore = true
    private var loading = false
    /**
     * Incremented on each reload. A response whose captured generation differs is dropped, so an
     * older request cannot add rows after a refresh.
     */
    private var generation = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Row 0 is the header, so a click on it opens nothing.
        itemClickListener = { row, _ -> if (row > 0) showInterview(rows[row].originData) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.lock_table_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = LoadMoreSheetAdapter(context!!, rows)
        CommonUtil.setupSwipeRefreshView(view.findViewById(R.id.swipe_refresh))
        view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener { reloadData() }
        view.findViewById<RecyclerView>(android.R.id.list).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Fires only when a downward scroll has reached the end of the list. loading
                // blocks a second request while one is pending, and hasMore stops requests past
                // the last page.
                if (dy > 0 && !recyclerView.canScrollVertically(1) && hasMore && !loading) {
                    pageIndex++
                    loadData()
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Reloads after an interview was added, assessed or deleted on the screens opened from here.
        reloadData()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.action_add).setIcon(R.drawable.icon_menu_add)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != 1) return super.onOptionsItemSelected(item)
        startActivity(Intent(context, ContentActivityNew::class.java).apply {
            putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIEmployeeInterviewAdd::class.java.name)
            putExtra("com.michael.EXTRA_TITLE", "新增面谈")
        })
        return true
    }

    private fun showInterview(data: JSONObject) {
        startActivity(Intent(context, ContentActivityNew::class.java).apply {
            putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIEmployeeInterviewList::class.java.name)
            putExtra("com.michael.EXTRA_TITLE", "绩效面谈")
            putExtra("com.michael.EXTRA_CONTENT_ARGS", bundleOf(UIEmployeeInterviewList.KEY_MODEL to data.toString()))
        })
    }

    private fun reloadData() {
        view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.isRefreshing = true
        pageIndex = 1
        hasMore = true
        generation++
        loadData()
    }

    private fun loadData() {
        loading = true
        // page and gen are read before the background block, so later changes to the fields do not
        // alter this request.
        val page = pageIndex
        val gen = generation
        doAsync {
            // The filters are sent as empty strings; only the page fields change between calls.
            val params = hashMapOf<String, Any>("userId" to "", "fUserId" to "", "centreId" to "",
                "departmentId" to "", "classId" to "", "pageIndex" to page, "pageSize" to PAGE_SIZE)
            val res = DataProvider.requestData("OA_WorkWebService.ashx", RequestUtil.createRequestParams2(OP_SEARCH, params))
            val pageRows = if (res.code == 0) parseDataSet(JSONObject(res.data)) else emptyList()
            uiThread {
                // A stale response returns before touching loading, so the newer request's own
                // response clears the flag.
                if (gen != generation) return@uiThread
                loading = false
                view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.isRefreshing = false
                if (res.code == 0) {
                    // Page 1 replaces everything, and the header is re-added whenever rows is
                    // empty, so it sits at index 0.
                    if (page == 1) rows.clear()
                    if (rows.isEmpty()) rows.add(header())
                    rows.addAll(pageRows)
                    hasMore = pageRows.size == PAGE_SIZE
                    // If the fragment has lost its context, the callback stops here after rows has
                    // already been updated, and updateDataSet is skipped.
                    TableDataHelper(context ?: return@uiThread).apply {
                        tableDataSet = rows
                        initTableDatas()
                    }
                    updateDataSet(rows)
                } else {
                    // Rolling back a failed page makes the next scroll to the bottom request the
                    // same page again: a failed page 3 leaves pageIndex at 2, and the next scroll
                    // raises it back to 3.
                    if (page > 1) pageIndex = page - 1
                    context?.let { Toast.makeText(it, res.msg, Toast.LENGTH_SHORT).show() }
                }
            }
        }
    }

    /**
     * The header row carries an empty JSONObject as its data and the column titles as its values.
     */
    private fun header(): TableRowData =
        TableRowData(JSONObject(), ArrayList(COLUMNS.mapIndexed { i, (key, name) -> TableItem(index = i, colName = name, colKey = key, value = name) }))

    override fun parseDataSet(data: JSONObject): List<TableRowData> {
        // getJSONArray throws if Rows is missing, while optString turns a missing column key into
        // an empty string.
        val array = data.getJSONArray("Rows")
        return (0 until array.length()).map { i ->
            val row = array.getJSONObject(i)
            TableRowData(row, ArrayList(COLUMNS.mapIndexed { c, (key, name) ->
                TableItem(index = c, colName = name, colKey = key, value = row.optString(key))
            }))
        }
    }
}
