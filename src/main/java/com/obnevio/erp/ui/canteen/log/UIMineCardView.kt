/*
 * Shows one card's details and a paged list of its account entries, with menu actions to report
 * the card lost or open a recharge screen. Each onStart runs onRefresh, which resets the page to 1
 * and calls getCardInfo; that fills mCardModel from the first returned row and then calls fetch
 * for the first page. The adapter's load-more callback goes to onLoadMore, which advances
 * mPageIndex before fetch, and fetch steps it back if the request fails. The menu actions and the
 * recharge-record button all read mCardModel, so they act on whatever the last successful
 * getCardInfo stored. Network calls run in doAsync, and views are touched only inside uiThread.
 */
package com.obnevio.erp.ui.canteen.log

import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.onClick
import com.obnevio.erp.chenjie.ui.ThymeFragment
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.v2.utils.IntentHelper
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class UIMineCardView : ThymeFragment() {

    /**
     * Page requested by the next fetch; when it is 1, fetch replaces models instead of appending
     * to them.
     */
    private var mPageIndex = 1

    /**
     * Sent as the page size and also compared with the returned count to decide hasMore.
     */
    private val mPageSize = 20

    /**
     * Backing list handed to the adapter; fetch mutates it in place and the adapter only sees
     * changes after notifyDataSetChanged.
     */
    private val models = mutableListOf<CardModel>()

    /**
     * Lazy, so the adapter is built on first use in onInitView, when context is available for the
     * non-null assertion.
     */
    private val mAdapter by lazy {
        CardAdapter(context!!, models)
    }

    /**
     * Starts with an empty cardId and state 0, so both menu actions refuse until getCardInfo
     * stores a real row.
     */
    private var mCardModel = CardInfoModel()

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // The two item ids set here are the ones matched in onOptionsItemSelected.
        menu!!.add(0, R.integer.action_loss, 0, R.string.action_loss)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu.add(0, R.integer.action_alipay, 0, R.string.action_pay)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.integer.action_loss -> {
                // The confirm dialog appears only when a card id is known and the state is not 3,
                // which is the value loss() writes on success; the cancel callback does nothing.
                if (!TextUtils.isEmpty(mCardModel.cardId) && mCardModel.state != 3) {
                    AlertDialogUtils.showConfirmDialog(context!!, "确认挂失吗?", {
                        loss()
                    }, {

                    })
                } else {
                    context?.apply {
                        Toast.makeText(this, "当前卡处于挂失状态,不能挂失", Toast.LENGTH_SHORT).show()
                    }
                }
                true
            }
            R.integer.action_alipay -> {

                // Recharge opens only when the state is exactly 1; any other value, including the
                // default 0 before card info arrives, shows a toast. The card id is passed under
                // "KEY_CARD".
                if (TextUtils.isEmpty(mCardModel.cardId) || mCardModel.state != 1) {
                    context?.apply {
                        Toast.makeText(this, "卡号异常，不能充值", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    startActivity(IntentHelper.startFragment(this, bundleOf("KEY_CARD" to mCardModel.cardId), UiRechargeToMyCard::class.java.name, "支付"))
                }
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Sends the state change for the current card id, using an empty string if it is null. On code
     * 0 the model is updated locally to state 3 and only the status label is rewritten, with no
     * reload, so the check in the menu blocks a second report. The server message is toasted on
     * success and on failure alike.
     */
    private fun loss() {
        showLoading()
        doAsync {
            val res = this@UIMineCardView.updateOAEmployeeCardState(mCardModel.cardId
                    ?: "")
            uiThread {
                hideLoading()
                if (res.code == 0) {
                    mCardModel.state = 3
                    mCardModel.stateName = "挂失"

                    requireView().findViewById<AppCompatTextView>(R.id.tvCardStatus)?.apply {
                        text = String.format("状态：%s", mCardModel.stateName)
                    }
                }
                context?.apply {
                    Toast.makeText(this, res.msg, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onInitView() {

        // Only entries with type 1 open the detail screen, receiving the whole entry serialized to
        // JSON under "extra_data"; other types ignore the click.
        mAdapter.onItemClick = {

            models[it].apply {

                when (this.type) {

                    1 -> {

                        val bundle = Bundle()

                        bundle.putString("extra_data", JSON.toJSONString(this))

                        startActivity(IntentHelper.startFragment(context, bundle, UICardLogDetail::class.java.name, "详情"))
                    }
                    else -> {

                    }
                }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.rvCardList).adapter = mAdapter
        requireView().findViewById<RecyclerView>(R.id.rvCardList).layoutManager = LinearLayoutManager(context)

        // Paging is driven by the adapter through this callback.
        mAdapter.onLoadMore = {
            onLoadMore()
        }

        CommonUtil.setupSwipeRefreshView(requireView().findViewById(R.id.srlCardRefresh))
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlCardRefresh).setOnRefreshListener {
            onRefresh()
        }

        // The card id is read when the button is clicked, so the record screen gets the card from
        // the latest successful load.
        requireView().findViewById<AppCompatTextView>(R.id.tvRechargeRecord).apply {
            onClick {
                val bundle = Bundle()
                bundle.putString("cardId", mCardModel.cardId)
                startActivity(IntentHelper.startFragment(this@UIMineCardView.context, bundle, UIRechargeRecordView::class.java.name, "充值记录"))
            }
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvCardLog).apply {
            onClick {
                startActivity(IntentHelper.startFragment(this@UIMineCardView.context, Bundle(), UICardLogView::class.java.name, "饭卡日志"))
            }
        }
    }

    /**
     * Parses res.data as an object, reads its "Rows" array and uses only the first element. If the
     * array is missing or empty, the spinner stops and the previous mCardModel and list stay as
     * they were, with no fetch. On success the four labels are filled, both buttons are shown, and
     * fetch loads page 1; the spinner stays on until fetch finishes.
     */
    private fun getCardInfo() {
        doAsync {
            val res = this@UIMineCardView.searchOAUserCardMy()
            uiThread {
                if (res.code == 0) {
                    val rows = JSON.parseObject(res.data).getJSONArray("Rows")
                    if (rows != null && rows.size > 0) {
                        mCardModel = JSON.parseObject(rows.getString(0), CardInfoModel::class.java)
                        requireView().findViewById<AppCompatTextView>(R.id.tvCardCode)?.apply {
                            text = String.format("卡号：%s", mCardModel.cardId ?: "")
                        }
                        requireView().findViewById<AppCompatTextView>(R.id.tvCardBalance)?.apply {
                            // totalMoney is a Float printed with two decimals, so 12.5 shows as
                            // 12.50.
                            text = String.format("余额：%.2f", mCardModel.totalMoney)
                        }
                        requireView().findViewById<AppCompatTextView>(R.id.tvCardStatus)?.apply {
                            text = String.format("状态：%s", mCardModel.stateName ?: "")
                        }
                        requireView().findViewById<AppCompatTextView>(R.id.tvCardType)?.apply {
                            text = String.format("卡类型：%s", mCardModel.cardTypeName ?: "")
                        }
                        requireView().findViewById<AppCompatTextView>(R.id.tvRechargeRecord)?.apply {
                            visibility = View.VISIBLE
                        }
                        requireView().findViewById<AppCompatTextView>(R.id.tvRechargeRecord)?.apply {
                            text = "充值记录"
                        }
                        requireView().findViewById<AppCompatTextView>(R.id.tvCardLog)?.apply {
                            visibility = View.VISIBLE
                        }
                        requireView().findViewById<AppCompatTextView>(R.id.tvCardLog)?.apply {
                            text = "饭卡日志"
                        }
                        fetch()
                    } else {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.srlCardRefresh)?.isRefreshing = false
                    }
                } else {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.srlCardRefresh)?.isRefreshing = false

                    context?.apply {
                        Toast.makeText(this, res.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Refreshing on every start reloads the card after returning from the recharge, record or
     * detail screens.
     */
    override fun onStart() {
        super.onStart()
        onRefresh()
    }

    /**
     * The page is reset before getCardInfo so that the fetch it triggers clears models instead of
     * appending.
     */
    private fun onRefresh() {
        mPageIndex = 1
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlCardRefresh)?.isRefreshing = true
        getCardInfo()
    }

    /**
     * Mutable fields with defaults give a no-argument constructor for the fastjson parse in
     * getCardInfo, and let loss() change state in place.
     */
    data class CardInfoModel(var cardId: String? = "",
                             var state: Int = 0,
                             var stateName: String? = "",
                             var totalMoney: Float = 0f,
                             var deposit: String? = "",
                             var cardType: Int = 0,
                             var cardTypeName: String? = "",
                             var company: String? = "",
                             var userId: String? = "",
                             var remarks: String? = "",
                             var createMan: String? = "",
                             var createTime: String? = "")

    private fun fetch() {

        /**
         * Without a card id there is nothing to page, so only the spinner is stopped.
         */
        if (TextUtils.isEmpty(mCardModel.cardId)) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.srlCardRefresh)?.isRefreshing = false
            return
        }

        doAsync {
            val res = this@UIMineCardView.searchOAUserCardAccByType(0, mCardModel.cardId
                    ?: "", mPageIndex, mPageSize)
            uiThread {

                // Clearing happens after the response arrives, so the old rows stay visible while
                // a refresh is loading.
                if (mPageIndex == 1) {
                    models.clear()
                }

                requireView().findViewById<SwipeRefreshLayout>(R.id.srlCardRefresh)?.isRefreshing = false

                if (res.code != 0) {

                    // On failure the page is stepped back, so the next load-more asks for the same
                    // page again: a failed page 3 drops the index to 2, and the next onLoadMore
                    // requests 3. The guard keeps the index from going below 0.
                    if (mPageIndex > 0) {
                        mPageIndex--
                    }

                    context?.apply {
                        Toast.makeText(this, res.msg, Toast.LENGTH_SHORT).show()
                    }
                } else {

                    // A page shorter than mPageSize, for example 7 rows, sets hasMore to false.
                    val cardList = JSON.parseArray(JSON.parseObject(res.data).getString("Rows"), CardModel::class.java)
                    // a full page means more entries may follow
                    mAdapter.hasMore = cardList.size == mPageSize

                    models.addAll(cardList)

                    mAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Incremented before fetch, which undoes the step if the request fails.
     */
    private fun onLoadMore() {
        mPageIndex++
        fetch()
    }

    override val layoutId: Int
        get() = R.layout.ui_mine_card_view
}
