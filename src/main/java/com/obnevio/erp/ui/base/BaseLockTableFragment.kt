/*
 * Shows a table in a RecyclerView whose first row and first column stay locked while scrolling. In
 * onCreate the fragment builds the separator and a default lock decoration over empty lists. In
 * onViewCreated it finds the list, attaches a SimpleTableAdapter over the shared dataSet and adds
 * both decorations. A subclass then calls updateDataSet, for example with rows from parseDataSet.
 * That call refills dataSet in place, rebuilds the grid layout from cell sizes and hands the first
 * row and first column to the lock decoration.
 */
package com.obnevio.erp.ui.base

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.michael.sticktableview.adapter.RVTableAdapter
import com.michael.sticktableview.adapter.SimpleTableAdapter
import com.michael.sticktableview.datamodel.TableItem
import com.michael.sticktableview.datamodel.TableRowData
import com.michael.sticktableview.itemdecoration.LockedItemDecoration
import com.michael.sticktableview.itemdecoration.SimpleLockedItemDeco
import com.michael.sticktableview.itemdecoration.TableItemSeparator
import com.michael.sticktableview.layoutmanager.FlexGridLayoutManager
import com.obnevio.erp.v2.ui.BaseFragment
import org.json.JSONException
import org.json.JSONObject

/**
 * Basic Class that present Table + with row and col lock
 */
abstract class BaseLockTableFragment : BaseFragment() {
    /**
     * the table item click listener, receives the clicked position
     */
    var itemClickListener: ((Int, Int) -> Unit)? = null
        set(value) {
            // Passes the new listener to any existing adapter, so a change made after
            // onViewCreated still takes effect.
            field = value
            adapter?.itemClickListener = field
        }
    /**
     * The table adapter, can set custom adapter to this value to implement custom layout or behavior
     */
    var adapter: RVTableAdapter? = null
        set(value) {
            // Reapplies the stored listener and attaches the adapter to the list; before
            // onViewCreated the list is null, so the adapter is only stored.
            field = value
            adapter?.itemClickListener = itemClickListener
            list?.adapter = adapter
        }
    /**
     * item decoration, used for separate table items, built from itemSeparatorWidth and itemSeparatorColor
     */
    private lateinit var itemSeparator: TableItemSeparator
    /**
     * Width and color are read once in onCreate, so they must be set before then; later changes do
     * not reach the separator.
     */
    var itemSeparatorWidth: Int = 0
    var itemSeparatorColor: Int = Color.LTGRAY

    /**
     * list the recycler view for items
     */
    private var list : RecyclerView? = null

    /**
     * item lock decorations. define which items are locked
     */
    var lockItemsDecoration: LockedItemDecoration<*>? = null
        set(value) {
            // The old decoration is removed before the new one is added, so two lock decorations
            // never draw at once; while the list is null the value is only stored and is added
            // later in onViewCreated.
            if(field != null){
                list?.removeItemDecoration(field!!)
            }

            if(value != null){
                list?.addItemDecoration(value)
            }

            field = value
        }

    /**
     * The adapter keeps this same list instance, which is why updateDataSet clears and refills it
     * instead of replacing it.
     */
    private val dataSet : MutableList<TableRowData> = ArrayList()
    private val lockedRowItems : MutableList<TableItem> = ArrayList()
    private val lockedColItems : MutableList<TableItem> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        itemSeparator = TableItemSeparator(itemSeparatorWidth, itemSeparatorColor)
        // Goes through the setter, but the list is still null here, so the decoration is only
        // stored.
        lockItemsDecoration = SimpleLockedItemDeco(lockedRowItems, lockedColItems)
    }

    /**
     * Subclasses turn a JSON response into table rows, which are then passed to updateDataSet.
     */
    @Throws(JSONException::class)
    abstract fun parseDataSet(data: JSONObject): List<TableRowData>

    /**
     * call super will initialize adapter and recycler view
     * and call updateDataSet to make it works
     */
    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        list = view.findViewById<RecyclerView>(android.R.id.list)
        // Without a view whose id is android.R.id.list, the list stays null; updateDataSet then
        // changes only the data and never sets a layout manager.
        if(list == null){
            Log.e(LOG_TAG, "NO recycler view, please set content recycler view id to Android.R.id.list")
            return
        }

        // Assigning through the adapter setter already applies the listener and sets it on the
        // list.
        adapter = SimpleTableAdapter(context!!, dataSet)
        if(itemClickListener != null){
            adapter?.itemClickListener = itemClickListener
        }
        list?.adapter = adapter

        list?.addItemDecoration(itemSeparator)
        if(lockItemsDecoration != null){
            list?.addItemDecoration(lockItemsDecoration!!)
        }
    }

    fun updateDataSet(newData : List<TableRowData>){
        dataSet.clear()
        dataSet.addAll(newData)

        // With empty data the previous layout manager and lock data stay in place, and only the
        // adapter is notified.
        if(dataSet.size > 0){
            val rowHeight = ArrayList<Int>()
            val colWidth = ArrayList<Int>()
            for(i in 0 until dataSet.size){
                // Row heights come from the first cell of each row and column widths from the
                // cells of row 0, so 3 rows of 4 cells give 3 heights and 4 widths; every row must
                // have at least one cell.
                rowHeight.add(dataSet[i].rowData[0].height)
            }
            for(i in 0 until dataSet[0].rowData.size){
                colWidth.add(dataSet[0].rowData[i].width)
            }
            // update layout manger
            list?.layoutManager = FlexGridLayoutManager(context!!, colWidth, rowHeight)

            // update lock data
            val rowItem = ArrayList<TableItem>()
            val colItem = ArrayList<TableItem>()
            for(r in dataSet){
                // The first cell of each row goes to lockedRowData and every cell of row 0 goes to
                // lockedColData.
                rowItem.add(r.rowData[0])
            }
            colItem.addAll(dataSet[0].rowData)
            lockItemsDecoration?.lockedColData = colItem
            lockItemsDecoration?.lockedRowData = rowItem
        }
        // Runs even for empty data, so the table redraws with no rows.
        adapter?.notifyTableDataChanged()
    }

    private fun refreshUI(){

    }

    companion object {
        private val LOG_TAG = BaseLockTableFragment::class.java.simpleName
    }
}
