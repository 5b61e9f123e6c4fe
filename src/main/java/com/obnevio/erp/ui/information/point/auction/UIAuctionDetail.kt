/*
 * Shows one points auction item: its details, the current bid list, and a panel that depends on
 * the item's state, where the user can bid. Server requests and MQTT messages keep all three
 * current. On start the detail is fetched by loadDetail, and each successful detail load calls
 * loadAucList. loadAucList refreshes the shared dataList and the user's point totals in mPoint,
 * then rebuilds the state panel through bindStateContent. Bids go through actionAuction, which
 * checks the amount locally, disables the pressed button and posts the save; later changes arrive
 * as MQTT messages that onMqttMessageArrived routes to handlers. Every network call runs on a
 * background thread via doAsync and touches views only inside its uiThread block.
 */
package com.obnevio.erp.ui.information.point.auction

import android.app.Activity
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ShareCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.event.MqttEvents
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.model.ui.work.WorkFileInfo
import com.obnevio.erp.ui.base.AbsFragment
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.MqttHelper
import com.obnevio.erp.utils.SvrApis
import com.obnevio.erp.v2.utils.IntentHelper

import java.net.URLEncoder
import java.util.Collections

import org.eclipse.paho.client.mqttv3.MqttMessage
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

/**
 * Must be created with an Int argument under KEY_ID; every request it sends names the item by that
 * id, either as id or as sId.
 */
class UIAuctionDetail : AbsFragment() {
    /*
    POST参数：
   id
   sId
   auctionIntegral
    * */


    private var mId: Int = -1

    /**
     * The OP_ values are sent as OpType in each request; KEY_ID is the argument key read in
     * onCreate.
     */
    companion object {
        private val LOG_TAG = UIAuctionDetail::class.java.simpleName
        val KEY_ID = "KEY_ID"
        val OP_DETAIL = "SearchOA_IntegralAuctionGoodsById"
        val OP_SAVE = "SaveOA_IntegralAuctionGoodsUsers"
        val OP_AUC_LIST = "SearchOA_IntegralAuctionGoodsUsersBySId"
    }


    /**
     * Item detail, null until the first successful loadDetail and kept after the view is
     * destroyed, so onStart can rebind it without a request; its state picks the panel in
     * bindStateContent.
     */
    var mData: AuctionModelSimple? = null

    private var mqttHelper: MqttHelper? = null

    /**
     * The user's point totals. They are replaced from the Table1 row of the list response or
     * updated in place by MQTT result messages, and canIntegral caps any bid in actionAuction.
     */
    private var mPoint = PointCount()


    /**
     * Bid entries; the panel, the quick bid and the bid check all read index 0 as the current
     * highest bid.
     */
    val dataList = arrayListOf<AuctionUserModel>()

    /**
     * The adapter holds this same list instance, so changing dataList and then calling
     * notifyDataSetChanged is how the list on screen updates.
     */
    val adapter = ListAdapter(this.dataList)

    /**
     * Time in ms when loadAucList last started; onStart refetches the list only when more than 30
     * s have passed since then.
     */
    private var lastLoadTime: Long = 0

    /**
     * Re-enables both bid buttons by looking them up in the current fragment view, so it reaches
     * whichever panel instance is shown and does nothing when there is no view.
     */
    private val enableActions = Runnable {

        view?.findViewById<Button>(R.id.btn_auction_custom)?.isEnabled = true
        view?.findViewById<Button>(R.id.btn_auction_quick)?.isEnabled = true

    }

