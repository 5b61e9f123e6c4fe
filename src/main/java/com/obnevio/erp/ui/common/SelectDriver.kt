/*
 * Shows a pull-to-refresh list of drivers and returns the tapped one to the calling activity. A
 * first start with an empty list, or a swipe, turns on the spinner and observes the repository's
 * driver list; a successful result refills the shared dataList in place and notifies the adapter,
 * while any other result shows its message. A tap puts the driver as JSON under
 * EXTRA_SELECTED_DATA, sets RESULT_OK and finishes the activity.
 */
package com.obnevio.erp.ui.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.google.android.material.snackbar.Snackbar
import com.obnevio.erp.R
import com.obnevio.erp.database.entities.DriverInfo
import com.obnevio.erp.repository.CarHailingRepository
import com.obnevio.erp.ui.adapter.EmptyVH
import com.obnevio.erp.ui.adapter.VH
import com.obnevio.erp.ui.carhailing.CarHailingListAdapter

class SelectDriver : AppFragment() {
    /**
     * Shared by reference with DriverAdapter and only ever cleared and refilled, so the adapter
     * shows each change after notifyDataSetChanged.
     */
    private val dataList = mutableListOf<DriverInfo>()

    companion object {
        private val LOG_TAG = SelectDriver::class.java.simpleName

        // Key of the result extra that holds the chosen DriverInfo as a JSON string.
        const val EXTRA_SELECTED_DATA = "com.yx.EXTRA_SELECTED_DATA"
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.refresh_list_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            reloadDataList()
        }

        // With no drivers the adapter still shows one placeholder row, and the size check keeps a
        // tap there from indexing an empty list.
        view.findViewById<RecyclerView>(R.id.list).adapter = DriverAdapter(dataList) { position ->
            if (dataList.size > 0) {
                val intent = Intent()
                intent.putExtra(EXTRA_SELECTED_DATA, JSON.toJSONString(dataList[position]))
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            }
        }
        view.findViewById<RecyclerView>(R.id.list).addItemDecoration(SeparatorItemDecoration())
    }

    override fun onStart() {
        super.onStart()
        // Loads only when nothing is held, so coming back to the fragment keeps the current list
        // instead of fetching it again.
        if (dataList.isEmpty()) {
            reloadDataList()
        }
    }

    private fun reloadDataList() {
        // Shows the spinner for loads started in code too; the observer in loadData turns it off
        // on every result.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = true
        loadData()
    }

    private fun loadData() {
        // The observer is bound to this fragment's lifecycle, so results stop arriving once the
        // fragment is destroyed.
        CarHailingRepository.loadDriverList().observe(this, Observer {
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false
            if (it != null && it.isSuccess) {
                dataList.clear()
                // A null list on success becomes empty, so the adapter falls back to its single
                // placeholder row.
                dataList.addAll(it.data.orEmpty())
                requireView().findViewById<RecyclerView>(R.id.list).adapter?.notifyDataSetChanged()
            } else if (it?.code == 209) {
                (requireView().findViewById<RecyclerView>(R.id.list).adapter as? CarHailingListAdapter)?.noMore = true
            } else {
                Snackbar.make(requireView(), it?.message ?: "", Snackbar.LENGTH_SHORT).show()
            }
        })
    }


    /**
     * Always reports at least one item: with no drivers it gives one row of view type 1 bound to
     * null, otherwise one row of type 0 per driver.
     */
    private class DriverAdapter(private val dataList: List<DriverInfo>, private val onItemClicked: (Int) -> Unit) : RecyclerView.Adapter<VH<DriverInfo>>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH<DriverInfo> {
            return if (viewType == 1) {
                EmptyVH(parent)
            } else {
                ItemVH(parent, onItemClicked)
            }
        }

        override fun getItemCount(): Int {
            if (dataList.isEmpty()) {
                return 1
            }

            return dataList.size
        }

        override fun onBindViewHolder(holder: VH<DriverInfo>, position: Int) {
            holder.bindData(if (dataList.isEmpty()) null else dataList[position])
        }

        // 1: empty placeholder row, 0: driver row
        override fun getItemViewType(position: Int): Int {
            return if (dataList.isEmpty()) {
                1
            } else {
                0
            }
        }
    }

    private class ItemVH(parent: ViewGroup, onItemClicked: (Int) -> Unit) : VH<DriverInfo>(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)) {
        init {
            itemView.setOnClickListener { onItemClicked(adapterPosition) }
        }

        override fun bindData(data: DriverInfo?) {
            itemView.apply {
                this as TextView

                this.text = data?.username
            }
        }
    }
}
