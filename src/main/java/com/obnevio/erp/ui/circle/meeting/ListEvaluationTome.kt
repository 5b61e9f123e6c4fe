/*
 * Shows a list of evaluations for one meeting, fetched for the meeting id in the fragment
 * arguments and the current user. A fetch starts on pull-to-refresh, on every tab change, or from
 * autoLoad when more than 10 seconds have passed since the last one. The request runs on a
 * background thread. Back on the main thread, its rows replace the contents of the shared models
 * list and the adapter is notified. The adapter reads that same list and puts a header row of
 * column labels at position 0, so every data row is shifted down by one.
 */
package com.obnevio.erp.ui.circle.meeting

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.ContentFrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.fastjson.JSON
import com.michael.library.tab.DataLoader
import com.obnevio.erp.R
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.EvaluationModel
import com.obnevio.erp.utils.ImageLoaderUtil
import com.yx.common.vo.UserInfo

import java.util.HashMap

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class ListEvaluationTome: Fragment(), DataLoader {

    /**
     * The adapter holds this same list instance, so the clear and addAll in fetch reach the
     * adapter without handing it a new list; mutate it only on the main thread, as fetch does
     * inside uiThread.
     */
    internal val models = mutableListOf<EvaluationModel>()
    internal val adapter = MyAdapter(models)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.abs_list_base, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.list).background = ContextCompat.getDrawable(requireContext(), android.R.color.white)
        // fetch turns the spinner back on itself and turns it off when the response arrives.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            fetch()
        }
        // The adapter is set here, after the view exists, but it was built with the fragment, so
        // rows fetched earlier are already in models.
        requireView().findViewById<RecyclerView>(R.id.list).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.list).layoutManager = LinearLayoutManager(context)
    }

    /**
     * A tab change always fetches and ignores the 10 second throttle used by autoLoad.
     */
    override fun onTabchanged() {
        fetch()
    }

    /**
     * Starts at 0, so the first autoLoad always fetches. Example: a fetch at 50000 ms makes
     * autoLoad at 58000 skip (a gap of 8000) and autoLoad at 60001 fetch.
     */
    var lastLoadTime: Long = 0
    override fun autoLoad() {
        // The comparison is strict, so a gap of exactly 10000 ms does not fetch.
        if (System.currentTimeMillis() - lastLoadTime > 10000) {
            fetch()
        }
    }

    private fun fetch() {
        val data = HashMap<String, Any>()
        // requireArguments throws if the fragment has no arguments, and getInt gives 0 when KEY_ID
        // is absent.
        data["MId"] = requireArguments().getInt("KEY_ID")
        data["UserId"] = UserInfo.current(context).userCode
        data["Type"] = 1
        // The time is stamped when the request starts, not when it succeeds, so a failed request
        // still holds off autoLoad for 10 seconds.
        lastLoadTime = System.currentTimeMillis()
        // requireView throws IllegalStateException when there is no view, so fetch must not run
        // before onViewCreated.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.isRefreshing = true
        doAsync {
            // This is a blocking network call and runs off the main thread inside doAsync.
            val res = CircleHttpUtil.searchEvaluationListToMe(data)
            uiThread {
                // This uses view?. instead of requireView because the view may already be
                // destroyed when the response arrives.
                view?.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.isRefreshing = false
                if (res.code == 0) {
                    // The response data is a JSON object whose "Rows" field holds the evaluation
                    // array.
                    val list = JSON.parseArray(JSON.parseObject(res.data).getString("Rows"), EvaluationModel::class.java)
                    // The list is replaced, not appended, so each fetch shows only the latest
                    // result.
                    models.clear()
                    models.addAll(list)
                    adapter.notifyDataSetChanged()
                } else {
                    // The toast is skipped when the fragment no longer has a context.
                    context?.let {
                        Toast.makeText(it, res.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    inner class MeetingListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun onBindView(model: EvaluationModel?) {
            // A null model means the header row: the avatar is hidden and fixed column labels are
            // written.
            if (model == null) {
                // INVISIBLE rather than GONE keeps the avatar's space in the layout.
                itemView.findViewById<ContentFrameLayout>(R.id.iv_circle_menu_me).visibility = View.INVISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tv_eva_tome_name).text = "姓名"
                itemView.findViewById<AppCompatTextView>(R.id.tv_eva_tome_point).text = "得分"
                itemView.findViewById<AppCompatTextView>(R.id.tv_eva_tome_content).text = "评价内容"
            } else {
                // The avatar must be made visible again because a recycled holder may last have
                // shown the header.
                itemView.findViewById<ContentFrameLayout>(R.id.iv_circle_menu_me).visibility = View.VISIBLE
                // If there is no picture but there is a name, an orange circle shows the first
                // character of the name. For example, a name of "王五" shows "王".
                if (TextUtils.isEmpty(model.createManHeadPic) && TextUtils.isEmpty(model.createManName).not()) {
                    ImageLoaderUtil.loadImageResouce(R.drawable.iconfont_orange_circle, itemView.findViewById(R.id.iv_circle_menu_user))
                    // The name is non-empty by the check above, so index 0 exists.
                    itemView.findViewById<TextView>(R.id.iv_circle_menu_first_name).text = model.createManName!![0].toString()
                    itemView.findViewById<TextView>(R.id.iv_circle_menu_first_name).visibility = View.VISIBLE
                } else if (TextUtils.isEmpty(model.createManHeadPic).not()) {
                    // The picture value is appended as a path to a fixed image host.
                    val url = "http://images.example/${model.createManHeadPic}"
                    ImageLoaderUtil.loadCircleImage(url, itemView.findViewById(R.id.iv_circle_menu_user), R.drawable.icon_user_head_default_round)
                    // The letter overlay is hidden because a recycled holder may still show one
                    // from an earlier row.
                    itemView.findViewById<TextView>(R.id.iv_circle_menu_first_name).visibility = View.GONE
                } else {
                    // With neither a picture nor a name, an empty URL is passed so the default
                    // round head image is shown.
                    ImageLoaderUtil.loadCircleImage("", itemView.findViewById(R.id.iv_circle_menu_user), R.drawable.icon_user_head_default_round)
                    itemView.findViewById<TextView>(R.id.iv_circle_menu_first_name).visibility = View.GONE
                }

                itemView.findViewById<AppCompatTextView>(R.id.tv_eva_tome_name).text = model.createManName
                itemView.findViewById<AppCompatTextView>(R.id.tv_eva_tome_point).text = model.mark.toString()
                itemView.findViewById<AppCompatTextView>(R.id.tv_eva_tome_content).text = model.eContent
            }
        }
    }

    inner class MyAdapter(private val models: List<EvaluationModel>): RecyclerView.Adapter<MeetingListViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeetingListViewHolder {
            return MeetingListViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_circle_eva_tome,
                    parent,
                    false
                )
            )
        }

        override fun getItemCount(): Int {
            // The extra row is the header, so an empty list still shows one row, and 3 models give
            // 4 rows.
            return models.size + 1
        }

        override fun onBindViewHolder(holder: MeetingListViewHolder, position: Int) {
            if (position == 0) {
                holder.onBindView(null)
            } else {
                // Positions are shifted by one for the header: position 1 binds models[0].
                holder.onBindView(models[position - 1])
            }
        }

    }
}
