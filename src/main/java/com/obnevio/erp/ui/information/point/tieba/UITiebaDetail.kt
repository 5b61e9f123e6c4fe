/*
 * Shows one post, chosen by the id and system type in the fragment arguments, together with a
 * paged list of its replies. Each time the fragment starts, it resets paging and asks for the
 * first page of replies. It asks for the post detail only while model is still null; loadDetail
 * stores the response in model and then passes it to initViews to draw. The flower, step-on and
 * favourite handlers, and the like and delete handlers on each reply, each send one request on a
 * background thread. Only when errorCode is "0" do they change the local model and the affected
 * views, back on the UI thread. Replies live in the shared data list, which the inner adapter
 * reads, loadReply fills page by page and actionDelete shrinks.
 */
package com.obnevio.erp.ui.information.point.tieba

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.model.ui.AppealReplyModel
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.ui.adapter.work.AttachmentAdapterDeletable
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.v2.ui.BaseFragment
import com.obnevio.erp.v2.utils.IntentHelper
import com.obnevio.erp.v2.utils.NavHelper
import com.yx.common.vo.UserInfo
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Locale

class UITiebaDetail : BaseFragment() {
    /**
     * Post detail set by loadDetail. It stays null until the first successful detail response, and
     * onStart uses that null to decide whether to fetch the detail again. The three toggle
     * handlers read and change it.
     */
    var model: TiebaModel? = null
    /**
     * Read from the arguments in onCreate, where it must be nonzero, and sent with the detail
     * request.
     */
    private var sysType = 0

    /**
     * Next reply page to request, starting at 1. loadReply moves it forward only after a non-empty
     * page arrives, and onStart sets it back to 1.
     */
    var page = 1
    /**
     * Replies shown by adapter. The view holders share this list, so a successful delete can
     * remove its own entry.
     */
    val data = mutableListOf<AppealReplyModel>()
    val adapter = AppealReplyAdapter()

    /**
     * Post id from the arguments; -1 means the key was absent, which onCreate rejects.
     */
    private var mId = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments bundle must be set, or the !! throws. Each check throws
        // IllegalStateException, so the fragment cannot be created without KEY_ID and a nonzero
        // KEY_SYS_TYPE.
        mId = arguments!!.getInt(KEY_ID, -1)
        check(mId != -1) { "id is necessary" }