    /**
     * Main-thread handler that runs enableActions; removeCallbacks on it cancels a pending delayed
     * re-enable.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // arguments!! throws when no arguments were given, and a missing key yields -1, which is
        // rejected just below.
        mId = arguments!!.getInt(KEY_ID, -1)
        if (mId == -1) {
            throw IllegalStateException("Id is necessary!")
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.ui_auction_base, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        CommonUtil.setupSwipeRefreshView(requireView().findViewById(R.id.refresh_layout))
        // Pull to refresh reloads the detail, which in turn reloads the bid list when it succeeds.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener(objectOnRefreshListener@{
            loadDetail()
        })

        requireView().findViewById<RecyclerView>(R.id.rcv_auc_list).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rcv_auc_list).adapter = adapter

    }

    override fun onStart() {
        super.onStart()

        // The first start fetches everything; a later start with a cached detail rebinds it
        // without a request.
        if (this.mData == null) {
            loadDetail()
        } else {
            initView(this.mData!!)
        }
        // The list is refetched only if it is over 30 s old and the detail is known; when mData is
        // null, loadDetail above loads the list itself once it succeeds.
        if (System.currentTimeMillis() - lastLoadTime > 1000 * 30) {
            if (this.mData != null) {
                loadAucList()
            }
        }

        this.mqttHelper = MqttHelper.getInstance()
        val tv: TextView = requireView().findViewById(R.id.tv_mqtt_state)
        // The indicator's enabled state mirrors whether the shared MQTT client exists and is
        // connected; the MQTT event handlers below keep it in step afterwards.
        tv.isEnabled = mqttHelper?.client != null && mqttHelper?.client?.isConnected == true
    }


    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu?.add(0, R.integer.action_share, 0, R.string.action_share)?.setIcon(R.drawable.ic_share_black_24dp)?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu?.add(0, R.integer.action_help, 0, R.string.action_help)!!.setIcon(R.drawable.ic_help_outline_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.integer.action_share -> {
                shareAuction()
                true
            }

            // let { true } reports the item as handled whatever getHelpMenu returns.
            R.integer.action_help -> SvrApis.getHelpMenu(requireContext(), "3").let { true }

            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun shareAuction() {
        // The shared text carries the class id and name from UiAuctionTab.classInfo plus this
        // item's id; the class name is URL-encoded as UTF-8 so spaces and non-ASCII characters
        // survive in the query.
        val url = "http://www.auction.example/ERPapp/Mqtt/List?class_id=${UiAuctionTab.classInfo["ClassId"]}&goodsId=${mId}&class_name=${URLEncoder.encode(UiAuctionTab.classInfo["ClassName"], "UTF-8")}"
        Log.d(LOG_TAG, "Url[$url]")
        ShareCompat.IntentBuilder
                .from(activity as Activity)
                .setText(url)
                .setType("text/plain")
                .startChooser()


    }

    /**
     * Fetches the item detail and stores it in mData on the worker thread; a non-zero result code,
     * or any exception (reported as code -1), is shown as a toast of the message and code.
     */
    private fun loadDetail() {
        val data: MutableMap<String, Any> = mutableMapOf(
            "id" to mId
        )
        val params: MutableMap<String, Any> = mutableMapOf(
            "OpType" to OP_DETAIL,
            "Data" to JSONObject(data)
        )
        doAsync {
            var err: Int
            var msg = ""
            try {

                val result = DataProvider.requestData("OA_WorkWebService.ashx", mapOf("params" to JSONObject(params)))
                if (result.code != 0) {
                    err = result.code
                    msg = result.msg
                } else {
                    val dataObj = JSONObject(result.data)
                    val dtArray = dataObj.getJSONArray("AuctionTable")
                    // No row yields a default-constructed model; the id check on the UI thread
                    // below decides what happens with it.
                    if (dtArray.length() == 0) {
                        this@UIAuctionDetail.mData = AuctionModelSimple()
                    } else {
                        this@UIAuctionDetail.mData = JSON.parseObject(dtArray.getString(0), AuctionModelSimple::class.java)
                    }
                    err = 0
                }

            } catch (e: Exception) {
                err = -1
                msg = e.message ?: e.toString()
            }
            uiThread {
                // The request may finish after the fragment's view is gone, so views are touched
                // only while it exists.
                if (this@UIAuctionDetail.view != null) {
                    this@UIAuctionDetail.requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false
                }
                if (err == 0) {
                    // An id of 0 is taken to mean the item no longer exists: the user is told and
                    // the hosting activity is finished.
                    if (this@UIAuctionDetail.mData!!.id == 0) {
                        this@UIAuctionDetail.context?.let { Toast.makeText(it, "找不到记录，可能已经终止", Toast.LENGTH_SHORT).show() }
                        this@UIAuctionDetail.activity?.finish()
                    } else {
                        // The list is loaded even when there is no view, because its results are
                        // stored in dataList and mPoint for later binding.
                        this@UIAuctionDetail.loadAucList()
                        if (this@UIAuctionDetail.view != null) {
                            // The detail views are filled only while the fragment has a view.
                            this@UIAuctionDetail.initView(this@UIAuctionDetail.mData!!)
                        }
                    }
                } else {

                    this@UIAuctionDetail.context?.let { Toast.makeText(it, "$msg[$err]", Toast.LENGTH_SHORT).show() }
                }
            }

        }

    }

