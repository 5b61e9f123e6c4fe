/*
 * Shows a paged, pull-to-refresh list of orders loaded from a web service, filtered by the map a
 * subclass returns from createParams. loadData sends the request; on success it clears dataList
 * for page 1, appends the parsed rows, tells the adapter when no more pages remain, and advances
 * pageIndex. autoLoad reloads from page one once enough time has passed. newMessage also reloads
 * from page one, but only while the view exists, because the chat listener is added in
 * onViewCreated and removed in onDestroyView. loadSeq makes sure only the newest request's reply
 * changes the list.
 */
package com.obnevio.erp.ui.canteen.seller.list

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.zendetix.im.MqttChatManager
import com.zendetix.im.contract.MqttMessageListener
import com.zendetix.room.model.Message
import com.zendetix.room.model.Session
import com.michael.library.tab.DataLoader
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.ui.base.kotlist.AbsListBaseKotlinFragment
import com.obnevio.erp.ui.canteen.seller.model.OrderModel
import com.obnevio.erp.utils.RequestUtil
import org.json.JSONObject

abstract class AbsList : AbsListBaseKotlinFragment(), DataLoader, MqttMessageListener {

    /**
     * State code each subclass sets in onCreate and sends as the "state" request parameter.
     */
    var mStatus: Int = 0

    companion object {
        const val OP_LIST = "SearchOA_CanteenUserOrderList"

        /**
         * Minimum gap in milliseconds between lastLoadTime and an autoLoad that actually reloads.
         */
        private var AUTO_LOAD_TIME_DELAY = 10000
    }

    /**
     * The adapter holds this same instance, which is changed in place, so notifyDataSetChanged is
     * enough to refresh the screen.
     */
    val dataList = ArrayList<OrderModel>()

    /**
     * Goes up by one on each loadData; every callback keeps its own copy to tell whether a newer
     * load has replaced it.
     */
    private var loadSeq = 0

    override fun newMessage(message: Message?) {
        // A message from sender "19000" reloads the list from the first page
        if (message != null && message.from == "19000") {
            pageIndex = 1
            loadData()
        }
    }

    /**
     * Only forwards to super; membership and session events do not reload the list.
     */
    override fun addUsers(id: Long, operator: String, users: Collection<String>) {
        super.addUsers(id, operator, users)
    }

    override fun removeUsers(id: Long, operator: String, users: Collection<String>) {
        super.removeUsers(id, operator, users)
    }

    override fun sessionCreated(session: Session) {
        super.sessionCreated(session)

    }

    override fun updateSessionTitle(id: Long, title: String) {
        super.updateSessionTitle(id, title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MqttChatManager.getInstance().addChatMessageListener(this)
        val list = view.findViewById<RecyclerView>(com.obnevio.erp.R.id.list)
        // Both lambdas are empty, so the adapter callbacks in those slots do nothing here.
        list.adapter = AdapterOrder(context!!, dataList, {

        }, {

        }, this)
        // Leaves a size4 gap below every item.
        list.addItemDecoration(object : RecyclerView.ItemDecoration(){
            var size = resources.getDimensionPixelSize(com.obnevio.erp.R.dimen.size4)
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.set(0,0,0,size)
            }
        })

    }

    override fun autoLoad() {

        // Example: with the last load at t=0, an autoLoad at t=8000 does nothing, while one at
        // t=12000 resets to page 1 and reloads.
        if (System.currentTimeMillis() - lastLoadTime > AUTO_LOAD_TIME_DELAY) {
            pageIndex = 1
            loadData()
        }
    }

    override fun loadData() {
        view!!.findViewById<SwipeRefreshLayout>(com.obnevio.erp.R.id.refresh_layout).isRefreshing = true
        // Stamped when the request starts rather than when it finishes, so autoLoad's delay counts
        // from the start of the last load.
        lastLoadTime = System.currentTimeMillis()
        val params = createParams()
        val req = RequestUtil.createRequestParams2(OP_LIST,params)
        // Example: two quick loads get seq 1 and 2; when reply 1 arrives, loadSeq is already 2, so
        // it is dropped.
        val seq = ++loadSeq

        doRequest("OA_WorkWebService.ashx", req, object : AbsKotlinFragment.BaseRequestCallback {
            override fun onSuccess(response: String) {
                // A reply to a load that a newer load has replaced is ignored.
                if (seq != loadSeq) return
                view!!.findViewById<SwipeRefreshLayout>(com.obnevio.erp.R.id.refresh_layout).isRefreshing = false
                // Page 1 replaces the list; later pages append to it.
                if (pageIndex == 1) {
                    dataList.clear()
                }

                val root = JSONObject(response)

                // "Rows" holds a JSON array string that is parsed into OrderModel items.
                val list = JSON.parseArray(root.getString("Rows"), OrderModel::class.java)
                val recyclerView = view!!.findViewById<RecyclerView>(com.obnevio.erp.R.id.list)
                (recyclerView.adapter as AdapterOrder).noMore = list!!.size < pageSize

                dataList.addAll(list)

                // Advances only after a successful reply, so the next loadData asks for the
                // following page.
                pageIndex++

                view!!.findViewById<RecyclerView>(com.obnevio.erp.R.id.list).adapter?.notifyDataSetChanged()
            }

            // The list and pageIndex stay as they were; this path has no seq check.
            override fun onError(code: Int, msg: String) {
                view!!.findViewById<SwipeRefreshLayout>(com.obnevio.erp.R.id.refresh_layout).isRefreshing = false

            }
        })
    }

    override fun showDetail(position: Int) {
    }

    override fun onDestroyView() {

        MqttChatManager.getInstance().removeChatMessageListener(this)
        super.onDestroyView()
    }

    override fun onTabchanged() {
    }

}
