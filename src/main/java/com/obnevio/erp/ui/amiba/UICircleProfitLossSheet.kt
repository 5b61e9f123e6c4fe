/*
 * Shows the circle profit-and-loss report in the web view, filtered through
 * FilterCircleProfitLossSheet. The search action builds a URL from the filter values, the current
 * user and the report type in the arguments. It then sets user and company cookies on that URL,
 * loads it and closes the sheet. KEY_TYPE and KEY_NAME are the argument keys shared with the
 * filter sheet.
 */
package com.obnevio.erp.ui.amiba

import android.text.TextUtils
import com.tencent.smtt.sdk.CookieManager
import com.obnevio.erp.ui.base.BaseUIFilter
import com.yx.common.vo.UserInfo

class UICircleProfitLossSheet : BaseAmibaSheet() {


    override fun getPath(): String {
        return "http://www.erp-reports.example:3667/#/mobile/"
    }


    override fun search() {
        val filter = FilterCircleProfitLossSheet()
        filter.setOnSearchListener(object : BaseUIFilter.OnSearchListener {
            override fun onSearchAction(filters: HashMap<String, Any>?) {
                val paramsMap = filter.getParamsMap()
                val userInfo = UserInfo.current(context)
                val company =  if (TextUtils.isEmpty(userInfo.company)) "YXSY" else userInfo.company
                // Values are appended without encoding. qType is absent from the map for types
                // other than 0006 and 0007, so toString writes the text null there. The amiba
                // choice is sent as dataId, and type repeats KEY_TYPE from this fragment's
                // arguments.
                val url =  StringBuilder()
                        .append(getPath())
                        .append("storeChat?")
                        .append("userId=").append(userInfo.userCode)
                        .append("&company=").append(company)
                        .append("&year=").append(paramsMap["year"].toString())
                        .append("&endMonth=").append(paramsMap["endMonth"].toString())
                        .append("&month=").append(paramsMap["month"].toString())
                        .append("&qType=").append(paramsMap["qType"].toString())
                        .append("&groupCode=").append(paramsMap["groupCode"].toString())
                        .append("&dataId=").append(paramsMap["amiba"].toString())
                        .append("&type=").append(arguments!!.getString(UICircleProfitLossSheet.KEY_TYPE, ""))
                        .toString()
                val cookieManager = CookieManager.getInstance()
                // The company cookie uses the same empty-company fallback as the query string.
                cookieManager.setCookie(url, "YX_CUserId="+UserInfo.current(context).userCode)
                cookieManager.setCookie(url, "YX_Company="+if (TextUtils.isEmpty(UserInfo.current(context).company)) "YXSY" else UserInfo.current(context).company)
                mWebView?.loadUrl(url)
                filter.dismiss()
            }
        })
        // The filter reads KEY_TYPE and KEY_NAME through arguments!!, so it must get these
        // arguments before show, or building its rows throws.
        filter.arguments = arguments
        filter.show(childFragmentManager, null)
    }

    companion object {
        /**
         * KEY_TYPE selects the report type, which filters the amiba list and decides whether the
         * detail switch appears; KEY_NAME labels the amiba row.
         */
        const val KEY_TYPE = "KEY_TYPE"
        const val KEY_NAME = "KEY_NAME"

    }
}
