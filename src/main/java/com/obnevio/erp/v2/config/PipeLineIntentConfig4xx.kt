/*
 * Maps menu module ids 401, 403, 404 and 405 to Intents for their screens; intentForModule returns
 * null for a null context or any other id, including 402. The builders use three shapes: a
 * NavHelper data-table intent for 401, ContentActivity with NewTableSheet2 and com.obnevio.*
 * extras for 403 and 404, and ContentActivityNew with SheetNewNormal for 405. Only 401 and 405
 * take their title from moduleName; 403 and 404 pass a fixed title string into
 * CommonBundle.createBundle instead.
 */
package com.obnevio.erp.v2.config

import android.content.Context
import android.content.Intent

import com.michael.ui.ContentActivityNew
import com.obnevio.erp.model.dao.entity.ErpMenuItem
import com.obnevio.erp.ui.information.fabric.BuyPlanList
import com.obnevio.erp.ui.information.fabric.BuyPlanSignManage
import com.obnevio.erp.ui.information.fabric.PurchaseSign
import com.obnevio.erp.ui.information.tabel.BaseSheetNew
import com.obnevio.erp.ui.information.tabel.CommonBundle
import com.obnevio.erp.ui.information.tabel.NewTableSheet2
import com.obnevio.erp.ui.information.tabel.SheetNewNormal
import com.obnevio.erp.v2.ui.ContentActivity
import com.obnevio.erp.v2.utils.NavHelper
import com.yx.common.ui.DataTableFragment1D
import com.yx.common.ui.SimpleDataTableFragment

object PipeLineIntentConfig4xx {

    fun intentForModule(context: Context?, moduleInfo: ErpMenuItem): Intent? {
        if (context == null) {
            return null
        }
        var intent: Intent? = null
        when (moduleInfo.moduleId.toInt()) {
            401 -> intent = intentFor401(context, moduleInfo)
            403 -> intent = intentFor403(context, moduleInfo)
            404 -> intent = intentFor404(context, moduleInfo)
            405 -> intent = intentFor405(context, moduleInfo)

        }
        return intent
    }


    /**
     * 401   ---> [DataTableFragment1D]
     */
    private fun intentFor401(context: Context, moduleInfo: ErpMenuItem): Intent? {
        // FilterConfig.configForSearchBom supplies the filters, and makeArguments packs them with
        // the "SCWebService.ashx" handler and the "SearchProductOfName" method. NavHelper then
        // combines DataTableFragment1D, the title and these args into the Intent it returns.
        val filterList = FilterConfig.configForSearchBom()
        val title = moduleInfo.moduleName
        val args = SimpleDataTableFragment.makeArguments("SCWebService.ashx", "SearchProductOfName", filterList)
        return NavHelper.intentForFragmentCommon(context, DataTableFragment1D::class.java, title, args)
    }

    /**
     * 403   ---> 采购合同 [NewTableSheet2]
     */
    private fun intentFor403(context: Context, moduleInfo: ErpMenuItem): Intent? {
        val intent = Intent(context, ContentActivity::class.java)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", NewTableSheet2::class.java.name)
        // createBundle receives the search method, handler, BuyPlanList filter class, a fixed
        // title string and true. COLUMN_TYPE is added afterwards, so its value here replaces any
        // COLUMN_TYPE that createBundle may have set.
        val args = CommonBundle.createBundle(
                "SearchSc_BuyPlanList", "SCWebService.ashx",
                BuyPlanList::class.java,
                "采购合同",
                true)
        // 403 sets COLUMN_TYPE 5 and 404 sets 7. This ContentActivity intent has no separate title
        // extra, so the only title passed is the one given to createBundle.
        args.putInt("COLUMN_TYPE", 5)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args)
        return intent
    }

    /**
     * 404   ---> 采购签约 [NewTableSheet2]
     */
    private fun intentFor404(context: Context, moduleInfo: ErpMenuItem): Intent? {
        val intent = Intent(context, ContentActivity::class.java)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", NewTableSheet2::class.java.name)
        val args = CommonBundle.createBundle(
                "SearchSc_PurchaseSign", "SCWebService.ashx",
                PurchaseSign::class.java,
                "采购签约",
                true)
        args!!.putInt("COLUMN_TYPE", 7)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args)
        return intent
    }


    /**
     * 405   ---> [SheetNewNormal]
     */
    private fun intentFor405(context: Context, moduleInfo: ErpMenuItem): Intent? {
        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", SheetNewNormal::class.java.name)
        intent.putExtra("com.michael.EXTRA_TITLE", moduleInfo.moduleName)
        // 405 uses the same SheetNewNormal shape as the 3xx builders, with TYPE_NEW for both type
        // arguments.
        val bundle = CommonBundle.createBundleNew(
                "SearchSC_BuyPlanSignManage", "SCWebService.ashx",
                BuyPlanSignManage::class.java,
                BaseSheetNew.TYPE_NEW,
                BaseSheetNew.TYPE_NEW)
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle)
        return intent
    }


}