    /**
     * Fetches the bid entries (Table) and the user's points (Table1) for this item, then rebinds
     * the state panel; mData must be non-null by the time the response arrives, since the UI step
     * dereferences it.
     */
    internal fun loadAucList() {
        // Stamped before the request, so even a failed load postpones the next onStart refetch by
        // 30 s.
        lastLoadTime = System.currentTimeMillis()
        val data: MutableMap<String, Any> = mutableMapOf(
            "id" to 0,
            "sId" to mId
        )
        val params: MutableMap<String, Any> = mutableMapOf(
            "OpType" to OP_AUC_LIST,
            "Data" to JSONObject(data)
        )
        doAsync {
            var err: Int
            var msg = ""
            var data: MutableList<AuctionUserModel>? = null
            var point: PointCount? = null

            try {

                val result = DataProvider.requestData("OA_WorkWebService.ashx", mapOf("params" to JSONObject(params)))
                if (result.code != 0) {
                    err = result.code
                    msg = result.msg
                    data = arrayListOf()
                } else {
                    val dataObj = JSONObject(result.data)

                    val dtArrayStr = dataObj.getString("Table")
                    val dtArrayPoint = dataObj.getJSONArray("Table1")
                    // Point totals are replaced only when Table1 has a row; otherwise mPoint keeps
                    // its previous values.
                    if (dtArrayPoint.length() != 0) {
                        val jobj: JSONObject = dtArrayPoint.getJSONObject(0)
                        val p = PointCount()
                        p.integral = jobj.getDouble("Integral")
                        p.jpIntegral = jobj.getDouble("JpIntegral")
                        p.lockIntegral = jobj.getDouble("LockIntegral")
                        p.canIntegral = jobj.getDouble("CanIntegral")
                        point = p
                    }
                    // An empty Table string gives an empty list instead of a parse attempt.
                    if (!TextUtils.isEmpty(dtArrayStr)) {
                        data = JSON.parseArray(dtArrayStr, AuctionUserModel::class.java)
                    } else {
                        data = arrayListOf()
                    }

                    // Sorted by AuctionUserModel's own ordering; the rest of the class reads
                    // dataList[0] as the top bid.
                    Collections.sort(data)

                    err = 0
                }

            } catch (e: Exception) {
                err = -1
                msg = e.message ?: e.toString()
            }
            uiThread {
                if (err == 0) {
                    point?.let { this@UIAuctionDetail.mPoint = it }
                    // Clearing and refilling, rather than assigning a new list, keeps the adapter
                    // pointing at the same instance.
                    this@UIAuctionDetail.dataList.clear()
                    this@UIAuctionDetail.dataList.addAll(data!!)
                    // The panel is rebuilt so the point totals and the top bid reflect the new
                    // data; this step is skipped when the view is gone.
                    this@UIAuctionDetail.view?.let { this@UIAuctionDetail.bindStateContent(this@UIAuctionDetail.mData!!, it.findViewById(R.id.fl_content)) }
                    adapter.notifyDataSetChanged()
                } else {
                    this@UIAuctionDetail.context?.let { Toast.makeText(it, "$msg[$err]", Toast.LENGTH_SHORT).show() }
                }
            }

        }

    }

