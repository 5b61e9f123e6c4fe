/*
 * Maps a file name or URL to a numeric type by its ending, then maps that type to a file icon
 * resource.
 */
package com.obnevio.erp.ui.im.tool

import com.obnevio.erp.R

object MessageFileUtil {

    fun getMessageFileType(url: String): Int {
        // Only the trailing letters are compared after lowercasing, with no dot required, so
        // "Report.DOCX" gives 17 and unmatched names give 0.
        val file = url.toLowerCase()
        return when {
            file.endsWith("png") -> 1
            file.endsWith("jpeg") -> 2
            file.endsWith("jpg") -> 3
            file.endsWith("gif") -> 4
            file.endsWith("bmp") -> 5
            file.endsWith("tiff") -> 6
            file.endsWith("doc") -> 16
            file.endsWith("docx") -> 17
            file.endsWith("xls") -> 18
            file.endsWith("xlsx") -> 19
            file.endsWith("ppt") -> 20
            file.endsWith("pptx") -> 21
            file.endsWith("mp3") -> 31
            file.endsWith("wma") -> 32
            file.endsWith("wmv") -> 33
            file.endsWith("amr") -> 34
            else -> 0
        }
    }


    fun getMessageFileIcon(type: Int): Int {
        // Image types 1 to 6 and 0 have no case here and get the unknown icon.
        return when (type) {
            16,
            17,
            -> R.drawable.fileicon_word
            18,
            19,
            -> R.drawable.fileicon_xls
            20,
            21,
            -> R.drawable.fileicon_ppt
            31,
            32,
            33,
            34,
            -> R.drawable.fileicon_music
            else -> R.drawable.fileicon_unkown
        }
    }
}
