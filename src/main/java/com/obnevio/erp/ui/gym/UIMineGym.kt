/*
 * Shows the user's gym reservations page by page under sticky date headers, and offers a
 * long-press menu to change or cancel a booking. A first load starts in onStart when the list is
 * empty, and pull-to-refresh resets mPageIndex to 1. The adapter calls onLoad when the last row is
 * attached, which moves to the next page. onRefresh requests the current page, clears models on
 * page 1, and flattens each returned group's DetailSub rows into models, tagging them with a
 * shared headerId. On failure it steps the page back.
 */
package com.obnevio.erp.ui.gym

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.chenjie.ui.AbsRecyclerViewAdapter
import com.obnevio.erp.chenjie.ui.AbsViewHolder
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.ui.adapter.StickHeadViewHolder
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.v2.utils.IntentHelper
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class UIMineGym : AbsKotlinFragment() {

    /**
     * Flat list of rows from every loaded page; the adapter's header methods index it directly by
     * adapter position.
     */
    private val models = mutableListOf<ReservationRecord>()
    /**
     * The lambda is the adapter's load-more hook and fetches the next page through onLoad.
     */
    private val adapter = GymAdapter() {
        onLoad()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_list_has_refresh, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recycleView).apply {
            adapter = this@UIMineGym.adapter
        }
        // Header ids and header views come from the adapter's getHeaderId and
        // onBindHeaderViewHolder, so rows sharing a headerId draw under one header.
        val headersDecor = StickyRecyclerHeadersDecoration(adapter)
        requireView().findViewById<RecyclerView>(R.id.recycleView).apply {
            addItemDecoration(headersDecor)
        }


        CommonUtil.setupSwipeRefreshView(requireView().findViewById(R.id.refresh_layout))
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Going back to page 1 makes onSuccess clear models before adding, so a refresh
                // replaces the list instead of appending to it.
                mPageIndex = 1
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = true
                this@UIMineGym.onRefresh()
            }
        })
    }

    override fun onStart() {
        super.onStart()

        // Loads only when nothing is held yet, so returning to the fragment with rows already
        // shown does not reload them.
        if (models.isEmpty()) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = true
            onRefresh()
        }

    }

    private fun onLoad() {
        // Advanced before the request; both failure paths in onRefresh step it back so the same
        // page is retried.
        mPageIndex++
        onRefresh()
    }

    var mPageIndex = 1
    /**
     * Also the threshold for hasMore, which compares it with the number of groups returned.
     */
    private var mPageSize = 20
    internal fun onRefresh() {
        // Each call fetches page mPageIndex of mPageSize groups, so callers set mPageIndex first.
        doRequest("OA_WorkWebService.ashx", GymApi.onSearchGymReservationRecordList(mPageIndex, mPageSize), object : BaseRequestCallback {
            override fun onSuccess(response: String) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false
                if (mPageIndex == 1) {
                    models.clear()
                }
                try {
                    val list:MutableList<ReservationRecordList> = JSON.parseArray(JSONObject(response).optString("Rows"), ReservationRecordList::class.java)
                    // With clock value T, groups at indexes 0, 1 and 2 get ids T, T+1 and T+2;
                    // indexOf returns the first equal element, so two equal groups get the same
                    // id.
                    for (it in list) {
                        // every date group gets its own sticky header id
                        val headerId = System.currentTimeMillis() + list.indexOf(it)
                        // Every row of one group receives that group's id and is appended in
                        // order, which keeps a group's rows adjacent under one header.
                        it.DetailSub.forEach {
                            it.headerId = headerId
                            models.add(it)
                            Log.d("Data", JSON.toJSONString(it))
                        }
                    }

                    // Counts groups, not rows: 20 groups for a page size of 20 gives true, while 7
                    // groups gives false and stops further loading.
                    adapter.hasMore = list.size == mPageSize
                    adapter.notifyDataSetChanged()
                } catch (e: Exception) {
                    // Page 1 is never decremented, so the index stays at 1 or above.
                    if (mPageIndex > 1) {
                        mPageIndex--
                    }
                    // On page 1, models was already cleared above, so this redraw shows the
                    // emptied list.
                    adapter.notifyDataSetChanged()
                    context?.let {
                        snackBar(it, e.message ?: e.localizedMessage)
                    }
                }
            }

            // Leaves models and hasMore unchanged; it only ends the spinner and restores the page
            // index.
            override fun onError(code: Int, msg: String) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false
                if (mPageIndex > 1) {
                    mPageIndex--
                }
            }
        })
    }

    /**
     * Inner so it can read the fragment's models and call its methods; the header callbacks index
     * models directly.
     */
    inner class GymAdapter(private val onLoadMore: () -> Unit) : AbsRecyclerViewAdapter<ReservationRecord>(models), StickyRecyclerHeadersAdapter<StickHeadViewHolder> {

        override fun onBindHeaderViewHolder(holder: StickHeadViewHolder?, position: Int) {
            holder?.bindData(models[position].reservationStart)
        }

        override fun getHeaderId(position: Int): Long {
            return models[position].headerId
        }

        override fun onCreateHeaderViewHolder(parent: ViewGroup?): StickHeadViewHolder {
            val view = LayoutInflater
                    .from(parent!!.context)
                    .inflate(R.layout.item_stick_header, parent, false)
            return StickHeadViewHolder(view)
        }


        var hasMore: Boolean = true

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder<ReservationRecord> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_mine_gym, parent, false)
            return GymHolder(view)
        }

        override fun onViewAttachedToWindow(holder: AbsViewHolder<in ReservationRecord>) {
            // With 20 rows loaded, attaching the row at position 19 while hasMore is true requests
            // the next page.
            if (holder.adapterPosition == models.size - 1 && hasMore) {
                onLoadMore()
            }
        }
    }

    inner class GymHolder(view: View) : AbsViewHolder<ReservationRecord>(view) {
        override fun onBindView(model: ReservationRecord) {
            itemView.findViewById<TextView>(R.id.tvMineGymTitle).text = model.name
            itemView.findViewById<TextView>(R.id.tvMineGymTime).text = String.format("预约时段：%s - %s", model.reservationTimeStart, model.reservationTimeEnd)

            itemView.setOnLongClickListener {
                // Index 0 is change and index 1 is cancel; the listener treats every choice other
                // than 1 as change.
                val items = arrayOf<CharSequence>("更改", "取消")
                AlertDialog.Builder(context!!).setItems(items) { _, which ->
                    if (which == 1) {
                        // IsCancel equal to 1 is the only value that allows either action; any
                        // other value shows a refusal message.
                        if (model.IsCancel == 1) {
                            AlertDialogUtils.showConfirmDialog(itemView.context, "你确定要取消此预约吗？", {
                                onCancel(model.id)
                            }, { })
                        } else {
                            context?.let {
                                snackBar(it, "此预约不可取消!")
                            }
                        }
                    } else {
                        if (model.IsCancel == 1) {
                            AlertDialogUtils.showConfirmDialog(itemView.context, "你确定要更改此预约吗？", {
                                onChange(model)
                            }, { })
                        } else {
                            context?.let {
                                snackBar(it, "此预约不可更改!")
                            }
                        }

                    }
                }.show()

                true
            }
        }

        /**
         * Opens UIGymDetail for the same equipment and date, titled with the equipment name, so
         * the user can pick a new slot.
         */
        fun onChange(model: ReservationRecord) {
            val bundle = Bundle()
            bundle.putInt(UIGymDetail.EXTRA_ID, model.equipmentID)
            bundle.putString(UIGymDetail.EXTRA_DATE, model.reservationStart)
            val intent = IntentHelper.startFragment(context, bundle, UIGymDetail::class.java.name, model.name)
            startActivity(intent)
        }

        /**
         * The cancel request runs off the main thread; a result code of 0 reloads the list from
         * page 1, and any other code shows the server message.
         */
        fun onCancel(i: Int) {
            showProgress()
            doAsync {
                val res = DataProvider.requestData("OA_WorkWebService.ashx", GymApi.onCancelGymReservationRecord(i, 0))
                uiThread {
                    dismiss()
                    // requireView throws once the view is gone, so the result is applied only
                    // while the fragment is resumed.
                    if (isResumed) {
                        if (res.code == 0) {
                            mPageIndex = 1
                            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = true
                            onRefresh()
                        } else {
                            context?.let {
                                snackBar(it, res.msg)
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * One element of the response's Rows array: a group of reservation rows.
     */
    data class ReservationRecordList(
            var mDate: String = "",
            var DetailSub: List<ReservationRecord> = listOf()
    )
    /**
     * A single reservation row; headerId does not come from the server and is set in onSuccess.
     * Every parameter has a default, so Kotlin generates the no-argument constructor the JSON
     * parser can use.
     */
    data class ReservationRecord(
            var id: Int = 0,
            var name: String = "",
            var reservationStart: String = "",
            var equipmentID: Int = 0,
            var reservationTimeStart: String = "",
            var reservationTimeEnd: String = "",

            var IsCancel: Int = 0,

            var headerId: Long = 0
    )
}