    /**
     * Fills the static detail fields and the picture. Only the first attachment in sub is shown,
     * while tapping the picture opens every attachment in a viewer starting at index 0. The view
     * must exist when this is called.
     */
    fun initView(data: AuctionModelSimple) {
        requireView().findViewById<TextView>(R.id.tv_id).text = String.format("编号:%d", data.id)
        // An empty sub gives an empty url instead of an index error.
        val url: String = if (data.sub.isEmpty()) {
            ""
        } else {
            "http://files.example/" + (data.sub[0] as WorkFileInfo).name
        }
        ImageLoaderUtil.loadImage(url, requireView().findViewById(R.id.iv_pic), R.mipmap.ic_launcher, R.mipmap.ic_launcher)

        requireView().findViewById<ImageView>(R.id.iv_pic).setOnClickListener {
            val imgList = arrayListOf<String>()
            for (fileInfo: WorkFileInfo in data.sub) {
                imgList.add("http://files.example/" + fileInfo.name)
            }
            startActivity(
                IntentHelper.scanLargePic(
                    context, imgList, 0
                )
            )
        }

        requireView().findViewById<TextView>(R.id.tv_name).text = String.format("物品：%s", data.goods)
        requireView().findViewById<TextView>(R.id.tv_describe).text = String.format("描述：%s", data.describe)
        requireView().findViewById<TextView>(R.id.tv_worth).text = String.format("价值：%s", data.worth)
        requireView().findViewById<TextView>(R.id.tv_start_time).text = String.format("开始时间：%s", data.auctionStartTime)
        requireView().findViewById<TextView>(R.id.tv_end_time).text = String.format("结束时间：%s", data.auctionEndTime)
        requireView().findViewById<TextView>(R.id.tv_point).text = String.format("起拍积分：%.1f", data.minIntegral)

    }

