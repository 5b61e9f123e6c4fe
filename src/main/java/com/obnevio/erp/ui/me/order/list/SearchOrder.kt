/*
 * Shows a paged order list filtered through a search dialog. The dialog is built in onCreate,
 * opens on start if it is not already attached, and opens again from a toolbar menu item. Its
 * search callback goes back to page one, reloads the list and closes the dialog. getList reads the
 * filter values held statically on DialogSearchOrder and sends them, with paging, through the base
 * class's doRequest.
 */
package com.obnevio.erp.ui.me.order.list

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.obnevio.erp.R
import com.obnevio.erp.job.http.RequestJob
import com.obnevio.erp.ui.me.order.base.UIOrderListBase

class SearchOrder : UIOrderListBase() {
    private var dialogSearchWork: DialogSearchOrder? = null
    private var workType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialogSearchWork = DialogSearchOrder()
        dialogSearchWork!!.setSearchListener(object :DialogSearchOrder.SearchListener{
            override fun search() {
                // Starting again from page one means a new search replaces the list instead of
                // adding to the current pages.
                pageNum = 1
                getList()
                dialogSearchWork!!.dismiss()
            }

        })

    }
    override fun onStart() {
        super.onStart()
        // The isAdded check keeps the dialog from being shown twice when the fragment starts again
        // while the dialog is still attached.
        if (!dialogSearchWork?.isAdded!!){
            dialogSearchWork?.show(childFragmentManager,null)
        }
    }
    override fun getList() {
        // This needs the fragment's view to exist, so getList must only run after the view is
        // created.
        val refreshLayout = view!!.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        refreshLayout.isRefreshing = true
        lastLoadTime = System.currentTimeMillis()
        val params = java.util.HashMap<String, Any>()
        params["OpType"] = "GetOA_CommissionDetail"
        params["UserId"] = userInfo.userCode
        //提成类型
        params["CType"] = DialogSearchOrder.params_type.toString()
        params["PageNum"] = pageNum
        params["PageSize"] = 20
        //开始时间
        params["BeginDate"] = DialogSearchOrder.params_start_time.toString()
        //结束时间
        params["EndDate"] = DialogSearchOrder.params_end_time.toString()
        val createUserId = userInfo.userCode

        params["CreateUserId"] = createUserId
        params["KeyWords"] = DialogSearchOrder.params_context

        job = RequestJob("OAWebService.ashx", params)
        doRequest(job)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when(item!!.itemId){
            // Id 2 is the Search item added in onCreateOptionsMenu.
            2->{
                dialogSearchWork!!.show(childFragmentManager,null)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu!!.add(0, 2, 0, "Search")
                .setIcon(R.drawable.ic_search_golden_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }
}
