/*
 * Shows one staff advice record, looked up by id, with its author, content, attachments, like and
 * reply counts, and a paged list of replies below it. onCreate reads the id and type from the
 * arguments, onStart fetches the record once and reloads reply page 1, and initViews fills the
 * header but does nothing while model is still null. Each server call runs off the main thread in
 * doAsync and applies its result in uiThread, changing model, data and page, which the inner
 * adapter also reads. The reply adapter asks for the next page when its last row attaches to the
 * window, and the reply buttons open a reply screen inside ContentActivityNew.
 */
package com.obnevio.erp.ui.information.point.advice

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.AppealReplyModel
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.model.ui.work.AdviceModel
import com.obnevio.erp.ui.adapter.work.AttachmentAdapterDeletable
import com.obnevio.erp.ui.information.point.CallApi
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo

import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

/**
 * Holds the record, the reply list and the paging state for a single advice id passed in through
 * the arguments.
 */
class UIStaffAdviceDetail : Fragment() {
    /**
     * Record id from the arguments; onCreate rejects 0, so every request made later carries a
     * nonzero id.
     */
    private var mId: Int = 0
    /**
     * Stays null until loadDetail succeeds; while it is null initViews draws nothing, and once it
     * is set onStart stops fetching it again.
     */
    private var model: AdviceModel? = null
    /**
     * Holds 0, 1 or 2 from onCreate; loadReply turns it into the reply request type.
     */
    private var mType: Int = 0

