/*
 * Extends the table adapter so that cells in the ImageUrl column show a loaded picture instead of
 * text. onCreateItemView builds a sized ImageView for those cells, loads the cell value as an
 * image URL and opens the large picture viewer on tap. Every other cell falls through to
 * SimpleTableAdapter.
 */
package com.obnevio.erp.ui.mike

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.michael.sticktableview.adapter.SimpleTableAdapter
import com.michael.sticktableview.datamodel.TableItem
import com.michael.sticktableview.datamodel.TableRowData
import com.michael.sticktableview.util.DisplayUtil
import com.obnevio.erp.R
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.v2.utils.IntentHelper

class CustomSheetAdapter(private val ctx: Context, tableData: List<TableRowData>) : SimpleTableAdapter(ctx, tableData) {
    override fun onCreateItemView(tableItem: TableItem): View {
        // Only ImageUrl cells whose value differs from the literal on this line become images.
        if (tableItem.colKey == "ImageUrl" && tableItem.value != "图片") {
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            params.apply {
                // Width and height are given in dp and converted to pixels, so 50dp becomes 150 px
                // at a density of 3.0.
                width = DisplayUtil.dip2px(ctx, tableItem.width)
                height = DisplayUtil.dip2px(ctx, tableItem.height)
            }
            return ImageView(ctx).apply {
                layoutParams = params
                // The launcher icon is passed for both drawable arguments, and the size is passed
                // in dp, unconverted.
                ImageLoaderUtil.loadImage(tableItem.value, this,
                        R.mipmap.ic_launcher,
                        R.mipmap.ic_launcher,
                        false, tableItem.width, tableItem.height)
                setOnClickListener {
                    onPicItemClicked(tableItem.value)
                }
            }
        }
        return super.onCreateItemView(tableItem)
    }

    /**
     * Opens the viewer with the single URL, starting at index 0.
     */
    private fun onPicItemClicked(url: String) {
        ctx.startActivity(IntentHelper.scanLargePic(ctx,
                arrayListOf(url),
                0))
    }
}
