/*
 * Opens the store report in the web view. The search action shows a FilterAmibaSheet, puts its
 * chosen values as query parameters on the report address, sets user and company cookies for that
 * address, loads it and closes the sheet.
 */
package com.obnevio.erp.ui.amiba

import android.text.TextUtils
import com.tencent.smtt.sdk.CookieManager
import com.obnevio.erp.ui.base.BaseUIFilter
import com.yx.common.vo.UserInfo

class UIAmibaSheet : BaseAmibaSheet(){

    override fun search() {
        val filter = FilterAmibaSheet()
        filter.setOnSearchListener(object : BaseUIFilter.OnSearchListener {
            override fun onSearchAction(filters: HashMap<String, Any>?) {
                val paramsMap = filter.getParamsMap()
                val userInfo = UserInfo.current(context)
                // An empty company on the current user falls back to the fixed default code, and
                // the company cookie below uses the same rule.
                val company =  if (TextUtils.isEmpty(userInfo.company)) "YXSY" else userInfo.company
                // Each value is written with toString, so a key missing from the map appears as
                // the text null.
                val url = "${getPath()}storeChat?userId=${userInfo.userCode}&company=${company}&year=${paramsMap["year"].toString()}&month=${paramsMap["month"].toString()}&endMonth=${paramsMap["endMonth"].toString()}&groupCode=${paramsMap["groupCode"].toString()}&shopCode=${paramsMap["shopCode"].toString()}"
                val cookieManager = CookieManager.getInstance()
                // Both cookies are set on this exact URL before loadUrl, so they are in place when
                // the page is requested.
                cookieManager.setCookie(url, "YX_CUserId="+UserInfo.current(context).userCode)
                cookieManager.setCookie(url, "YX_Company="+if (TextUtils.isEmpty(UserInfo.current(context).company)) "YXSY" else UserInfo.current(context).company)
                mWebView?.loadUrl(url)
                filter.dismiss()
            }
        })
        filter.show(childFragmentManager, null)
    }

    /**
     * The path ends with a slash, so search appends the route name directly.
     */
    override fun getPath(): String {
        return "http://www.erp-reports.example:3667/#/mobile/"

    }
}
