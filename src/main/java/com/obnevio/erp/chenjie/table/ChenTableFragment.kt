/*
 * Shows JSON-backed data as a table with a locked header row and left column, for subclasses to
 * fill in. parseDataSet turns the JSON into TableRowData with DataHelper, which sizes the cells.
 * The rows go into dataSet, which the SimpleTableAdapter reads. Rows are striped by row parity,
 * and the locked left column uses the same parity so it lines up with the body. The filter dialog
 * from getFilterView opens on start while dataSet is empty, and again from the search menu action.
 * That dialog is cached in mFilter and sends its searches back to this fragment.
 */
package com.obnevio.erp.chenjie.table

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.michael.sticktableview.adapter.SimpleTableAdapter
import com.michael.sticktableview.datamodel.TableItem
import com.michael.sticktableview.datamodel.TableRowData
import com.michael.sticktableview.itemdecoration.SimpleLockedItemDeco
import com.michael.sticktableview.util.DisplayUtil
import com.michael.sticktableview.util.TableDataHelper
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.OnDialogSearchListener
import com.obnevio.erp.chenjie.ui.ChenDialogFragment
import com.obnevio.erp.ui.base.BaseLockTableFragment
import org.json.JSONObject

abstract class ChenTableFragment : BaseLockTableFragment(), OnDialogSearchListener {
    private var imageSize: Int = 0
    private var mRefreshLayout: SwipeRefreshLayout? = null
    val dataSet = ArrayList<TableRowData>()
    /**
     * The row minimum height in pixels, read lazily because resources need an attached context.
     */
    private val minHeight by lazy { resources.getDimensionPixelSize(R.dimen.size48) }
    /**
     * Holds the first non-null dialog from getFilterView, so later calls reuse that instance and
     * its listener.
     */
    private var mFilter: ChenDialogFragment? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Even rows in the left column use TOP_COLOR and odd rows use SECOND_COLOR. This matches
        // the striping of body cells in the adapter, so each locked cell has the same color as its
        // row.
        lockItemsDecoration = object : SimpleLockedItemDeco(emptyList(), emptyList()) {
            override fun onBindCornerViewHolder(parent: RecyclerView, holder: VH?) {
                super.onBindCornerViewHolder(parent, holder)
                holder?.itemView?.setBackgroundColor(ContextCompat.getColor(context!!, TOP_COLOR))
            }

            override fun onBindLeftViewHolder(holder: VH, rowNum: Int) {
                super.onBindLeftViewHolder(holder, rowNum)
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context!!, if (rowNum % 2 == 0) TOP_COLOR else SECOND_COLOR))
            }

            override fun onBindTopViewHolder(holder: VH, colNum: Int) {
                super.onBindTopViewHolder(holder, colNum)
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context!!, TOP_COLOR))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.lock_table_view, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A refresh layout is used only when the inflated root is a SwipeRefreshLayout. The swipe
        // gesture is disabled, so the spinner appears only through showRefresh.
        if (view is SwipeRefreshLayout) {
            mRefreshLayout = view
            mRefreshLayout!!.isEnabled = false
        }
        mRefreshLayout?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // A refresh does not reload anything; it only stops the spinner.
                hideRefresh()
            }
        })

        itemSeparatorWidth = DisplayUtil.dip2px(context!!, 1f)
        itemSeparatorColor = ContextCompat.getColor(context!!, R.color.colorGrey200)
        imageSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 64f,
            context!!.resources.displayMetrics
        ).toInt()
        // Row 0 gets TOP_COLOR and row 1 gets white, alternating down the table. The adapter reads
        // dataSet directly, so rows must be added to that list for them to appear.
        adapter = object : SimpleTableAdapter(context!!, dataSet) {
            override fun onCreateCellView(row: Int, col: Int, data: TableItem): View {
                return super.onCreateCellView(row, col, data).apply {
                    setBackgroundColor(
                        ContextCompat.getColor(
                            this@ChenTableFragment.context!!,
                            if (row % 2 == 0) TOP_COLOR else SECOND_COLOR
                        )
                    )
                }
            }
        }
        adapter?.itemClickListener = { row, col ->
            Log.d("DataProvider", "$row------$col")
            onItemClick(row, col)
        }
        view.findViewById<RecyclerView>(android.R.id.list).adapter = adapter
    }

    /**
     * Hook for cell clicks; it does nothing by default, so subclasses override it.
     */
    protected open fun onItemClick(row: Int, col: Int) {

    }
    protected fun showRefresh() {
        mRefreshLayout?.isRefreshing = true
    }

    fun hideRefresh() {
        mRefreshLayout?.isRefreshing = false
    }

    override fun getData(data: Any) {
        // The qualified super call runs the implementation from OnDialogSearchListener rather than
        // the one from the base fragment.
        super<OnDialogSearchListener>.getData(data)
    }

    override fun onStart() {
        super.onStart()
        // While no rows are loaded, each start of the fragment opens the filter so the user can
        // enter search terms.
        if (dataSet.isNullOrEmpty()) {
            showFilter()
        }
    }

    protected abstract fun getFilterView(): ChenDialogFragment?

    protected open fun showFilter() {
        // A null result from getFilterView skips the dialog. Checking isAdded keeps the same
        // dialog from being shown twice when it is already on screen.
        getFilterView()?.let {
            if (mFilter == null) {
                mFilter = it
                mFilter?.doSearchListener = this
            }
            if (!mFilter!!.isAdded) {
                mFilter?.show(childFragmentManager, "show")
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        if (showSearchAction()) {
            // The integer resource R.integer.actionSearch serves as the menu item id, and
            // onOptionsItemSelected matches on the same value.
            menu!!.add(0, R.integer.actionSearch, 0, R.string.action_search)
                .setIcon(R.drawable.ic_search_golden_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    protected open fun showSearchAction() = true

    override fun onOptionsItemSelected(item: MenuItem?): Boolean = when (item?.itemId) {
        R.integer.actionSearch -> {
            showFilter()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }


    /**
     * A new helper is built for each parse. minWidth gets 36dp in pixels, and maxWidth gets a
     * third of the screen width converted to dp. For example, a 1080px screen at density 3 gives
     * 360px, which is 120dp.
     */
    override fun parseDataSet(data: JSONObject): List<TableRowData> =
        DataHelper(
            this, context!!, 4f, minHeight, DisplayUtil.dip2px(
                context!!,
                36f
            ), DisplayUtil.px2dip(
                context!!,
                resources.displayMetrics.widthPixels / 3f
            )
        ).apply {
            initWithJsonData(data)
            initTableDatas()
        }.tableDataSet

    private class DataHelper(private val tf: ChenTableFragment, context: Context, textSize: Float, minHeight: Int, topFixedHeight: Int, leftFixedWidth: Int) :
            TableDataHelper(
                context,
                textSize = textSize,
                minWidth = topFixedHeight,
                maxWidth = leftFixedWidth,
                minHeight = minHeight
            ) {

        /**
         * Computed lazily; 36dp at density 3 is 108px, which is used for both the width and the
         * height.
         */
        private val picSize by lazy { DisplayUtil.dip2px(context, 36f) }

        // Image cells get a fixed square size; the header cell keeps the normal sizing
        override fun calculateItemSize(item: TableItem) {
            if (item.colKey == "ImageUrl" && item.value != "图片") {
                item.width = picSize
                item.height = picSize
            } else {
                super.calculateItemSize(item)
            }
        }
    }

    companion object {
        /**
         * These hold color resource ids, not colors, so each use resolves them through
         * ContextCompat.getColor.
         */
        private val TOP_COLOR = R.color.colorGrey200
        private val SECOND_COLOR = R.color.white
    }

    override fun doSearch(params: Map<String, Any>) {

    }
}
