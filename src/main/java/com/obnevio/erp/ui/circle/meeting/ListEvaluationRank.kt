/*
 * Shows a ranking of evaluation marks for the meeting whose id comes in the fragment arguments
 * under KEY_ID. onViewCreated binds an AdapterRank to mDataList and wires pull-to-refresh to
 * fetch. onStart fetches only while the list is empty, and autoLoad fetches only once ten minutes
 * have passed. fetch runs the HTTP call off the main thread, then on the UI thread replaces
 * mDataList, sorts it by mark descending and notifies the adapter, or shows the server message.
 * Tapping a row posts an event that opens FragMe for that user name.
 */
package com.obnevio.erp.ui.circle.meeting

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONField
import com.michael.library.tab.DataLoader
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.MenuModel
import com.obnevio.erp.ui.circle.UICircleMain
import com.obnevio.erp.ui.circle.menu.FragMe
import com.obnevio.erp.utils.ImageLoaderUtil

import kotlinx.android.synthetic.main.item_circle_eva_rank.view.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * 评价排名列表
 */
class ListEvaluationRank : Fragment(), DataLoader {

    //列表数据源
    val mDataList = arrayListOf<RankModel>()

    //上次加载的时间
    private var lastLoadTime = 0L


    /**
     * The adapter is given the fragment's own mDataList instance, so the in-place changes made by
     * fetch appear after notifyDataSetChanged.
     */
    inner class AdapterRank(val dataList: ArrayList<RankModel>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return HolderRank(
                LayoutInflater.from(context)
                    .inflate(R.layout.item_circle_eva_rank, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as HolderRank).bindData(dataList[position])
        }

        inner class HolderRank(tempView: View) : RecyclerView.ViewHolder(tempView) {
            fun bindData(model: RankModel) {
                // adapterPosition is -1 when the holder has no current position; the row then
                // keeps whatever it showed before.
                if (adapterPosition == -1) return
                itemView.setOnClickListener {
                    EventBus.getDefault().post(
                        UICircleMain.MenuSelectEvent(
                            FragMe::class.java.name,
                            MenuModel.OPEN_TYPE_NEW, bundleOf("KEY_CODE" to model.userName)
                        )
                    )
                }
                // Looks up user info in the local database on every bind. There are three avatar
                // cases: a name but no picture gives an orange circle with the name's initial; a
                // picture loads from a URL; neither gives the default round image.
                val userdata = DBHelper.instance().getUserInfo(model.userId)
                if (TextUtils.isEmpty(userdata.headPic) && !TextUtils.isEmpty(userdata.cName)) {
                    ImageLoaderUtil.loadImageResouce(
                        R.drawable.iconfont_orange_circle,
                        itemView.iv_eva_rank_userpic
                    )
                    // Only the first character is shown, e.g. cName "Abc" shows "A".
                    itemView.tv_eva_rank_familyname.text = userdata.cName[0].toString()
                    itemView.tv_eva_rank_familyname.visibility = View.VISIBLE
                } else if (!TextUtils.isEmpty(userdata.headPic)) {
                    // headPic is treated as a path and appended to a fixed host prefix.
                    val url = "http://images.example/" + userdata.headPic
                    ImageLoaderUtil.loadCircleImage(
                        url,
                        itemView.iv_eva_rank_userpic,
                        R.drawable.icon_user_head_default_round
                    )
                    itemView.tv_eva_rank_familyname.visibility = View.GONE
                } else {
                    // With no picture and no name, the loader gets an empty URL with the default
                    // round placeholder, and the initial overlay is hidden.
                    ImageLoaderUtil.loadCircleImage(
                        "",
                        itemView.iv_eva_rank_userpic,
                        R.drawable.icon_user_head_default_round
                    )
                    itemView.tv_eva_rank_familyname.visibility = View.GONE
                }
                itemView.tv_eva_rank_name.text = model.userName
                // Formats the mark to one decimal place, e.g. 4.56 shows "4.6".
                itemView.tv_eva_rank_point.text = String.format("%.1f", model.mark)
                // Holders are recycled, so both rank views are reset on every bind. Without this,
                // a reused top-three row could keep its number hidden.
                itemView.tv_eva_rank_icon.visibility = View.VISIBLE
                itemView.tv_eva_rank_text.visibility = View.GONE
                // Because mDataList is sorted by mark descending, the position is the rank.
                // Positions 0 to 2 get medal images; position 3 shows "4".
                when (adapterPosition) {
                    0 -> itemView.tv_eva_rank_icon.setImageResource(R.drawable.icon_ranking_first)
                    1 -> itemView.tv_eva_rank_icon.setImageResource(R.drawable.icon_ranking_second)
                    2 -> itemView.tv_eva_rank_icon.setImageResource(R.drawable.icon_ranking_third)
                    else -> {
                        itemView.tv_eva_rank_icon.visibility = View.GONE
                        itemView.tv_eva_rank_text.visibility = View.VISIBLE
                        itemView.tv_eva_rank_text.text = String.format("%d", adapterPosition + 1)
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.abs_list_base, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // context!! throws if the fragment is detached. It is only called here, while the view is
        // being set up.
        requireView().findViewById<RecyclerView>(R.id.list).background =
            ContextCompat.getDrawable(context!!, android.R.color.white)
        val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        refreshLayout?.setOnRefreshListener {
            fetch()
        }
        requireView().findViewById<RecyclerView>(R.id.list).adapter = AdapterRank(mDataList)
    }

    /**
     * 自动加载
     */
    override fun autoLoad() {
        //每间隔10分钟强制刷新一次
        if (System.currentTimeMillis() - lastLoadTime > 10 * 60 * 1000) {
            // The threshold is 600000 ms. Since lastLoadTime starts at 0, the first call always
            // fetches.
            fetch()
        }
    }

    private fun fetch() {
        // The timestamp is stored before the request, so a failed request also restarts the
        // ten-minute wait.
        lastLoadTime = System.currentTimeMillis()
        val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        refreshLayout?.run {
            isRefreshing = true
        }
        doAsync {
            // Runs on a background thread. arguments!! throws if there are no arguments, and a
            // missing KEY_ID reads as 0.
            val res = CircleHttpUtil.loadMeetingEvaluationRank(arguments!!.getInt("KEY_ID"))
            uiThread {
                // The view may be gone by the time the response arrives; the null-safe calls then
                // skip the UI updates.
                view?.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.run {
                    isRefreshing = false
                }
                // Code 0 means success. data holds a JSON object whose "Rows" value is parsed into
                // RankModel items.
                if (res.code == 0) {
                    val jsonData = JSON.parseObject(res.data)
                    val list = JSON.parseArray(jsonData.getString("Rows"), RankModel::class.java)
                    // If "Rows" is missing the parse gives null, and the current list stays as it
                    // is.
                    if (list != null) {
                        mDataList.clear()
                        mDataList.addAll(list)
                        // The sort is stable, so equal marks keep the order the server sent.
                        mDataList.sortByDescending { it.mark }
                        view?.findViewById<RecyclerView>(R.id.list)?.adapter
                            ?.notifyDataSetChanged()
                    }
                } else {
                    // After the fragment detaches, context is null and no toast is shown.
                    context?.run {
                        Toast.makeText(this, res.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Returning to a fragment that already has data does not reload it; autoLoad and
        // pull-to-refresh handle stale data.
        if (mDataList.isEmpty()) {
            fetch()
        }
    }

    /**
     * Switching tabs triggers no reload.
     */
    override fun onTabchanged() {
    }

    /**
     * Fields map to the JSON keys UserId, UserName and Mark. The defaults let the class be built
     * with no arguments.
     */
    data class RankModel(
        @JSONField(name = "UserId") var userId: String = "",
        @JSONField(name = "UserName") var userName: String = "",
        @JSONField(name = "Mark") var mark: Double = 0.0
    )

}
