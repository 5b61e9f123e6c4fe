/*
 * Provides a default table adapter that draws each cell as a centered TextView. A cell with
 * sub-items becomes instead a vertical stack of their views, split by lines of
 * subItemSeparatorColor. onCreateCellView delegates to createCellItemView, which recurses into
 * sub-items and falls back to onCreateItemView for leaves. Sizes come from each TableItem's width
 * and height through DisplayUtil.dip2px.
 */
package com.michael.sticktableview.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.michael.sticktableview.datamodel.TableItem
import com.michael.sticktableview.datamodel.TableRowData
import com.michael.sticktableview.util.DisplayUtil

open class SimpleTableAdapter(private val ctx: Context, tableData: List<TableRowData>) : RVTableAdapter(ctx, tableData) {
	var subItemSeparatorColor = Color.LTGRAY
	private var size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, ctx.resources.displayMetrics).toInt()

	override fun onCreateItemView(tableItem: TableItem): View {
		val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		params.width = DisplayUtil.dip2px(ctx, tableItem.width)
		params.height = DisplayUtil.dip2px(ctx, tableItem.height)
		var text = TextView(ctx)

		text.gravity = Gravity.CENTER
		// The literal strings "null" and "NULL" display as blank text.
		text.text = if (tableItem.value == "null" || tableItem.value == "NULL") "" else tableItem.value
		text.layoutParams = params

		// A positive actionId colors the text red, while zero or a negative value leaves it black.
		if (tableItem.actionId > 0) {
			text.setTextColor(Color.RED)
		} else {
			text.setTextColor(Color.BLACK)
		}

		return text
	}

	override fun onCreateCellView(rowNum: Int, colNum: Int, tableItem: TableItem): View {
		return createCellItemView(tableItem, false)
	}

	private fun createCellItemView(data: TableItem, isSubRow: Boolean): View {
		val subItemsView: View
		// A cell with sub-items becomes a vertical LinearLayout sized from its own TableItem, and
		// a cell without any becomes a single leaf view.
		if (data.subItems.size > 0) {
			val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
			params.width = DisplayUtil.dip2px(ctx, data.width)
			params.height = DisplayUtil.dip2px(ctx, data.height)
			val subItemContainer = LinearLayout(ctx)
			subItemContainer.orientation = LinearLayout.VERTICAL
			subItemContainer.layoutParams = params

			data.subItems.forEach {
				// Sub-items are built with isSubRow true, so they keep their own computed height
				// instead of filling the container.
				val itemView = createCellItemView(it, true)
				subItemContainer.addView(itemView)

				// insert line, except for last line
				if (data.subItems.indexOf(it) != data.subItems.size - 1) {
					val line = View(ctx)
					line.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(ctx, 1f))
					line.setBackgroundColor(subItemSeparatorColor)
					subItemContainer.addView(line)

				}
			}

			subItemsView = subItemContainer
		} else {
			subItemsView = onCreateItemView(data)
		}

		// Both branches set layoutParams, so they are never null here. Width always fills the
		// parent, but only the top-level cell also fills the height.
		subItemsView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
		if (!isSubRow) {
			subItemsView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
		}

		return subItemsView
	}
}