        sysType = arguments!!.getInt(KEY_SYS_TYPE, 0)
        check(sysType != 0) { "sysType is necessary" }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_tieba_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The reply adapter is attached as soon as the view exists, so replies loaded from onStart
        // can bind before the post detail arrives.
        requireView().findViewById<RecyclerView>(R.id.appeal_reply_list).adapter = adapter
    }


    /**
     * Fills the header views from a loaded post. It calls requireView, so it must run only while
     * the view exists. It needs a non-null userId for the author lookup in the local DBHelper
     * store.
     */
    fun initViews(model: TiebaModel) {
        val user = DBHelper.instance().getUserInfo(model.userId!!)

        ImageLoaderUtil.loadCircleImage(
            "http://images.example/" + user.headPic,
            requireView().findViewById(R.id.iv_rule_user_icon),
            R.drawable.icon_user_head_default_round
        )
        // Tapping the avatar opens the author's user detail screen, using the id from the local
        // lookup.
        requireView().findViewById<ImageView>(R.id.iv_rule_user_icon).setOnClickListener {
            context?.startActivity(IntentHelper.showUserDetailIntent(context, user.id))
        }

        requireView().findViewById<TextView>(R.id.tv_rule_username).text = user.cName

        requireView().findViewById<TextView>(R.id.tv_rule_time).text = model.createTime
        // The id label is made visible only once a post has been drawn.
        requireView().findViewById<TextView>(R.id.tv_id).apply {
            visibility = View.VISIBLE
            text = String.format("编号：%d", model.id)
        }

        requireView().findViewById<TextView>(R.id.tv_rule_title).text = String.format("#%s#", model.title)
        // Content is URL-decoded as UTF-8. If decoding throws, for example on a malformed %
        // escape, the raw content is shown with the same prefix instead.
        try {
            requireView().findViewById<TextView>(R.id.tv_rule_content).text =
                String.format("内容：%s", URLDecoder.decode(model.content, "utf8"))
        } catch (e: Exception) {
            requireView().findViewById<TextView>(R.id.tv_rule_content).text = String.format("内容：%s", model.content)
        }

        requireView().findViewById<TextView>(R.id.tv_reply).text = String.format("%d", model.replyCount)
        requireView().findViewById<CheckBox>(R.id.cb_hua).text = String.format("%d", model.flowersCount)
        requireView().findViewById<CheckBox>(R.id.cb_cai).text = String.format("%d", model.stepOnCount)

        // Each box is checked unless its flag is exactly 0, so a null flag shows as checked.
        requireView().findViewById<CheckBox>(R.id.cb_hua).isChecked = model.flowersMe == null || model.flowersMe != 0
        requireView().findViewById<CheckBox>(R.id.cb_cai).isChecked = model.stepOnMe == null || model.stepOnMe != 0
        requireView().findViewById<AppCompatCheckBox>(R.id.cb_favourite).isChecked =
            model.collectionMe == null || model.collectionMe != 0

        val pic = model.fileSub

        // Number of image attachments decides the grid's column count (at most 3)
        val sizeCount = pic.filter { it.type == 6 || it.type == 1 }.count()
        // Example: two image attachments give 2 columns and one gives 1. No images, or four or
        // more, fall to else and give 3.
        val spanCount = when (sizeCount) {
            1 -> 1
            2 -> 2
            else -> 3
        }

        // The fourth argument is spanCount plus 0.2f, for example 2.2f when there are two images.
        val attachmentAdapter = AttachmentAdapterDeletable(
            context!!,
            model.fileSub,
            true,
            spanCount + 0.2f,
            false
        )
        val gridLayoutManager = GridLayoutManager(context, spanCount)

        // Attachments of type 6 or 1 take one cell each. Any other attachment takes a whole row,
        // so with 2 columns a non-image file always sits alone on its row.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val item = attachmentAdapter.atts[position]
                return if (item.type == 6 || item.type == 1) 1 else spanCount
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_rule_file).layoutManager = gridLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_rule_file).adapter = attachmentAdapter


        requireView().findViewById<FrameLayout>(R.id.fl_hua).setOnClickListener { actionHua() }
        requireView().findViewById<FrameLayout>(R.id.fl_cai).setOnClickListener { actionCai() }
        requireView().findViewById<FrameLayout>(R.id.fl_favourite).setOnClickListener { favourite() }
        // The post is handed to UIReply as JSON with REPLY_TYPE_0. A reply row uses REPLY_TYPE_1
        // instead.
        requireView().findViewById<FrameLayout>(R.id.fl_reply).setOnClickListener {
            val data = Bundle()
            data.putString(UIReply.REPLY_DATA, JSON.toJSONString(model))
            data.putInt(UIReply.REPLY_TYPE, UIReply.REPLY_TYPE_0)
            NavHelper.navToFragmentCommon(context, UIReply::class.java, "回复", data)
        }
        // When nobody has given flowers, the text is set but the whole row is hidden.
        if (model.flowersSub.isEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_zan).text = "暂无"
            requireView().findViewById<LinearLayout>(R.id.layout_zan).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.layout_zan).visibility = View.VISIBLE
            val sb = StringBuilder()
            // Each liker's name is followed by the full-width comma separator.
            for (item in model.flowersSub) {
                sb.append(item.userName)
                sb.append("，")
            }
            // The list is non-empty here, so there is always one trailing separator to drop. For
            // users A and B the text becomes "A，B".
            sb.deleteCharAt(sb.lastIndex)
            requireView().findViewById<TextView>(R.id.tv_zan).text = sb.toString()
        }
    }

    /**
     * Fetches the post through the list operation, narrowed by id to a one-item page, then stores
     * and draws it. The request fields other than id, sysType and the date range are sent empty or
     * fixed.
     */
    fun loadDetail() {
        // The waiting prompt is cancelled on both the success path and the failure path below.
        val dialog = CommonUtil.showPrompt(context!!, PromptModel("等待", 0))
        val params = hashMapOf<String, Any>().also {
            it["Data"] = JSONObject(hashMapOf<String, Any>().also { i ->
                i["userId"] = UserInfo.current(context).userCode
                i["title"] = ""
                i["content"] = ""
                i["remarks"] = ""
                i["id"] = mId
                i["createMan"] = UserInfo.current(context).userCode
                i["beginDate"] = 0
                // endDate is the current time in whole seconds and beginDate is 0, so the range
                // covers every creation time up to now.
                i["endDate"] = System.currentTimeMillis()
                    .div(1000)
                i["pageIndex"] = 1
                i["pageSize"] = 1
                i["sysType"] = sysType
            })
            it["OpType"] = UITiebaListBase.OP_GET_LIST
        }
        // Params are built on the calling thread before the request runs in the background.
        // Results are handled back on the UI thread.
        doAsync {
            try {
                val result = HttpHelper.doHttpRequest(context, params)
                uiThread {
                    dialog?.cancel()
                    // On success the prompt is cancelled before the detached check. On failure it
                    // is cancelled only after that check passes.
                    if (isDetached)
                        return@uiThread

                    val j = JSON.parseObject(result)
                        ?: return@uiThread

                    when {
                        j.getString("errorCode") == "0" -> {
                            // Only the first element of the data array is used. When that element
                            // is missing, the block returns without setting model or drawing
                            // anything.
                            val detail = JSON.parseObject(j.getJSONArray("data").getOrNull(0)?.toString() ?: return@uiThread, TiebaModel::class.java)
                            // model is assigned before initViews, so handlers started after the
                            // draw see the loaded post.
                            this@UITiebaDetail.model = detail
                            initViews(detail)
                        }
                        else -> {
                            context?.let { ctx -> CommonUtil.showPrompt(ctx, PromptModel(j.getString("errorMessage"), 1)) }
                        }
                    }
                }
            } catch (ex: Exception) {
                uiThread {
                    if (isDetached)
                        return@uiThread

                    dialog?.cancel()

                    ex.printStackTrace()
                    context?.let { ctx -> CommonUtil.showPrompt(ctx, PromptModel(ex.message, 1)) }
                }
            }
        }
    }

    /**
     * Toggles the favourite state on the server. The op code depends on the current collectionMe:
     * null or 0 sends "2005", any other value sends "2006". All three post toggles send flag "3"
     * and type "1" with the post id and the current user code.
     */
    fun favourite() {
        doAsync {
            try {
                var zan = "2006"
                // model is read on the background thread, at the moment the request is built.
                if ((model?.collectionMe ?: 0) == 0) {
                    zan = "2005"
                }

                val result = HttpHelper.doHttpRequest(
                    context,
                    hashMapOf<String, Any>().also {
                        it["Data"] =
                            JSONObject(mutableMapOf<String, Any?>("op" to zan, "flag" to "3", "type" to "1", "id" to model?.id, "userId" to UserInfo.current(context).userCode))
                        it["OpType"] = UITiebaListBase.OP_GET_LIST
                    })
                uiThread {
                    val j = JSON.parseObject(result)
                        ?: return@uiThread

                    when {
                        j.getString("errorCode") == "0" -> {
                            // The handler ends quietly if the post was never loaded.
                            val model = this@UITiebaDetail.model ?: return@uiThread
                            // Local state flips only after errorCode "0". A null collectionMe
                            // counts as not collected here, as in the op code choice. collectionCount must be
                            // non-null, or the !! throws.
                            val isFavourite = (model.collectionMe ?: 0) != 0
                            // Example: collectionMe 1 with collectionCount 8 becomes 0 and 7.
                            // collectionMe null is treated as not collected and becomes 1, with
                            // the count rising by one.
                            if (isFavourite) {
                                model.collectionMe = 0
                                model.collectionCount = model.collectionCount!! - 1
                            } else {
                                model.collectionMe = 1
                                model.collectionCount = model.collectionCount!! + 1
                            }
                            // Only the checkbox is refreshed from the new flag here.
                            requireView().findViewById<AppCompatCheckBox>(R.id.cb_favourite)
                                .isChecked = model.collectionMe != 0
                        }
                        else -> {
                            context?.let { ctx -> CommonUtil.showPrompt(ctx, PromptModel(j.getString("errorMessage"), 1)) }
                        }
                    }
                }
            } catch (ex: Exception) {
                uiThread {
                    ex.printStackTrace()
                    context?.let { ctx -> CommonUtil.showPrompt(ctx, PromptModel(ex.message, 1)) }
                }
            }
        }
    }

    /**
     * Toggles the step-on state in the same shape as favourite. Null or 0 stepOnMe sends "20109",
     * any other value sends "20108".
     */
    fun actionCai() {
        doAsync {
            try {
                var zan = "20108"

                if ((model?.stepOnMe ?: 0) == 0) {
                    zan = "20109"
                }

                val result = HttpHelper.doHttpRequest(
                    context,
                    hashMapOf<String, Any>().also {
                        it["Data"] =
                            JSONObject(mutableMapOf<String, Any?>("op" to zan, "flag" to "3", "type" to "1", "id" to model?.id, "userId" to UserInfo.current(context).userCode))
                        it["OpType"] = UITiebaListBase.OP_GET_LIST
                    })
                uiThread {
                    val j = JSON.parseObject(result)
                        ?: return@uiThread

                    when {
                        j.getString("errorCode") == "0" -> {
                            val model = this@UITiebaDetail.model ?: return@uiThread
                            // Example: stepOnMe 1 with stepOnCount 5 becomes 0 and 4, while 0 with
                            // 5 becomes 1 and 6. stepOnCount must be non-null, or the !! throws.
                            val isCai = (model.stepOnMe ?: 0) != 0

                            if (isCai) {
                                model.stepOnMe = 0
                                model.stepOnCount = model.stepOnCount!! - 1
                            } else {
                                model.stepOnMe = 1
                                model.stepOnCount = model.stepOnCount!! + 1
                            }
                            // Both boxes and both counts are redrawn from model, so the flower row
                            // is refreshed too. A null flowersMe shows as checked because null !=
                            // 0.
                            requireView().findViewById<CheckBox>(R.id.cb_hua).isChecked = model.flowersMe != 0
                            requireView().findViewById<CheckBox>(R.id.cb_cai).isChecked = model.stepOnMe != 0
                            requireView().findViewById<CheckBox>(R.id.cb_hua).text = String.format("%d", model.flowersCount)
                            requireView().findViewById<CheckBox>(R.id.cb_cai).text = String.format("%d", model.stepOnCount)
                        }

                        else -> {
                            context?.let { ctx -> CommonUtil.showPrompt(ctx, PromptModel(j.getString("errorMessage"), 1)) }
                        }
                    }
                }
            } catch (ex: Exception) {
                uiThread {
                    ex.printStackTrace()
                    context?.let { ctx -> CommonUtil.showPrompt(ctx, PromptModel(ex.message, 1)) }
                }
            }
        }
    }

    /**
     * Toggles the flower state. Null or 0 flowersMe sends "20107", any other value sends "20106".
     */
    fun actionHua() {
        doAsync {
            try {
                var zan = "20106"
                if ((model?.flowersMe ?: 0) == 0) {
                    zan = "20107"
                }

                val result = HttpHelper.doHttpRequest(
                    context,
                    hashMapOf<String, Any>().also {
                        it["Data"] =
                            JSONObject(mutableMapOf<String, Any?>("op" to zan, "flag" to "3", "type" to "1", "id" to model?.id, "userId" to UserInfo.current(context).userCode))
                        it["OpType"] = UITiebaListBase.OP_GET_LIST
                    })
                uiThread {
                    val j = JSON.parseObject(result)
                        ?: return@uiThread

                    when {
                        j.getString("errorCode") == "0" -> {
                            val model = this@UITiebaDetail.model ?: return@uiThread
                            // Example: flowersMe 0 with flowersCount 2 becomes 1 and 3. A null
                            // flowersMe counts as not given, matching the op code choice above.
                            // flowersCount must be non-null, or the !! throws.
                            val isHua = (model.flowersMe ?: 0) != 0
                            if (isHua) {
                                model.flowersMe = 0
                                model.flowersCount = model.flowersCount!! - 1
                            } else {
                                model.flowersMe = 1
                                model.flowersCount = model.flowersCount!! + 1
                            }

                            requireView().findViewById<CheckBox>(R.id.cb_hua).isChecked = model.flowersMe != 0
                            requireView().findViewById<CheckBox>(R.id.cb_cai).isChecked = model.stepOnMe != 0
                            requireView().findViewById<CheckBox>(R.id.cb_hua).text = String.format("%d", model.flowersCount)
                            requireView().findViewById<CheckBox>(R.id.cb_cai).text = String.format("%d", model.stepOnCount)
                        }
                        else -> {
                            context?.let { ctx -> CommonUtil.showPrompt(ctx, PromptModel(j.getString("errorMessage"), 1)) }
                        }
                    }
                }
            } catch (ex: Exception) {
                uiThread {
                    ex.printStackTrace()
                    context?.let { ctx -> CommonUtil.showPrompt(ctx, PromptModel(ex.message, 1)) }
                }
            }
        }
    }

    /**
     * Adapter over the fragment's shared data list. hasMore controls whether reaching the end
     * requests another page.
     */
    inner class AppealReplyAdapter : RecyclerView.Adapter<AppealReplyViewHolder>() {
        var hasMore = true
        override fun getItemCount(): Int {
            return data.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppealReplyViewHolder {
            return AppealReplyViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.item_reply, parent, false)
            )
        }

        override fun onBindViewHolder(holder: AppealReplyViewHolder, position: Int) {
            holder.setupData(data[position])
        }

        /**
         * Example: with 10 replies loaded, attaching position 9 calls loadReply while hasMore is
         * true. An empty page clears hasMore and stops further calls until onStart resets it.
         */
        override fun onViewAttachedToWindow(holder: AppealReplyViewHolder) {
            // Reaching the last item loads the next page
            if (holder.adapterPosition == itemCount - 1 && hasMore) {
                loadReply()
            }
        }
    }

    /**
     * Binds one reply row and owns that row's like and delete requests. The holder updates its own
     * views directly after a like, and goes through the shared list and adapter after a delete.
     */
    inner class AppealReplyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val detail: UITiebaDetail get() = this@UITiebaDetail
        val reply_user_pic: ImageView = itemView.findViewById(R.id.reply_user_pic)
        val reply_username: TextView = itemView.findViewById(R.id.reply_username)
        val reply_date: TextView = itemView.findViewById(R.id.reply_date)
        val reply_content: TextView = itemView.findViewById(R.id.reply_content)
        val reply_pic: RecyclerView = itemView.findViewById(R.id.reply_pic)
        val reply_btn: ImageView = itemView.findViewById(R.id.reply_btn)
        var flLike: FrameLayout = itemView.findViewById(R.id.fl_like)
        var cbLike: CheckBox = itemView.findViewById(R.id.cb_zan)
        var tvDelete: TextView = itemView.findViewById(R.id.tv_delete)
        fun setupData(model: AppealReplyModel) {
            // Rows are reused, so the visibility that actionDelete may have set to GONE is
            // restored on every bind.
            itemView.visibility = View.VISIBLE
            // fromUserId must be non-null, or the !! throws.
            val user = DBHelper.instance.getUserInfo(model.fromUserId!!)

            ImageLoaderUtil.loadCircleImage(
                "http://images.example/" + user.headPic,
                reply_user_pic,
                R.drawable.icon_user_head_default_round
            )
            reply_user_pic.setOnClickListener {
                context?.startActivity(IntentHelper.showUserDetailIntent(context, user.id))
            }
            reply_username.text = user.cName

            // createTime is in seconds and is multiplied by 1000 to get the milliseconds Date
            // expects. A null createTime throws.
            reply_date.text = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)
                .format(java.util.Date(model.createTime!! * 1000))
            // Empty or null reply text hides the content view. Otherwise the text is URL-decoded
            // as UTF-8, falling back to the raw text if decoding throws.
            if (TextUtils.isEmpty(model.reply)) {
                reply_content.visibility = View.GONE
            } else {
                reply_content.visibility = View.VISIBLE
                try {
                    reply_content.text = URLDecoder.decode(model.reply, "utf8")
                } catch (e: Exception) {
                    reply_content.text = model.reply
                }
            }
            val attachmentAdapter = AttachmentAdapterDeletable(
                context!!,
                model.fileSub,
                true,
                4.0f,
                false
            )

            // Each bind creates a fresh adapter and layout manager from this reply's attachments,
            // so nothing carries over from a reused row.
            val gridLayoutManager = GridLayoutManager(context, 3)
            // The span depends only on the attachment count. A single attachment spans all 3
            // columns, and any other count, including 0, gives one cell per item.
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (attachmentAdapter.atts.size == 0) {
                        1
                    } else {
                        when (attachmentAdapter.atts.size) {
                            1 -> 3
                            2 -> 1
                            3 -> 1
                            4 -> 1
                            else -> 1
                        }
                    }
                }
            }
            reply_pic.layoutManager = gridLayoutManager
            reply_pic.adapter = attachmentAdapter
            // Replying to a reply sends the reply model as JSON with REPLY_TYPE_1.
            reply_btn.setOnClickListener {
                val data = Bundle()
                data.putString(UIReply.REPLY_DATA, JSON.toJSONString(model))
                data.putInt(UIReply.REPLY_TYPE, UIReply.REPLY_TYPE_1)
                NavHelper.navToFragmentCommon(context, UIReply::class.java, "回复", data)
            }
            // The box is checked for any isMeThumb other than 0, including null.
            cbLike.isChecked = model.isMeThumb != 0
            cbLike.text = String.format("%d", model.doCount)
            flLike.setOnClickListener { actionLike(model) }
            // The delete action is shown for any canDelete other than 0, including null.
            if (model.canDelete == 0) {
                tvDelete.visibility = View.GONE

            } else {
                tvDelete.visibility = View.VISIBLE
                tvDelete.setOnClickListener { actionDelete(model) }
            }
        }

        /**
         * Sends the delete operation for this reply's id with op 1. On success the row disappears
         * and the shared list drops the entry.
         */
        fun actionDelete(model: AppealReplyModel) {
            doAsync {
                try {
                    val result = HttpHelper.doHttpRequest(
                        context,
                        hashMapOf<String, Any>().also {
                            it["Data"] = JSONObject(mutableMapOf<String, Any?>("id" to model.id, "op" to 1))
                            it["OpType"] = "Inventory_DataQuoteDelete"
                        })
                    uiThread {
                        val j = JSON.parseObject(result)
                            ?: return@uiThread

                        when {
                            j.getString("errorCode") == "0" -> {
                                // The row is hidden at once. data.remove then drops the first
                                // element equal to model, and notifyDataSetChanged rebinds every
                                // row, which makes reused rows visible again.
                                itemView.visibility = View.GONE
                                this@UITiebaDetail.data.remove(model)
                                adapter.notifyDataSetChanged()
                            }
                            else -> {
                                context?.let { ctx -> CommonUtil.showPrompt(ctx, PromptModel(j.getString("errorMessage"), 1)) }
                            }
                        }
                    }
                } catch (ex: Exception) {
                    uiThread {
                        ex.printStackTrace()
                        context?.let { ctx -> CommonUtil.showPrompt(ctx, PromptModel(ex.message, 1)) }
                    }
                }
            }
        }

        /**
         * Toggles this reply's like, with flag "4" and type "0005". The chosen op code is then
         * sent through the same list operation as the post toggles.
         */
        fun actionLike(model: AppealReplyModel) {
            doAsync {
                try {
                    var zan = "20106"
                    // An explicit 0 isMeThumb sends "20107"; any other value, including null,
                    // sends "20106".
                    if (model.isMeThumb == 0) {
                        zan = "20107"
                    }

                    val result = HttpHelper.doHttpRequest(
                        context,
                        hashMapOf<String, Any>().also {
                            it["Data"] = JSONObject(
                                mutableMapOf<String, Any?>(
                                    "op" to zan,
                                    "flag" to "4",
                                    "type" to "0005",
                                    "id" to model.id,
                                    "userId" to UserInfo.current(context).userCode
                                )
                            )
                            it["OpType"] = UITiebaListBase.OP_GET_LIST
                        })
                    uiThread {
                        val j = JSON.parseObject(result)
                            ?: return@uiThread

                        when {
                            j.getString("errorCode") == "0" -> {
                                // A null isMeThumb counts as liked here, so it becomes 0 and
                                // doCount drops. For example, 1 with doCount 3 becomes 0 and 2.
                                // doCount must be non-null, or the !! throws.
                                val isHua = model.isMeThumb != 0
                                if (isHua) {
                                    model.isMeThumb = 0
                                    model.doCount = model.doCount!! - 1
                                } else {
                                    model.isMeThumb = 1
                                    model.doCount = model.doCount!! + 1
                                }
                                cbLike.isChecked = model.isMeThumb != 0
                                cbLike.text = String.format("%d", model.doCount)
                            }
                            else -> {
                                context?.let { ctx -> CommonUtil.showPrompt(ctx, PromptModel(j.getString("errorMessage"), 1)) }
                            }
                        }
                    }
                } catch (ex: Exception) {
                    uiThread {
                        ex.printStackTrace()
                        context?.let { ctx -> CommonUtil.showPrompt(ctx, PromptModel(ex.message, 1)) }
                    }
                }
            }
        }
    }

    /**
     * Runs on every start, including a return from the reply screen, so the first reply page is
     * always fetched again. The post detail is fetched only if no earlier load succeeded.
     */
    override fun onStart() {
        super.onStart()
        page = 1
        adapter.hasMore = true
        loadReply()
        if (model == null)
            loadDetail()
    }

    /**
     * Requests page number page, with 10 replies per page, for post mId. It then replaces or
     * extends data on success.
     */
    fun loadReply() {
        // The params are built here on the calling thread, so pageIndex is whatever page holds
        // when loadReply is called.
        val params = hashMapOf<String, Any>().also {
            it["Data"] =
                JSONObject(mutableMapOf<String, Any>("sId" to mId, "op" to "1", "type" to "1", "typeSub" to "0005", "pageIndex" to page, "pageSize" to 10))
            it["OpType"] = OP_SEARCH_LIST
        }
        doAsync {
            try {
                val result = HttpHelper.doHttpRequest(context, params)
                uiThread {
                    val j = JSON.parseObject(result)
                        ?: return@uiThread

                    when {
                        j.getString("errorCode") == "0" -> {
                            val list = JSON.parseArray(j.getString("data"), AppealReplyModel::class.java)

                            // A missing or empty page turns off auto-loading and leaves data and
                            // page unchanged.
                            if (list.isNullOrEmpty()) {
                                adapter.hasMore = false
                                return@uiThread
                            }

                            // Page 1 replaces the list and later pages append to it. For example,
                            // after two full pages data holds 20 replies and page is 3.
                            if (page == 1) data.clear()
                            data.addAll(list)
                            adapter.notifyDataSetChanged()
                            page++
                        }
                        else -> {
                            context?.let { ctx -> CommonUtil.showPrompt(ctx, PromptModel(j.getString("errorMessage"), 1)) }
                        }
                    }
                }
            } catch (ex: Exception) {
                uiThread {
                    ex.printStackTrace()
                    context?.let { ctx -> CommonUtil.showPrompt(ctx, PromptModel(ex.message, 1)) }
                }
            }
        }
    }

    /**
     * Argument keys read in onCreate, and the operation name used by loadReply.
     */
    companion object {
        val OP_SEARCH_LIST = "SearchOA_DataQuoteBySId"
        val KEY_SYS_TYPE = "KEY_SYS_TYPE"
        val KEY_ID = "KEY_ID"
    }

}
