/*
 * Shows the workbench list: a pull-to-refresh RecyclerView filled from the server, with a toolbar
 * action that opens the customer list. onStart fetches only while dataList is empty, and pulling
 * down always fetches again. loadWorkbenchList runs the request on a background thread. Back on
 * the UI thread it either replaces dataList and notifies the adapter, or shows the server message
 * when the request fails. Tapping a row opens UiWorkbenchDetail with that row's sType, titled with
 * its name.
 */
package com.obnevio.erp.ui.workbench

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.ui.common.SeparatorItemDecoration
import com.obnevio.erp.v2.ui.BaseFragment
import com.obnevio.erp.v2.ui.yunding.CustomerListFragment
import com.obnevio.erp.v2.utils.IntentHelper
import com.obnevio.erp.v2.utils.NavHelper
import kotlinx.android.synthetic.main.ui_list.*
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class UiWorkbenchList : BaseFragment() {

    /**
     * Serves as the single source of rows for the adapter and its holders, and only
     * loadWorkbenchList replaces its contents.
     */
    val dataList = mutableListOf<WorkbenchListModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ui_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initToolbar()
        refresh.setBackgroundColor(ContextCompat.getColor(context!!, R.color.colorGrey200))
        refresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                loadWorkbenchList()
            }
        })

        val divider =  SeparatorItemDecoration()
        // Converts 1dp to whole pixels, so a density of 2.0 gives 2 px and 1.5 gives 1 px after
        // truncation.
        divider.setSeparatorHeight(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                1f,
                resources.displayMetrics
            ).toInt())

        list.addItemDecoration(divider)
        list.adapter = AdapterWorkbench()
    }

    override fun onStart() {
        super.onStart()
        // Loading only when the list is empty keeps the rows from an earlier visit instead of
        // fetching again on every return to this screen.
        if (this.dataList.isEmpty()) {
            loadWorkbenchList()
        }
    }

    private fun initToolbar() {
        val toolbar = view!!.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.titleWorkTable)
        toolbar.menu
            .add(0, R.integer.action_customer, 0, R.string.action_customer)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        // Toolbar clicks are routed into onOptionsItemSelected, so both paths share one handler.
        toolbar.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                return this@UiWorkbenchList.onOptionsItemSelected(item)
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null && item.itemId == R.integer.action_customer) {
            NavHelper.navToFragmentCommon(this.context, CustomerListFragment::class.java, getString(R.string.action_customer))
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun loadWorkbenchList() {
        // Safe calls cover the case where the view is gone by the time the result arrives on the
        // UI thread.
        refresh?.isRefreshing = true
        doAsync {
            val svrRes = WorkBenchHttpHelper.getWorkbenchList()
            uiThread {
                refresh?.isRefreshing = false
                // A code of 0 means success, and data then holds a JSON object whose Rows field is
                // the array of list entries.
                if (svrRes.code == 0) {
                    val resultObj = JSON.parseObject(svrRes.data)
                    val dataJsonStr = resultObj.getString("Rows")
                    val beanList = JSON.parseArray(dataJsonStr, WorkbenchListModel::class.java)
                    this@UiWorkbenchList.dataList.clear()
                    // If parsing yields no list, the old rows are still cleared, leaving an empty
                    // list rather than stale entries.
                    this@UiWorkbenchList.dataList.addAll(beanList?:ArrayList())
                    list?.adapter?.notifyDataSetChanged()
                } else {
                    context?.let { Toast.makeText(it, svrRes.msg, Toast.LENGTH_SHORT).show() }
                }
            }
        }
    }

    private inner class AdapterWorkbench: RecyclerView.Adapter<HolderWorkbench>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HolderWorkbench {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_workbench, parent, false)
            return HolderWorkbench(v)
        }

        override fun getItemCount(): Int {
            return this@UiWorkbenchList.dataList.size
        }

        override fun onBindViewHolder(holder: HolderWorkbench, position: Int) {
            holder.bindData()
        }
    }

    inner class HolderWorkbench(val tempView: View) : RecyclerView.ViewHolder(tempView) {

        fun bindData() {
            // adapterPosition matches the bound position here because bindData is called only from
            // onBindViewHolder.
            val model = this@UiWorkbenchList.dataList[adapterPosition]
            tempView.findViewById<TextView>(R.id.tv_name).text = model.cName
            tempView.findViewById<TextView>(R.id.tv_desc).text = "内容描述(暂无)"

            // The listener captures this row's model and each rebind replaces it, so a recycled
            // view opens the entry it currently shows.
            tempView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = IntentHelper.startFragment(
                        this@UiWorkbenchList.context,
                        bundleOf(WorkBenchHttpHelper.KEY_S_TYPE to model.sType)
                        , UiWorkbenchDetail::class.java.name
                        , "会员服务-${model.cName}"
                    )
                    startActivity(intent)
                }
            })
        }
    }
}
