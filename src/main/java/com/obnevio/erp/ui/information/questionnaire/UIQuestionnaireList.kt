/*
 * Loads a questionnaire list from the OA_WorkWebService.ashx endpoint and shows it in a
 * RecyclerView, leaving request parameters to createParams(). loadData sends the request under
 * OP_LIST, turns the response's "Rows" field into ListModel objects and refills dataList. The
 * inner ListAdapter shares that same dataList, so each refill is followed by notifyDataSetChanged.
 * Tapping a row calls showDetail, which opens UIQuestionnaireDetail with the row serialized to
 * JSON and mState. autoLoad reloads only when the last load started more than 30 seconds earlier.
 */
package com.obnevio.erp.ui.information.questionnaire

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.michael.library.tab.DataLoader
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.ui.base.kotlist.AbsListBaseKotlinFragment
import com.obnevio.erp.ui.information.questionnaire.model.ListModel
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.utils.IntentHelper
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONObject

abstract class UIQuestionnaireList:AbsListBaseKotlinFragment(), DataLoader {
    protected var mType = 1
    /**
     * Passed to the detail screen under KEY_MODE.
     */
    protected var mState = 0

    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:00", Locale.CHINA)
    /**
     * The adapter holds this same list, so it must be changed in place rather than replaced.
     */
    val dataList = arrayListOf<ListModel>()

    companion object {
       val OP_LIST = "SearchOA_Survey"
    }

    override fun loadData() {
        val refresh_layout =requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        refresh_layout.isRefreshing = true
        // The time is stamped when the request starts, not when it finishes, so autoLoad's
        // 30-second window counts from the start of the last request.
        lastLoadTime = System.currentTimeMillis()
        val model = RequestUtil.createRequestParams2(OP_LIST,createParams())
        doRequest("OA_WorkWebService.ashx",model,object :AbsKotlinFragment.BaseRequestCallback{
            override fun onSuccess(res: String) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.isRefreshing = false
                // Clearing first makes a reload replace the rows instead of adding to them.
                dataList.clear()
                // The response is a JSON object, and the text of its "Rows" field is parsed again
                // by fastjson into ListModel items.
                val jsonStr = JSONObject(res).getString("Rows")
                val arrayModel = JSON.parseArray(jsonStr, ListModel::class.java)
                dataList.addAll(arrayModel)
                requireView().findViewById<RecyclerView>(R.id.list).adapter?.notifyDataSetChanged()
            }

            override fun onError(code: Int, errorMsg: String) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.isRefreshing = false
            }

        })
    }

    override fun autoLoad() {
        // Example: if the last load started at t=0, a call at 20 s does nothing, while a call at
        // 31 s resets pageIndex to 1 and reloads.
        if (System.currentTimeMillis() - lastLoadTime > 30 * 1000) {
            pageIndex = 1
            loadData()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.list)
        // The load-more callback does nothing, and a row click passes its position to showDetail.
        recyclerView.adapter = ListAdapter(context!!, dataList, {}, { showDetail(it) })
    }

    inner class ListAdapter(context: Context, dataList: List<Any>,
                            onLoadMore: () -> Unit, onItemClick: (Int) -> Unit) :
        com.obnevio.erp.ui.base.kotlist.ListAdapter(context, dataList, onLoadMore, onItemClick) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            when (viewType) {
                TYPE_NORMAL -> {
                    return ItemHolder(LayoutInflater.from(context).inflate(R.layout.test_paper_list_item, parent, false), onItemClick)
                }
                TYPE_NO_MORE -> {
                    // The "no more data" footer gets a click handler that does nothing.
                    return ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_no_more_data, parent, false)) {}
                }
                else -> {
                    // Any view type other than these two is handled by the base adapter.
                    return super.createViewHolder(parent, viewType)
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Only TYPE_NORMAL rows are bound to a ListModel, and other rows keep the layout they
            // were inflated with.
            when (holder.itemViewType) {
                TYPE_NORMAL -> {
                    (holder as ItemHolder).bindData(dataList[position] as ListModel)
                }
            }
        }
    }

    override fun showDetail(position: Int) {
        // The whole item is sent as a JSON string, so the detail screen parses it back rather than
        // receiving an object.
        val bean =JSON.toJSONString(dataList[position])
        val bundle = Bundle()
        bundle.putString(UIQuestionnaireDetail.KEY_MODEL,bean)
        bundle.putInt(UIQuestionnaireDetail.KEY_MODE,mState)
        startActivity(IntentHelper.startFragment(this@UIQuestionnaireList,bundle,
            UIQuestionnaireDetail::class.java.name,"调查问卷"))
    }

    override fun onTabchanged() {}

    inner class ItemHolder(itemView: View, onItemClick: (Int) -> Unit) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                // adapterPosition is read at click time, so the index stays correct after the list
                // has been refilled.
                onItemClick(adapterPosition)
            }
        }

        fun bindData(bean: ListModel) {
            itemView.findViewById<TextView>(R.id.tvTestName).text =bean.title
            // The start-time field shows the item's endTime.
            itemView.findViewById<TextView>(R.id.tvStartTime).text =bean.endTime
            itemView.findViewById<TextView>(R.id.tvTestTime).visibility = View.GONE
            // An isSubmit value other than 0 or 1 shows "UnKnown".
            itemView.findViewById<TextView>(R.id.tvStatus).text =when(bean.isSubmit){
                0->"未填写"
                1->"已填写"
                else->"UnKnown"
            }

        }
    }
}
