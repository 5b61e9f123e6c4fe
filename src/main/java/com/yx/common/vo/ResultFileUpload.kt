package com.yx.common.vo

import java.io.File

/**
 * Records one file's upload outcome. The key defaults to empty.
 */
data class ResultFileUpload(
    var file: File,
    var key: String = "",// file key for post upload
    var success: Boolean
)
