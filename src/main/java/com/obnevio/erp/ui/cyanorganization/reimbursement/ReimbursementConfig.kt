/*
 * Builds the Intent that opens reimbursement screens inside ContentActivityNew. It picks the
 * fragment class and its argument bundle from navType, then passes the class name, the bundle and
 * the reimbursement title as extras.
 */
package com.obnevio.erp.ui.cyanorganization.reimbursement

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R

object ReimbursementConfig{
    private val TAG = ReimbursementConfig::class.java.simpleName

    fun createWorkIntent(context: Context, navType: String, dataId: Int): Intent{
        val bundle = Bundle()
        // "1" and "2" both open ReimbursementMain, each with a different selected item. "3" opens
        // ReimbursementDetail for dataId, and dataId is only read in this case. Any other value
        // leaves classStr null, so the fragment extra is null and the bundle is empty.
        val classStr: Class<*>? =  when(navType){
            "1" -> {
                bundle.putInt(ReimbursementMain.EXTRA_SELECTED_ITEM, ReimbursementMain.SELECTED_ITEM_REIMBURSEMENT)
                ReimbursementMain::class.java
            }
            "2" -> {
                bundle.putInt(ReimbursementMain.EXTRA_SELECTED_ITEM, ReimbursementMain.SELECTED_ITEM_CHECK)
                ReimbursementMain::class.java
            }
            "3" ->{
                bundle.putInt("com.yx.EXTRA_DATA_ID", dataId)
                ReimbursementDetail::class.java
            }
            else ->{
                null
            }
        }

        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", classStr?.name)
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle)
        intent.putExtra("com.michael.EXTRA_TITLE", context.getString(R.string.title_reimbursement))
        return intent
    }

}
