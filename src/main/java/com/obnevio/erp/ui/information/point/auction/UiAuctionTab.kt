/*
 * Hosts three auction list tabs in a ViewPager and keeps their data current, both from server
 * loads and from live MQTT pushes. A lifecycle callback collects each child list fragment and
 * hands it one shared load listener, so a child's load request runs through loadTyped: fetch on a
 * background thread, cache by state, then push to matching children on the UI thread. While the
 * fragment is started, EventBus delivers MQTT events; each connect event makes the companion fetch
 * class info and subscribe to topics keyed by class id and user code. Incoming messages are routed
 * by topic prefix to handlers that edit the cached running and not-started lists and refresh the
 * affected tabs.
 */
package com.obnevio.erp.ui.information.point.auction

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ShareCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.alibaba.fastjson.JSON
import com.michael.library.tab.TabItemModel
import com.obnevio.erp.App
import com.obnevio.erp.R
import com.obnevio.erp.event.MqttEvents
import com.obnevio.erp.ui.information.point.auction.list.BaseAuctionList
import com.obnevio.erp.ui.information.point.auction.list.UiAuctionListFinished
import com.obnevio.erp.ui.information.point.auction.list.UiAuctionListIng
import com.obnevio.erp.ui.information.point.auction.list.UiAuctionListUnStart
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.utils.MqttHelper
import com.obnevio.erp.utils.SrvApi_Auction
import com.obnevio.erp.utils.SvrApis
import com.obnevio.erp.v2.ui.BaseFragment
import com.yx.common.vo.UserInfo
import kotlinx.android.synthetic.main.auction_tab.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread
import org.json.JSONObject
import java.net.URLEncoder

class UiAuctionTab : BaseFragment() {
    /**
     * Shared by all three child lists; the child chooses params and state, and this fragment does
     * the fetching and caching.
     */
    private val loadDataListener: OnLoadAuctionDataListener = object : OnLoadAuctionDataListener {
        override fun loadData(params: Map<String, *>, state: Int) {
            loadTyped(params, state)
        }
    }
    /**
     * Running auctions, filled by state 1 loads and edited in place by MQTT handlers; this same
     * list object is passed to UiAuctionListIng.updateDataList.
     */
    internal val auctioningList = arrayListOf<AuctionModelSimple>()
    /**
     * Not-started auctions, filled by state 0 loads and shrunk when a start message names one of
     * them.
     */
    internal val unStart = arrayListOf<AuctionModelSimple>()
    /**
     * Tab order is running, not-started, finished; pager positions index straight into this list.
     */
    private val contents = arrayListOf<TabItemModel>().apply {
        add(TabItemModel(UiAuctionListIng::class.java.name, Bundle(), R.string.string_auction_ing, 0, R.color.tab_item_text_selector, 0))
        add(TabItemModel(UiAuctionListUnStart::class.java.name, Bundle(), R.string.string_auction_un_start, 0, R.color.tab_item_text_selector, 0))
        add(TabItemModel(UiAuctionListFinished::class.java.name, Bundle(), R.string.string_auction_finished, 0, R.color.tab_item_text_selector, 0))
    }
    /**
     * Live child fragments, kept by the lifecycle callbacks; handlers pick targets by type, so
     * while it is empty, updates reach no tab.
     */
    internal val fragments = arrayListOf<Fragment>()

    private var mqttHelper: MqttHelper? = null

