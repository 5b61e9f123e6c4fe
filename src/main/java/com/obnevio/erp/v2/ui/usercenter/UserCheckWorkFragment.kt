/*
 * Shows a paged, pull-to-refresh list of attendance clock-in records from an activity-scoped view
 * model. In onCreate the fragment observes new pages, a loading flag and error messages. Each page
 * is merged into one fragment-owned list that the adapter shares. The swipe gesture asks the view
 * model to refresh, and the adapter's load-more callback asks it for the next page.
 */
package com.obnevio.erp.v2.ui.usercenter

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.snackbar.Snackbar
import com.welbelix.arch.ui.BaseFragment
import com.welbelix.arch.ui.BaseViewHolder
import com.welbelix.arch.ui.SimpleRVAdapter
import com.obnevio.erp.R
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RecyclerViewHelper
import com.obnevio.erp.v2.utils.IntentHelper
import com.obnevio.erp.v2.viewmodel.usercenter.UserCheckWorkViewModel
import com.obnevio.erp.v2.vo.usercenter.CheckWorkInfo

import kotlinx.android.synthetic.main.refresh_list_layout.*

class UserCheckWorkFragment : BaseFragment() {

    // Taken from the activity's ViewModel store, so the state is shared with other fragments of
    // that activity. Using it before the fragment is attached throws.
    private val viewModel: UserCheckWorkViewModel by lazy {
        activity?.let { ViewModelProviders.of(it).get(UserCheckWorkViewModel::class.java)  }
            ?: throw java.lang.NullPointerException()
    }

    // This one list lives as long as the fragment. The adapter holds the same reference, so
    // changes made here appear once the adapter is notified.
    private val dataList = ArrayList<CheckWorkInfo>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.getNewDataList().observe(this, Observer<List<CheckWorkInfo>> {
            // Page 1 means a fresh load or a refresh, so old rows are dropped. Later pages are
            // appended.
            if(viewModel.pageIndex == 1){
                dataList.clear()
            }
            // A null page counts as empty. A full page hints at more: with pageSize 20, a page of
            // 20 rows keeps load-more on and a page of 13 turns it off.
            val newDataList = it ?: emptyList()
            dataList.addAll(newDataList)
            list.adapter?.notifyDataSetChanged()
            (list.adapter as DataListAdapter).hasMoreData = newDataList.size == viewModel.pageSize
        })
        viewModel.accessState.observe(this, Observer<Boolean> {
            // A null flag is treated as not loading.
            refresh_layout.isRefreshing = it == true
        })
        viewModel.errorMessage.observe(this, Observer<String> {
            // A null or empty message shows nothing.
            if (!it.isNullOrEmpty()) Snackbar.make(refresh_layout, it, Snackbar.LENGTH_SHORT).show()
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        refresh_layout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                viewModel.refreshData()
            }
        })
        RecyclerViewHelper.setupSwipreRefreshColors(refresh_layout)
        // Reaching the end of the list calls loadNextAttendance through the adapter's load-more
        // callback.
        list.adapter = DataListAdapter(dataList, viewModel::loadNextAttendance)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.refresh_list_layout, container, false)
    }


    private class DataListAdapter(dataList:List<CheckWorkInfo>, onLoadMore:() -> Unit)
        : SimpleRVAdapter<CheckWorkInfo, CheckWorkInfoVH>(dataList, onLoadMore){
        override fun onCreateItemViewHolder(parent: ViewGroup): CheckWorkInfoVH {
            return CheckWorkInfoVH(parent)
        }
    }

    class CheckWorkInfoVH(parent: ViewGroup) : BaseViewHolder<CheckWorkInfo>(
        LayoutInflater.from(parent.context).inflate(R.layout.item_check_work, parent, false)) {

        private val ivCheck:ImageView = itemView.findViewById(R.id.check_image)
        private val tvLocation:TextView = itemView.findViewById(R.id.tv_location)
        private val tvDeviceModel:TextView = itemView.findViewById(R.id.tv_device_model)
        private val tvDistance:TextView = itemView.findViewById(R.id.tv_distance)
        private val tvRemark:TextView = itemView.findViewById(R.id.tv_remark)
        private val tvTime:TextView = itemView.findViewById(R.id.tv_time)

        override fun bindData(data: CheckWorkInfo?) {
            // The stored photo path is appended to the CDN base for both the thumbnail and the
            // viewer, which opens on that single image.
            val s = data?.clockPhoto
            if(s != null && s.isNotEmpty()){
                val context = itemView.context
                ivCheck.visibility = View.VISIBLE
                ImageLoaderUtil.loadCircleImage("http://cdn.app.example/" + s,ivCheck,R.drawable.icon_user_head_default_round)
                ivCheck.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(view: View) {
                        val arrayListOf = arrayListOf("http://cdn.app.example/" + s)
                        context.startActivity(IntentHelper.scanLargePic(context, arrayListOf, 0))
                    }
                })
            }else{
                ivCheck.visibility = View.GONE
            }
            tvLocation.text = data?.address
            // The label is built even when the model is null, but the check below hides the row
            // when the model is null or empty.
            tvDeviceModel.text = "我的考勤设备：${data?.model}"
            val model = data?.model
            tvDeviceModel.visibility = if(model != null && model.isNotEmpty()){
                View.VISIBLE
            }else {
                View.GONE
            }
            tvRemark.text = "备注：${data?.remarks}"
            // TextUtils.isEmpty treats null as empty, so missing remarks hide the row.
            tvRemark.visibility = if(TextUtils.isEmpty(data?.remarks)){
                View.GONE
            }else{
                View.VISIBLE
            }
            tvDistance.text = data?.punchDistance
            tvTime.text = data?.clockTime
        }
    }
}
