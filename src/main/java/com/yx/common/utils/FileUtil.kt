/*
 * Shrinks an image file by downsampling it so that its longer side comes near 1080 pixels,
 * rotating it upright from its EXIF orientation, and re-encoding it into the app cache directory.
 * compressImageFile reads the bounds first, decodes at the chosen sample size, then picks the
 * rotated or plain path before writing. getImageDegree and rotateImageInDegree serve only that
 * rotation path. When decoding fails or an IOException occurs, the caller gets back the original
 * file.
 */
package com.yx.common.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Log
import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

class FileUtil {
    companion object {
        private val TAG: String = FileUtil::class.java.simpleName
        private const val COMPRESS_SIZE = 1080
        private const val DEFAULT_COMPRESS_QUALITY = 80
        private val DEFAULT_IMAGE_FORMAT = CompressFormat.JPEG

        /**
         * 图片压缩
         */
        fun compressImageFile(
            context: Context,
            file: File,
            compressQuality: Int = DEFAULT_COMPRESS_QUALITY,
            imageFormat: CompressFormat = DEFAULT_IMAGE_FORMAT
        ): File {
            var bitmap: Bitmap
            var outputFile: File = file
            try {
                val imagePath: String = file.absolutePath
                //获取缩放比例
                val decodeBoundsOptions = BitmapFactory.Options()
                // A bounds-only decode reads outWidth and outHeight without allocating any pixels.
                decodeBoundsOptions.inJustDecodeBounds = true
                BitmapFactory.decodeFile(imagePath, decodeBoundsOptions)
                println("$TAG-Decode bounds[w:${decodeBoundsOptions.outWidth}, h:${decodeBoundsOptions.outHeight}]")
                val maxSize = Integer.max(decodeBoundsOptions.outHeight, decodeBoundsOptions.outWidth)
                val ratio: Float = maxSize.toFloat() / COMPRESS_SIZE
                // For a 4000x3000 image the ratio is 4000/1080 ≈ 3.70, which rounds to a sample
                // size of 4 and gives about 1000x750. Any image whose longer side is 1080 or less
                // stays at scale 1.
                val scale = 1f.coerceAtLeast(ratio)
                val sampleSize: Int = Math.round(scale)
                //按照计算的比例压缩图片
                val decodeBitmapOptions: BitmapFactory.Options = BitmapFactory.Options()
                decodeBitmapOptions.inSampleSize = sampleSize
                decodeBitmapOptions.inJustDecodeBounds = false
                // A file that cannot be decoded as an image is returned unchanged.
                bitmap = BitmapFactory.decodeFile(imagePath, decodeBitmapOptions) ?: return file

                //输出压缩后图片大小
                println("Original image size[${bitmap.byteCount}]")

                //存储压缩后的图片
                outputFile = File(context.cacheDir, file.name)
                val fileOutputStream = FileOutputStream(outputFile)
                try {
                    //判断图片角度，进行图片旋转
                    val degree = getImageDegree(imagePath)
                    // Rotated images are compressed once at the requested quality into memory and
                    // decoded again, so the quality loss is applied before rotation. The rotated
                    // result is then written at quality 100 to avoid compressing it a second time.
                    if (degree != 0) {
                        //旋转图片
                        val byteArrayOutputStream = ByteArrayOutputStream()
                        bitmap.compress(imageFormat, compressQuality, byteArrayOutputStream)
                        bitmap.recycle()
                        bitmap = BitmapFactory.decodeByteArray(
                            byteArrayOutputStream.toByteArray(),
                            0,
                            byteArrayOutputStream.toByteArray().size
                        )
                        bitmap = rotateImageInDegree(bitmap, degree)
                        bitmap.compress(imageFormat, 100, fileOutputStream)

                    } else {
                        //压缩图片
                        bitmap.compress(imageFormat, compressQuality, fileOutputStream)
                    }
                    if (!bitmap.isRecycled) {
                        bitmap.recycle()
                    }
                    fileOutputStream.flush()
                } finally {
                    fileOutputStream.close()
                }
                return outputFile
            } catch (error: IOException) {
                println("Compress error[${error.message}]")
            }
            return file
        }

        private fun getImageDegree(path: String): Int {
            val exifInterface = ExifInterface(path)
            val orientation: Int = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            // Only pure 90, 180 and 270 rotations are mapped; mirrored, transposed and missing
            // orientations all give 0, so no rotation is done.
            val degree = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
            Log.d(TAG, String.format(Locale.CHINESE, "Image[%s] degree[%d]", path, degree))
            return degree
        }

        private fun rotateImageInDegree(bitmap: Bitmap, degree: Int): Bitmap {
            val matrix = Matrix()
            matrix.postRotate(degree.toFloat())

            val newBitmap =
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            // createBitmap can return the same instance when no change is needed, so the source is
            // recycled only when a distinct new bitmap came back.
            if (newBitmap != null && bitmap != newBitmap) {
                bitmap.recycle()
                return newBitmap
            }
            return bitmap
        }

    }
}