    private var childCallbacks: FragmentManager.FragmentLifecycleCallbacks? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onStart() {
        super.onStart()

        // Registered only between onStart and onStop, so MQTT events arriving while stopped are
        // not delivered here.
        EventBus.getDefault().register(this)

        mqttHelper = MqttHelper.getInstance()

        // Sets the indicator's initial state; the connect and lost events keep it in step
        // afterwards.
        requireView().tv_mqtt_state.isEnabled = mqttHelper?.client != null && mqttHelper?.client?.isConnected == true
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu!!.add(Menu.NONE, R.integer.action_share, Menu.NONE, R.string.action_share)
                .setIcon(R.drawable.ic_share_black_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        menu.add(Menu.NONE, R.integer.action_help, Menu.NONE, R.string.action_help)
                .setIcon(R.drawable.ic_help_outline_black_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.integer.action_share -> {
                shareAuction()
                true
            }
            R.integer.action_help -> {
                SvrApis.getHelpMenu(context!!, "3")

                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun shareAuction() {
        // classInfo holds the "UNKNOWN" defaults until queryClassIDAndRegister has run, and the
        // link then carries those; the class name is URL-encoded so spaces and non-ASCII survive
        // in the query.
        val shareUrl = "http://www.erp-share.example/ERPapp/Mqtt/List?class_id=${classInfo["ClassId"]}&class_name=${URLEncoder.encode(classInfo["ClassName"], "UTF-8")}"
        Log.d(LOG_TAG, "Url[$shareUrl]")

        ShareCompat.IntentBuilder.from(activity as Activity)
                .setText(shareUrl)
                .setType("text/plain")
                .startChooser()
    }

    /**
     * Every connect event re-queries class info and subscribes again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMqttConnected(e: MqttEvents.MqttConnectSuccess) {
        requireView().tv_mqtt_state.isEnabled = true
        queryClassIDAndRegister(mqttHelper)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMqttConnectionComplete(e: MqttEvents.MqttConnectComplete) {
        requireView().tv_mqtt_state.isEnabled = true
        queryClassIDAndRegister(mqttHelper)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMqttConnectLost(e: MqttEvents.MqttConnectLost) {
        requireView().tv_mqtt_state.isEnabled = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMqttMessageArrived(e: MqttEvents.MqttMsgArrivedEvent) {
        // Keeps the topic up to and including its last slash, so the start prefix followed by "42"
        // maps back to the start prefix; a topic with no slash gives an empty string and matches
        // no branch.
        val baseTopic = e.topic.substring(0, e.topic.lastIndexOf("/") + 1)
        when (baseTopic) {
            TOPIC_START_AUCTION_PREFIX -> handleStartAuctionMsg(e.msg)
            TOPIC_COMPETITION_MESSAGE_PREFIX -> handleAuctionMsg(e.msg)
            // Result messages are subscribed to but ignored by this fragment.
            TOPIC_COMPETITION_RESULT_PREFIX -> {
            }
            TOPIC_END_PREFIX -> handleEndAuctionMsg(e.msg)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.auction_tab, container, false)
    }

    override fun onDestroyView() {
        // onViewCreated registers a fresh callback for each new view, so unregistering here stops
        // an old callback from adding fragments twice.
        childCallbacks?.let { childFragmentManager.unregisterFragmentLifecycleCallbacks(it) }
        childCallbacks = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        //创建一个fragment监听，收集fragment引用，然后设置回调
        childCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                fragments.add(f)
                when (f) {
                    is UiAuctionListIng -> f.onLoadDataListener = loadDataListener
                    is UiAuctionListUnStart -> f.onLoadDataListener = loadDataListener
                    is UiAuctionListFinished -> f.onLoadDataListener = loadDataListener
                    else -> Log.w(LOG_TAG, "What's the fuck!")
                }
            }

            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                fragments.remove(f)
            }
        }
        // Registered before the adapter is set, so fragments the pager creates are already caught.
        childFragmentManager.registerFragmentLifecycleCallbacks(childCallbacks!!, false)

        requireView().vp_content.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment {
                val model = contents[position]
                return instantiate(context, model.contentClass, model.args)
            }

            override fun getCount(): Int {
                return contents.size
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return getString(contents[position].title)
            }
        }

        // With three pages, a limit of 3 keeps every tab alive, so all stay in fragments and keep
        // receiving updates.
        requireView().vp_content.offscreenPageLimit = 3
    }

    /**
     * state 0 caches into unStart, state 1 into auctioningList, and state 3 goes straight to the
     * finished tab without caching; any other state is fetched and dropped.
     */
    private fun loadTyped(params: Map<String, *>, state: Int) {
        doAsync {
            var code = 0
            var msg = ""
            val newData = try {
                val finalParams = hashMapOf<String, Any?>().apply {
                    putAll(params)
                    // Overrides any caller-supplied classId; if ClassId is missing, !! throws,
                    // which the catch below turns into code -1.
                    put("classId", SrvApi_Auction.getUserClassInfo()["ClassId"]!!)
                }
                // The request carries a single "params" value: a JSON object with OpType and the
                // merged params as Data.
                val res = DataProvider.requestData("OA_WorkWebService.ashx", mapOf("params" to JSONObject(mapOf(
                        "OpType" to BaseAuctionList.OP_LIST,
                        "Data" to JSONObject(finalParams)))))

                // A nonzero server code yields an empty list, and the code and message are kept
                // for the toast.
                if (res.code != 0) {
                    code = res.code
                    msg = res.msg
                    arrayListOf()
                } else {
                    JSON.parseArray(res.data, AuctionModelSimple::class.java)
                }
            } catch (e: Exception) {
                code = -1
                msg = e.message ?: e.toString()
                arrayListOf()
            }

            uiThread {
                // Runs even on failure, so a failed state 0 or 1 load leaves that cached list
                // empty.
                when (state) {
                    0 -> {
                        unStart.clear()
                        unStart.addAll(newData)
                    }
                    1 -> {
                        auctioningList.clear()
                        auctioningList.addAll(newData)
                    }
                }

                // For example, a successful state 0 load of 5 items makes unStart hold 5, then
                // each UiAuctionListUnStart receives unStart.
                if (code == 0) {
                    when (state) {
                        //完结
                        3 -> fragments.filterIsInstance(UiAuctionListFinished::class.java)
                                .forEach {
                                    it.updateDataList(newData)
                                }
                        //未开始
                        0 -> {
                            fragments.filterIsInstance(UiAuctionListUnStart::class.java)
                                    .forEach {
                                        it.updateDataList(unStart)
                                    }
                        }
                        //进行中
                        1 -> {
                            fragments.filterIsInstance(UiAuctionListIng::class.java)
                                    .forEach {
                                        it.updateDataList(auctioningList)
                                    }
                        }
                    }
                } else context?.toast("$msg[$code]")
            }
        }
    }

    /**
     * 主要更新竞拍界面
     */
    private fun handleAuctionMsg(msg: MqttMessage) {
        // The payload is parsed as AuctionUserModel; only the first running entry with the same
        // non-null id gets the new winner and integral.
        val auction = JSON.parseObject(String(msg.payload), AuctionUserModel::class.java)
        for (auctionModelSimple in auctioningList) {
            if (auctionModelSimple.id == null || auctionModelSimple.id != auction.id) continue

            auctionModelSimple.winningUserId = auction.winningUserId
            auctionModelSimple.winningIntegral = auction.winningIntegral

            break
        }

        // The running tab is refreshed even when no entry matched.
        fragments.filterIsInstance(UiAuctionListIng::class.java)
                .forEach {
                    it.updateDataList(auctioningList)
                }
    }

    /**
     * 收到竞拍结束，需要刷新竞拍中、刷新已完结
     */
    private fun handleEndAuctionMsg(msg: MqttMessage) {
        // The payload must be a JSON object with an integer "Id", or getInt throws.
        val id = JSONObject(String(msg.payload)).getInt("Id")
        for (auctionModelSimple in auctioningList) {
            if (auctionModelSimple.id == null || auctionModelSimple.id != id) continue

            auctioningList.remove(auctionModelSimple)
            // Breaking right after remove means the loop's iterator is never advanced over the
            // changed list.
            break
        }

        fragments.filter {
            it is UiAuctionListIng || it is UiAuctionListFinished
        }.forEach {
            when (it) {
                is UiAuctionListIng -> it.updateDataList(auctioningList)
                is UiAuctionListFinished -> it.autoLoad()
            }
        }
    }

    /**
     * 收到开始竞拍，将添加到竞拍中
     */
    private fun handleStartAuctionMsg(msg: MqttMessage) {
        val auction = JSON.parseObject(String(msg.payload), AuctionModelSimple::class.java)

        // Start messages with a null or non-positive id are ignored.
        if ((auction.id ?: 0) <= 0) return

        // Inserts at the front only if the id is absent, so a repeated start message adds no
        // duplicate.
        if (!auctioningList.any { it.id == auction.id }) {
            auctioningList.add(0, auction)
        }

        for (auctionModelSimple in unStart) {
            if (auctionModelSimple.id == auction.id) {
                unStart.remove(auctionModelSimple)
                // Leaves straight after remove, for the same iterator reason as in
                // handleEndAuctionMsg.
                break
            }
        }

        fragments.filter {
            it is UiAuctionListIng || it is UiAuctionListUnStart
        }.forEach {
            when (it) {
                is UiAuctionListIng -> it.updateDataList(auctioningList)
                is UiAuctionListUnStart -> it.updateDataList(unStart)
            }
        }
    }

    companion object {
        private val LOG_TAG = UiAuctionTab::class.java.simpleName

        val TOPIC_START_AUCTION_PREFIX = "YXSYERP/Auction/start/"
        val TOPIC_COMPETITION_MESSAGE_PREFIX = "YXSYERP/Auction/competition/"
        val TOPIC_END_PREFIX = "YXSYERP/Auction/end/"
        val TOPIC_COMPETITION_RESULT_PREFIX = "YXSYERP/Auction/result/"

        /**
         * Shared across instances and replaced on each query; shareAuction reads it.
         */
        var classInfo: Map<String, String> = mapOf("ClassId" to "UNKNOWN", "ClassName" to "UNKNOWN")

        /**
         * Runs on a background thread and subscribes to four topics: start, competition and end
         * under the class id, and result under the user code. If ClassId is absent, the string
         * template produces topics ending in "null".
         */
        fun queryClassIDAndRegister(mqttHelper: MqttHelper?) {
            doAsync {
                classInfo = SrvApi_Auction.getUserClassInfo()

                val classId = classInfo["ClassId"]

                //注册竞拍主题
                mqttHelper?.subscribeTopic(TOPIC_START_AUCTION_PREFIX + classId)
                //注册竞拍数据主题
                mqttHelper?.subscribeTopic(TOPIC_COMPETITION_MESSAGE_PREFIX + classId)
                //注册获拍主题
                mqttHelper?.subscribeTopic(TOPIC_COMPETITION_RESULT_PREFIX + UserInfo.current(App.getInstance()).userCode)
                //注册竞拍已结束主题
                mqttHelper?.subscribeTopic(TOPIC_END_PREFIX + classId)
            }
        }
    }

    /**
     * Implemented by loadDataListener; loadTyped handles state values 0, 1 and 3.
     */
    interface OnLoadAuctionDataListener {
        fun loadData(params: Map<String, *>, state: Int)
    }
}
