/*
 * Shows the user's workspaces in a swipe-to-refresh list, followed by one extra row that opens a
 * dialog for adding a new workspace. loadDetail sends the request on a background thread and
 * parses the "Rows" array into WorkSpaceModel objects. Back on the UI thread it either replaces
 * dataList and redraws the adapter, or shows the server message in a toast. The adapter reads
 * dataList directly, so dataList changes only in that UI-thread block, just before
 * notifyDataSetChanged. Tapping a workspace row posts an EventBus event that opens FragWorkSpace
 * with that row's code and id.
 */
package com.obnevio.erp.ui.circle.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.ui.circle.CircleUtil
import com.obnevio.erp.ui.circle.MenuModel
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.ui.circle.UICircleMain
import com.obnevio.erp.ui.circle.WorkSpaceModel
import com.obnevio.erp.ui.circle.adapter.BaseItemHolder
import com.obnevio.erp.ui.circle.base.CircleFragment
import com.obnevio.erp.ui.circle.dia.DialogAddNewWorkSpace
import com.obnevio.erp.ui.circle.frag.FragWorkSpace
import com.obnevio.erp.utils.RequestUtil
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class FragMyWorkSpace : CircleFragment() {

    /**
     * Shared by the adapter and loadDetail. Its size plus one is the row count, and it is written
     * only on the UI thread inside loadDetail.
     */
    private val dataList = ArrayList<WorkSpaceModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_circle_my_work_space, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(requireView()) {
            // Pulling down reloads the list. loadDetail turns the spinner on itself, and the
            // response handler turns it off.
            findViewById<SwipeRefreshLayout>(R.id.srl_refresh).setOnRefreshListener { loadDetail() }
            findViewById<AppCompatTextView>(R.id.tv_title).text =
                getString(R.string.text_circle_my_workspace)

            // The adapter is attached while dataList is still empty; onStart then starts the first
            // load because the list is empty.
            findViewById<RecyclerView>(R.id.rcv_list).adapter = MyAdapter()
        }
    }

    override fun onRefresh() {
        loadDetail()
    }

    inner class MyAdapter : RecyclerView.Adapter<BaseItemHolder>() {

        inner class MyViewHolder(tempView: View) : BaseItemHolder(tempView) {

            /**
             * A non-null model fills a workspace row, while null marks the trailing add row.
             * Holders are recycled, so each branch sets visibility and replaces the toolbar click
             * listener, keeping settings from one kind of row out of the other.
             */
            override fun bindData(model: WorkSpaceModel?) {
                model?.let {
                    with(itemView) {
                        findViewById<AppCompatImageView>(R.id.iv_circle_space_icon).let { ivIcon ->
                            ivIcon.visibility = View.VISIBLE
                            ivIcon.setImageResource(R.drawable.iconfont_workspace)
                        }

                        findViewById<AppCompatTextView>(R.id.tv_circle_space_title).text = it.proName

                        findViewById<AppCompatTextView>(R.id.tv_circle_space_user).let { tvMates ->
                            tvMates.visibility = View.VISIBLE
                            tvMates.text = CircleUtil.getMateString(it)
                        }

                        findViewById<AppCompatTextView>(R.id.tv_circle_space_label).let { tvLabel ->
                            tvLabel.visibility = View.VISIBLE
                            tvLabel.text = "基本圈子"
                        }

                        // The listener captures this row's model, so the event carries that
                        // workspace's code and id. The page change is requested through EventBus
                        // rather than a fragment transaction here, naming FragWorkSpace by class
                        // name with OPEN_TYPE_NEW.
                        findViewById<Toolbar>(R.id.toolbar_circle_space).setOnClickListener { _ ->
                            val pageName = FragWorkSpace::class.java.name
                            val args = bundleOf(
                                "KEY_CODE" to it.code,
                                "KEY_ID" to it.id
                            )
                            //发送消息改变页面
                            EventBus.getDefault()
                                .post(UICircleMain.MenuSelectEvent(pageName, MenuModel.OPEN_TYPE_NEW, args))
                        }
                    }
                } ?: with(itemView) {
                    findViewById<AppCompatTextView>(R.id.tv_circle_space_title).text =
                        getString(R.string.text_circle_label_31)

                    findViewById<AppCompatImageView>(R.id.iv_circle_space_icon)
                        .visibility = View.INVISIBLE

                    findViewById<AppCompatTextView>(R.id.tv_circle_space_label)
                        .visibility = View.INVISIBLE

                    findViewById<AppCompatTextView>(R.id.tv_circle_space_user)
                        .visibility = View.INVISIBLE

                    // The dialog is shown with childFragmentManager, so it belongs to this
                    // fragment. On success the list is reloaded so the new workspace appears.
                    findViewById<Toolbar>(R.id.toolbar_circle_space).setOnClickListener {
                        val dia = DialogAddNewWorkSpace()
                        dia.setSuccessListener(object : OnRequestSuccessListener {
                            override fun success() {
                                loadDetail()
                            }
                        })
                        dia.show(childFragmentManager, null)
                    }
                }
            }

            /**
             * menu_enter calls enter with the toolbar, and menu_remove_user removes the user for
             * this model and reloads the list when done. Returning true marks every menu click as
             * handled.
             */
            override fun initToolBar(model: WorkSpaceModel) {
                getToolBar()?.inflateMenu(R.menu.menu_circle_2)
                getToolBar()?.setOnMenuItemClickListener {
                    when (it.itemId) {
                        R.id.menu_enter -> {
                            enter(getToolBar())
                        }
                        R.id.menu_remove_user -> {
                            removeUser(this@FragMyWorkSpace, model) {
                                loadDetail()
                            }
                        }
                    }
                    true
                }
            }

            override fun getToolBar(): Toolbar? {
                return itemView.findViewById(R.id.toolbar_circle_space)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemHolder {
            return MyViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.item_circle_space,
                    parent,
                    false
                )
            )
        }

        override fun getItemCount(): Int {
            // One more than the data, so the add row exists even with no workspaces. For example,
            // with 3 workspaces, positions 0–2 bind models and position 3 binds null.
            return dataList.size + 1
        }

        override fun onBindViewHolder(holder: BaseItemHolder, position: Int) {
            if (position < dataList.size) {
                holder.initViews(dataList[position])
            } else {
                holder.initViews(null)
            }
        }
    }

    private fun loadDetail() {
        val paramMap2 = hashMapOf<String, String>().apply {
            put("typeSub", "0001")
            put("pCode", "0")
        }

        // The spinner is set before the background work starts, so it also shows when the load did
        // not come from a swipe. requireView throws if the fragment has no view at this point.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh).isRefreshing = true
        doAsync {
            val api = "CirclePlusService.ashx"
            val method = "SearchOA_CirclePlus"
            val paramMap = RequestUtil.createRequestParams2(method, JSONObject(paramMap2))
            val svrRes = DataProvider.requestData(api, paramMap)
            // Parsing runs on the worker thread, only when the result code is 0.
            val responseBean = if (svrRes.code == 0) JSON.parseObject(svrRes.data) else null
            val modelList =
                JSON.parseArray(responseBean?.getString("Rows"), WorkSpaceModel::class.java)

            uiThread {
                //结束
                view?.findViewById<SwipeRefreshLayout>(R.id.srl_refresh)
                    ?.isRefreshing = false

                when (svrRes.code) {
                    0 -> {
                        // A null result leaves dataList and the shown rows unchanged; any list,
                        // an empty one too, replaces them.
                        modelList?.let { lt ->
                            dataList.clear()
                            dataList.addAll(lt)
                            view?.findViewById<RecyclerView>(R.id.rcv_list)
                                ?.adapter?.notifyDataSetChanged()
                        }
                    }
                    else -> {
                        // context is null once the fragment is detached, and then the error toast
                        // is skipped.
                        context?.let { context1 ->
                            Toast.makeText(context1, svrRes.msg, Toast.LENGTH_SHORT).show()
                        }
                    }
                }

            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Loads only when nothing is held, so returning to the fragment keeps its rows without a
        // new request. A successful load that returned an empty list leaves dataList empty, so
        // every later start requests again.
        if (dataList.isEmpty()) {
            loadDetail()
        }
    }
}
