/*
 * Shows a paged list of repair bills found through a search filter dialog, and lets the user act
 * on a tapped bill. When the view is created, the fragment opens UISearchRepairFilter. The
 * filter's doSearch callback stores the chosen params, resets page and models, and calls
 * onRefresh. onRefresh posts those params with pageIndex, pageSize 10 and billType to
 * SearchOA_RepairBill, then appends the returned Table rows to the models list that RepairAdapter
 * also holds. Pull-to-refresh and the adapter's load-more callback reuse onRefresh, either
 * resetting page to 1 or advancing it, and showActions opens UIUpdateRepair or posts a cancel.
 */
package com.obnevio.erp.ui.information.repair

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.MenuItemCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.google.android.material.snackbar.Snackbar
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.OnDialogSearchListener
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.ui.information.repair.UIRepairList.RepairAdapter
import com.obnevio.erp.ui.information.repair.UIRepairList.RepairModel
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.utils.IntentHelper
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONException
import org.json.JSONObject

class UISearchRepairList : AbsKotlinFragment() {
    /**
     * Built in init around the same models list object, so notifyDataSetChanged shows whatever
     * models holds. Its first lambda is the load-more hook and its second receives the tapped
     * model.
     */
    private val adapter: RepairAdapter
    /**
     * Rows of every page fetched so far, in load order; cleared each time page goes back to 1.
     */
    private val models = mutableListOf<RepairModel>()
    private var filter: UISearchRepairFilter? = null
    /**
     * Last search params, empty until the first search; while it is empty, pull-to-refresh does
     * nothing but stop the spinner.
     */
    private var paramsMap = mutableMapOf<String, Any>()
    /**
     * One-based page number sent as pageIndex.
     */
    private var page = 1

