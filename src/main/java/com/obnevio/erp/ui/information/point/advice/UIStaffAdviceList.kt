/*
 * Shows a paged, pull-to-refresh list of staff advice entries, each page fetched on a background
 * thread from OA_WorkWebService.ashx and appended to dataList. Refresh, onStart and the adapter's
 * load-more callback share pageNum and loadSeq: a refresh sets pageNum to 1 so the next result
 * replaces the list, and each successful page advances it. Row actions (like, delete, grading,
 * detail) call back into the fragment, which runs network calls off the UI thread, then updates
 * the model and notifies the adapter. The adapter adds one footer row after the data, and that row
 * asks for the next page when it is attached while noMore is false.
 */
package com.obnevio.erp.ui.information.point.advice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.model.ui.work.AdviceModel
import com.obnevio.erp.ui.adapter.work.AttachmentAdapterDeletable
import com.obnevio.erp.ui.adapter.work.NoMoreViewHolder
import com.obnevio.erp.ui.information.point.CallApi
import com.obnevio.erp.ui.information.point.UISinglePointLimit
import com.obnevio.erp.ui.information.point.advice.list.Mine
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.SvrApis
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo
import java.net.URLDecoder
import kotlinx.android.synthetic.main.refresh_list_layout.view.*
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject
import com.obnevio.erp.ui.information.tools.CommonUtil as ToolsCommonUtil

