/*
 * Converts server table results into TableData and gives each column a draw format that wraps
 * text, draws red text or draws a downloaded bitmap. Bitmaps are fetched asynchronously with Glide
 * into a shared map cache. A draw call returns null until its download finishes, then
 * onContentChanged asks the owner to redraw so the next draw finds the cached bitmap. The wrap
 * methods differ in how they read column descriptions and which columns they fix, and by default
 * each builds columns through the private buildColumn.
 */
package com.yx.common.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue

import com.alibaba.fastjson.JSON
import com.bin.david.form.data.column.Column
import com.bin.david.form.data.column.MapColumn
import com.bin.david.form.data.format.draw.BitmapDrawFormat
import com.bin.david.form.data.format.draw.TextDrawFormat
import com.bin.david.form.data.table.TableData
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.yx.common.vo.ColumnInfo
import com.yx.common.vo.ResultDataTable
import com.yx.common.vo.ResultRowsColumns

import java.util.Collections
import java.util.Comparator

/**
 * onContentChanged runs from the Glide callback each time a bitmap lands in the cache, so the
 * owner should redraw the table there.
 */
class TableDataHelper(private val context: Context, private val onContentChanged: () -> Unit) {

    // 图片尺寸
    private val imageSize: Int by lazy {
        // 64dp converted to pixels for the current screen, e.g. 128 px at density 2; it is lazy so
        // both formats can read it while they are being constructed.
        context.resources.run {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64f, displayMetrics).toInt()
        }
    }

    // 文本格式化
    private val textFormat = object : CustomDrawFormat<Any>(imageSize, imageSize) {
        // Inserts a line break before every tenth character, so "abcdefghijkl" becomes
        // "abcdefghi\njkl", before the parent splits the string.
        override fun getSplitString(value: String): Array<String> {
            // 每10个字符插入一个换行
            val wrapped = value.mapIndexed { index, c ->
                if ((index + 1) % 10 == 0) "\n$c" else "$c"
            }
                    .joinToString(separator = "")
                    .toString()
            return super.getSplitString(wrapped)
        }

        // Returns the cached bitmap for this cell value, or null while its download is still
        // pending.
        override fun getBitmap(data: Any, value: String, position: Int): Bitmap? {
            with(bitmapCache) {
                if (get(value) == null) {
                    // 缓存没有，则下载图片
                    val url = value.replace("image//", "")
                    Glide.with(context)
                            .asBitmap()
                            .apply(RequestOptions.centerInsideTransform())
                            .load(url)
                            .into(object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    // Stores the bitmap and triggers a redraw so the next
                                    // getBitmap call for this value finds it.
                                    this@with.put(value, resource)

                                    onContentChanged()
                                }
                            })
                }
                return get(value)
            }
        }
    }

    private val defaultImageFormat = object : BitmapDrawFormat<Any>(imageSize, imageSize) {
        override fun getBitmap(data: Any, value: String, position: Int): Bitmap? {
            with(bitmapCache) {
                // Relative values get a fixed base URL prefix, and this format keys the shared
                // cache by the resolved URL rather than the raw value.
                val url = if (value.startsWith("http")) value else "http://images.example/$value"
                if (get(url) == null) {
                    // 缓存没有则下载图片
                    Glide.with(context)
                            .asBitmap()
                            .apply(RequestOptions.centerInsideTransform())
                            .load(url)
                            .into(object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    this@with.put(url, resource)

                                    onContentChanged()
                                }
                            })
                }
                return get(url)
            }
        }
    }

    private val defaultCountFormat = object : TextDrawFormat<Any>() {
        override fun drawText(c: Canvas?, value: String?, rect: Rect?, paint: Paint?) {
            // Sets the paint to red before the parent draws the text.
            paint?.color = Color.RED
            super.drawText(c, value, rect, paint)
        }
    }

    /**
     * Shared by both bitmap formats and filled only from Glide callbacks; nothing in this class
     * removes entries.
     */
    private val bitmapCache = mutableMapOf<String, Bitmap>()


    fun wrapToTableData2D(result: ResultDataTable, buildColumn: ((ColumnInfo) -> Column<Any>)? = null): TableData<Any> {
        System.out.println("Wrap 2D data[${JSON.toJSONString(result)}]")
        // Sorts result.columns in place by ascending index, so the caller's list order changes
        // too.
        Collections.sort(result.columns, kotlin.Comparator { p0, p1 -> p0.index - p1.index })

        val columnList = mutableListOf<Column<Any>>()
        for (index in result.columns.indices) {
            val item = result.columns[index]
            // A supplied builder replaces the default buildColumn entirely, including its
            // draw-format choice.
            val column = buildColumn?.invoke(item) ?: buildColumn(item)
            // Columns at positions below frozenColumns() are marked fixed; with 2, the first two
            // sorted columns are fixed.
            if (index < result.frozenColumns()) column.isFixed = true
            columnList.add(column)
        }

        return TableData("", result.rows, columnList)
    }

    /**
     * Each column description is a map whose "Name" entry is both header and row key; entries with
     * a null or empty name are skipped.
     */
    fun wrapToTableData1D(result: ResultRowsColumns): TableData<Any> {
        System.out.println("Wrap old data[${JSON.toJSONString(result)}]")
        val columnList = mutableListOf<Column<Any>>()
        for (index in result.columns.indices) {
            val item = result.columns[index]
            val columnName: String? = item.get("Name")
            if (columnName!=null && columnName.length>0) {
                val columnItem = buildColumn(ColumnInfo(columnName = columnName, key = columnName))
                // Fixed when it came first in the source list or is the "图片" column; if the first
                // entry was skipped, only an image column is fixed.
                columnItem.isFixed = index == 0 || columnItem.columnName == "图片"
                columnList.add(columnItem)
            }
        }
        return TableData("", result.rows, columnList)
    }

    /**
     * Takes headers from the first cIndex map, whose values are positions as strings, and row keys
     * from the first columns map. Both lists must be non-empty and cIndex must give at least one
     * key, or indexing throws.
     */
    fun wrapToTableData1DNewApi(result: ResultRowsColumns): TableData<Any> {
        System.out.println("Wrap old data new[${JSON.toJSONString(result)}]")
        val columnList = mutableListOf<Column<Any>>()
        val rawData = result.columns[0]
        val indexData = result.cIndex[0]
        val keys = mutableListOf<String>()
        keys.addAll(indexData.keys)
        keys.sortWith(object:Comparator<String> {
            override fun compare(p0: String?, p1: String?): Int {
                // A missing position counts as 0; e.g. {A:"2", B:"1"} puts B before A. A
                // non-numeric value throws NumberFormatException.
                return ((indexData[p0]?:"0").toInt()) - ((indexData[p1]?:"0").toInt())
            }
        })
        for (key in keys) {
            // A key absent from rawData gets an empty row key.
            val columnItem = buildColumn(ColumnInfo(columnName = key, key = rawData[key]?:""))
            columnList.add(columnItem)
        }
        columnList[0].isFixed = true
        return TableData("", result.rows, columnList)
    }

    /**
     * Recurses over item.columns: a description with children becomes a grouping Column over their
     * built columns, otherwise a MapColumn reading item.key from each row.
     */
    private fun buildColumn(item: ColumnInfo): Column<Any> {

        val childColumns = mutableListOf<Column<Any>>()
        for (columnItem in item.columns) {
            childColumns.add(buildColumn(columnItem))
        }
        val column: Column<Any> = if (childColumns.isNotEmpty())
            Column(item.columnName, childColumns)
        else
            MapColumn(item.columnName, item.key)

        // A leaf "小计" column draws red text, but a "小计" group header falls back to wrapped text
        // like the other columns.
        when {
            (item.columnName == "图片") -> column.drawFormat = defaultImageFormat
            (item.columnName == "小计" && childColumns.isEmpty()) -> column.drawFormat = defaultCountFormat
            else -> column.drawFormat = textFormat
        }

        return column
    }

}
