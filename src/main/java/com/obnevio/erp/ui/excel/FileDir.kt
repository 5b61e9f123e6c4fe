/*
 * Pairs a directory name, defaulting to a fixed label, with its mutable list of file models.
 */
package com.obnevio.erp.ui.excel

data class FileDir(
        var directory:String="未分组",
        var files:MutableList<ExcelFileModel> = ArrayList()
)