open class UIStaffAdviceList : Fragment() {
    /**
     * Sent as "type" in every search request and passed on to the add screens; showDetail maps 1
     * and 2 to detail types and any other value to 0.
     */
    protected var mType = 0
    val dataList = ArrayList<AdviceModel>()
    /**
     * Page index sent as pageIndex. It starts at 1, is set back to 1 before a full reload, and
     * rises by one after each successful page.
     */
    var pageNum = 1
    /**
     * Start time of the most recent load, successful or not; onStart compares it against a 60 s
     * window.
     */
    private var lastLoadTime = 0L
    /**
     * Bumped by every loadData call. A result is applied only if the number it captured still
     * equals this field, so only the newest request reaches the list.
     */
    private var loadSeq = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.refresh_list_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        CommonUtil.setupSwipeRefreshView(requireView().refresh_layout)
        // Setting pageNum to 1 makes the result clear dataList before appending, instead of adding
        // to it.
        requireView().refresh_layout.setOnRefreshListener {
            pageNum = 1
            loadData()
        }
        // The click callback receives the adapter position. Only item rows install it, so the
        // position indexes dataList.
        val adapter = ListAdapter(dataList, { showDetail(dataList[it]) })
        // Load-more keeps the current pageNum, so it requests the page after the last one loaded.
        adapter.onLoadMoreListener = {
            loadData()
        }
        requireView().list.adapter = adapter
    }

    override fun onStart() {
        super.onStart()
        // Reloads only when nothing is shown and no load has started within 60 s. On the first
        // start lastLoadTime is 0, so it loads. If a load started at t=0 ended empty or failed, a
        // restart at t=30 s does nothing, while one at t=61 s reloads.
        if (dataList.isEmpty() && System.currentTimeMillis() - lastLoadTime > 60_000) {
            pageNum = 1
            loadData()
        }
    }

    private fun loadData() {
        // The time is stamped before the request, so a failed load also starts the 60 s window.
        lastLoadTime = System.currentTimeMillis()
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.run {
            isRefreshing = true
        }
        // Captured here so the UI callback can tell whether a newer load has started since.
        val seq = ++loadSeq
        doAsync {
            var newData: List<AdviceModel>? = null
            var code = 0
            var message = ""
            try {
                val res = DataProvider.requestData("OA_WorkWebService.ashx", requestParams())
                // A non-zero server code keeps newData null and carries the server message to the
                // toast. Any thrown exception is reported as code -1.
                if (res.code != 0) {
                    code = res.code
                    message = res.msg
                } else {
                    val result = JSONObject(res.data)
                    // The response data is a JSON object whose "Rows" string holds the array. An
                    // empty string becomes an empty list; otherwise fastjson parses it into
                    // AdviceModel objects.
                    val rows = result.getString("Rows")
                    newData = if (TextUtils.isEmpty(rows)) ArrayList() else JSON.parseArray(rows, AdviceModel::class.java)
                }
            } catch (e: Exception) {
                code = -1
                message = e.message ?: e.toString()
            }

            uiThread {
                // Results that arrive after the fragment's view is gone, or that a newer request
                // has superseded, are dropped. Since
                // lastLoadTime was already set, an empty list is only reloaded by onStart after 60
                // s.
                if (view == null || seq != loadSeq) return@uiThread
                // When code is 0 the success branch has assigned newData, because any exception
                // sets code to -1. That makes the !! below hold.
                if (code == 0) {
                    if (pageNum == 1 && !dataList.isEmpty()) {
                        dataList.clear()
                    }
                    dataList.addAll(newData!!)
                    pageNum++
                    val adapter = requireView().list?.adapter as ListAdapter
                    // 20 is the page size sent in requestParams. A full page of 20 rows leaves
                    // noMore false, so the footer fetches the next page. A page of 13 rows sets
                    // noMore true, and loading stops.
                    adapter.noMore = newData!!.size < 20
                    requireView().list.adapter?.notifyDataSetChanged()
                } else {
                    activity?.let {
                        // Shows the message followed by the code in brackets, for example
                        // "timeout[-1]" when an exception was caught.
                        Toast.makeText(it, "$message[$code]", Toast.LENGTH_SHORT).show()
                    }
                }
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.run {
                    isRefreshing = false
                }
            }
        }

    }

    /**
     * Builds a two-level body. The filter fields become a JSONObject under "Data" next to
     * "OpType", and that object is sent as the single "params" value. A beginDate of 0 and an
     * endDate of now cover every record up to the request time. Subclasses can override this to
     * change the filters.
     */
    open fun requestParams(): Map<String, Any> {
        val params = HashMap<String, Any>()
        params["dtype"] = ""
        params["type"] = mType
        params["userId"] = UserInfo.current(context).userCode
        params["content"] = ""
        params["remarks"] = ""
        params["createMan"] = ""
        params["beginDate"] = 0
        // Seconds since the epoch, unlike the millisecond values used for lastLoadTime.
        params["endDate"] = (System.currentTimeMillis() / 1000)
        params["pageIndex"] = pageNum
        params["pageSize"] = 20
        params["sysType"] = 1

        val model = HashMap<String, Any>()
        model["Data"] = JSONObject(params)
        model["OpType"] = OP_SEARCH
        return mapOf("params" to JSONObject(model))
    }

    /**
     * Opens ContentActivityNew hosting UIStaffAdviceDetail, passing the advice id and a detail
     * type derived from mType. The id is force-unwrapped, so a null id throws here.
     */
    fun showDetail(data: AdviceModel) {
        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_TITLE", "详情")
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIStaffAdviceDetail::class.java.name)
        val args = Bundle()
        args.putInt(UIStaffAdviceDetail.KEY_ID, data.id!!)
        // For example, mType 2 sends type 823, and mType 0 sends 0.
        val type = when (mType) {
            1 -> 821
            2 -> 823
            else -> 0
        }

        args.putInt("type", type)
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", args)
        startActivity(intent)
    }

    /**
     * Calls CallApi.delete with the advice id on a background thread. On success it removes the
     * row locally without reloading. On failure a prompt shows the message and hides itself after
     * 1.5 s.
     */
    fun actionDelete(model: AdviceModel) {
        doAsync {
            var code = 0
            var msg = ""
            try {
                val res = CallApi.delete(model.id!!,1)
                if (res.code != 0) {
                    code = res.code
                    msg = res.msg
                }
            } catch (e: Exception) {
                code = -1
                msg = e.message ?: e.toString()
            }

            uiThread {
                if (code == 0) {
                    // The position is read before removal, because afterwards indexOf would no
                    // longer find the model and would return -1.
                    val pos = dataList.indexOf(model)
                    dataList.remove(model)
                    requireView().list.adapter?.notifyItemRemoved(pos)
                    // Rebinds the remaining rows so their holders pick up the shifted positions.
                    requireView().list.adapter?.notifyItemRangeChanged(0, dataList.size)
                    context?.let {
                        Toast.makeText(it, "操作成功", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    val d = CommonUtil.showPrompt(context!!, PromptModel(msg, 1))
                    // This runs inside uiThread, so the no-argument Handler posts the hide to the
                    // main thread.
                    Handler().postDelayed({
                        d.hide()
                    }, 1500L)
                }
            }
        }
    }

    /**
     * Opens UISinglePointLimit for grading this advice. It passes the author's user code, the
     * advice id as KEY_SID, and the fixed KEY_TYPE and KEY_WORK_TYPE values shown.
     */
    fun gotoPoint(data: AdviceModel) {
        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UISinglePointLimit::class.java.name)
        intent.putExtra("com.michael.EXTRA_TITLE", "单次积分打分")
        val args = Bundle()
        args.putInt("KEY_TYPE", 9)
        args.putString("KEY_USER_CODE", data.userId)
        args.putInt("KEY_SID", data.id!!)
        args.putString("KEY_WORK_TYPE", "0032")
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", args)
        startActivity(intent)
    }

    /**
     * Calls CallApi.zan on a background thread, and on success flips the like locally instead of
     * reloading. A thumbsUpMe of 0 becomes 1 and the count rises, so 5 becomes 6. Any other value
     * becomes 0 and the count falls by one.
     */
    fun actionLike(model: AdviceModel) {
        doAsync {
            var code = 0
            var msg = ""
            try {
                val res = CallApi.zan(model)
                if (res.code != 0) {
                    code = res.code
                    msg = res.msg
                }
            } catch (e: Exception) {
                code = -1
                msg = e.message ?: e.toString()
            }

            uiThread {
                if (code == 0) {
                    model.thumbsUpMe = when (model.thumbsUpMe) {
                        0 -> 1
                        else -> 0
                    }
                    if (model.thumbsUpMe != 0) {
                        model.thumbsUpCount = model.thumbsUpCount!! + 1
                    } else {
                        model.thumbsUpCount = model.thumbsUpCount!! - 1
                    }
                    // Rebinding the row refreshes the checkbox state and the count text from the
                    // changed model.
                    requireView().list.adapter?.notifyItemChanged(dataList.indexOf(model))
                    context?.let {
                        Toast.makeText(it, "操作成功", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    val d = CommonUtil.showPrompt(context!!, PromptModel(msg, 1))
                    Handler().postDelayed({
                        d.hide()
                    }, 1500L)
                }
            }
        }
    }

    /**
     * Adds the items with ids 2 and 3, plus a help item whose id is R.integer.action_help.
     * onOptionsItemSelected dispatches on these same ids.
     */
    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu!!.add(Menu.NONE, 2, Menu.NONE, "新增").setIcon(R.drawable.icon_menu_add).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu.add(Menu.NONE, 3, Menu.NONE, "我的建议").setIcon(R.drawable.icon_tab_me_selected_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        val item = menu.add(Menu.NONE, R.integer.action_help, Menu.NONE, R.string.action_help)
        item!!.setIcon(R.drawable.ic_help_outline_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
    }

    /**
     * Help opens the help menu with key "3". Id 2 opens UIStaffAdviceAdd and id 3 opens Mine, both
     * receiving mType under UIStaffAdviceAdd.KEY_TYPE. Any other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            R.integer.action_help -> {
                SvrApis.getHelpMenu(context!!, "3")
                return true
            }
            2 -> {
                //新增
                val intent = Intent(context, ContentActivityNew::class.java)
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIStaffAdviceAdd::class.java.name)
                intent.putExtra("com.michael.EXTRA_TITLE", "新增")
                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundleOf(
                        Pair(UIStaffAdviceAdd.KEY_TYPE, mType)
                ))
                startActivity(intent)
                return true
            }
            3 -> {
                //跳转到"我的建议"
                val intent = Intent(context, ContentActivityNew::class.java)
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", Mine::class.java.name)
                intent.putExtra("com.michael.EXTRA_TITLE", "我的建议")
                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundleOf(
                        Pair(UIStaffAdviceAdd.KEY_TYPE, mType)
                ))
                startActivity(intent)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Holds one row per dataList entry plus one trailing footer row. Its dataList is the
     * fragment's own list object, so fragment changes show after a notify call.
     */
    inner class ListAdapter(val dataList: ArrayList<AdviceModel>, private val itemClick: (Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var onLoadMoreListener: () -> Unit = { Log.d("UIStaffAdviceList","loadMore") }
        /**
         * Starts true, so the footer triggers no load until the first page result sets it.
         */
        var noMore = true
        inner class ItemHolder(itemView: View, val onItemClickListener: (Int) -> Unit) : RecyclerView.ViewHolder(itemView) {
            init {
                itemView.setOnClickListener {
                    onItemClickListener.invoke(adapterPosition)
                }
            }

            private var ivAvatar: ImageView = itemView.findViewById(R.id.iv_avatar)
            private var tvName: TextView = itemView.findViewById(R.id.tv_name)
            private var tvTime: TextView = itemView.findViewById(R.id.tv_time)
            private var tvDType: TextView = itemView.findViewById(R.id.tv_dtype)
            private var tvId: TextView = itemView.findViewById(R.id.tv_id)
            private var tvTitle: TextView = itemView.findViewById(R.id.tv_title)
            private var tvContent: TextView = itemView.findViewById(R.id.tv_content)
            private var rvFileList: RecyclerView = itemView.findViewById(R.id.rv_file_list)
            private var tvReply: TextView = itemView.findViewById(R.id.tv_replay)
            private var flReply: FrameLayout = itemView.findViewById(R.id.fl_replay)
            private var flLike: FrameLayout = itemView.findViewById(R.id.fl_like)
            private var cbLike: CheckBox = itemView.findViewById(R.id.cb_like)
            private var flPoint: FrameLayout = itemView.findViewById(R.id.fl_point)
            private var tvChat: ImageButton = itemView.findViewById(R.id.btn_start_chat)
            private var ctx: Context = itemView.context
            fun bindData(data: AdviceModel) {
                // The author's details are read from the local DBHelper store on every bind, using
                // the advice's userId, which must be non-null.
                val userInfo = DBHelper.instance().getUserInfo(data.userId!!)
                // An isAnonymous of 0 shows the author with a profile link. A value of 1 hides the
                // author entirely. Any other value shows the name with a (匿名) suffix but keeps the
                // profile link.
                if (data.isAnonymous == 0) {
                    ImageLoaderUtil.loadCircleImage("http://images.example/" + userInfo.headPic, ivAvatar, R.drawable.icon_user_head_default_round)
                    ivAvatar.setOnClickListener {
                        context?.startActivity(IntentHelper.showUserDetailIntent(context, userInfo.id!!))
                    }
                    tvName.text = userInfo.cName
                    // The chat button is hidden on the current user's own entries.
                    if (UserInfo.current(context).userCode == userInfo.userId) {
                        tvChat.visibility = View.GONE
                    } else {
                        tvChat.visibility = View.VISIBLE
                        tvChat.setOnClickListener {
                        }
                    }
                }
                else if (data.isAnonymous == 1) {

                    ImageLoaderUtil.loadCircleImage("", ivAvatar, R.drawable.icon_user_head_default_round)
                    // a recycled holder must not keep the previous author's profile link
                    ivAvatar.setOnClickListener(null)
                    tvName.text = "匿名"
                    tvChat.visibility = View.GONE
                } else {
                    ImageLoaderUtil.loadCircleImage("http://images.example/" + userInfo.headPic, ivAvatar, R.drawable.icon_user_head_default_round)
                    ivAvatar.setOnClickListener {
                        context?.startActivity(IntentHelper.showUserDetailIntent(context, userInfo.id!!))

                    }
                    tvName.text = String.format("%s（匿名）", userInfo.cName)
                    tvChat.visibility = View.GONE
                }

                tvTime.text = data.createTime
                tvDType.text = data.typeSubName
                tvId.visibility = View.VISIBLE
                tvId.text = String.format("编号：%d", data.id)
                try {
                    // Content is URL-decoded as UTF-8. If decoding throws, for example on a
                    // malformed % sequence, the raw text is shown instead.
                    tvContent.text = URLDecoder.decode(data.content, "utf8")
                } catch (e: Exception) {
                    tvContent.text = data.content
                }

                // Any non-zero thumbsUpMe counts as liked, which matches the toggle rule in
                // actionLike.
                cbLike.isChecked = data.thumbsUpMe != 0
                cbLike.text = String.format("%d", data.thumbsUpCount)
                tvReply.text = String.format("%d", data.replyCount)
                flReply.setOnClickListener {
                    showDetail(data)
                }
                flLike.setOnClickListener {
                    actionLike(data)
                }

                // The grading entry shows only when the viewer may grade (canGrade 1) and the
                // advice is not yet marked (isBeMarked 0).
                flPoint.visibility = if (data.canGrade == 1 && data.isBeMarked == 0) View.VISIBLE else View.GONE
                flPoint.setOnClickListener {
                    gotoPoint(data)
                }

                // Every bind builds a new attachment adapter and grid for the row's fileSub list.
                val fileAdapter = AttachmentAdapterDeletable(context!!, data.fileSub, true, 4.toFloat(), false)
                val lm = GridLayoutManager(context, 3)
                lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return when (fileAdapter.itemAt(position).type) {
                            // On the 3-column grid, types 1 and 6 take one cell each, so three fit
                            // on a line, while types 2, 4 and 5 take a whole line.
                            1, 6 -> 1
                            2, 4, 5 -> 3
                            else -> 0
                        }
                    }
                }
                rvFileList.layoutManager = lm
                rvFileList.adapter = fileAdapter

                // A long press offers deletion only when canDelete is 1. Otherwise the listener is
                // cleared so a recycled holder keeps no delete action from an earlier row.
                if (data.canDelete == 1) {
                    itemView.setOnLongClickListener {
                        ToolsCommonUtil.showChooseDelDialog(activity!!, object : ToolsCommonUtil.DeleteListener {
                            override fun delete() {
                                actionDelete(data)
                            }

                        })
                        true
                    }
                } else {
                    itemView.setOnLongClickListener(null)
                }
            }

        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Only item rows are bound; the footer holder has no data.
            if (holder.itemViewType == 1) {
                (holder as ItemHolder).bindData(dataList[position])

            }
        }

        /**
         * The extra 1 is the footer row, which exists even when dataList is empty.
         */
        override fun getItemCount() = dataList.size + 1

        override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
            return if (type == 1)
                ItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_advice_list, parent, false), itemClick)
            else NoMoreViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_no_more_data, parent, false))
        }

        override fun getItemViewType(position: Int): Int {
            // With 20 entries, positions 0 to 19 are items (type 1) and position 20 is the footer
            // (type 0).
            return if (position < dataList.size) 1 else 0
        }

        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            // Fires when the footer, at position dataList.size, comes into view and more pages are
            // expected. Each attach of the footer starts a new loadData call, and loadSeq keeps
            // only the newest result.
            if (!noMore && holder.adapterPosition == dataList.lastIndex + 1) {
                onLoadMoreListener.invoke()
            }
        }
    }

    companion object {
        /**
         * The OpType value that requestParams puts in every search request.
         */
        val OP_SEARCH = "SearchOA_EmployeeSuggestion"
    }
}
