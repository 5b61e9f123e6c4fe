package com.obnevio.erp.utils

import android.os.Environment
import java.io.File

/**
 * Folders on external storage where captured pictures and videos are written; made on first use.
 */
object FilePathConstants {
    private val root: File get() = File(Environment.getExternalStorageDirectory(), "yx-erp")

    val imagePath: String get() = folder("image")

    val videoPath: String get() = folder("video")

    private fun folder(name: String): String {
        val dir = File(root, name)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }
}
