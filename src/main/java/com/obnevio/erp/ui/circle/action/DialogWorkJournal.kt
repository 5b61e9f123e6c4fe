/*
 * Shows a dialog listing the work journal entries for one record, loaded page by page from a
 * remote service. `fetch` builds a request from the record id and the current page, runs it off
 * the main thread, then parses the rows and fills the shared `models` list on the UI thread. The
 * adapter reads that same list. When the last row is attached, it calls back into `onLoadMore`,
 * which moves to the next page. The `loading` and `hasMore` flags stop overlapping or needless
 * requests.
 */
package com.obnevio.erp.ui.circle.action

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.R
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.datasource.DataProvider

import kotlinx.android.synthetic.main.fragment_circle_workspace_setting.*
import kotlinx.android.synthetic.main.item_work_journal.view.*

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONException
import org.json.JSONObject

class DialogWorkJournal : BaseActionFrag() {

    companion object {
        private const val PAGE_SIZE: Int = 20
    }

    /**
     * Read once, on first use, from the `KEY_ID` string argument. The arguments must be set, and a
     * non-numeric value makes `toInt` throw. A missing key gives 0.
     */
    private val dataId: Int by lazy {
        arguments!!.getString("KEY_ID")?.toInt() ?: 0
    }

    /**
     * One-based page number sent with each request. It is incremented before a fetch and rolled
     * back when that page fails, so the next attempt asks for the same page again.
     */
    private var pageIndex: Int = 1

    private var loading: Boolean = false

    private val models: MutableList<WorkJournalModel> = mutableListOf()

    /**
     * The adapter is given the `models` instance itself, so `clear`/`addAll` in `fetch` become
     * visible after `notifyDataSetChanged`.
     */
    private val adapter: Adapter = Adapter(models)

    data class WorkJournalModel(
        @JSONField(name = "CreateMan") var createMan: String? = "",
        @JSONField(name = "UserName") var userName: String? = "",
        @JSONField(name = "HeadPic") var headPic: String? = "",
        @JSONField(name = "CreateTime") var createTime: String? = "",
        @JSONField(name = "DContent") var dContent: String? = "",
        @JSONField(name = "Remark") var remark: String? = ""
    )

    class Holder(view: View) : RecyclerView.ViewHolder(view) {

        fun onBindView(model: WorkJournalModel) {

            itemView.tvWorkJournalTitle.text = model.dContent
            // Empty or null remarks collapse the description view, so recycled rows don't keep
            // stale text.
            if (TextUtils.isEmpty(model.remark)) {
                itemView.tvWorkJournalDesc.visibility = View.GONE
            } else {
                itemView.tvWorkJournalDesc.visibility = View.VISIBLE
                itemView.tvWorkJournalDesc.text = model.remark
            }
            itemView.tvWorkJournalTime.text = model.createTime

            // Prefixes the stored avatar file name with a fixed image host.
            val imgPath = "http://img.example/${model.headPic}"
            ImageLoaderUtil.loadCircleImage(imgPath, itemView.ivWorkJournalAvatar, R.drawable.icon_user_head_default_round)
        }
    }

    class Adapter(private val models: List<WorkJournalModel>) : RecyclerView.Adapter<Holder>() {

        var onLoadMore: () -> Unit = {}

        var hasMore: Boolean = false

        // Request the next page once the last item is attached
        override fun onViewAttachedToWindow(holder: Holder) {
            // Fires only for the final position. For example, with 40 rows loaded it fires when
            // position 39 appears.
            if (hasMore && holder.adapterPosition == itemCount - 1) {
                onLoadMore()
            }
        }

        override fun getItemCount(): Int = models.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_work_journal, parent, false)
            return Holder(view)

        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.onBindView(models[position])
        }


    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_circle_workspace_setting, container, false)
    }

    override fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btn_add_user.visibility = View.GONE
        btn_delete.visibility = View.GONE
        ll_search.visibility = View.GONE

        // Routes the adapter's trigger through the fragment, which applies the `loading` guard the
        // adapter doesn't know about.
        adapter.onLoadMore = { onLoadMore() }

        rcv_user.adapter = adapter
        rcv_user.layoutManager = LinearLayoutManager(context)

        btn_cancel?.setOnClickListener { dismiss() }

        fetch()
    }

    private fun onLoadMore() {
        // Without the `loading` check, repeated attach events while a request is pending would
        // skip pages.
        if (adapter.hasMore && !loading) {
            ++pageIndex
            fetch()
        }
    }

    private fun fetch() {
        val params = RequestUtil.createRequestParams2("SearchOA_CirclePlusLog", mutableMapOf(
                "Id" to dataId,
                "PageIndex" to pageIndex,
                "PageSize" to PAGE_SIZE
        ))

        // Set before the background call and cleared on the UI thread, so it covers the whole
        // round trip.
        loading = true
        doAsync {
            val res = DataProvider.requestData("CirclePlusService.ashx", params)
            uiThread {
                loading = false
                if (res.code == 0) {
                    if (!TextUtils.isEmpty(res.data)) {
                        try {
                            val data = JSONObject(res.data)
                            val subList = JSON.parseArray(data.optString("Rows"), WorkJournalModel::class.java)

                            // The first page replaces the list, and later pages append to it.
                            if (pageIndex == 1) {
                                models.clear()
                            }
                            // A full page suggests more rows may exist. For example, 20 rows sets
                            // it true and 13 rows sets it false. A total that is an exact multiple
                            // of 20 therefore costs one extra request that returns fewer rows.
                            adapter.hasMore = subList.size == PAGE_SIZE
                            models.addAll(subList)
                            adapter.notifyDataSetChanged()
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            // Parse failures keep the page number at 1 or above, so a later load
                            // retries this page.
                            if (pageIndex > 1) --pageIndex
                        } catch (e: com.alibaba.fastjson.JSONException) {
                            e.printStackTrace()
                            if (pageIndex > 1) --pageIndex
                        }
                    } else {
                        context?.let {
                            Toast.makeText(it, res.msg, Toast.LENGTH_SHORT).show()
                        }

                        --pageIndex
                    }
                } else if (pageIndex > 1) {
                    --pageIndex
                }
            }
        }
    }
}
