/*
 * Fills a bundle with the clicked row's user, year and month and starts OKRSheetNew in a new
 * activity through IntentHelper, using the row view's context.
 */
package com.obnevio.erp.ui.information.okr

import android.view.View
import com.obnevio.erp.ui.information.okr.model.DataModel
import com.obnevio.erp.ui.information.tabel.CommonBundle
import com.obnevio.erp.v2.utils.IntentHelper

// A row of the plan list opens that user's month plan sheet (type 1, weekNumber 0).
internal class ItemClickListener(private val holder: UIOKRList1.ItemHolder, private val data: DataModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        val args = CommonBundle.createBundle(UIOKRList1.OP_SEARCH, "OA_WorkWebService.ashx", "工作计划", true)
        args.putString("type", "1")
        args.putString("sId", "0")
        args.putString("weekNumber", "0")
        args.putString("userId", data.userId)
        // The first four characters of mDate. A null mDate gives an empty string, and a shorter
        // value is passed whole.
        args.putString("year", data.mDate?.take(4) ?: "")
        args.putString("month", data.Month.toString())
        val ctx = holder.itemView.context
        ctx.startActivity(IntentHelper.startFragment(ctx, args, OKRSheetNew::class.java.name, "工作计划"))
    }
}
