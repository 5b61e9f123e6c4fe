/*
 * Shows one employee appeal with its reply thread, and lets the user like it or reply to it.
 * onViewCreated requests the appeal by the id in the arguments. On success the parsed AppealModel
 * is stored in model, bindData fills the header, score details, attachments and status, and
 * loadData fetches the first page of replies. Replies collect in data, which the inner adapter
 * shows, and the next page is requested whenever the last row is attached while more may exist.
 * onStart resets to the first page, so the list reloads each time the fragment starts again, for
 * example after returning from the reply screen.
 */
package com.obnevio.erp.ui.information.integral

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.model.dao.entity.UserContact
import com.obnevio.erp.model.ui.AppealModel
import com.obnevio.erp.model.ui.AppealReplyModel
import com.obnevio.erp.model.ui.BaseEntity
import com.obnevio.erp.ui.adapter.work.AttachmentAdapter
import com.obnevio.erp.ui.adapter.work.AttachmentAdapterDeletable
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo

import java.net.URLDecoder
import java.util.ArrayList
import java.util.Locale

import kotlinx.android.synthetic.main.item_reply.view.*
import kotlinx.android.synthetic.main.ui_employee_appeal_detail.*

import org.json.JSONObject

class UIEmployeeAppealDetail : AbsKotlinFragment() {