    init {
        adapter = RepairAdapter(models,
                { onLoadMore() },
                { showActions(it) })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.ui_list_has_refresh, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // arguments is read with !!, so the fragment must be created with a Bundle; its "data"
        // list is passed to the filter under EXTRA_DATA.
        val data = arguments!!.getStringArrayList("data")
        filter = UISearchRepairFilter().apply {
            arguments = Bundle().apply {
                putStringArrayList(UISearchRepairFilter.EXTRA_DATA, data)
            }
        }
        filter!!.doSearch = object : OnDialogSearchListener {
            override fun doSearch(params: Map<String, Any>) {
                // Params are replaced rather than merged, so keys from an earlier search are not
                // sent with a later one.
                paramsMap.clear()
                models.clear()
                page = 1
                paramsMap.putAll(params)
                load()
                onRefresh()
            }
        }
        // The filter opens at once, so the list stays empty until a search is confirmed.
        filter!!.show(childFragmentManager, "show")

        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            if (!paramsMap.isEmpty()) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = true
                page = 1
                models.clear()
                adapter.notifyDataSetChanged()
                onRefresh()
            } else {
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false
            }
        }
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycleView)
        recyclerView.adapter = adapter
    }

    private fun onRefresh() {
        // pageSize 10 must match the hasMore check below; for example, page 3 sends pageIndex 3
        // and pageSize 10. paramsMap is added afterwards, so a search param with the same key
        // overrides these three.
        val mData = mutableMapOf<String, Any>(
                "pageIndex" to page,
                "pageSize" to 10,
                "billType" to arguments!!.getInt(UIRepairList.BILL_TYPE))
        mData.putAll(paramsMap)
        val params = RequestUtil.createRequestParams2("SearchOA_RepairBill", JSONObject(mData))
        doRequest("OA_WorkWebService.ashx", params, object : BaseRequestCallback {
            override fun onSuccess(response: String) {
                // Only page-1 requests come from a refresh or a new search, so only they clear the
                // spinner.
                if (page == 1) {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false
                }
                try {
                    val result = JSONObject(response).optString("Table")
                    val items = JSON.parseArray(result, RepairModel::class.java)
                    // A full page of 10 rows sets hasMore true; a page of 7 rows sets it false.
                    adapter.hasMore = items.size == 10
                    models.addAll(items)
                    adapter.notifyDataSetChanged()
                } catch (e: JSONException) {
                    context?.let { Toast.makeText(it, e.message ?: e.localizedMessage, Toast.LENGTH_SHORT).show() }
                } catch (e: com.alibaba.fastjson.JSONException) {
                    context?.let { Toast.makeText(it, e.message ?: e.localizedMessage, Toast.LENGTH_SHORT).show() }
                }
            }

            override fun onError(code: Int, msg: String) {
                if (page == 1) {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false
                } else {
                    // A failed later page steps page back so the next load-more asks for it again.
                    page--
                }
            }
        })
    }

    private fun onLoadMore() {
        load()
        // page is advanced before the fetch, and onError's page-- undoes this if that page fails.
        page += 1
        onRefresh()
    }


    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Item id 2 is the value onOptionsItemSelected matches to reopen the filter.
        MenuItemCompat.setShowAsAction(menu!!.add(0, 2, 0, "Search").setIcon(R.drawable.icon_menu_search),
                MenuItemCompat.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            2 -> {
                filter?.show(childFragmentManager, "show")
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    private fun showActions(model: RepairModel) {
        // The four choices are chosen by index 0 to 3, and each runs only when its model flag
        // equals 1. The "type" extra differs from the index: index 0 sends type 0 (IsSend), index
        // 1 sends type 2 (IsChangeOperatePerson), and index 2 sends type 1 (IsConfirm).
        val items = arrayOf("派单", "更换维修人", "确认并评价", "撤销")
        val builder = AlertDialog.Builder(context!!)
        builder.setItems(items, { di, i ->
            when (i) {
                0 -> {
                    if (model.IsSend == 1) {
                        val bundle = Bundle()
                        bundle.putInt("type", 0)
                        // The whole row is serialized with fastjson under "data", so
                        // UIUpdateRepair receives every field of the bill.
                        bundle.putString("data", JSON.toJSONString(model))
                        context!!.startActivity(IntentHelper.startFragment(
                                context, bundle, UIUpdateRepair::class.java.name, "操作"))
                    } else {
                        Snackbar.make(requireView(), "无法进行该操作", Snackbar.LENGTH_SHORT).show()
                    }
                }
                1 -> {
                    if (model.IsChangeOperatePerson == 1) {
                        val bundle = Bundle()
                        bundle.putInt("type", 2)
                        bundle.putString("data", JSON.toJSONString(model))
                        context!!.startActivity(IntentHelper.startFragment(
                                context, bundle, UIUpdateRepair::class.java.name, "操作"))
                    } else {
                        Snackbar.make(requireView(), "无法进行该操作", Snackbar.LENGTH_SHORT).show()
                    }
                }
                2 -> {
                    if (model.IsConfirm == 1) {
                        val bundle = Bundle()
                        bundle.putInt("type", 1)
                        bundle.putString("data", JSON.toJSONString(model))
                        context!!.startActivity(IntentHelper.startFragment(
                                context, bundle, UIUpdateRepair::class.java.name, "操作"))
                    } else {
                        Snackbar.make(requireView(), "无法进行该操作", Snackbar.LENGTH_SHORT).show()
                    }
                }
                3 -> {
                    // Cancel posts state -1 with type 0 and blank person, time and remarks fields.
                    // The request runs inside doAsync, and its result is handled in uiThread,
                    // where the views can be touched.
                    if (model.IsCancel == 1) {
                        load()
                        doAsync {
                            val mData = mutableMapOf(
                                    "id" to model.id,
                                    "type" to 0,
                                    "state" to -1,
                                    "operatePerson" to "",
                                    "reqiureTime" to "",
                                    "remarks" to ""
                            )
                            val params = RequestUtil.createRequestParams2("UpdateOA_RepairBillState", JSONObject(mData))
                            val res = DataProvider.requestData("OA_WorkWebService.ashx", params)
                            uiThread {
                                dismiss()
                                // A code of 0 counts as success, and the list then reloads from
                                // page 1 so the cancelled bill's new state is fetched.
                                if (res.code == 0) {
                                    page = 1
                                    models.clear()
                                    onRefresh()
                                } else {
                                    Snackbar.make(requireView(), "操作失败", Snackbar.LENGTH_SHORT).show()
                                }
                            }
                        }
                    } else {
                        Snackbar.make(requireView(), "无法进行该操作", Snackbar.LENGTH_SHORT).show()
                    }
                }
                else -> {
                }
            }
        })
        builder.create().show()
    }
}
