/*
 * Flattens a grid of TableRowData rows into one RecyclerView list by mapping each adapter position
 * to a row and a column through the column count. Each holder wraps an empty FrameLayout, and
 * every bind replaces its child with the view that a subclass builds in onCreateCellView. Row and
 * column counts are cached from the list, so after the rows change, notifyTableDataChanged must
 * run to recount them before the view refreshes.
 */
package com.michael.sticktableview.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.michael.sticktableview.datamodel.TableItem
import com.michael.sticktableview.datamodel.TableRowData

abstract class RVTableAdapter(private val ctx: Context, private var tableRows: List<TableRowData>) : RecyclerView.Adapter<RVTableAdapter.ViewHolder>() {
	private var rowCount: Int = 0
	private var colCount: Int = 0

	var itemClickListener: ((row: Int, col: Int) -> Unit)? = null

	init {
		initData()
	}

	private fun initData() {
		rowCount = tableRows.size
		if (rowCount > 0) {
			// The column count comes only from the first row, so every row must hold at least that
			// many cells. With no rows the item count is zero.
			colCount = tableRows[0].rowData.size
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		if (itemClickListener == null) {
			return ViewHolder(FrameLayout(ctx))
		} else {
			// The wrapper turns the flat position back into a row and a column: position 7 with 3
			// columns gives row 2, column 1. Holders created while the listener was null never
			// report clicks.
			return ViewHolder(FrameLayout(ctx), itemClickListener = { position ->
				val row = position / colCount
				val col = position % colCount
				itemClickListener?.invoke(row, col)
			})
		}
	}

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		val row = position / colCount
		val col = position % colCount

		val item = tableRows[row].rowData[col]

		// Clearing the old child first stops a recycled holder from stacking cell views.
		holder.root.removeAllViews()
		holder.root.addView(onCreateCellView(row, col, item))
	}

	override fun getItemCount(): Int = colCount * rowCount

	class ViewHolder(var root: FrameLayout, itemClickListener: ((position: Int) -> Unit)? = null)
		: RecyclerView.ViewHolder(root) {

		init {
			if (itemClickListener != null) {
				itemView.setOnClickListener {
					itemClickListener.invoke(adapterPosition)
				}
			}
		}
	}

	abstract fun onCreateItemView(tableItem: TableItem): View

	abstract fun onCreateCellView(rowNum: Int, colNum: Int, tableItem: TableItem): View

	fun notifyTableDataChanged() {
		initData()
		notifyDataSetChanged()
	}
}
