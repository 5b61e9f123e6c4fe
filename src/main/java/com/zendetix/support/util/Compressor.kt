/*
 * Downsamples and rescales an image file in two decoding passes, so the bitmap held in memory is
 * no larger than needed.
 */
package com.zendetix.support.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/**
 * Shrinks an image to fit within 612x816 px and writes it as a JPEG of quality 80 into the
 * cache's "images" folder, under the original file name.
 */
class Compressor(private val context: Context?) {

    fun compressToFile(imageFile: File): File {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(imageFile.absolutePath, bounds)
        var sampleSize = 1
        // Doubles the sample size while halving once more still leaves both sides at or above the
        // limit; for example, 2448x3264 stops at 4 and decodes to 612x816.
        while (bounds.outWidth / (sampleSize * 2) >= MAX_WIDTH && bounds.outHeight / (sampleSize * 2) >= MAX_HEIGHT) {
            sampleSize *= 2
        }
        // A file that cannot be decoded is returned unchanged.
        val decoded = BitmapFactory.decodeFile(imageFile.absolutePath, BitmapFactory.Options().apply { inSampleSize = sampleSize })
            ?: return imageFile
        // Never scales up; coerceAtLeast(1) keeps a side from rounding down to 0.
        val scale = minOf(1f, MAX_WIDTH.toFloat() / decoded.width, MAX_HEIGHT.toFloat() / decoded.height)
        val bitmap = Bitmap.createScaledBitmap(decoded, (decoded.width * scale).toInt().coerceAtLeast(1),
            (decoded.height * scale).toInt().coerceAtLeast(1), true)
        // Without a context, the folder is created beside the source file.
        val dir = File(context?.cacheDir ?: imageFile.parentFile, "images").apply { mkdirs() }
        val out = File(dir, imageFile.name)
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        return out
    }

    companion object {
        private const val MAX_WIDTH = 612
        private const val MAX_HEIGHT = 816
    }
}