    /**
     * Replaces the contents of parentView with a panel chosen by data.state. State 0 shows point
     * totals, 1 adds the top bid and the bid buttons, 2 shows a fixed ended text, 3 shows the top
     * bidder, and any other value shows a fixed error text. Each call inflates a new panel, so
     * listeners are set again every time.
     */
    internal fun bindStateContent(data: AuctionModelSimple, parentView: FrameLayout) {


        when (data.state) {
            0 -> {
                val stateView = LayoutInflater.from(context).inflate(R.layout.lay_auction_0, parentView, false)
                val tv1: TextView = stateView.findViewById(R.id.tv_content)
                tv1.text = String.format("我的总积分:%.1f\n我的锁定积分:%.1f\n我的可用积分:%.1f\n我的竞拍积分:%.1f\n", this.mPoint.integral, this.mPoint.lockIntegral, this.mPoint.canIntegral, this.mPoint.jpIntegral)
                parentView.removeAllViews()
                parentView.addView(stateView)
            }

            1 -> {
                val stateView = LayoutInflater.from(context).inflate(R.layout.lay_auction_1, parentView, false)

                val tv1: TextView = stateView.findViewById(R.id.tv_content)
                val btnCustom = stateView.findViewById<Button>(R.id.btn_auction_custom)
                val btnQuick = stateView.findViewById<Button>(R.id.btn_auction_quick)
                val tvFlag: TextView = stateView.findViewById(R.id.tv_curr_flag)
                tv1.text = String.format("我的总积分:%.1f\n我的锁定积分:%.1f\n我的可用积分:%.1f\n我的竞拍积分:%.1f", this.mPoint.integral, this.mPoint.lockIntegral, this.mPoint.canIntegral, this.mPoint.jpIntegral)

                if (this.dataList.isEmpty()) {
                    // With no bids the top bid is shown as 0.0.
                    tvFlag.text = String.format("当前最高出分:%.1f  每次竞拍幅度:%.1f", 0.0, this.mData!!.auctionRange)

                } else {
                    tvFlag.text = String.format("当前最高出分:%.1f  每次竞拍幅度:%.1f", this.dataList[0].winningIntegral, this.mData!!.auctionRange)

                }
                btnCustom.setOnClickListener {
                    showAuction(btnCustom)
                }

                btnQuick.setOnClickListener {
                    // Quick bid offers the starting points when there are no bids, otherwise the
                    // top bid plus the step. Example: a top bid of 120.0 with a step of 10.0 sends
                    // "130.0"; with no bids and minIntegral 50.0 it sends "50.0".
                    val amount = if (this.dataList.isEmpty()) {
                        this.mData!!.minIntegral!!
                    } else {
                        this.dataList[0].winningIntegral
                    }
                    if (this.dataList.isEmpty()) {
                        actionAuction(amount.toString(), btnQuick)
                    } else {
                        actionAuction((amount + this.mData!!.auctionRange!!).toString(), btnQuick)
                    }


                }

                parentView.removeAllViews()
                parentView.addView(stateView)
            }
            2 -> {
                val stateView = LayoutInflater.from(context).inflate(R.layout.lay_auction_0, parentView, false)

                val tv1: TextView = stateView.findViewById(R.id.tv_content)


                tv1.text = "已终止"
                parentView.removeAllViews()
                parentView.addView(stateView)
            }
            3 -> {
                val stateView = LayoutInflater.from(context).inflate(R.layout.lay_auction_3, parentView, false)
                val ivWinningUser: ImageView = stateView.findViewById(R.id.user_icon)

                val tvWinningUser: TextView = stateView.findViewById(R.id.user_name)
                val tvResult: TextView = stateView.findViewById(R.id.tv_content)
                if (this.dataList.isEmpty()) {
                    tvWinningUser.text = "暂无"
                } else {
                    // The winner is taken from the first entry and looked up in the local user
                    // database for name and avatar; with no entries the result text keeps whatever
                    // the layout sets.
                    val user = DBHelper.getInstance().getUserInfo(this.dataList[0].winningUserId)
                    ImageLoaderUtil.loadCircleImage("http://files.example/" + user.headPic, ivWinningUser, R.drawable.icon_user_head_default_round)
                    tvWinningUser.text = user.cName
                    tvResult.text = String.format("竞拍积分:%.1f", this.dataList[0].winningIntegral)
                }
                parentView.removeAllViews()
                parentView.addView(stateView)
            }

            else -> {
                val stateView = LayoutInflater.from(context).inflate(R.layout.lay_auction_0, parentView, false)
                val tv1: TextView = stateView.findViewById(R.id.tv_content)
                tv1.text = "未知错误，无法竞拍"
                parentView.removeAllViews()
                parentView.addView(stateView)
            }
        }
    }

    /**
     * Opens a dialog for a custom amount; the typed text, trimmed, goes to actionAuction, which
     * does all the validation.
     */
    private fun showAuction(btn: Button) {
        val builder = AlertDialog.Builder(this.context!!)
        builder.setTitle("我要竞拍")
        val etInput = EditText(this.context)
        etInput.hint = "请输入积分"
        // Without the signed flag the numeric keyboard offers no minus sign.
        etInput.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        builder.setView(etInput)

        builder.setPositiveButton("确定") { di, _ ->
            di.dismiss()
            val amount = etInput.text.toString().trim()
            actionAuction(amount, btn)
        }
        builder.setNegativeButton("取消") { di, _ ->
            di.dismiss()
        }

        builder.create().show()
    }

