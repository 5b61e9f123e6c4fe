/*
 * Holds the result of uploading one file under a key.
 */
package com.obnevio.erp.datasource

import java.io.File

data class QiNiuUploadResult(var file: File, var key: String, var resultCode: Int) {
    fun isSuccessful(): Boolean {
        return resultCode == 200
    }
}
