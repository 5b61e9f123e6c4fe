/*
 * Both public functions go through encode, which asks ZXing's MultiFormatWriter for a bit matrix
 * and paints set cells black and the rest white, one pixel per cell. Any encoding error comes back
 * as null. createBarcode can also add a white strip with the text below the bars.
 */
package com.obnevio.erp.chenjie

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix

/**
 * QR codes and CODE_128 bar codes drawn into bitmaps.
 */
object ZXingUtils {

    fun createQRImage(content: String?, width: Int, height: Int): Bitmap? {
        if (content.isNullOrEmpty() || width <= 0 || height <= 0) return null
        return encode(content, BarcodeFormat.QR_CODE, width, height)
    }

    /** With displayCode the text of the code is written under the bars. */
    fun createBarcode(context: Context, contents: String, desiredWidth: Int, desiredHeight: Int, displayCode: Boolean): Bitmap? {
        val barcode = encode(contents, BarcodeFormat.CODE_128, desiredWidth, desiredHeight) ?: return null
        if (!displayCode) return barcode
        // Text size is 14 sp in pixels; the strip is 1.5 times that and the baseline sits 1.2
        // times that below the bars, so a scaled density of 2 gives 28, a 42-pixel strip and a
        // baseline 33.6 pixels down.
        val textSize = 14 * context.resources.displayMetrics.scaledDensity
        val result = Bitmap.createBitmap(barcode.width, barcode.height + (textSize * 1.5f).toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(barcode, 0f, 0f, null)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            this.textSize = textSize
            textAlign = Paint.Align.CENTER
        }
        canvas.drawText(contents, barcode.width / 2f, barcode.height + textSize * 1.2f, paint)
        return result
    }

    private fun encode(contents: String, format: BarcodeFormat, width: Int, height: Int): Bitmap? {
        // A WriterException or IllegalArgumentException, such as for content the format can't
        // hold, becomes a null result instead of propagating.
        val matrix: BitMatrix = try {
            MultiFormatWriter().encode(contents, format, width, height, mapOf(EncodeHintType.CHARACTER_SET to "utf-8", EncodeHintType.MARGIN to 1))
        } catch (e: WriterException) {
            return null
        } catch (e: IllegalArgumentException) {
            return null
        }
        val pixels = IntArray(matrix.width * matrix.height)
        for (y in 0 until matrix.height) {
            for (x in 0 until matrix.width) {
                // Row-major order: cell (x, y) goes to index y * width + x, which is how
                // createBitmap reads the array.
                pixels[y * matrix.width + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}
