/*
 * Shows a paged list of the user's canteen orders in a pull-to-refresh RecyclerView, fetching 20
 * rows per page on a background thread and appending them to the models list the adapter renders.
 * onRefresh resets to page 1 and onLoadMore moves to the next page; both go through doRequest,
 * whose result callback clears the list on page 1 before adding rows. Row callbacks show a QR
 * code, dial the business, open its menu or send a status change with a reason. An MQTT listener,
 * added in onViewCreated and removed in onDestroyView, reloads the list when a message from
 * "19000" arrives.
 */
package com.obnevio.erp.ui.canteen.client.order

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.fastjson.JSON
import com.zendetix.im.MqttChatManager
import com.zendetix.im.contract.MqttMessageListener
import com.zendetix.room.model.Message
import com.zendetix.room.model.Session
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsRecyclerViewAdapter
import com.obnevio.erp.chenjie.ui.ThymeFragment
import com.obnevio.erp.ui.canteen.client.MineOrderModel
import com.obnevio.erp.ui.canteen.client.OnOrderListListener
import com.obnevio.erp.ui.canteen.client.ShowQRCodeView
import com.obnevio.erp.ui.canteen.client.changeUserOrder
import com.obnevio.erp.ui.canteen.client.menu.UIBusinessMenuView
import com.obnevio.erp.ui.canteen.client.searchCanteenUserOrder
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.v2.utils.IntentHelper

import kotlinx.android.synthetic.main.fragment_thyme_list.*

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread

class UIOrderListView : ThymeFragment(), OnOrderListListener, SwipeRefreshLayout.OnRefreshListener, MqttMessageListener {

    /**
     * Created on first access, which onInitView triggers; context!! means that access must happen
     * while the fragment is attached.
     */
    private val adapter: OrderListAdapter by lazy {
        OrderListAdapter(context!!, models)
    }
    /**
     * The adapter holds this same list, so rows are added or cleared here and the adapter is then
     * notified.
     */
    val models = mutableListOf<MineOrderModel>()
    private var mPageIndex = 1
    private val mPageSize = 20

    override fun newMessage(message: Message?) {
        // Any message whose sender equals "19000" reloads from page 1; a null message is ignored.
        if(message?.from == "19000"){
            onRefresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MqttChatManager.getInstance().addChatMessageListener(this)
    }

    override fun onShowCode(position: Int) {
        val model = models[position]
        val code = model.code
        if(!TextUtils.isEmpty(code)){
            val dialog = ShowQRCodeView()
            val args = Bundle()
            args.putString("code", code)
            dialog.arguments = args
            dialog.show(childFragmentManager, "show")
        }
    }

    override fun onCall(position: Int) {
        val phone = models[position].businessPhone
        if(!TextUtils.isEmpty(phone)){
            IntentHelper.takeCall(context, phone)
        }
    }

    override fun onChangeStatus(position: Int) {
        // The reason is required: empty input only shows a toast and sends nothing.
        AlertDialogUtils.showInputDialog(context, "退单理由", 1){
            if(TextUtils.isEmpty(it)){
                context?.toast("退单理由不能为空")
                return@showInputDialog
            }
            val model = models[position]
            // The reason is written onto the list's own model before the request, so it stays set
            // even if the call fails.
            model.remarks = it
            showLoading()
            doAsync {
                val res = this@UIOrderListView.changeUserOrder(model)
                uiThread {
                    hideLoading()
                    // Once the server's reply message is shown, the list reloads from page 1 to
                    // pick up the new status.
                    showMessageView(res.msg){
                        onRefresh()
                    }
                }
            }
        }
    }

    override fun onAgain(position: Int) {
        val model = models[position]
        val bundle = Bundle()
        bundle.putString("company", model.company)
        bundle.putInt("id", model.id)
        startActivity(
            IntentHelper.startFragment(
                context,
                bundle,
                UIBusinessMenuView::class.java.name,
                model.businessName
            )
        )
    }

    override fun onInitView() {
        CommonUtil.setupSwipeRefreshView(mSwipeRefreshLayout)
        mSwipeRefreshLayout.setOnRefreshListener(this)
        mSwipeRefreshLayout.isEnabled = true

        mRecyclerView.addOnScrollListener(
            RecyclerViewOnScrollListener(
                mSwipeRefreshLayout
            )
        )
        adapter.listener = this
        adapter.onLoadMore = {
            onLoadMore()
        }
        setAdapter(adapter)
    }

    private fun onLazyLoad() {
        doRequest()
    }

    private fun doRequest() {
        // A missing "id" falls back to 0, but arguments itself must be set.
        val id = arguments!!.getInt("id", 0)
        doAsync {
            val res = this@UIOrderListView.searchCanteenUserOrder(id, mPageIndex, mPageSize)
            uiThread {
                hideLoading()
                // Page 1 is cleared here, after the reply arrives, so old rows stay visible while
                // the request runs; this also happens when the request fails, leaving the list
                // empty.
                onLoadComplete()
                if (res.code != 0) {
                    onLoadFailure(res.msg)
                    return@uiThread
                }
                // Orders are read from the "Rows" field of the data object as a JSON array.
                val rows = JSON.parseObject(res.data).getString("Rows")
                val items = JSON.parseArray(rows, MineOrderModel::class.java)
                // A full page means more may exist: 20 rows sets hasMore, while 13 rows clears it
                // and stops further load-more.
                adapter.hasMore = items.size == mPageSize
                models.addAll(items)
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onDestroyView() {
        MqttChatManager.getInstance().removeChatMessageListener(this)
        super.onDestroyView()
    }

    private fun setAdapter(
        adapter: AbsRecyclerViewAdapter<MineOrderModel>,
        layoutManager: RecyclerView.LayoutManager? = LinearLayoutManager(context)
    ) {
        mRecyclerView.adapter = adapter
        mRecyclerView.layoutManager = layoutManager
    }

    override fun onStart() {
        super.onStart()
        // Loads only when nothing is shown yet, so returning to the fragment keeps the current
        // list and page.
        if (models.isEmpty()) {
            onRefresh()
        }
    }

    override fun onRefresh() {
        mPageIndex = 1
        mSwipeRefreshLayout?.isRefreshing = true
        onLazyLoad()
    }

    fun onLoadComplete() {
        if (mPageIndex == 1) {
            models.clear()
            adapter.notifyDataSetChanged()
            mSwipeRefreshLayout?.isRefreshing = false
        }
    }

    fun onLoadFailure(msg: String) {
        // Undoes the increment from onLoadMore so the next attempt asks for the same page: page 3
        // failing goes back to 2, and the next load-more fetches 3 again.
        if (mPageIndex != 1) {
            mPageIndex--
        }
        showErrorView(msg)
    }

    private fun onLoadMore() {
        mPageIndex++
        onLazyLoad()
    }

    override val layoutId: Int
        get() = R.layout.fragment_thyme_list

    class RecyclerViewOnScrollListener(private val refreshLayout: SwipeRefreshLayout) :
        RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Child 0 is the first laid-out child; with no children the top counts as 0.
            val top = if (recyclerView.childCount == 0) 0 else recyclerView.getChildAt(0).top
            // Pull-to-refresh is enabled only while that child's top is not above the list's top
            // edge, so a downward swipe mid-list scrolls instead of refreshing.
            refreshLayout.isEnabled = top >= 0
        }
    }

}
