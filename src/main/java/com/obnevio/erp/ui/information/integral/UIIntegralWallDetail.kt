/*
 * Shows one integral-wall score entry, passed in as JSON through the fragment arguments, together
 * with a paged list of its replies. onViewCreated parses the entry into model and fills the header
 * text, the attachment grid, the like toggle and the reply button. onStart resets page to 1 and
 * calls loadReply, which requests one page of replies and puts the rows into the shared data list
 * that WallReplayAdapter renders. When the last reply row attaches to the window, the adapter
 * moves to the next page if hasMore is set and isLoading is false. loadReply rolls the page
 * counter back if the request fails.
 */
package com.obnevio.erp.ui.information.integral

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.chenjie.ui.HttpRequestApi
import com.obnevio.erp.model.ui.BaseEntity
import com.obnevio.erp.model.ui.work.WorkFileInfo
import com.obnevio.erp.ui.adapter.work.AttachmentAdapter
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.utils.IntentHelper
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

class UIIntegralWallDetail : AbsKotlinFragment() {

    /**
     * The layout is inflated without attaching it to the container, and every view lookup waits
     * until onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_integral_wall_detail, container, false)
    }

    /**
     * Argument keys: EXTRA_MODEL carries the IntegralWall as a JSON string, and EXTRA_TYPE carries
     * an int that becomes sysType.
     */
    companion object {
        val EXTRA_MODEL = "EXTRA_MODEL"
        val EXTRA_ID = "EXTRA_ID"
        val EXTRA_TYPE = "EXTRA_TYPE"
    }


    /**
     * Set in onViewCreated, which runs before onStart, so loadReply can rely on model.id. The like
     * handler changes IsMeThumb on this same object.
     */
    var model: UIIntegralWall.IntegralWall? = null
    /**
     * The value 1 is replaced in onViewCreated, because Bundle.getInt returns 0 when EXTRA_TYPE is
     * absent.
     */
    var sysType: Int = 1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments bundle must be present, or the !! call throws.
        val arg = arguments!!.getString(EXTRA_MODEL)
        sysType = arguments!!.getInt(EXTRA_TYPE)
        model = JSON.parseObject(arg, UIIntegralWall.IntegralWall::class.java)

        // userId must not be null. The contact found here supplies the avatar, the department and
        // the user id that the avatar click opens.
        val contact = getUserInfo(model?.userId!!)
        ImageLoaderUtil.loadCircleImage("http://media.example/" + contact.headPic,
                requireView().findViewById(R.id.idw_user_icon), R.drawable.icon_user_head_default_round)

        requireView().findViewById<ImageView>(R.id.idw_user_icon).setOnClickListener { startActivity(IntentHelper.showUserDetailIntent(context, contact.id)) }

        requireView().findViewById<TextView>(R.id.idw_create_man).text = String.format("得分人 : %s", model?.username)

        requireView().findViewById<TextView>(R.id.idw_create_department).text = String.format("得分部门 : %s", contact.departmentName ?: "")

        requireView().findViewById<TextView>(R.id.idw_total_score).text = String.format("总分 : %s", model?.totalIntegral)

        requireView().findViewById<TextView>(R.id.idw_create_time).text = String.format("得分时间 : %s", model?.createTime)

        val m = getUserInfo(model?.createMan!!)

        // All the scorer details go into one multi-line TextView, and a null field prints as the
        // text null.
        requireView().findViewById<TextView>(R.id.idw_username).text = String.format("打分人 : %s - %s\n积分组 : %s\n得分类型 : %s\n得分 : %s\n得分方式 : %s\n得分原因 : %s",
                model?.createName, m?.postName,
                model?.className,
                model?.typeName, model?.integral, model?.integralType,
                model?.remarks)

        requireView().findViewById<TextView>(R.id.idw_total_rank).text = String.format("排行 : %d", model?.rank)

