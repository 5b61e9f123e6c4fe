/*
 * Carries a result code, an optional message and an optional payload; only code 0 (SUCCESS) makes
 * isSuccess true, and failed leaves data null.
 */
package com.obnevio.erp.repository

data class RepoResult<T>(
    var code: Int,
    var message: String?,
    var data: T? = null
) {
    companion object {
        const val SUCCESS = 0

        fun <T> success(data: T): RepoResult<T> {
            return RepoResult(RepoResult.SUCCESS, null, data)
        }

        fun <T> failed(code: Int, message: String): RepoResult<T> {
            return RepoResult<T>(code, message)
        }
    }

    val isSuccess: Boolean
        get() = code == RepoResult.SUCCESS
}
