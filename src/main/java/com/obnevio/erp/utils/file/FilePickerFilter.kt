/*
 * Decides which files a picker lists: hidden files are rejected, and any other file passes when
 * the filter is empty or its name ends with one entry.
 */
package com.obnevio.erp.utils.file

import java.io.File
import java.io.FileFilter

class FilePickerFilter(val filter: List<String>) : FileFilter {
    override fun accept(file: File?): Boolean {
        if (file!!.isHidden) {
            return false
        }
        if (filter.isEmpty()) {
            return true
        } else {
            filter.forEach {
                // Only all-lowercase or all-uppercase suffixes match, so entry "pdf" rejects
                // "a.Pdf".
                if (file.name.endsWith(it.toLowerCase()) ||
                    file.name.endsWith(it.toUpperCase())
                )
                    return true
            }
            return false
        }
    }

}
