/*
 * Shows a paged list of history strings fetched from OA_WorkWebService.ashx and returns the tapped
 * one to the host activity as its result. On view creation, and again from the options menu, the
 * fragment opens the QuoteHistoryFilter bottom sheet. Its search button builds a FilterModel,
 * which the fragment's listener stores in model, gives a type derived from the "type" argument,
 * and passes to onLoad after clearing the list and resetting page to 1. onLoad requests one page
 * per call and appends each row's MData string to data, which the inner Adapter reads directly.
 * The Adapter requests the next page when its last row is attached, and responses are ignored once
 * model has been replaced.
 */
package com.obnevio.erp.ui.information.alps

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.MenuItemCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.OnDialogSearchListener
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.ui.me.UIContact
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo

import org.json.JSONObject

class UIAlpsQuoteHistory : AbsKotlinFragment() {
    /**
     * Created once and reused; each time it is shown, its search listener is set again.
     */
    private val selector = QuoteHistoryFilter()

    /**
     * One-based page index, reset to 1 by every new search and incremented by the Adapter before
     * each follow-up request.
     */
    private var page: Int = 1
    /**
     * Sent as pageSize and compared with the returned row count to decide whether more pages
     * exist.
     */
    private val COUNT = 20

    /**
     * Shared list: search listeners clear it, onLoad appends to it, and the Adapter reads it by
     * position.
     */
    private val data = mutableListOf<String>()
    private val adapter = Adapter()

    /**
     * Holds the "type" argument, default 1, and is used only to compute model.type.
     */
    private var flag = 1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ui_list_has_refresh, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // arguments!! requires the fragment to be created with an arguments bundle; a bundle
        // without "type" gives 1.
        flag = arguments!!.getInt("type", 1)

        val recycleView: RecyclerView = requireView().findViewById(R.id.recycleView)
        recycleView.adapter = adapter

