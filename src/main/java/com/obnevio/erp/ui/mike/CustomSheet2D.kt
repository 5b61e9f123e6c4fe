/*
 * Shows a scrollable table with locked header rows and columns, fetched from a web service and
 * filled into a shared row list. On first start with no rows, loadData sends a request in the
 * background and parses the JSON reply into TableRowData through parseDataSet. It then replaces
 * the contents of dataSet on the UI thread and calls updateDataSet. The adapter and the click
 * listener both read that same dataSet list, so it is refilled in place rather than reassigned.
 * The nested decoration builds the locked top and left cells, and VH writes their text back in by
 * child position.
 */
package com.obnevio.erp.ui.mike

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.michael.sticktableview.datamodel.TableItem
import com.michael.sticktableview.datamodel.TableRowData
import com.michael.sticktableview.util.DisplayUtil
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.ui.base.BaseLockTableFragment
import com.obnevio.erp.v2.utils.IntentHelper

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.find
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class CustomSheet2D : BaseLockTableFragment(){

    companion object {
        /**
         * Sent as the OpType field of every request made by loadData; since it is a var, changing
         * it changes later requests.
         */
        var OP_TYPE = "SearchOA_IntegralDetailForOKR"
    }

    /**
     * Holds the rows shown by the table, and the click listener treats row 0 as the header. The
     * same instance is handed to the adapter, so it must be changed in place.
     */
    val dataSet: ArrayList<TableRowData> = ArrayList()


    /**
     * Feeds the reply into a new CustomTableDataHelper, builds its table data and returns the
     * helper's tableDataSet. It is called from the background block in loadData, and context!!
     * throws if the fragment is detached by then.
     */
    override fun parseDataSet(data: JSONObject): List<TableRowData> {
        return CustomTableDataHelper(context!!).run {
            initWithJsonData(data)
            initTableDatas()
            return@run tableDataSet
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the base class's onCreate already sees the 1dp separator
        // width in pixels, for example 2 px at a density of 2.0.
        itemSeparatorWidth = DisplayUtil.dip2px(context!!, 1f)

        super.onCreate(savedInstanceState)

        // Starts with empty locked row and column lists.
        lockItemsDecoration = LockedItemDecoration(listOf(), listOf())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.lock_table_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stores 64dp in pixels in a shared field of CustomSheet, for example 192 at a density of
        // 3.0.
        CustomSheet.imageSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64F,  context!!.resources.displayMetrics).toInt()

        // Pull to refresh is turned off, but loadData still shows and hides the spinner itself.
        if (view is SwipeRefreshLayout) {
            view.isEnabled = false
        }

        // Clicking a cell below the header row shows its value as a large picture
        itemClickListener = {
                row, col ->
                    if (row > 0) {
                        // Opens the picture viewer with a one-element list holding the cell value,
                        // starting at index 0.
                        startActivity(IntentHelper.scanLargePic(context,
                                arrayListOf(dataSet[row].rowData[col].value),
                                0))
                    }
        }

        // The listener is copied only when it is set, and the adapter is then attached to the
        // RecyclerView with the standard list id.
        adapter = CustomSheetAdapter(context!!, dataSet)
        if (itemClickListener != null) {
            adapter?.itemClickListener = itemClickListener
        }

        view.find<RecyclerView>(android.R.id.list)?.adapter = adapter
    }


    override fun onStart() {
        super.onStart()

        // Fetches only when no rows are held, so returning to the fragment keeps the current rows.
        // After a failed request the list stays empty, and the next onStart tries again.
        if (dataSet.isEmpty()) {
            loadData(hashMapOf<String, Any>().apply {
                set("year", "2018")
                set("classId", "01")
            })
        }
    }


    /**
     * Marks the swipe layout as refreshing, then runs the request off the main thread. The
     * parameter map becomes the Data object inside params, beside OpType.
     */
    private fun loadData(data: HashMap<String, Any>) {
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.isRefreshing = true
        doAsync {
            val res = DataProvider.requestData("OA_WorkWebService.ashx", mapOf(
                    "params" to JSONObject(mapOf(
                            "OpType" to OP_TYPE,
                            "Data" to JSONObject(data)
                    ))
            ))
            // The results are captured in locals here, so the UI block only reads finished values.
            var msg = ""
            var rows: List<TableRowData> = listOf()
            // A code of 0 means success, and the rows are parsed here and replaced on the UI
            // thread. On any other code the old rows stay and res.msg is shown.
            if (res.code == 0) {
                rows = parseDataSet(JSONObject(res.data))
            }
            else {
                msg = res.msg
            }

            uiThread {
                // view!! throws if the view was destroyed before the reply arrived.
                view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.isRefreshing = false
                if (res.code == 0) {
                    // Clearing and refilling keeps the same list instance that the adapter holds.
                    dataSet.clear()
                    dataSet.addAll(rows)
                    updateDataSet(dataSet)
                } else {
                    // No toast is shown when the fragment is no longer attached to an activity.
                    activity?.apply {
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

    }

    /**
     * Builds and binds the locked top and left cells. Positions are flat indices over the grid:
     * dividing by the column count gives the row and the remainder gives the column, so with 4
     * columns position 9 is row 2, column 1.
     */
    private class LockedItemDecoration(rowData: List<TableItem>, colData: List<TableItem>) : com.michael.sticktableview.itemdecoration.LockedItemDecoration<VH>(rowData, colData) {
        override fun onBindCornerViewHolder(parent: RecyclerView, holder: VH?) {
            // The corner always shows the first locked row item.
            holder?.bind(lockedRowData[0] as TableItem)
        }

        override fun onBindLeftViewHolder(holder: VH, position: Int) {
            holder.bind(lockedRowData[position / lockedColData.size] as TableItem)
        }

        override fun onBindTopViewHolder(holder: VH, position: Int) {
            holder.bind(lockedColData[position % lockedColData.size] as TableItem)
        }

        /**
         * A left cell is a vertical layout with one text view as child 0, which is the shape
         * VH.bind expects.
         */
        override fun onCreateLeftViewHolder(parent: RecyclerView, position: Int): VH {
            val ctx = parent.context
            val tableItem = lockedRowData[position / lockedColData.size] as TableItem
            val base = LinearLayout(ctx).apply {
                orientation = LinearLayout.VERTICAL
            }
            base.addView(createItemView(ctx, tableItem))
            return VH(base)
        }

        /**
         * A top cell is sized to the item's width and height in dp, with the item's own text view
         * as child 0.
         */
        override fun onCreateTopViewHolder(parent: RecyclerView, position: Int): VH {
            val ctx = parent.context
            val tableItem = lockedColData[position % lockedColData.size] as TableItem
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            params.apply {
                width = DisplayUtil.dip2px(ctx, tableItem.width)
                height = DisplayUtil.dip2px(ctx, tableItem.height)
            }
            val base = LinearLayout(ctx).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = params
            }
            base.addView(createItemView(ctx, tableItem), LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))

            // When the item has sub-items, a horizontal row as wide as the item is added as child
            // 1. It holds one text view per sub-item, with a 1dp gray divider between neighbours.
            val container = if (tableItem.subItems.size > 0) {
                LinearLayout(ctx).apply {
                    orientation = LinearLayout.HORIZONTAL
                    layoutParams = LinearLayout.LayoutParams(
                            DisplayUtil.dip2px(ctx, tableItem.width), ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            } else {
                null
            }
            if (tableItem.subItems.size > 0) {
                for (item in tableItem.subItems) {
                    container!!.addView(createItemView(ctx, item))
                    if (tableItem.subItems.indexOf(item) != tableItem.subItems.size - 1) {
                        container.addView(View(ctx).apply {
                            layoutParams = ViewGroup.LayoutParams(DisplayUtil.dip2px(ctx, 1f), ViewGroup.LayoutParams.MATCH_PARENT)
                            setBackgroundColor(Color.GRAY)
                        })
                    }
                }
            }

            if (container != null) {
                base.addView(container)
            }

            return VH(base)
        }

        private fun createItemView(ctx: Context, tableItem: TableItem): View {
            return TextView(ctx).apply {
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                params.apply {
                    width = DisplayUtil.dip2px(ctx, tableItem.width)
                    height = DisplayUtil.dip2px(ctx, tableItem.height)
                }
                layoutParams = params
                gravity = Gravity.CENTER
                // The literal strings null and NULL are shown as empty text.
                text = if (tableItem.value == "null" || tableItem.value == "NULL") {
                    ""
                } else {
                    tableItem.value
                }
                // Items with a positive actionId are drawn in red, and all others in black.
                if (tableItem.actionId > 0) {
                    setTextColor(Color.RED)
                } else {
                    setTextColor(Color.BLACK)
                }
            }
        }
    }

    /**
     * The root must be a LinearLayout built as above, or the cast fails.
     */
    private class VH(root: View) : RecyclerView.ViewHolder(root) {
        val container = root as LinearLayout

        /**
         * Rewrites the text of an existing cell: child 0 gets the item value, and when sub-items
         * exist, the children of child 1 get their values by index.
         */
        fun bind(data: TableItem) {
            (container.getChildAt(0) as TextView).apply {
                // Unlike createItemView, this sets the value as is, with no null check and no
                // colour change.
                text = data.value
            }
            if (data.subItems.size > 0) {
                (container.getChildAt(1) as LinearLayout).apply {
                    for (i in  0 until data.subItems.size) {
                        (getChildAt(i) as TextView).apply {
                            text = (data.subItems[i] as TableItem).value
                        }
                    }
                }
            }
        }
    }
}