    /**
     * Validates a bid and posts it. The checks run in order: non-empty, parses as a Double, at
     * least top bid plus step when bids exist, and at most canIntegral. Example: with a top bid of
     * 120.0, a step of 10.0 and canIntegral 200.0, 125 is too low, 130 passes and 250 exceeds the
     * available points.
     */
    private fun actionAuction(str: String, btn: Button) {

        if (TextUtils.isEmpty(str)) {
            this.context?.let { Toast.makeText(it, "积分不能为空", Toast.LENGTH_SHORT).show() }
            return
        }

        val num = str.toDoubleOrNull()
        if (num == null) {
            this.context?.let { Toast.makeText(it, "积分格式不正确", Toast.LENGTH_SHORT).show() }
            return
        }
        val amount = if (this.dataList.isEmpty()) {
            0.0
        } else {
            this.dataList[0].winningIntegral
        }
        // With no bids there is no lower bound here, so any amount up to canIntegral passes and
        // minIntegral is not checked.
        if (!this.dataList.isEmpty()) {
            if (num < amount + this.mData!!.auctionRange!!) {
                this.context?.let { Toast.makeText(it, "不能低于${String.format("%.1f", amount + this.mData!!.auctionRange!!)}", Toast.LENGTH_SHORT).show() }
                return

            }
        }
        if (num > this.mPoint.canIntegral) {
            this.context?.let { Toast.makeText(it, "积分不足", Toast.LENGTH_SHORT).show() }
            return
        }

        // The button stays disabled until enableActions runs: after 10 s, when a competition
        // message arrives, or at once if the request fails below.
        btn.isEnabled = false
        handler.postDelayed(this.enableActions, 1000 * 10)

        val data: MutableMap<String, Any> = mutableMapOf(
            "auctionIntegral" to num,
            "sId" to this.mData!!.id!!
        )
        val params: MutableMap<String, Any> = mutableMapOf(
            "OpType" to OP_SAVE,
            "Data" to JSONObject(data)
        )
        doAsync {
            var err: Int
            var msg = ""
            try {

                val result = DataProvider.requestData("OA_WorkWebService.ashx", mapOf("params" to JSONObject(params)))
                if (result.code != 0) {
                    msg = result.msg
                    err = result.code
                } else {
                    err = 0
                }

            } catch (e: Exception) {
                err = -1
                msg = e.message ?: e.toString()
            }
            uiThread {
                // On success nothing changes here; the button waits for the delayed or
                // message-triggered enableActions.
                if (err != 0) {
                    handler.removeCallbacks(this@UIAuctionDetail.enableActions)
                    btn.isEnabled = true
                    showPromptShort(PromptModel("$msg[$err]", 1))
                }
            }

        }
    }


    /**
     * Both connect events mark the indicator as connected and pass the helper to
     * UiAuctionTab.queryClassIDAndRegister.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMqttConnected(e: MqttEvents.MqttConnectSuccess) {
        val tv: TextView = requireView().findViewById(R.id.tv_mqtt_state)
        tv.isEnabled = true
        UiAuctionTab.queryClassIDAndRegister(mqttHelper)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMqttConnectionComplete(e: MqttEvents.MqttConnectComplete) {
        val tv: TextView = requireView().findViewById(R.id.tv_mqtt_state)
        tv.isEnabled = true
        UiAuctionTab.queryClassIDAndRegister(mqttHelper)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMqttConnectLost(e: MqttEvents.MqttConnectLost) {
        val tv: TextView = requireView().findViewById(R.id.tv_mqtt_state)
        tv.isEnabled = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMqttMessageArrived(e: MqttEvents.MqttMsgArrivedEvent) {
        // Keeps the topic up to and including its last slash, so "a/b/17" becomes "a/b/", which is
        // matched against the UiAuctionTab prefixes; topics that match none are ignored.
        val tp = e.topic.substring(0, e.topic.lastIndexOf("/") + 1)

        when (tp) {

            UiAuctionTab.TOPIC_END_PREFIX -> handleEndAuctionMsg(e.msg)
            UiAuctionTab.TOPIC_COMPETITION_RESULT_PREFIX -> handleAuctionResult(e.msg)
            UiAuctionTab.TOPIC_COMPETITION_MESSAGE_PREFIX -> handleAuctionMsg(e.msg)
            // auction start messages are ignored here
            UiAuctionTab.TOPIC_START_AUCTION_PREFIX -> {
            }
        }
    }

    /**
     * An end message for this item sets it to state 3 locally and reloads the list, and the rebind
     * after that load shows the winner panel.
     */
    private fun handleEndAuctionMsg(msg: MqttMessage) {
        val obj = JSONObject(String(msg.payload))
        val id = obj.getInt("Id")
        if (this.mData?.id != null && id == mData?.id) {
            mData?.state = 3
            loadAucList()
        }
    }

