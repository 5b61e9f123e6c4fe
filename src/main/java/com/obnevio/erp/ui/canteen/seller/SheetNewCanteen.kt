/*
 * Shows a canteen report table built on SheetNewNormal. It swaps the inherited header for its own
 * toolbar, whose menu opens the filter sheet, and runs one default search when the table starts
 * out empty.
 */
package com.obnevio.erp.ui.canteen.seller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.obnevio.erp.R
import com.obnevio.erp.ui.information.tabel.SheetNewNormal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SheetNewCanteen:SheetNewNormal() {

    /**
     * Left empty so the inherited filter trigger does nothing here, and the filter opens only from
     * the toolbar menu item.
     */
    override fun showFilter() {
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
    }

    private fun initToolbar(){
        // Clears the header container before inflating, so the new app bar becomes its only child.
        // Inflation passes false, so the view is added explicitly at the end.
        requireView().findViewById<LinearLayoutCompat>(R.id.layout).removeAllViews()
        val vg = LayoutInflater.from(context).inflate(R.layout.view_app_bar, requireView().findViewById<LinearLayoutCompat>(R.id.layout), false)
        val appBar = vg.findViewById<AppBarLayout>(R.id.layout_app_bar)
        val toolbar = vg.findViewById<Toolbar>(com.yx.common.R.id.toolbar)
        appBar.visibility = View.VISIBLE
        toolbar.setTitle(R.string.tabNameCanteenSheet)
        toolbar.inflateMenu(R.menu.menu_search)

        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.menu_scan -> {
                    // The filter is created lazily on the first tap and shown only if it is not
                    // already added, which avoids showing the same fragment twice.
                    if(uiFilter == null) uiFilter = createFilter()
                    if (uiFilter != null && uiFilter?.isAdded != true) {
                        uiFilter?.show(childFragmentManager, uiFilter?.javaClass?.simpleName)
                    }
                    true
                }
                else -> false
            }
        }
        requireView().findViewById<LinearLayoutCompat>(R.id.layout).addView(vg)
    }

    override fun onStart() {
        super.onStart()
        // Searching only while tableDatas is empty keeps existing results when the screen
        // restarts. The keys and the "0", "0" and "1" values match the fallbacks in the filter's
        // getSearchParams.
        if(tableDatas.isEmpty()){
            hashMapOf<String,Any>().also {
                // Default range: the last 30 days
                it["beginDate"] = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(System.currentTimeMillis() - 2592000L * 1000))
                it["endDate"] = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
                it["businessId"] = "0"
                it["payWay"] = "0"
                it["searchWay"] = "1"
                doSearch(it)
            }
        }
    }

}
