/*
 * Pages through canteen businesses from the server and shows them with BusinessListAdapter. The
 * adapter shares the fragment's models list, so appending to models and then calling
 * notifyDataSetChanged updates the rows. doRequest makes the call on a background thread and
 * applies the result on the UI thread. An options menu item opens the user's order list.
 */
package com.obnevio.erp.ui.canteen.client.business

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.RecyclerViewFragment
import com.obnevio.erp.ui.canteen.client.BusinessModel
import com.obnevio.erp.ui.canteen.client.order.UIOrderListView
import com.obnevio.erp.ui.canteen.client.searchCanteenBusiness
import com.obnevio.erp.v2.utils.IntentHelper

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class UIBusinessListView : RecyclerViewFragment<BusinessModel>() {

    override fun doRequest(callback: () -> Unit) {
        doAsync {
            val svrRes = searchCanteenBusiness(mPageIndex, mPageSize)
            uiThread {
                // The reply can arrive after the fragment's view is destroyed. The views are then left
                // untouched and callback is not invoked.
                if (!isAdded || view == null) {
                    return@uiThread
                }
                hideLoading()
                if (svrRes.code == 0) {
                    // The reply's data is a JSON object whose Rows field holds this page's array
                    // of businesses.
                    val json = JSON.parseObject(svrRes.data).getString("Rows")
                    val newDatas = JSON.parseArray(json, BusinessModel::class.java)
                    // A page whose size differs from the page size ends paging. With mPageSize 20,
                    // a reply of 7 rows sets no-more, while a reply of 20 rows leaves more to
                    // load.
                    setNoMore(newDatas.size != mPageSize)
                    // Page 1 is a fresh load, so old rows are dropped before the new ones are
                    // appended.
                    if (mPageIndex == 1) {
                        models.clear()
                    }
                    models.addAll(newDatas)
                    notifyDataSetChanged()
                } else {
                    showErrorView(svrRes.msg)
                }
                // callback runs after both success and error, so the caller learns the request
                // finished either way.
                callback.invoke()
            }
        }
    }

    override fun onInitView() {
        super.onInitView()
        setAdapter(BusinessListAdapter(context!!, models))
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu!!.run {
            // R.integer.action_mine is the item id, and onOptionsItemSelected matches on it again.
            add(0, R.integer.action_mine, 0, "我的订单")
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.integer.action_mine -> {
                val intent = IntentHelper.startFragment(context, Bundle(), UIOrderListView::class.java.name, "我的订单")
                startActivity(intent)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
