/*
 * Holds one drive entry, either a folder or a file, as a mutable data class, and turns it into a
 * WorkFileInfo that carries only the entry's file URL and file type.
 */
package com.obnevio.erp.ui.pan

import com.obnevio.erp.model.ui.work.WorkFileInfo

data class SkyDrive(var id: Int = 0,
                    var type: Int = 0,
                    var code: String = "",
                    var name: String = "",
                    var parent: String = "",
                    var childCount: Int = 0,
                    var fileCount: Int = 0,
                    var typeSub: String = "",
                    var fileUrl: String = "",
                    var fileType: Int = 0){
    /**
     * The result takes both name and url from fileUrl; code, parent and the counts are not copied.
     */
    fun skyDriveToWorkFileInfo():WorkFileInfo{
        val workFileInfo = WorkFileInfo()
        workFileInfo.name = this.fileUrl
        workFileInfo.url = this.fileUrl
        workFileInfo.type = this.fileType
        return workFileInfo

    }
}