    companion object {
        /**
         * Argument key under which the caller stores the appeal id as an Int; onViewCreated reads
         * it with getInt and fails if no arguments bundle was set.
         */
        val DETAIL_DATA = "DETAIL_DATA"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_employee_appeal_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        actionApprove.visibility = View.GONE
        actionMore.visibility = View.GONE
        appeal_foot.visibility = View.GONE

        // The appeal is requested once per view; replies are then loaded from the detail callback,
        // because loadData needs model.
        getDetail(arguments!!.getInt(DETAIL_DATA))

        actionReply.setOnClickListener {
            val bundle = Bundle().apply {
                // The reply screen receives the whole appeal as a JSON string and is hosted by
                // ContentActivityNew, which gets the fragment class, title and arguments through
                // these extras.
                putString(UIAppealReply.REPLY_DATA, JSON.toJSONString(model))
            }
            startActivity(Intent(context, ContentActivityNew::class.java).apply {
                putExtra("com.michael.EXTRA_TITLE", "回复")
                putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIAppealReply::class.java.name)
                putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle)
            })
        }
        // Passes the checkbox state as it reads when the click is handled.
        actionLike.setOnClickListener { actionLike(cbLike.isChecked) }

        //添加回复列表
        appeal_reply_list.adapter = adapter
    }

    /**
     * Null until the detail request succeeds; loadData returns early while it is null, and
     * bindData, the like request and the reply screens all take their ids from it.
     */
    private var model: AppealModel? = null

    fun getDetail(id: Int) {
        // Filters from epoch 0 up to the current time in seconds, plus the appeal id; only the
        // first row of the result is used.
        val params = mapOf(
            "beginDate" to 0,
            "endDate" to System.currentTimeMillis() / 1000,
            "userId" to UserInfo.current(context).userCode,
            "pageIndex" to 1,
            "pageSize" to 10,
            "sysType" to 1,
            "id" to id
        ).toMutableMap()

        doRequest(
            "OA_WorkWebService.ashx", RequestUtil.createRequestParams2(
                "SearchOA_EmployeeAppeal",
                JSONObject(params)
            ), object : BaseRequestCallback {
                override fun onSuccess(response: String) {
                    try {
                        // Any failure here is caught and shown as a toast instead of crashing,
                        // including a missing row or a null userId hitting the non-null assertion
                        // in bindData.
                        val data = JSONObject(response).optJSONArray("Rows").optString(0)
                        model = JSON.parseObject(data, AppealModel::class.java)
                        bindData()
                        loadData()
                    } catch (e: Exception) {
                        context?.run { Toast.makeText(this, e.message ?: e.localizedMessage, Toast.LENGTH_SHORT).show() }
                    }
                }

                override fun onError(code: Int, msg: String) {
                    // A failed load closes the host activity only while this fragment is resumed.
                    if(isResumed) activity?.finish()
                }
            }
        )
    }

    fun bindData() {
        // Author details come from getUserInfo by the appeal's userId, which must be non-null.
        val contact: UserContact = getUserInfo(model?.userId!!)
        ImageLoaderUtil.loadCircleImage("http://images.example/" + contact.headPic, appeal_icon, R.drawable.icon_user_head_default_round)
        appeal_icon.setOnClickListener { startActivity(IntentHelper.showUserDetailIntent(context, contact.id!!)) }
        appeal_name.text = contact.cName
        appeal_id.text = String.format("编号：%d", model?.appealId ?: -1)
        appeal_time.text = model?.createTime
        appeal_detail.text = String.format(
            Locale.CHINESE,
            "得分人：%s\n打分人：%s\n打分时间：%s\n得分来源：%s\n分数：%s\n得分理由：%s",
            model?.scorer,
            model?.cUserName,
            model?.gradeCreateTime,
            model?.gradeType,
            model?.integral,
            model?.gradeRemarks
        )
        // A null model, or any thumbsUpMe value other than 0, shows the liked state.
        if (model != null && model!!.thumbsUpMe == 0) {
            cbLike.text = "点赞"
            cbLike.isChecked = false
        } else {
            cbLike.text = "取消点赞"
            cbLike.isChecked = true
        }
        try {
            // Content is stored URL-encoded; decoding also turns plus signs into spaces, and
            // malformed text falls back to the raw value below.
            appeal_content.text = String.format(
                "内容：%s", URLDecoder.decode(
                    model?.content,
                    "utf8"
                )
            )
        } catch (ignore: Exception) {
            appeal_content.text = String.format("内容：%s", model?.content)
        }
        val pictures = model?.fileSub
        if (pictures != null && pictures.isNotEmpty()) {
            // Only types 1 and 6 count toward the column choice: 2 such pictures give 2 columns, 5
            // give 3, and none gives 3, while the adapter still receives every attachment.
            val pics = pictures.filter { it.type == 6 || it.type == 1 }
            val columns: Int = when (pics.count()) {
                0 -> 3
                1 -> 1
                2 -> 2
                else -> 3
            }
            // This local adapter shadows the reply adapter field inside this block, so the span
            // lookup below queries the attachment list.
            var adapter = AttachmentAdapterDeletable(context!!, pictures, true, columns.toFloat() + 0.2f, false)
            val layoutManager = GridLayoutManager(context, columns)
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Types 1 and 6 take one cell and types 2, 4 and 5 fill a whole row; with 2
                    // columns, two pictures share a row and a type 4 file under them spans both
                    // cells.
                    return when (adapter.itemAt(position).type) {
                        1 -> 1
                        2 -> columns
                        4 -> columns
                        5 -> columns
                        6 -> 1
                        else -> 0
                    }
                }
            }
            appeal_pic.visibility = View.VISIBLE
            appeal_pic.adapter = adapter
            appeal_pic.layoutManager = layoutManager
        } else
            appeal_pic.visibility = View.GONE

        // Status text and the more-actions button are set only for appeals that can be graded;
        // otherwise the status keeps whatever text the layout holds.
        if (model!!.canGrade == 1) {

            if (model!!.isDone == 0) {
                appeal_status.text = "未处理"
                appeal_status.setTextColor(ContextCompat.getColor(context!!, R.color.colorGrey500))
                appeal_action_more.visibility = View.VISIBLE
            } else {
                appeal_status.text = "已处理"
                appeal_status.setTextColor(ContextCompat.getColor(context!!, R.color.colorPrimary))
                appeal_action_more.visibility = View.GONE
            }

        } else {
            appeal_action_more.visibility = View.GONE //更多隐藏
        }
    }

    fun actionLike(like: Boolean) {
        val userInfo = UserInfo.current(context)
        // The typeSub code is picked by the like flag; sId and toUser come from the loaded appeal.
        val params = mapOf(
            "type" to 2,
            "sId" to model?.appealId,
            "typeSub" to (if (like) "00002" else "0002"),
            "fromUser" to userInfo.userCode,
            "toUser" to model?.userId,
            "remarks" to "",
            "createMan" to userInfo.userCode,
            "fileEntity" to ""
        )

        doRequest(
            "OA_WorkWebService.ashx", RequestUtil.createRequestParams2(
                "SaveOA_DataQuote",
                JSONObject(params)
            ), object : BaseRequestCallback {
                override fun onSuccess(response: String) {
                    // After the server accepts the request, the label and checked state are set
                    // from the flag that was passed in; a failed request leaves the checkbox
                    // unchanged.
                    if (like) {
                        cbLike.text = "点赞"
                        cbLike.isChecked = false
                    } else {
                        cbLike.text = "取消点赞"
                        cbLike.isChecked = true
                    }

                    context?.run {
                        Toast.makeText(this, "操作成功", Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onError(code: Int, msg: String) {
                }
            }
        )
    }

    /**
     * Next page to request, starting at 1; onStart resets it and the adapter advances it.
     */
    private var page = 1 //页码，默认第一页
    /**
     * Backing list that AppealReplyAdapter reads directly; pages are appended in the order they
     * arrive.
     */
    private val data: MutableList<AppealReplyModel> = ArrayList()
    private val adapter = AppealReplyAdapter()

    override fun onStart() {
        super.onStart()
        // Resetting here makes each start reload the thread from page 1; on the first start model
        // is still null, so only the clearing happens.
        page = 1
        loadData()
    }

    fun loadData() {
        // Clears on the first page; while the detail is not loaded yet the call stops here, leaving no
        // replies.
        if (page == 1) {
            data.clear()
            adapter.notifyDataSetChanged()
        }
        if (model == null) return
        val params = mapOf(
            "op" to 2,
            "sId" to model?.appealId,
            "type" to 2, //类型
            "typeSub" to "0005",
            "pageIndex" to page,
            "pageSize" to 20
        )

        doRequest("OA_WorkWebService.ashx", RequestUtil.createRequestParams2("SearchOA_DataQuoteBySId", JSONObject(params)),
            object : BaseRequestCallback {
                override fun onSuccess(response: String) {
                    try {
                        val m: List<AppealReplyModel>? = JSON.parseArray(
                            JSONObject(response).optString("Rows"),
                            AppealReplyModel::class.java
                        )
                        // A full page of 20 means more may follow, so a thread of exactly 20
                        // replies costs one extra request that returns no rows and then clears
                        // hasMore.
                        adapter.hasMore = (m != null && m.size == 20)
                        data.addAll(m!!)
                        adapter.notifyDataSetChanged()
                    } catch (e: Exception) {
                        context?.run { Toast.makeText(this, e.message ?: e.localizedMessage, Toast.LENGTH_SHORT).show() }
                    }
                }

                override fun onError(code: Int, msg: String) {}
            })
    }

    fun onReply(replyModel: AppealReplyModel, name: String) {
        val bundle = Bundle().apply {
            // The reply screen is prefilled with a prefix naming the person being answered, and it
            // receives the appeal plus that person's id.
            putString(UIAppealReply.REPLY_CONTENT, "回复$name:")
            putString(UIAppealReply.REPLY_DATA, JSON.toJSONString(this@UIEmployeeAppealDetail.model))
            putString(UIAppealReply.REPLY_USER, replyModel.fromUserId)
        }
        startActivity(Intent(context, ContentActivityNew::class.java).apply {
            putExtra("com.michael.EXTRA_TITLE", "回复")
            putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIAppealReply::class.java.name)
            putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle)
        })
    }

    inner class AppealReplyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun setupData(model: AppealReplyModel) {
            // fromUserId must be non-null; the poster's name and picture come from getUserInfo.
            val userInfo = getUserInfo(model.fromUserId!!)
            ImageLoaderUtil.loadCircleImage("http://images.example/" + userInfo.headPic, itemView.reply_user_pic, R.drawable.icon_user_head_default_round)
            itemView.reply_user_pic.setOnClickListener { startActivity(IntentHelper.showUserDetailIntent(context, userInfo.id!!)) }
            itemView.reply_username.text = userInfo.cName
            // createTime is in seconds and is scaled to milliseconds before formatting.
            itemView.reply_date.text = BaseEntity.formatDate(model.createTime!! * 1000)
            if (TextUtils.isEmpty(model.reply)) {
                itemView.reply_content.visibility = View.GONE
            } else {
                itemView.reply_content.visibility = View.VISIBLE
                try {
                    itemView.reply_content.text = URLDecoder.decode(
                        model.reply,
                        "utf8"
                    )
                } catch (ignore: Exception) {
                    itemView.reply_content.text = model.reply
                }
            }
            // Reply attachments always use a fixed three-column grid, unlike the appeal's own
            // column choice.
            itemView.reply_pic.adapter = AttachmentAdapter(context!!, model.fileSub, true)
            itemView.reply_pic.layoutManager = GridLayoutManager(context, 3)
            itemView.reply_btn.visibility = View.VISIBLE
            // Replying to a reply passes the poster's name, which must be non-null, to onReply.
            itemView.reply_btn.setOnClickListener { this@UIEmployeeAppealDetail.onReply(model, userInfo.cName!!) }
            itemView.fl_zan.visibility = View.GONE
        }
    }

    inner class AppealReplyAdapter() :
        RecyclerView.Adapter<AppealReplyViewHolder>() {
        /**
         * Set by loadData from the size of the last page; it stays true until a page returns fewer
         * than 20 rows.
         */
        var hasMore = true

        override fun getItemCount() = data.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppealReplyViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_reply, parent, false)
            return AppealReplyViewHolder(view)
        }

        override fun onBindViewHolder(holder: AppealReplyViewHolder, position: Int) {
            holder.setupData(data[position])
        }

        override fun onViewAttachedToWindow(holder: AppealReplyViewHolder) {
            // The next page is requested when the last row is attached to the window, but only if
            // the previous page was full and isLoading is false.
            if (holder.adapterPosition == itemCount - 1 && hasMore && !isLoading) {
                page++
                loadData()
            }
        }

    }
}
