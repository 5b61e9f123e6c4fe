/*
 * Maps menu module ids 301, 302, 303, 304 and 306 to Intents that all open SheetNewNormal inside
 * ContentActivityNew, titled with the item's moduleName. intentForModule returns null for a null
 * context or any other id, including 305, and otherwise hands off to one private builder. The
 * builders differ only in what they pass to CommonBundle.createBundleNew: the search method name,
 * the handler path, the filter class and two BaseSheetNew type constants. The resulting Bundle
 * goes under com.michael.EXTRA_CONTENT_ARGS.
 */
package com.obnevio.erp.v2.config

import android.content.Context
import android.content.Intent

import com.michael.ui.ContentActivityNew
import com.obnevio.erp.model.dao.entity.ErpMenuItem
import com.obnevio.erp.ui.information.goodsplan.FilterGoodsOrder
import com.obnevio.erp.ui.information.goodsplan.FilterMeetingTime
import com.obnevio.erp.ui.information.goodsplan.FilterOrderFileConfig
import com.obnevio.erp.ui.information.goodsplan.FilterSalePlan
import com.obnevio.erp.ui.information.goodsplan.FilterStatus
import com.obnevio.erp.ui.information.tabel.BaseSheetNew
import com.obnevio.erp.ui.information.tabel.CommonBundle
import com.obnevio.erp.ui.information.tabel.SheetNewNormal

object PipeLineIntentConfig3xx {

    /**
     * Unlike the 2xx mapping, this entry point takes no Fragment, since no builder here needs one.
     * Example: moduleId 306 yields a SheetNewNormal intent for "SearchPorductSchedule" on
     * "SCWebService.ashx" filtered by FilterStatus, while moduleId 305 returns null.
     */
    fun intentForModule(context: Context?, moduleInfo: ErpMenuItem): Intent? {
        if (context == null) {
            return null
        }
        var intent: Intent? = null
        when (moduleInfo.moduleId.toInt()) {
            301 -> intent = intentFor301(context, moduleInfo)
            302 -> intent = intentFor302(context, moduleInfo)
            303 -> intent = intentFor303(context, moduleInfo)
            304 -> intent = intentFor304(context, moduleInfo)
            306 -> intent = intentFor306(context, moduleInfo)
        }
        return intent
    }


    /**
     * 301   ---> [SheetNewNormal]
     */
    private fun intentFor301(context: Context, moduleInfo: ErpMenuItem): Intent {
        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", SheetNewNormal::class.java.name)
        intent.putExtra("com.michael.EXTRA_TITLE", moduleInfo.moduleName)
        // 301 and 306 pass TYPE_NEW for both type arguments, while 302, 303 and 304 pass TYPE_OLD
        // first and TYPE_NEW second. Changing a constant in one builder affects only that module's
        // bundle.
        val bundle = CommonBundle.createBundleNew(
                "SearchSys_OrderManagement", "SysWebService.ashx",
                FilterMeetingTime::class.java,
                BaseSheetNew.TYPE_NEW,
                BaseSheetNew.TYPE_NEW)
        // The fragment, title and args use three distinct keys, so the order of the putExtra calls
        // does not matter.
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle)
        return intent
    }

    /**
     * 302   ---> [SheetNewNormal]
     */
    private fun intentFor302(context: Context, moduleInfo: ErpMenuItem): Intent {
        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", SheetNewNormal::class.java.name)
        intent.putExtra("com.michael.EXTRA_TITLE", moduleInfo.moduleName)
        // 302 is the only builder in this object that uses SalesWebService.ashx; the others use
        // SysWebService.ashx or SCWebService.ashx.
        val bundle = CommonBundle.createBundleNew(
                "SearchSalesOrderPlan", "SalesWebService.ashx",
                FilterSalePlan::class.java,
                BaseSheetNew.TYPE_OLD,
                BaseSheetNew.TYPE_NEW)
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle)
        return intent
    }

    /**
     * 303   ---> [SheetNewNormal]
     */
    private fun intentFor303(context: Context, moduleInfo: ErpMenuItem): Intent {
        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", SheetNewNormal::class.java.name)
        intent.putExtra("com.michael.EXTRA_TITLE", moduleInfo.moduleName)
        // 303 shares the SysWebService.ashx handler with 301 but uses a different search method
        // and filter, and passes TYPE_OLD as its first type.
        val bundle = CommonBundle.createBundleNew(
                "SearchSys_OrderFileConfig", "SysWebService.ashx",
                FilterOrderFileConfig::class.java,
                BaseSheetNew.TYPE_OLD,
                BaseSheetNew.TYPE_NEW)
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle)
        return intent
    }

    /**
     * 304   ---> [SheetNewNormal]
     */
    private fun intentFor304(context: Context, moduleInfo: ErpMenuItem): Intent {
        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", SheetNewNormal::class.java.name)
        intent.putExtra("com.michael.EXTRA_TITLE", moduleInfo.moduleName)
        // 304 and 306 both use SCWebService.ashx and differ in search method, filter class and
        // first type constant.
        val bundle = CommonBundle.createBundleNew(
                "SearchBoardOrder", "SCWebService.ashx",
                FilterGoodsOrder::class.java,
                BaseSheetNew.TYPE_OLD,
                BaseSheetNew.TYPE_NEW)
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle)
        return intent
    }

    /**
     * 306   ---> [SheetNewNormal]
     */
    private fun intentFor306(context: Context, moduleInfo: ErpMenuItem): Intent {
        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", SheetNewNormal::class.java.name)
        intent.putExtra("com.michael.EXTRA_TITLE", moduleInfo.moduleName)
        val bundle = CommonBundle.createBundleNew(
                "SearchPorductSchedule", "SCWebService.ashx",
                FilterStatus::class.java,
                BaseSheetNew.TYPE_NEW,
                BaseSheetNew.TYPE_NEW)
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle)
        return intent
    }


}
