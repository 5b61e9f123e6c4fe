/*
 * Downsamples an image file so its longer side lands near 1080 pixels, applies the rotation from
 * its EXIF orientation tag, and writes it under the app cache directory with the same name.
 * Creating an instance starts this work on a new thread at once. The finished File is posted to
 * the main thread and reaches callers through getAsLiveData. On an IOException the original file
 * is delivered instead.
 */
package com.obnevio.erp.datasource

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

import kotlin.math.roundToInt

class CompressImageResource(
    private val context: Context,
    private val imageFile: File,
    private val compressQuality: Int = DEFAULT_COMPRESS_QUALITY,
    private val imageFormat: Bitmap.CompressFormat = DEFAULT_IMAGE_FORMAT) {

    /**
     * Mirrors the LiveData from createCall. A MediatorLiveData observes its sources only while it
     * has active observers, so the file is passed on once getAsLiveData is observed.
     */
    private val result = MediatorLiveData<File>()

    init {
        result.addSource(createCall()) {
            result.value = it
        }
    }

    private fun createCall(): LiveData<File> {
        val data = MediatorLiveData<File>()
        val thread = Thread {
            val destImageFile = try {
                val imageFilePath = imageFile.absolutePath

                val options = BitmapFactory.Options()
                // With this flag set, decodeFile fills only outWidth and outHeight and allocates
                // no pixels. If the file can't be decoded they are -1, the sample size becomes 1,
                // and the full decode below returns null, which raises the IOException.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(imageFilePath, options)

                Log.d(TAG, String.format(
                    Locale.CHINESE,
                    "Decode bounds[w:%d, h:%d]",
                    options.outWidth,
                    options.outHeight))

                val longSide = Math.max(options.outHeight, options.outWidth)
                // BitmapFactory rounds sample sizes down to a power of two. A 3500 px side gives
                // 3.24, rounded to 3, so the image is decoded at half size.
                if (longSide > COMPRESS_SIZE) {
                    // The ratio is rounded, so 4000 px / 1080 gives a sample size of 4.
                    options.inSampleSize = Math.round(longSide.toFloat() / COMPRESS_SIZE)
                } else {
                    options.inSampleSize = 1f.roundToInt()
                }
                options.inJustDecodeBounds = false

                var bitmap: Bitmap = BitmapFactory.decodeFile(imageFilePath, options)
                    ?: throw IOException("Decode failed")

                println(String.format(Locale.CHINESE, "Before compress, size[%d]", bitmap.byteCount))

                // Any earlier cache file with the same name is overwritten.
                val resultImageFile = File(context.cacheDir, imageFile.name)
                val outputStream = FileOutputStream(resultImageFile)
                try {

                // 压缩结束前检测一下图片旋转
                val degree = getImageDegree(imageFilePath)
                // A rotated image is compressed once in memory at compressQuality, decoded,
                // rotated, and then written at quality 100, so it does not lose quality a second
                // time.
                if (degree != 0) {
                    val stream = ByteArrayOutputStream()
                    bitmap.compress(imageFormat, compressQuality, stream)
                    bitmap.recycle()

                    val bytes = stream.toByteArray()
                    bitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, bytes.size)
                    bitmap = rotateImageInDegree(bitmap, degree)
                    bitmap.compress(imageFormat, 100, outputStream)
                } else {
                    bitmap.compress(imageFormat, compressQuality, outputStream)
                }

                if (!bitmap.isRecycled) {
                    bitmap.recycle()
                }
                outputStream.flush()
                } catch (e: IOException) {
                    // Deletes the partly written file and rethrows, so the outer catch delivers
                    // the original file instead.
                    outputStream.close()
                    resultImageFile.delete()
                    throw e
                }
                outputStream.close()

                resultImageFile
            } catch (e: IOException) {
                Log.d(TAG, String.format("Compress error[%s]", e.toString()))
                imageFile
            }

            // 返回压缩后的图片文件
            Handler(Looper.getMainLooper()).post {
                data.value = destImageFile
            }
        }

        thread.start()

        return data
    }

    @Throws(IOException::class)
    private fun getImageDegree(imageFilePath: String): Int {
        val degree: Int
        // Any other orientation, including the mirrored ones, counts as 0, and the image is left
        // unrotated.
        val orientation = ExifInterface(imageFilePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        degree = when(orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }

        Log.d(TAG, String.format(Locale.CHINESE, "Image[%s] degree[%d]", imageFilePath, degree))

        return degree
    }

    private fun rotateImageInDegree(bitmap: Bitmap, degree: Int): Bitmap {
        val m = Matrix()
        m.postRotate(degree.toFloat())

        // 产生旋转后的Bitmap对象
        val resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, true)
        // 释放内存
        var res = bitmap
        // createBitmap may return the source itself. The source is recycled only when a new bitmap
        // was made, so the returned bitmap is never one that has been recycled.
        if (resizeBitmap != null && bitmap != resizeBitmap) {
            bitmap.recycle()

            res = resizeBitmap
        }

        return res
    }

    fun getAsLiveData() = result

    companion object {
        private const val DEFAULT_COMPRESS_QUALITY = 80
        private val DEFAULT_IMAGE_FORMAT = Bitmap.CompressFormat.JPEG
        private val TAG = CompressImageResource::class.java.simpleName

        /**
         * Target length in pixels for the longer side. Images at or below it are decoded at full
         * size.
         */
        private const val COMPRESS_SIZE = 1080
    }
}
