/*
 * Holds eight nullable strings for distributor, group, branch and user codes and names, each
 * defaulting to an empty string.
 */
package com.obnevio.erp.utils.web

data class ChromeSearchModel(
        var distCode: String? = "",
        var distName: String? = "",
        var groupCode: String? = "",
        var groupName: String? = "",
        var branchCode: String? = "",
        var branchName: String? = "",
        var userId: String? = "",
        var username: String? = ""
)
