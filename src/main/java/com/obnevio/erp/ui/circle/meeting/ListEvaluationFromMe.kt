package com.obnevio.erp.ui.circle.meeting

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.michael.library.tab.DataLoader
import com.obnevio.erp.R
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.EvaluationModel

import kotlinx.android.synthetic.main.abs_list_base.*
import kotlinx.android.synthetic.main.item_circle_eva_fromme.view.*

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class ListEvaluationFromMe : Fragment(), DataLoader {

    private val models = ArrayList<EvaluationModel>()
    private val adapter = MyAdapter(models)
    /**
     * Start time of the latest fetch, compared in autoLoad.
     */
    var lastLoadTime: Long = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.abs_list_base, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        list.background = ContextCompat.getDrawable(context!!, android.R.color.white)

        refresh_layout.setOnRefreshListener {
            fetch()
        }
        list.adapter = adapter
        list.layoutManager = LinearLayoutManager(context)
    }

    override fun onTabchanged() {
        fetch()
    }

    override fun autoLoad() {
        if (System.currentTimeMillis() - lastLoadTime > 10000) {
            fetch()

        }
    }

    private fun fetch() {
        val params = HashMap<String, Any>()
        // Bundle.getInt returns 0 when KEY_ID is absent, so the request is still sent, with MId 0.
        params["MId"] = arguments!!.getInt("KEY_ID")

        lastLoadTime = System.currentTimeMillis()

        refresh_layout?.isRefreshing = true
        doAsync {
            val res = CircleHttpUtil.searchEvaluationListFromMe(params)

            uiThread {
                refresh_layout?.isRefreshing = false

                if (res.code != 0) {
                    context?.let { ctx ->
                        Toast.makeText(ctx, res.msg, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    val json = JSON.parseObject(res.data)
                    val result = JSON.parseArray(json.getString("Rows"), EvaluationModel::class.java)

                    // Each successful fetch replaces the whole list; a failure leaves the old rows
                    // in place.
                    models.clear()
                    models.addAll(result)
                    adapter.notifyDataSetChanged()

                }
            }
        }

    }

    /**
     * Gets the fragment's own models list, so changes made in fetch show up after
     * notifyDataSetChanged.
     */
    inner class MyAdapter(private val models: List<EvaluationModel>) : RecyclerView.Adapter<MeetingListViewHolder>() {


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeetingListViewHolder {
            return MeetingListViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_circle_eva_fromme,
                    parent,
                    false
                )
            )
        }

        // One extra row for the header
        override fun getItemCount() = models.size + 1

        /**
         * Position 0 is the header; every other position maps to the row before it, so position 1
         * shows models[0].
         */
        override fun onBindViewHolder(holder: MeetingListViewHolder, position: Int) {
            if (position == 0) {
                holder.onBindView(null)
            } else {
                holder.onBindView(models[position - 1])
            }
        }

    }

    inner class MeetingListViewHolder(view: View) : RecyclerView.ViewHolder(view) {


        fun onBindView(model: EvaluationModel?) {
            // A null model marks the header row, which shows fixed column labels.
            if (model == null) {
                itemView.tv_eva_fromme_name.text = "姓名"
                itemView.tv_eva_fromme_point.text = "分值"
                itemView.tv_eva_fromme_content.text = "评价内容"
            } else {
                itemView.tv_eva_fromme_name.text = model.acceptScorerName

                // An empty sub list falls back to a freshly built EvaluationModel, so the score
                // and content come from its defaults instead of an out-of-range index.
                val m = if (model.sub.isEmpty()) {
                    EvaluationModel()
                } else model.sub[0]
                itemView.tv_eva_fromme_point.text = m.mark.toString()
                // Empty or null content shows a placeholder text instead of a blank cell.
                itemView.tv_eva_fromme_content.text = if (TextUtils.isEmpty(m.eContent)) {
                    "未填写"
                } else {
                    m.eContent
                }
            }
        }
    }

}
