/*
 * Shows customers in a RecyclerView and lets the user filter, pull to refresh, add a customer or
 * open one for editing. The activity-scoped CustomerViewModel pushes the list, error text and
 * loading flag to observers registered in onCreate. Each observer finds its views through
 * requireView, so values must arrive only while the view exists. A search reads request params
 * from the activity-scoped SimpleFilterViewModel and passes them to searchCustomerList.
 * customerList is shared by reference with the adapter, so the observer refills it in place and
 * calls notifyDataSetChanged.
 */
package com.obnevio.erp.v2.ui.customerinfo

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.google.android.material.snackbar.Snackbar
import com.welbelix.arch.ui.BaseFragment
import com.welbelix.arch.ui.BaseViewHolder
import com.welbelix.arch.ui.StaticItemsRVAdapter
import com.obnevio.erp.R
import com.obnevio.erp.v2.utils.NavHelper
import com.obnevio.erp.v2.viewmodel.CustomerViewModel
import com.obnevio.erp.v2.vo.Customer
import com.yx.common.ui.SimpleDataTableFilter
import com.yx.common.viewmodel.SimpleFilterViewModel
import com.yx.common.vo.FilterItem

class CustomerListFragment : BaseFragment() {

    /**
     * JSON text of the filter definitions, built once in onCreate and handed to every filter
     * dialog.
     */
    private lateinit var filterData: String
    private val customerList = mutableListOf<Customer>()

    /**
     * Lazy and tied to the activity, so the first access, in onCreate, needs the fragment already
     * attached.
     */
    private val viewModel: CustomerViewModel by lazy {
        ViewModelProviders.of(activity!!).get(CustomerViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val filterList = ArrayList<FilterItem>()
        filterList.add(FilterItem(
            "FILTER_ITEM_KEY_SELECT_JIGOU_HUAFENG",
            "机构：", 1, "BranchCategoryId"))
        filterList.add(FilterItem(
            "FILTER_ITEM_KEY_SELECT_KE_HU_ZU_BIE",
            "组别：", 1, "GroupId"))
        filterList.add(FilterItem(
            "FILTER_ITEM_KEY_SELECT_KE_HU_BIAN_HAO",
            "客户编号：", 1, "BranchId"))
        // Serialized to a string so the definitions fit in the dialog's argument Bundle.
        filterData = JSON.toJSONString(filterList)

        setHasOptionsMenu(true)
        // The fragment itself is the lifecycle owner here, not its view; a null list is treated as
        // empty.
        viewModel.customerList.observe(this, Observer {
            customerList.clear()
            customerList.addAll(it ?: emptyList())
            requireView().findViewById<RecyclerView>(R.id.list).adapter?.notifyDataSetChanged()
        })
        viewModel.errorMessage.observe(this, Observer {
            // Null or empty messages are ignored, so only real errors show a Snackbar.
            if (it != null && it.isNotEmpty()) {
                Snackbar.make(
                    requireView().findViewById(R.id.refresh_layout), it, Snackbar.LENGTH_LONG).show()
            }
        })
        viewModel.accessState.observe(this, Observer {
            val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
            // A null loading state stops the refresh spinner.
            refreshLayout.isRefreshing = it ?: false
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.customer_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Pull to refresh reruns the search with whatever filter values are currently held.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
            .setOnRefreshListener {
                searchData()
            }
        requireView().findViewById<RecyclerView>(R.id.list).layoutManager =
            LinearLayoutManager(context)
        // The adapter gets the same list instance the observer refills, so no new adapter is
        // needed per result.
        requireView().findViewById<RecyclerView>(R.id.list).adapter =
            CustomerListAdapter(customerList)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Ids 3 and 4 are the values matched in onOptionsItemSelected.
        menu?.add(0, 3, 0, R.string.action_search)?.let {
            it.setIcon(R.drawable.icon_menu_search)
            it.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        menu?.add(0, 4, 0, R.string.action_add)?.let {
            it.setIcon(R.drawable.icon_menu_add)
            it.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            3 -> {
                showFilter()
                true
            }
            4 -> {
                Log.d(TAG, "Show add")
                editCustomer()
                true
            }
            else -> {
                // Any other item falls through to the base handling.
                super.onOptionsItemSelected(item)
            }
        }
    }

    private fun showFilter() {
        val frg = SimpleDataTableFilter()
        val data = Bundle()
        data.putString("com.obnevio.design.EXTRA_DATA_1", filterData)
        frg.arguments = data
        // Searching from the dialog closes it first, then runs searchData.
        frg.onSearchData = {
            frg.dismiss()
            searchData()
        }
        frg.show(childFragmentManager, null)
    }

    private fun searchData() {
        // Taken from the activity scope, the same scope used for viewModel.
        val filterViewModel = ViewModelProviders.of(activity!!)
            .get(SimpleFilterViewModel::class.java)
        viewModel.searchCustomerList(filterViewModel.makeRequestParams())
    }

    private fun editCustomer() {
        // No arguments are passed, so the edit screen opens for a new customer, unlike the row
        // tap, which passes makeArguments(item).
        NavHelper.navToFragmentCommon(context, EditCustomerFragment::class.java, "新增客户")
    }

    private class CustomerItemVH(parent: ViewGroup)
        : BaseViewHolder<Customer>(LayoutInflater.from(parent.context).inflate(R.layout.item_user_info, parent, false)) {

        private val tvId = itemView.findViewById<TextView>(R.id.tv_id)
        private val tvName = itemView.findViewById<TextView>(R.id.tv_name)
        private val tvGroup = itemView.findViewById<TextView>(R.id.tv_group)
        private val ivNavNext = itemView.findViewById<ImageView>(R.id.iv_nav_next)

        override fun bindData(item: Customer?) {
            if (item == null) {
                return
            }
            // Set on every bind, so a recycled row always shows the arrow.
            ivNavNext.visibility = View.VISIBLE
            tvId.text = item.id
            tvName.text = item.name
            tvGroup.text = item.group
            // The listener captures this bind's item, so a tap opens the customer currently shown
            // in the row.
            itemView.setOnClickListener {
                NavHelper.navToFragmentCommon(
                    itemView.context, EditCustomerFragment::class.java,
                    "客户编辑", EditCustomerFragment.makeArguments(item))
            }
        }

    }

    /**
     * A single view type, so every row is built as CustomerItemVH.
     */
    private class CustomerListAdapter(dataList: MutableList<Customer>)
        : StaticItemsRVAdapter<Customer, CustomerItemVH>(dataList) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerItemVH {
            return CustomerItemVH(parent)
        }

    }

}
