/*
 * Shows a paged list of customer visits with pull-to-refresh and load-more, backed by a view model
 * shared at activity scope. onViewCreated gives the adapter the list from getCustomerList and a
 * load-more callback that requests the next page. onCreate observes each newly loaded page to
 * decide whether more pages may follow and to redraw, and observes accessState to drive the
 * refresh spinner. Tapping a row passes that customer as JSON to the member registration screen.
 */
package com.obnevio.erp.v2.ui.yunding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.welbelix.arch.ui.BaseFragment
import com.welbelix.arch.ui.BaseViewHolder
import com.welbelix.arch.ui.SimpleRVAdapter
import com.obnevio.erp.R
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.v2.utils.NavHelper
import com.obnevio.erp.v2.viewmodel.yunding.YunDingViewModel
import com.obnevio.erp.v2.vo.YunDingVO.CustomerInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CustomerListFragment : BaseFragment() {
    /**
     * Lazy, so activity!! is first read in onCreate, after the fragment is attached; other
     * fragments of the same activity get this same view model instance.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(activity!!).get(YunDingViewModel::class.java)
    }

    private class CustomerListAdapter(
        dataList: List<CustomerInfo>,
        onLoadMore: () -> Unit
    ) : SimpleRVAdapter<CustomerInfo, CustomerVH>(dataList, onLoadMore) {
        override fun onCreateItemViewHolder(parent: ViewGroup): CustomerVH {
            return CustomerVH(parent)
        }
    }

    class CustomerVH(parent: ViewGroup) :
        BaseViewHolder<CustomerInfo>(LayoutInflater.from(parent.context).inflate(R.layout.customer_item, parent, false)) {

        companion object {
            /**
             * One formatter is shared by every row and gives minute precision.
             */
            private val dateTimeFormater = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
        }

        private val ivHeadPic = itemView.findViewById<ImageView>(R.id.iv_head_pic)
        private val tvShopName = itemView.findViewById<TextView>(R.id.tv_shop_name)
        private val tvTimes = itemView.findViewById<TextView>(R.id.tv_times)
        private val tvLastTime = itemView.findViewById<TextView>(R.id.tv_last_arrived_time)
        private val ivNavNext = itemView.findViewById<ImageView>(R.id.iv_nav_next)

        /**
         * Data may be null: the store name falls back to an empty string and the time falls back
         * to zero.
         */
        override fun bindData(data: CustomerInfo?) {
            ImageLoaderUtil.loadCircleImage(data?.faceImgUrl, ivHeadPic, R.drawable.__picker_ic_broken_image_black_48dp)
            tvTimes.text = "第（${data?.count}）次到店"
            val nameMap = data?.nameMap ?: mapOf()
            // The store name comes from the row's own nameMap, keyed by its storeId.
            tvShopName.text = nameMap[data?.storeId]?.toString() ?: ""
            // lastArrivedTime is read as epoch milliseconds, so a missing value shows the epoch
            // start in the device time zone.
            tvLastTime.text = dateTimeFormater.format(Date(data?.lastArrivedTime ?: 0L))
            // The listener is set again on each bind, so it captures the customer now bound to
            // this recycled holder.
            itemView.setOnClickListener {
                val extra = Bundle()
                extra.putString("com.yx.EXTRA_VIP_DATA", JSON.toJSONString(data))
                NavHelper.navToFragmentCommon(it.context, YunDingRegisterVipFragment::class.java, "注册会员", extra)
            }
            ivNavNext.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.getNewCustomerList().observe(this, Observer {
            // A null page counts as 0 rows, so hasMoreData becomes false and load-more stops.
            val count = it?.size ?: 0
            // view!! relies on LiveData delivering only while the fragment is started, which comes
            // after onViewCreated.
            view!!.findViewById<RecyclerView>(R.id.list).run {
                // A full page of 20 means more data may follow
                (adapter as CustomerListAdapter).hasMoreData = count == 20
                adapter?.notifyDataSetChanged()
            }
        })
        viewModel.accessState.observe(this, Observer {
            view!!.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = it
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.refresh_list_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.view!!.findViewById<RecyclerView>(R.id.list).run {
            // The adapter keeps the view model's list, so new pages show up through
            // notifyDataSetChanged rather than by swapping in new data.
            adapter = CustomerListAdapter(viewModel.getCustomerList()) {
                viewModel.getNextPageList()
            }
        }

        this.view!!.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            viewModel.refreshCustomerList()
        }
    }
}