        // With no attachments the grid is hidden and gets no adapter.
        if (model?.fileSub == null || model?.fileSub!!.isEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.wall_file_list).visibility = View.GONE
        } else {
            requireView().findViewById<RecyclerView>(R.id.wall_file_list).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.wall_file_list).adapter = AttachmentAdapter(context!!, model?.fileSub!!, true, 6f)
            val manager = GridLayoutManager(context, 3)
            // The grid has three columns. An attachment of type 1 takes one cell, and any other
            // type takes the whole row. For example, types [1, 1, 2, 1] put the first two side by
            // side, give the type 2 item a row of its own, and start a new row with the last one.
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (model?.fileSub!![position].type != 1) {
                        3
                    } else {
                        1
                    }
                }
            }
            requireView().findViewById<RecyclerView>(R.id.wall_file_list).layoutManager = manager
        }
        // On this screen the action bar and its approve and more buttons are always hidden.
        requireView().findViewById<View>(R.id.action_layout).visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.actionApprove).visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.actionMore).visibility = View.GONE


        // IsMeThumb above 0 means the current user has already liked the entry. The checkbox state
        // and its label mirror that value.
        if (model?.IsMeThumb!! > 0) {
            requireView().findViewById<CheckBox>(R.id.cbLike).isChecked = true
            requireView().findViewById<CheckBox>(R.id.cbLike).text = "取消点赞"
        } else {
            requireView().findViewById<CheckBox>(R.id.cbLike).isChecked = false
            requireView().findViewById<CheckBox>(R.id.cbLike).text = "点赞"
        }

        // Opens UIWallReply inside ContentActivityNew and passes the wall entry id as REPLY_ID in
        // the content-args bundle.
        requireView().findViewById<FrameLayout>(R.id.actionReply).setOnClickListener {
            val bundle = Bundle()
            bundle.putInt(UIWallReply.REPLY_ID, model?.id!!)
            val intent = Intent(context, ContentActivityNew::class.java)
            intent.putExtra("com.michael.EXTRA_TITLE", "回复")
            intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIWallReply::class.java.name)
            intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle)
            startActivity(intent)
        }

        requireView().findViewById<FrameLayout>(R.id.actionLike).setOnClickListener {
            // The thumb-up request runs off the main thread, and uiThread brings the result back
            // to it. The UI flips only when the code is 0 and the fragment is still resumed. In
            // that case IsMeThumb toggles between 0 and 1, and the checkbox follows it. Any other
            // result leaves everything unchanged.
            doAsync {
                val res = HttpRequestApi.thumbUp2IntegralWall(model!!, sysType)
                uiThread {
                    if (res.code == 0 && isResumed) {
                        if (model?.IsMeThumb!! > 0) {
                            model!!.IsMeThumb = 0
                            requireView().findViewById<CheckBox>(R.id.cbLike).text = "点赞"
                            requireView().findViewById<CheckBox>(R.id.cbLike).isChecked = false
                        } else {
                            model!!.IsMeThumb = 1
                            requireView().findViewById<CheckBox>(R.id.cbLike).text = "取消点赞"
                            requireView().findViewById<CheckBox>(R.id.cbLike).isChecked = true
                        }
                        context?.let { Toast.makeText(it, "操作成功", Toast.LENGTH_SHORT).show() }
                    }
                }
            }
        }

        // The adapter shows the shared data list, which loadReply fills.
        requireView().findViewById<RecyclerView>(R.id.wall_reply_list).adapter = adapter

    }


    /**
     * One reply row, parsed by fastjson from the Rows array. Every property has a default, so the
     * class also has a no-argument constructor. createTime is in seconds, and sId is passed as the
     * target id when someone replies to this reply.
     */
    data class WallReplayModel(
            var sId: Int = 0,
            var id: Int = 0,
            var typeSub: String? = "",
            var fromUserId: String? = "",
            var reply: String? = "",
            var createTime: Long? = 0,
            var doCount: Int? = 0,
            var IsMeThumb: Int = 0,
            var fileSub: MutableList<WorkFileInfo> = mutableListOf()
    )

    override fun onStart() {
        super.onStart()
        /**
         * The counter is reset every time the fragment starts, for example when the user comes
         * back from the reply screen. The page 1 response then replaces the list instead of adding
         * to it.
         */
        page = 1
        loadReply()
    }


    private val adapter = WallReplayAdapter()
    private val data = mutableListOf<WallReplayModel>()
    /**
     * A 1-based page index, raised by the adapter's scroll trigger and lowered again by onError.
     */
    private var page = 1
    fun loadReply() {
        // Calls the inherited load before the request starts. The adapter checks the inherited
        // isLoading flag before it asks for another page.
        load()
        //查询回复列表
        val params: MutableMap<String, Any> = mutableMapOf("op" to 2, "type" to 4, "typeSub" to "0005", "sId" to (model?.id!!), "pageIndex" to page, "pageSize" to 10, "sysType" to sysType)
        val map = RequestUtil.createRequestParams2("SearchOA_DataQuoteBySId", JSONObject(params))

        doRequest("OA_WorkWebService.ashx", map, object : BaseRequestCallback {
            override fun onSuccess(response: String) {
                val json = JSONObject(response)
                val list: MutableList<WallReplayModel> = JSON.parseArray(json.optString("Rows"), WallReplayModel::class.java)
                // An empty result changes nothing: data and hasMore both keep their old values.
                if (list.isNotEmpty()) {
                    // A full page of 10 suggests more rows may follow. For example, a page with 7
                    // rows sets hasMore to false, and scrolling stops loading.
                    adapter.hasMore = list.size == 10
                    // The first page replaces the list, and later pages are added to its end.
                    if (page == 1) {
                        data.clear()
                    }
                    data.addAll(list)
                    adapter.notifyDataSetChanged()
                }
            }

            override fun onError(code: Int, msg: String) {
                // The counter rolls back so that the next attempt asks for the same page again.
                // Page 1 is never lowered.
                if (page > 1) {
                    page--
                }
            }
        })
    }

    inner class ReplayViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun setupData(replay: WallReplayModel) {
            // fromUserId must not be null. The user found here supplies the avatar, the name, and
            // the prefix for a nested reply.
            val userInfo = getUserInfo(replay.fromUserId!!)
            ImageLoaderUtil.loadCircleImage("http://media.example/" + userInfo.headPic,
                    itemView.findViewById(R.id.replay_user_icon),
                    R.drawable.icon_user_head_default_round)
            itemView.findViewById<ImageView>(R.id.replay_user_icon).setOnClickListener {
                startActivity(IntentHelper.showUserDetailIntent(context, userInfo.id))
            }

            itemView.findViewById<TextView>(R.id.replay_username).text = userInfo.cName
            // Seconds are turned into milliseconds for formatDate. For example, a createTime of
            // 1000 becomes 1000000.
            itemView.findViewById<TextView>(R.id.replay_date).text = BaseEntity.formatDate(replay.createTime!! * 1000)
            if (TextUtils.isEmpty(replay.reply)) {
                itemView.findViewById<TextView>(R.id.replay_content).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.replay_content).visibility = View.VISIBLE
                // The reply text arrives URL-encoded, so a plus sign or %20 becomes a space. If
                // the charset is not supported, the raw text is shown instead.
                try {
                    itemView.findViewById<TextView>(R.id.replay_content).text = URLDecoder.decode(replay.reply, "utf8")
                } catch (e: UnsupportedEncodingException) {
                    itemView.findViewById<TextView>(R.id.replay_content).text = replay.reply
                }
            }
            if (replay.fileSub.isNotEmpty()) {
                itemView.findViewById<RecyclerView>(R.id.replay_pic).visibility = View.VISIBLE
                itemView.findViewById<RecyclerView>(R.id.replay_pic).adapter = AttachmentAdapter(context!!, replay.fileSub, true, 6f)
                val manager = GridLayoutManager(itemView.context, 3)
                // The same span rule as the header grid: type 1 takes one of three cells, and any
                // other type fills the row.
                manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return if (replay.fileSub[position].type != 1) {
                            3
                        } else {
                            1
                        }
                    }
                }
                itemView.findViewById<RecyclerView>(R.id.replay_pic).layoutManager = manager
            } else {
                itemView.findViewById<RecyclerView>(R.id.replay_pic).visibility = View.GONE
            }

            // Answers this reply. The reply text starts as 回复 followed by the user's name and a
            // colon, and the bundle also carries the author's id and the reply's sId.
            itemView.findViewById<ImageView>(R.id.replay_btn_replay).setOnClickListener {
                val bundle = Bundle()
                bundle.putString(UIWallReply.REPLY_CONTENT, "回复" + userInfo.cName + " : ")
                bundle.putString(UIWallReply.REPLY_USER, replay.fromUserId)
                bundle.putInt(UIWallReply.REPLY_ID, replay.sId)
                val intent = Intent(context, ContentActivityNew::class.java)
                intent.putExtra("com.michael.EXTRA_TITLE", "回复")
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIWallReply::class.java.name)
                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle)
                startActivity(intent)
            }
        }
    }

    inner class WallReplayAdapter : RecyclerView.Adapter<ReplayViewHolder>() {


        /**
         * It starts true, so the first time the list scrolls to its end a second page can be
         * requested.
         */
        var hasMore = true
        override fun onBindViewHolder(holder: ReplayViewHolder, position: Int) {
            holder.setupData(data[position])
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReplayViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_wall_replay, parent, false)
            return ReplayViewHolder(view)
        }

        /**
         * Paging trigger: the row at position data.size - 1 has just attached. For example, with
         * 10 rows loaded, attaching row 9 raises page to 2 and loads it, unless a load is already
         * running or the last page was short.
         */
        override fun onViewAttachedToWindow(holder: ReplayViewHolder) {
            if (holder.adapterPosition == data.size - 1 && hasMore && !isLoading) {
                page++
                loadReply()
            }
        }
    }

}