        selector.setOnSearchListener(object : OnDialogSearchListener {
            override fun getData(data: Any) {
                // Clearing the list and resetting page makes a new search start a fresh list
                // instead of appending to earlier results.
                this@UIAlpsQuoteHistory.data.clear()
                page = 1
                val refresh: SwipeRefreshLayout = requireView().findViewById(R.id.refresh_layout)
                refresh.isRefreshing = true
                model = data as FilterModel

                // Example: the WorkPlan opType with flag 1 sends type 4 and with any other flag
                // sends 3; the other opType sends flag itself, so flag 2 sends type 2.
                if (model!!.opType == "SearchOA_WorkPlanHistoricalRecord") {
                    model!!.type = if (flag == 1) 4 else 3
                } else {
                    model!!.type = flag
                }

                onLoad()
            }

        })
        // The sheet opens at once, so the list stays empty until the user submits a search.
        selector.show(childFragmentManager, "show")
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Item id 2 is the id matched in onOptionsItemSelected.
        MenuItemCompat.setShowAsAction(menu!!.add(0, 2, 0, "筛选"), MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item!!.itemId) {
            2 -> {
                // Repeats the listener set in onViewCreated, so the two bodies must be changed
                // together.
                selector.setOnSearchListener(object : OnDialogSearchListener {
                    override fun getData(data: Any) {
                        this@UIAlpsQuoteHistory.data.clear()
                        page = 1
                        val refresh: SwipeRefreshLayout = requireView().findViewById(R.id.refresh_layout)
                        refresh.isRefreshing = true
                        model = data as FilterModel

                        if (model!!.opType == "SearchOA_WorkPlanHistoricalRecord") {
                            model!!.type = if (flag == 1) 4 else 3
                        } else {
                            model!!.type = flag
                        }

                        onLoad()
                    }

                })
                selector.show(childFragmentManager, "show")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Replaced by each search; onLoad's callbacks compare against this instance's identity.
     */
    private var model: FilterModel = FilterModel()

    private fun onLoad() {
        // load() runs only for later pages; the first page relies on the spinner turned on by the
        // search listener.
        if (page != 1) {
            load()
        }

        val params = linkedMapOf<String, Any>()
        // The key is sent only when dType is not -1, and its value is always 0; only the quote
        // radio option sets dType, so the other option omits it.
        if (model.dType != -1) {
            params["dType"] = 0
        }
        params["type"] = model.type
        params["userId"] = model.userId
        params["pageIndex"] = page
        params["pageSize"] = COUNT
        val param = RequestUtil.createRequestParams2(model.opType, JSONObject(params))
        // Captures the model in use when the request was made, for the staleness checks in both
        // callbacks.
        val requestModel = model
        doRequest("OA_WorkWebService.ashx", param, object : BaseRequestCallback {
            override fun onSuccess(response: String) {
                // Uses identity, not data-class equality, so a second search with identical fields
                // still drops responses to the first.
                if (requestModel !== model) return
                if (page == 1) {
                    val refresh: SwipeRefreshLayout = requireView().findViewById(R.id.refresh_layout)
                    refresh.isRefreshing = false
                }

                try {
                    val json = JSONObject(response)
                    val jArray = json.optJSONArray("Rows")
                    // Example: 20 rows sets hasMore and lets the last row trigger page 2; 7 rows
                    // clears it and paging stops. A last page of exactly 20 costs one more request
                    // that comes back empty.
                    adapter.hasMore = jArray.length() == COUNT

                    // The adapter is notified only when rows arrived; an empty page just shows a
                    // toast.
                    if (jArray.length() > 0) {
                        (0 until jArray.length()).forEach {
                            data += jArray.optJSONObject(it).optString("MData")
                        }
                        adapter.notifyDataSetChanged()
                    } else {
                        context?.also { it1 ->
                            Toast.makeText(it1, "没有查到任何数据", Toast.LENGTH_SHORT).apply { show() }
                        }
                    }
                } catch (e: Exception) {
                    // Reached when the response is not JSON or lacks a Rows array; in that case
                    // optJSONArray yields null and length() throws. The exception message is shown
                    // as a toast.
                    context?.also { it1 ->
                        Toast.makeText(
                            it1,
                            if (e.message != null) e.message else e.localizedMessage,
                            Toast.LENGTH_SHORT
                        ).apply { show() }
                    }
                }
            }

            // Failures only stop the first-page spinner; no message is shown and data is left as
            // it was.
            override fun onError(code: Int, msg: String) {
                if (requestModel !== model) return
                if (page == 1) {
                    val refresh: SwipeRefreshLayout = requireView().findViewById(R.id.refresh_layout)
                    refresh.isRefreshing = false
                }
            }
        })
    }


    inner class Adapter : RecyclerView.Adapter<AlpsViewHolder>() {

        /**
         * Set by every successful response from the size of its page.
         */
        var hasMore = false
        override fun getItemCount(): Int {
            return data.size
        }

        override fun onBindViewHolder(holder: AlpsViewHolder, position: Int) {
            holder.setupData(data[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlpsViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_alps_project, parent, false)
            return AlpsViewHolder(itemView)
        }

        override fun onViewAttachedToWindow(holder: AlpsViewHolder) {
            // Load the next page once the last item becomes visible
            if (holder.adapterPosition == itemCount - 1 && hasMore && !isLoading) {
                // page is incremented before onLoad, so after a full first page the request
                // carries pageIndex 2.
                page++
                onLoad()
            }
        }
    }

    inner class AlpsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Shows the string in tv_date; a tap returns it as the "data" extra with RESULT_OK and
         * finishes the host activity.
         */
        fun setupData(model: String) {
            itemView.findViewById<TextView>(R.id.tv_date).text = model
            itemView.setOnClickListener {
                val intent = Intent()
                intent.putExtra("data", model)
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            }
        }
    }


    /**
     * Bottom sheet that collects the record kind and the user, then hands a new FilterModel to the
     * registered listener.
     */
    class QuoteHistoryFilter : BottomSheetDialogFragment() {
        private var listener: OnDialogSearchListener? = null
        private val user = UserInfo.current(context)
        /**
         * Defaults to the current user's userCode until a contact is picked.
         */
        private var userId = user.userCode

        fun setOnSearchListener(listener: OnDialogSearchListener) {
            this.listener = listener
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            return inflater.inflate(R.layout.quote_history_filter, container, false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            requireView().findViewById<Button>(R.id.btn_select_user).text = user.userName

            requireView().findViewById<Button>(R.id.btn_select_user).setOnClickListener {
                // Request code 1 is the one checked in onActivityResult.
                IntentHelper.selectContact(this, UIContact.USE_TYPE_CHOOSE, 1)
            }

            requireView().findViewById<FloatingActionButton>(R.id.fab_search).setOnClickListener {
                // Every search creates a new instance, and that new identity makes responses to
                // earlier searches stale.
                val model = FilterModel()

                // The quote option sets dType 0 and the WorkPlan opType; otherwise dType stays -1
                // and is left out of the request.
                if (requireView().findViewById<RadioButton>(R.id.rb_quote).isChecked) {
                    model.dType = 0
                    model.opType = "SearchOA_WorkPlanHistoricalRecord"
                } else {
                    model.opType = "SearchOA_AlpineProjectHistoricalRecord"
                }

                model.userId = userId
                // With no listener set, the search only dismisses the sheet.
                listener?.getData(model)
                dismiss()
            }
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                val include_ids = data?.getLongArrayExtra(UIContact.EXTRA_CONTACT_ID)
                // Only the first picked id is used; a missing or empty array keeps the earlier
                // selection.
                if (include_ids?.isNotEmpty() == true) {
                    val user = DBHelper.instance().getUserInfo(include_ids[0])
                    requireView().findViewById<Button>(R.id.btn_select_user).text = user.cName
                    userId = user.userId
                }
            }
        }
    }

    /**
     * A dType of -1 means the field is not sent, and type is filled in by the fragment's listener,
     * not by the sheet.
     */
    data class FilterModel(var dType: Int = -1, var userId: String = "", var opType: String = "", var type: Int = 0)
}