    companion object {
        /**
         * Argument key for the record id; getInt falls back to 0 when the key is absent.
         */
        val KEY_ID = "KEY_ID"
        /**
         * Both op names are sent as OpType in the request params.
         */
        val OP_DETAIL = "SearchOA_EmployeeSuggestion"
        val OP_REPLY = "SearchOA_DataQuoteBySId"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the fragment is created without an arguments bundle.
        mId = arguments!!.getInt(KEY_ID, 0)
        // A missing key reads as 0, so this stops with an error instead of requesting a record
        // with no id.
        if (mId == 0) throw IllegalStateException("id is necessary!")
        arguments!!.getInt("type")
        // Example: type 821 gives mType 1, and loadReply then sends type 5; 823 gives 2 and sends
        // 6; any other value, a missing key included, gives 0 and sends 1.
        mType = when (arguments!!.getInt("type")) {
            821 -> 1
            823 -> 2
            else -> 0
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_staff_advice_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter reads the shared data list, so it can be attached before any reply arrives;
        // later loads only have to notify it.
        view.findViewById<RecyclerView>(R.id.appeal_reply_list).adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Redraws the header on every resume; on a first visit model is usually still null, so the
        // loadDetail callback does the drawing instead.
        initViews()
    }

    fun initViews() {
        model?.let {
            // Looks up the author from the local database by the record's userId; the same user
            // fills both the picture and the name.
            val user = DBHelper.instance().getUserInfo(it.userId!!)
            // Value 0 shows the real name with a clickable avatar, 1 shows only the fixed
            // placeholder text with no click action, and any other value shows the name plus a
            // suffix while the avatar stays clickable.
            when (model!!.isAnonymous) {
                0 -> {
                    ImageLoaderUtil.loadCircleImage("http://images.example/" + user.headPic, view?.findViewById(R.id.iv_rule_user_icon), R.drawable.icon_user_head_default_round)
                    view?.findViewById<ImageView>(R.id.iv_rule_user_icon)?.setOnClickListener {
                        context?.let { context ->
                            context.startActivity(IntentHelper.showUserDetailIntent(context, user.id!!))
                        }
                    }
                    view?.findViewById<TextView>(R.id.tv_rule_username)?.text = user.cName
                }
                1 -> {
                    // No image path is given here, only the default drawable, so the author stays
                    // hidden.
                    ImageLoaderUtil.loadCircleImage("", view?.findViewById(R.id.iv_rule_user_icon), R.drawable.icon_user_head_default_round)
                    view?.findViewById<TextView>(R.id.tv_rule_username)?.text = "匿名"
                }
                else -> {
                    ImageLoaderUtil.loadCircleImage("http://images.example/" + user.headPic, view?.findViewById(R.id.iv_rule_user_icon), R.drawable.icon_user_head_default_round)
                    view?.findViewById<ImageView>(R.id.iv_rule_user_icon)?.setOnClickListener {
                        context?.let { context ->
                            context.startActivity(IntentHelper.showUserDetailIntent(context, user.id!!))
                        }
                    }
                    view?.findViewById<TextView>(R.id.tv_rule_username)?.text = String.format("%s（匿名）", user.cName)
                }
            }

            view?.findViewById<TextView>(R.id.tv_rule_time)?.text = model!!.createTime
            view?.findViewById<TextView>(R.id.tv_dtype)?.text = model!!.typeSubName
            view?.findViewById<TextView>(R.id.tv_id)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.tv_id)?.text = String.format("编号：%d", model!!.id)
            // Content may arrive URL-encoded; if decoding throws, for example on a stray %, the
            // raw text is shown instead.
            try {
                view?.findViewById<TextView>(R.id.tv_rule_content)?.text = String.format("内容：%s", URLDecoder.decode(model!!.content, "utf8"))
            } catch (e: Exception) {
                view?.findViewById<TextView>(R.id.tv_rule_content)?.text = String.format("内容：%s", model!!.content)
            }
            view?.findViewById<CheckBox>(R.id.cb_like)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.tv_reply)?.visibility = View.VISIBLE
            view?.findViewById<CheckBox>(R.id.cb_like)?.text=String.format("%d",model!!.thumbsUpCount)
            view?.findViewById<TextView>(R.id.tv_reply)?.text=String.format("%d",model!!.replyCount)
            // Any nonzero thumbsUpMe counts as liked.
            view?.findViewById<CheckBox>(R.id.cb_like)?.isChecked = model?.thumbsUpMe != 0
            // A new attachment adapter and layout manager are built on each initViews call, so
            // each resume replaces the grid.
            val adapter = AttachmentAdapterDeletable(requireContext(), model!!.fileSub, true, 4f,false)
            val manager = GridLayoutManager(requireContext(), 3)
            // In the three-column grid, types 1 and 6 take one cell each, so three fit in a row,
            // while types 2, 4 and 5 take a whole row.
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (adapter.itemAt(position).type) {
                        1, 6 -> 1
                        2, 4, 5 -> 3
                        else -> 0
                    }
                }
            }
            view?.findViewById<RecyclerView>(R.id.rv_rule_file)?.layoutManager = manager
            view?.findViewById<RecyclerView>(R.id.rv_rule_file)?.adapter = adapter

            // Taps are handled on the surrounding frame; the checkbox only shows the state.
            view?.findViewById<FrameLayout>(R.id.fl_like)?.setOnClickListener { actionLike() }
            view?.findViewById<FrameLayout>(R.id.fl_reply)?.setOnClickListener {
                val bundle = Bundle()
                // The whole record goes to the reply screen as a JSON string; REPLY_TYPE_0 is used
                // for a reply to the record, and rows use REPLY_TYPE_1.
                bundle.putString(UIReply.REPLY_DATA, JSON.toJSONString(model))
                bundle.putInt(UIReply.REPLY_TYPE, UIReply.REPLY_TYPE_0)
                val intent = Intent(context, ContentActivityNew::class.java)
                // The three extras give the title, the argument bundle and the class name of the
                // fragment to host.
                intent.putExtra("com.michael.EXTRA_TITLE", "回复")
                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle)
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIReply::class.java.name)
                startActivity(intent)
            }

        }
    }

    /**
     * Sends the like toggle off the main thread: code 0 means success, a server error keeps its
     * code and message, and an exception becomes -1 with its message.
     */
    fun actionLike() {
        doAsync {
            var code = 0
            var msg = ""
            try {
                CallApi.zan(model!!).apply {
                    if (this.code != 0) {
                        code = this.code
                        msg = this.msg
                    } else code = 0
                }
            } catch (e: Exception) {
                code = -1
                msg = e.message ?: e.toString()
            }
            uiThread {
                if (code == 0) {
                    // The state changes locally only after success. Example: thumbsUpMe 0 with
                    // count 7 becomes 1 with count 8, and a second success turns it back to 0 with
                    // count 7.
                    model!!.thumbsUpMe = if (model?.thumbsUpMe == 0) 1 else 0
                    view?.findViewById<CheckBox>(R.id.cb_like)?.isChecked = model?.thumbsUpMe != 0
                    if (model?.thumbsUpMe != 0) {
                        model?.thumbsUpCount = model?.thumbsUpCount!!+1
                    } else {
                        model?.thumbsUpCount = model?.thumbsUpCount!!-1
                    }
                    view?.findViewById<CheckBox>(R.id.cb_like)?.text = model?.thumbsUpCount!!.toString()

                    context?.apply { Toast.makeText(this, "操作成功", Toast.LENGTH_SHORT).show() }
                } else
                    CommonUtil.showPrompt(requireContext(), PromptModel(msg, 1)).apply {
                        // The failure prompt is hidden again 1500 ms after it is shown.
                        Handler().postDelayed({ this.hide() }, 1500)
                    }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The detail is fetched once per fragment instance, but the reply list restarts at page 1
        // on every start, so coming back from the reply screen reloads the replies.
        if (model == null) loadDetail()
        page = 1
        loadReply()
    }

    private fun loadDetail() {
        // Query for a single id: text filters are blank, the date range runs from 0 to now in
        // seconds, the page is the first 20 rows, and only the first row returned is used.
        val data = HashMap<String, Any?>()
        data["id"] = mId
        data["userId"] = UserInfo.current(context)!!.userCode
        data["content"] = ""
        data["remarks"] = ""
        data["createMan"] = ""
        data["beginDate"] = 0
        data["endDate"] = System.currentTimeMillis() / 1000
        data["pageIndex"] = 1
        data["pageSize"] = 20
        data["sysType"] = 1

        val params = HashMap<String, Any?>()
        // Data is nested as a JSONObject inside params, and params is wrapped again under the
        // "params" key of the request.
        params["Data"] = JSONObject(data as Map<*, *>)
        params["OpType"] = OP_DETAIL
        doAsync {
            var code = 0
            var newData: List<AdviceModel>? = null
            var msg = ""
            try {
                DataProvider.requestData("OA_WorkWebService.ashx", mapOf("params" to JSONObject(params as Map<*,*>))).apply {
                    if (this.code != 0) {
                        code = this.code
                        msg = this.msg
                    } else JSONObject(this.data).getString("Rows").let {
                        newData = if (!TextUtils.isEmpty(it)) {
                            JSON.parseArray(it, AdviceModel::class.java)
                        } else emptyList<AdviceModel>().toMutableList()
                    }
                }
            } catch (e: Exception) {
                code = -1
                msg = e.message ?: e.toString()
            }
            uiThread {
                if (code == 0) {
                    // An empty result means the record does not exist: a toast is shown and the
                    // host activity finishes 2000 ms later.
                    if (newData!!.isNotEmpty()) {
                        model = newData!![0]
                        // Drawing is skipped unless the fragment is resumed; in that case the next
                        // onResume draws it through initViews.
                        if (isResumed) initViews()
                    } else {
                        context?.let { Toast.makeText(it, "记录不存在", Toast.LENGTH_SHORT).show() }
                        Handler().postDelayed({ activity?.finish() }, 2000)
                    }
                } else {
                    activity?.apply {
                        // The toast shows the message followed by the code in brackets, for
                        // example a thrown timeout appears with [-1].
                        Toast.makeText(this, msg + "[" + code + "]", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    fun loadReply() {
        val type = when (mType) {
            2 -> 6
            1 -> 5
            else -> 1
        }
        // The page size of 10 must match the full-page test used for hasMore below.
        val data = mutableMapOf<String, Any>(
                "sId" to mId,
                "op" to "2",
                "type" to type,
                "typeSub" to "0005",
                "pageIndex" to page,
                "pageSize" to 10
        )

        val params = HashMap<String, Any?>()
        params["Data"] = JSONObject(data as Map<*, *>)
        params["OpType"] = OP_REPLY
        doAsync {
            var code = 0
            var newData: List<AppealReplyModel>? = null
            var msg = ""
            try {
                DataProvider.requestData("OA_WorkWebService.ashx", mapOf("params" to JSONObject(params as Map<*,*>))).apply {
                    if (this.code != 0) {
                        code = this.code
                        msg = this.msg
                    } else JSONObject(this.data).getString("Rows").let {
                        newData = if (!TextUtils.isEmpty(it)) {
                            JSON.parseArray(it, AppealReplyModel::class.java)
                        } else emptyList<AppealReplyModel>().toMutableList()
                    }
                }
            } catch (e: Exception) {
                code = -1
                msg = e.message ?: e.toString()
            }
            uiThread {
                if (code == 0) {
                    // Page 1 replaces the list and later pages append to it, so a reload after
                    // onStart does not duplicate rows.
                    if (page == 1 && this@UIStaffAdviceDetail.data.isNotEmpty()) this@UIStaffAdviceDetail.data.clear()
                    this@UIStaffAdviceDetail.data.addAll(newData!!)
                    // Example: 10 rows means there may be more and hasMore becomes true; 7 rows
                    // means the last page, and paging stops.
                    adapter.hasMore = newData!!.size == 10
                    adapter.notifyDataSetChanged()
                } else {
                    activity?.apply {
                        Toast.makeText(this, msg + "[" + code + "]", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Deletes a reply on the server and, only after success, removes it from the list.
     */
    fun actionDelete(model: AppealReplyModel) {
        doAsync {
            var code = 0
            var msg = ""
            try {
                CallApi.deleteAdviceReply(model).apply {
                    if (this.code != 0) {
                        code = this.code
                        msg = this.msg
                    } else code = 0
                }
            } catch (e: Exception) {
                code = -1
                msg = e.message ?: e.toString()
            }
            uiThread {
                if (code == 0) {
                    // The index is taken before removal so the right row is animated out; the
                    // range change then rebinds the remaining rows.
                    val index = data.indexOf(model)
                    data.remove(model)
                    adapter.notifyItemRemoved(index)
                    adapter.notifyItemRangeChanged(0, data.size)
                    context?.apply { Toast.makeText(this, "操作成功", Toast.LENGTH_SHORT).show() }
                } else
                    CommonUtil.showPrompt(requireContext(), PromptModel(msg, 1)).apply {
                        Handler().postDelayed({ this.hide() }, 1500)
                    }
            }
        }
    }

    inner class AppealReplyAdapter : RecyclerView.Adapter<AppealReplyViewHolder>() {

        /**
         * Guards paging: it is set to false before each next-page request so repeated attaches of
         * the last row do not send duplicates, and loadReply sets it again from the result size.
         */
        var hasMore: Boolean = true

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onCreateViewHolder(p0: ViewGroup, p1: Int): AppealReplyViewHolder {
            return AppealReplyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_reply, p0, false))
        }

        override fun onBindViewHolder(p0: AppealReplyViewHolder, p1: Int) {
            p0.setupData(data[p1])
        }

        override fun onViewAttachedToWindow(holder: AppealReplyViewHolder) {
            // Example: with 10 rows loaded and hasMore true, attaching row 9 bumps page to 2 and
            // loads it.
            if (holder.adapterPosition == itemCount - 1) {
                if (hasMore) {
                    hasMore = false
                    page += 1
                    loadReply()
                }
            }
        }
    }

    inner class AppealReplyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Child views are looked up once per inflated row and reused each time the row is bound.
         */
        val reply_user_pic = itemView.findViewById<ImageView>(R.id.reply_user_pic)
        val reply_username = itemView.findViewById<TextView>(R.id.reply_username)
        val reply_date = itemView.findViewById<TextView>(R.id.reply_date)
        val reply_content = itemView.findViewById<TextView>(R.id.reply_content)
        val reply_pic = itemView.findViewById<RecyclerView>(R.id.reply_pic)
        val reply_btn = itemView.findViewById<ImageView>(R.id.reply_btn)

        fun setupData(model: AppealReplyModel) {
            // The reply author is looked up by fromUserId and follows the same three anonymity
            // cases as the header.
            var user = DBHelper.getInstance().getUserInfo(model.fromUserId!!)

            when (model.isAnonymous) {
                0 -> {
                    ImageLoaderUtil.loadCircleImage("http://images.example/" + user.headPic, reply_user_pic, R.drawable.icon_user_head_default_round)
                    reply_user_pic.setOnClickListener {
                        context?.let { context ->
                            context.startActivity(IntentHelper.showUserDetailIntent(context, user.id!!))
                        }
                    }
                    reply_username.text = user.cName
                }
                1 -> {
                    ImageLoaderUtil.loadCircleImage("", reply_user_pic, R.drawable.icon_user_head_default_round)
                    reply_username.text = "匿名"
                }
                else -> {
                    ImageLoaderUtil.loadCircleImage("http://images.example/" + user.headPic, reply_user_pic, R.drawable.icon_user_head_default_round)
                    reply_user_pic.setOnClickListener {
                        context?.let { context ->
                            context.startActivity(IntentHelper.showUserDetailIntent(context, user.id!!))
                        }
                    }
                    reply_username.text = String.format("%s（匿名）", user.cName)
                }
            }


            // createTime is in seconds and is multiplied by 1000 into milliseconds before
            // formatting.
            reply_date.text = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE).format(Date(model.createTime!! * 1000))
            // An empty reply hides the text view; otherwise it is decoded the same way as the
            // record content, with the raw text as the fallback.
            if (TextUtils.isEmpty(model.reply)) {
                reply_content.visibility = View.GONE
            } else {
            reply_content.visibility = View.VISIBLE
            try {
                val text = URLDecoder.decode(model.reply, "UTF-8")
                reply_content.text = text
            } catch (e: Exception) {
                reply_content.text = model.reply
            }
                }
            // The attachment grid is shown only when the reply has files, and it uses the same
            // span rules as the header grid.
            if (model.fileSub.isEmpty()) {
                reply_pic.visibility = View.GONE
            } else {
                reply_pic.visibility = View.VISIBLE
                val adapter = AttachmentAdapterDeletable(requireContext(), model.fileSub, true, 4f,false)
                val manager = GridLayoutManager(requireContext(), 3)
                manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return when (adapter.itemAt(position).type) {
                            1, 6 -> 1
                            2, 4, 5 -> 3
                            else -> 0
                        }
                    }
                }
                reply_pic.layoutManager = manager
                reply_pic.adapter = adapter
            }
            // REPLY_TYPE_1 is a reply to a reply: it passes the record JSON, the reply author id
            // as REPLY_CREATE_MAN and the reply itself as JSON.
            reply_btn.setOnClickListener {
                val bundle = Bundle()
                bundle.putString(UIReply.REPLY_DATA, JSON.toJSONString(this@UIStaffAdviceDetail.model))
                bundle.putInt(UIReply.REPLY_TYPE, UIReply.REPLY_TYPE_1)
                bundle.putString(UIReply.REPLY_CREATE_MAN, model.fromUserId)
                bundle.putString(UIReply.REPLY_MODEL, JSON.toJSONString(model))
                val intent = Intent(context, ContentActivityNew::class.java)
                intent.putExtra("com.michael.EXTRA_TITLE", "回复")
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIReply::class.java.name)
                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle)
                startActivity(intent)
            }
        }
    }

    /**
     * Shared reply list: the adapter reads its size and rows, while loadReply and actionDelete
     * change it, always on the UI thread.
     */
    private val data: MutableList<AppealReplyModel> = mutableListOf()
    private val adapter = AppealReplyAdapter()
    /**
     * Page number counted from 1; onStart resets it and the adapter increments it when asking for
     * the next page.
     */
    private var page = 1
}
