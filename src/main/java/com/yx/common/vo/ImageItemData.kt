package com.yx.common.vo

import android.net.Uri

/**
 * As image item
 */
data class ImageItemData(
    var remoteUrl: String = "",//show in gallery
    var localUri: Uri = Uri.EMPTY,// perform on-processing the photoFile
    var resId: Int = 0,// load local resources when remote url is empty
    var deletable: Boolean = false//can delete ,set light when resId is not zero
)
