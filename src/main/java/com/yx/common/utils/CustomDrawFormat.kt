/*
 * Draws table cells either as text or as a bitmap, choosing by whether the cell's formatted value
 * starts with "image//". measureWidth and measureHeight report the fixed image size for image
 * values and the multi-line text extent otherwise, and draw then renders into the cell rect the
 * table passes in. Subclasses supply the bitmap through getBitmap, while text values are split on
 * newlines through a per-instance cache that measuring and drawing share.
 */
package com.yx.common.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import com.bin.david.form.core.TableConfig
import com.bin.david.form.data.CellInfo
import com.bin.david.form.data.column.Column
import com.bin.david.form.data.format.bg.ICellBackgroundFormat
import com.bin.david.form.data.format.draw.IDrawFormat
import com.bin.david.form.utils.DrawUtils
import java.lang.ref.SoftReference

/**
 * imageWidth and imageHeight serve twice: as the measured size of every image cell, and as the box
 * that a larger bitmap is shrunk to fit inside before drawing.
 */
abstract class CustomDrawFormat<T>(private val imageWidth:Int=0,private val imageHeight:Int=0) : IDrawFormat<T> {
    /**
     * Maps a cell string to its split lines; the soft references let the garbage collector drop
     * entries under memory pressure, after which getSplitString simply splits the string again.
     */
    private val valueMap = mutableMapOf<String, SoftReference<Array<String>>>()
    /**
     * Source region of the bitmap; it is reused on each draw call rather than allocated per cell,
     * as is drawRect below.
     */
    private val imgRect = Rect()
    private val drawRect = Rect()
    override fun measureWidth(column: Column<T>, position: Int, config: TableConfig): Int {
        val paint = config.getPaint()
        config.getContentStyle().fillPaint(paint)
        val valueString = column.format(position)
        return if(valueType(valueString)==TYPE_IMAGE){
               imageWidth
        }else {
            DrawUtils.getMultiTextWidth(paint, getSplitString(valueString))
        }

    }

    override fun measureHeight(column: Column<T>, position: Int, config: TableConfig): Int {
        val paint = config.getPaint()
        config.getContentStyle().fillPaint(paint)
        val valueString = column.format(position)
        return if(valueType(valueString)==TYPE_IMAGE){
            imageHeight
        }else{
            DrawUtils.getMultiTextHeight(paint, getSplitString(valueString))
        }
    }

    override fun draw(c: Canvas, rect: Rect, cellInfo: CellInfo<T>, config: TableConfig) {
        val paint = config.getPaint()
        val valueString = cellInfo.value
        if(valueType(valueString)== TYPE_IMAGE){
            val bitmap = getBitmap(cellInfo.data,valueString,cellInfo.row)
            bitmap?.let{bmp->
                paint.color = Color.BLACK
                paint.style = Paint.Style.FILL
                var bitmapWidth = bmp.width
                var bitmapHeight = bmp.height
                imgRect.set(0,0,bitmapWidth,bitmapHeight)
                // The larger ratio wins, so aspect is kept: a 200x100 bitmap in a 50x50 box gives
                // ratios 4 and 2, so both sides are divided by 4 to give 50x25. Bitmaps already
                // inside the box are left at their own size.
                val widthRatio = bitmapWidth/imageWidth.toFloat()
                val heightRatio = bitmapHeight/imageHeight.toFloat()
                if(widthRatio>1||heightRatio>1){
                    if(widthRatio>heightRatio){
                        bitmapWidth = (bitmapWidth/widthRatio).toInt()
                        bitmapHeight= (bitmapHeight/widthRatio).toInt()
                    }else{
                        bitmapHeight = (bitmapHeight/heightRatio).toInt()
                        bitmapWidth= (bitmapWidth/heightRatio).toInt()
                    }
                }
                // Zoom is applied after the fit, so images scale with the table the same way text
                // does.
                bitmapWidth = (bitmapWidth * config.getZoom()).toInt()
                bitmapHeight = (bitmapHeight* config.getZoom()).toInt()
                // Centers the image in the cell: a 100-wide cell and a 50-wide image give dx 25,
                // so drawRect spans rect.left+25 to rect.right-25.
                val dx = (rect.right-rect.left-bitmapWidth)/2
                val dy = (rect.bottom-rect.top-bitmapHeight)/2
                drawRect.left = rect.left+dx
                drawRect.top = rect.top+dy
                drawRect.right = rect.right-dx
                drawRect.bottom = rect.bottom-dy
                c.drawBitmap(bmp,imgRect,drawRect,paint)
            }
        }else{
            setTextPaint(config,cellInfo,paint)
            // A column's own alignment overrides whatever alignment the paint already carries.
            if(cellInfo.column.getTextAlign()!=null){
                paint.textAlign = cellInfo.column.getTextAlign();
            }
            drawText(c, valueString, rect, paint);
        }
    }

    /**
     * Returns the image for a cell, given the row data, the raw "image//" value and the row index;
     * returning null draws nothing in that cell.
     */
    protected abstract fun getBitmap(data:T,value:String,position:Int):Bitmap?

    protected fun drawText(c: Canvas, value: String, rect: Rect, paint: Paint) {
        DrawUtils.drawMultiText(c, paint, rect, getSplitString(value))
    }

    fun setTextPaint(config: TableConfig, cellInfo: CellInfo<T>, paint: Paint) {
        config.getContentStyle().fillPaint(paint)
        val cellBackgroundFormat: ICellBackgroundFormat<CellInfo<*>>? = config.getContentCellBackgroundFormat()
            cellBackgroundFormat?.let {
                // A text color of 0 from the background format means there is no override, so the
                // content style's color is kept.
                if (cellBackgroundFormat.getTextColor(cellInfo) != 0) {
                    paint.color = cellBackgroundFormat.getTextColor(cellInfo)
                }
            }
        // Zoom multiplies the size that the content style has just filled in, so it is applied
        // once per call rather than compounding.
        paint.textSize = paint.textSize * config.getZoom()
    }

    protected open fun getSplitString(value: String): Array<String> {
        var strings = valueMap.get(value)?.get()
        if (strings == null) {
            // Trailing empty pieces are dropped, so "a\nb\n" becomes ["a", "b"] and a final
            // newline adds no extra blank line to the measured height.
            strings = value.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            valueMap.put(value, SoftReference(strings))
        }
        return strings
    }

    /**
     * Only the exact "image//" prefix selects the image path; every other string, whatever its
     * content, is treated as text.
     */
    private fun valueType(valueString:String):Int{
        return if(valueString.startsWith("image//")) TYPE_IMAGE else TYPE_TEXT
    }

    companion object{
        private const val  TYPE_IMAGE = 1
        private const val  TYPE_TEXT = 0
    }

}