    /**
     * Handles a result message for this item. Type 0 shows the server's Msg as a toast. Points are
     * copied from the message for type 1, or for type 0 with Result 1 (optInt gives 0 when Result
     * is absent). The panel is rebuilt in every case.
     */
    private fun handleAuctionResult(msg: MqttMessage) {
        val oj = JSONObject(String(msg.payload))
        val type = oj.getInt("Type")
        val id = oj.getInt("Id")
        // Elvis binds tighter than ==, so the message id is compared with mData's id, or with 0
        // while no detail is loaded.
        if (id == this.mData?.id ?: 0) {
            val data = oj.getJSONObject("Data")
            val result = data.optInt("Result")
            if (type == 0) {
                this.activity?.let { Toast.makeText(it, data.getString("Msg"), Toast.LENGTH_SHORT).show() }
            }
            if ((type == 0 && result == 1) || type == 1) {
                this.mPoint.integral = data.getDouble("Integral")
                this.mPoint.jpIntegral = data.getDouble("JpIntegral")
                this.mPoint.lockIntegral = data.getDouble("LockIntegral")
                this.mPoint.canIntegral = data.getDouble("CanIntegral")
            }
            this.bindStateContent(this.mData!!, this.requireView().findViewById(R.id.fl_content))
        }
    }

    /**
     * Adds an incoming bid to the list, re-sorts it with the highest first, and re-enables the bid
     * buttons at once, cancelling any pending delayed re-enable. The notification sound plays
     * before the id check, so it sounds for every message on this topic.
     */
    private fun handleAuctionMsg(msg: MqttMessage) {

        val notification: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        RingtoneManager.getRingtone(context, notification).play()

        val model = JSON.parseObject(String(msg.payload), AuctionUserModel::class.java)
        if (model.id != this.mData?.id) {
            return
        }
        // With 10 or more entries, the last one is dropped before the new one is added.
        if (this.dataList.size >= 10) {
            this.dataList.removeAt(this.dataList.lastIndex)
        }
        this.dataList.add(model)
        // Sorts by winningIntegral, descending, so that index 0 is the top bid.
        Collections.sort(dataList, object : Comparator<AuctionUserModel> {
            override fun compare(p0: AuctionUserModel, p1: AuctionUserModel): Int {
                return p1.winningIntegral.compareTo(p0.winningIntegral)
            }
        })
        adapter.notifyDataSetChanged()
        handler.removeCallbacks(enableActions)
        handler.post(enableActions)
    }

    /**
     * Renders the list it is given, which is the fragment's own dataList instance.
     */
    inner class ListAdapter(val dataList: ArrayList<AuctionUserModel>) : RecyclerView.Adapter<ItemViewHolder>() {
        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bindData(dataList[position])
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(LayoutInflater.from(this@UIAuctionDetail.context).inflate(R.layout.item_auction_user_list, parent, false))
        }
    }

    inner class ItemViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val iv_user_head: ImageView = view.findViewById(R.id.user_icon)
        private val tv_name: TextView = view.findViewById(R.id.user_name)
        private val tv_point: TextView = view.findViewById(R.id.tv_content)
        /**
         * Looks up the bidder in the local user database for avatar and name; tapping the avatar
         * opens that user's detail, and the second line shows when the bid was created.
         */
        fun bindData(data: AuctionUserModel) {

            val userInfo = DBHelper.getInstance().getUserInfo(data.winningUserId)
            ImageLoaderUtil.loadCircleImage(
                "http://files.example/" + userInfo.headPic,
                iv_user_head,
                R.drawable.icon_user_head_default_round
            )

            iv_user_head.setOnClickListener {
                this@UIAuctionDetail.context?.let { it1 -> it1.startActivity(IntentHelper.showUserDetailIntent(this@UIAuctionDetail.context, userInfo.id!!)) }

            }
            tv_name.text = String.format("%s  (出分 %.1f 分)", userInfo.cName, data.winningIntegral)

            tv_point.text = String.format("%s", data.createTime)
        }

    }

}
