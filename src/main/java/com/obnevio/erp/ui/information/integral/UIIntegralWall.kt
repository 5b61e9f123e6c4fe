/*
 * A fragment lists score records from a web service, one page at a time, and lets the user filter,
 * like, delete, reply to and open them. onViewCreated reads the launch arguments and seeds mParams
 * with the starting filter. doRequest merges the paging values with mParams and fetches on a
 * background thread. parseData then fills the models list, which the fragment shares with
 * WallAdapter. Each WallViewHolder sends clicks back to the fragment's handlers by row position,
 * and those handlers call HttpRequestApi and change models in place. The nested IntegralWallFilter
 * dialog gathers three keys and hands them to doSearch, which replaces mParams and reloads from
 * the first page.
 */
package com.obnevio.erp.ui.information.integral

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.OnDialogSearchListener
import com.obnevio.erp.chenjie.table.SearchFilterFragment
import com.obnevio.erp.chenjie.table.SearchItemModel
import com.obnevio.erp.chenjie.table.getIntegralGroup
import com.obnevio.erp.chenjie.ui.AbsRecyclerViewAdapter
import com.obnevio.erp.chenjie.ui.AbsViewHolder
import com.obnevio.erp.chenjie.ui.HttpRequestApi
import com.obnevio.erp.chenjie.ui.RecyclerViewFragment
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.datasource.SvrRes
import com.obnevio.erp.model.ui.work.WorkFileInfo
import com.obnevio.erp.ui.adapter.work.AttachmentAdapterDeletable
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.utils.SvrApis
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class UIIntegralWall : RecyclerViewFragment<UIIntegralWall.IntegralWall>(), OnDialogSearchListener {
    companion object {
        const val EXTRA_USER_ID = "EXTRA_USER_ID"
        const val EXTRA_TYPE = "EXTRA_TYPE"
        const val EXTRA_DELETE_BTN = "EXTRA_DELETE_BTN"
        const val EXTRA_CREATE_MAN = "EXTRA_CREATE_MAN"
        const val EXTRA_GROUP = "EXTRA_GROUP"
        const val EXTRA_IS_SHOW = "EXTRA_IS_SHOW"
    }

    /**
     * Created on first use in showFilter and kept afterwards, so the same dialog instance, with
     * whatever it holds, is shown again each time.
     */
    private var filter: IntegralWallFilter? = null

    private var isShowDeleteBtn: Boolean = false
    private var userId: String = ""
    private val adapter = WallAdapter()
    private var createMan = ""
    /**
     * Passed on to the filter dialog for loading groups and to the thumb-up request; the default
     * is 1 when the argument is absent.
     */
    private var sysType = 1
    private var groupName = ""
    private var isShowMenu = true

    override fun getData(data: Any) {
        super.getData(data)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are required; a fragment started without a Bundle throws here.
        sysType = arguments!!.getInt(EXTRA_TYPE, 1)
        // A missing or empty user id both end up as "", so the request always carries a non-null
        // userId.
        userId = arguments!!.getString(EXTRA_USER_ID).let {
            if (TextUtils.isEmpty(it)) ""
            else it!!
        }
        isShowDeleteBtn = arguments!!.getBoolean(EXTRA_DELETE_BTN, false)
        createMan = arguments!!.getString(EXTRA_CREATE_MAN, "")
        groupName = arguments!!.getString(EXTRA_GROUP, "")
        isShowMenu = arguments!!.getBoolean(EXTRA_IS_SHOW, true)
        setAdapter(adapter, LinearLayoutManager(context))

        // This initial filter limits the first load to the user, creator and group the launching
        // screen asked for.
        mParams.putAll(mutableMapOf("userId" to userId, "createMan" to createMan, "group" to groupName))
    }

    /**
     * Holds the current filter keys; doRequest copies them into every request and doSearch
     * replaces them as a whole.
     */
    private val mParams = mutableMapOf<String, Any>()
    /**
     * Builds the request from mPageIndex and mPageSize plus every key in mParams. For example,
     * page 2 of size 20 with userId, createMan and group goes to SearchOA_Integral as one JSON
     * object.
     */
    override fun doRequest(callback: () -> Unit) {
        doAsync {
            val params = mutableMapOf<String, Any>(
                    "pageIndex" to mPageIndex,
                    "pageSize" to mPageSize
            )
            params.putAll(mParams)
            val json = RequestUtil.createRequestParams2("SearchOA_Integral", JSONObject(params))
            val res = DataProvider.requestData("OA_WorkWebService.ashx", json)
            uiThread {
                // Results that arrive after the fragment's view is gone are dropped, and the
                // callback is not called for them.
                if (this@UIIntegralWall.view != null) {
                    hideLoading()
                    parseData(res)
                    callback()
                }
            }
        }
    }

    private fun parseData(svrRes: SvrRes) {
        // Code 0 means success; any other code shows only the server's message, and models stays
        // unchanged.
        when (svrRes.code) {
            0 -> {
                // The list is cleared only when page 1 arrives, so a refresh replaces the list
                // while later pages append to it.
                if (mPageIndex == 1) models.clear()
                val rows = JSON.parseObject(svrRes.data)
                val outArray = JSON.parseArray(rows.getString("Rows"), IntegralWall::class.java)
                // A short page ends paging; with pageSize 20, a page of 13 rows sets no-more. A
                // full page of 20 allows one more request, which may return nothing.
                setNoMore(outArray.size < mPageSize)
                models.addAll(outArray)
                notifyDataSetChanged()
            }
            else -> context?.let {
                Toast.makeText(it, svrRes.msg, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun showFilter() {
        if (filter == null) {
            filter = IntegralWallFilter().also {
                it.sysType = sysType
                it.doSearchListener = this
            }
        }
        filter?.let {
            // The isAdded check keeps a second tap from showing the same dialog instance twice.
            if (!it.isAdded)
                it.show(childFragmentManager, "show")
        }
    }

    /**
     * The launch filter from onViewCreated is dropped here; only the dialog's keys remain, and
     * loadData restarts the list.
     */
    override fun doSearch(params: Map<String, Any>) {
        mParams.clear()
        mParams.putAll(params)
        loadData()
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Search appears only when EXTRA_IS_SHOW allows it, but the help item is added every time.
        if (isShowMenu) {
            menu!!.add(0, R.integer.actionSearch, 0, R.string.action_search)
                    .setIcon(R.drawable.ic_search_golden_24dp)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        menu!!.add(0, R.integer.action_help, 0, R.string.action_help)
                .setIcon(R.drawable.ic_help_outline_black_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.integer.actionSearch -> {
                showFilter()
                true
            }
            R.integer.action_help -> {
                SvrApis.getHelpMenu(context!!, "3")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun onDelete(position: Int) {
        // A record with CanDelete 0 is refused at once; any other value asks for confirmation
        // before doDelete runs.
        models[position].canDelete.let {
            if (it == 0) {
                snackBar("你无法删除这条记录", -1)
            } else {
                AlertDialogUtils.showConfirmDialog(context!!,
                        "你确定要删除这条记录吗？",
                        { doDelete(position) },
                        { })
            }
        }
    }

    /**
     * The record is read before the background call, but the row is removed at the position
     * captured at tap time. If the request fails, or the fragment is no longer resumed, the server
     * message is shown instead of changing the list.
     */
    private fun doDelete(position: Int) {
        val wall = models[position]
        doAsync {
            val res = HttpRequestApi.delete2IntegralWall(wall.id, 4, wall.integral)
            uiThread {
                if (res.code == 0 && this@UIIntegralWall.isResumed) {
                    models.removeAt(position)
                    adapter.notifyItemRemoved(position)
                } else {
                    snackBar(res.msg, -1)
                }
            }
        }
    }

    /**
     * The like state flips locally after a successful request. With IsMeThumb 10 and a count of 5,
     * the result is IsMeThumb 0 and a count of 4. A count of 0 is never decremented.
     */
    fun onThumbUp(position: Int) {
        val wall = models[position]
        doAsync {
            val res = HttpRequestApi.thumbUp2IntegralWall(wall, sysType)
            uiThread {
                if (res.code == 0 && this@UIIntegralWall.isResumed) {
                    if (wall.IsMeThumb > 0) {
                        wall.IsMeThumb = 0
                        if (wall.thumbUpCount != 0)
                            wall.thumbUpCount -= 1
                    } else {
                        wall.IsMeThumb = 10
                        wall.thumbUpCount += 1
                    }
                } else {
                    snackBar(res.msg, -1)
                }
                // The row is rebound in every outcome. The CheckBox toggles itself on click, so
                // rebinding resets it to the model's state after a failure.
                adapter.notifyItemChanged(position)
            }
        }
    }

    /**
     * Only the record id is passed to the reply screen.
     */
    fun onReply(id: Int) {
        val bundle = Bundle()
        bundle.putInt(UIWallReply.REPLY_ID, id)
        startActivity(IntentHelper.startFragment(context, bundle, UIWallReply::class.java.name, "回复"))
    }

    /**
     * The whole record is passed as the JSON string made in onBindView, which uses the same
     * JSONField names as parsing.
     */
    fun onItemClick(data: String) {
        val bundle = Bundle()
        bundle.putString(UIIntegralWallDetail.EXTRA_MODEL, data)
        startActivity(IntentHelper.startFragment(context, bundle, UIIntegralWallDetail::class.java.name, "详情"))
    }

    /**
     * The adapter is built on the fragment's own models list, so edits made by parseData, doDelete
     * and onThumbUp appear once notified.
     */
    inner class WallAdapter : AbsRecyclerViewAdapter<IntegralWall>(models) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder<IntegralWall> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_integral_dynamic_wall, parent, false)
            return WallViewHolder(view, this@UIIntegralWall::onDelete, this@UIIntegralWall::onThumbUp,
                    this@UIIntegralWall::onReply, this@UIIntegralWall::onItemClick)
        }
    }

    /**
     * Delete and thumb-up listeners are set once per holder and read adapterPosition at click
     * time. Reply and item-click listeners are reset in each bind because they capture that row's
     * model.
     */
    inner class WallViewHolder(view: View,
                               onDelete: (Int) -> Unit,
                               thumbUp: (Int) -> Unit,
                               private val reply: (Int) -> Unit,
                               private val itemClick: (String) -> Unit) : AbsViewHolder<IntegralWall>(view) {
        init {
            view.findViewById<CheckBox>(R.id.action_more).setOnClickListener { onDelete(adapterPosition) }
            view.findViewById<CheckBox>(R.id.action_thumbUp).setOnClickListener { thumbUp(adapterPosition) }
        }

        override fun onBindView(model: IntegralWall) {
            // The scorer's profile comes from the local database by UserId; a null UserId throws.
            // The profile supplies the avatar, department and user-detail target.
            val userInfo = DBHelper.instance().getUserInfo(model.userId!!)
            val imgPath = "http://img.example/" + userInfo.headPic
            ImageLoaderUtil.loadCircleImage(imgPath, itemView.findViewById<ImageView>(R.id.idw_user_icon), R.drawable.icon_user_head_default_round)
            itemView.findViewById<ImageView>(R.id.idw_user_icon).setOnClickListener {
                startActivity(IntentHelper.showUserDetailIntent(context, userInfo.id!!))
            }
            itemView.findViewById<TextView>(R.id.idw_create_man).text = "得分人 : %s".format(model.username)
            itemView.findViewById<TextView>(R.id.idw_create_department).text = "得分部门 : %s".format(userInfo.departmentName
                    ?: "")
            itemView.findViewById<TextView>(R.id.idw_total_score).text = "总分 : %s".format(model.totalIntegral)
            itemView.findViewById<TextView>(R.id.idw_create_time).text = "得分时间 : %s".format(model.createTime)
            // The creator is looked up separately only to show their post name next to CreateName.
            val creator = DBHelper.instance().getUserInfo(model.createMan!!)
            itemView.findViewById<TextView>(R.id.idw_username).text = "打分人 : %s - %s\n积分组 : %s\n得分类型 : %s\n得分 : %s\n得分方式 : %s\n得分原因 : %s".format(
                    model.createName, creator.postName,
                    model.className, model.typeName, model.integral, model.integralType, model.remarks)
            itemView.findViewById<TextView>(R.id.idw_total_rank).text = "排行 : %d".format(model.rank)

            itemView.findViewById<CheckBox>(R.id.action_reply).text = model.replyCount.toString()
            itemView.findViewById<CheckBox>(R.id.action_thumbUp).let {
                it.text = model.thumbUpCount.toString()
                it.isChecked = model.IsMeThumb > 0
            }
            // The delete button shows only on the current user's own records, and only when
            // EXTRA_DELETE_BTN was set.
            if (model.createMan ==  UserInfo.current(context).userCode) {
                itemView.findViewById<CheckBox>(R.id.action_more).visibility = if (isShowDeleteBtn) View.VISIBLE else View.GONE
            } else {
                itemView.findViewById<CheckBox>(R.id.action_more).visibility = View.GONE
            }
            // Attachments use a three-column grid where type 1 files take one cell and every other
            // type takes a full row. For types [1, 1, 2], the first two share a row and the third
            // gets its own.
            if (!model.fileSub.isEmpty()) {
                itemView.findViewById<RecyclerView>(R.id.wall_file_list).let {
                    it.visibility = View.VISIBLE
                    it.adapter = AttachmentAdapterDeletable(context!!,
                            model.fileSub, true, 6f)
                    val gridLayoutManager = GridLayoutManager(itemView.context, 3)
                    gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            return (if (model.fileSub[position].type != 1) 3 else 1)
                        }
                    }
                    it.layoutManager = gridLayoutManager
                }
            } else {
                // Hiding the list when there are no attachments matters because holders are
                // reused, and a recycled row could still show another record's files.
                itemView.findViewById<RecyclerView>(R.id.wall_file_list).visibility = View.GONE
            }
            itemView.findViewById<CheckBox>(R.id.action_reply).setOnClickListener { reply(model.id) }
            itemView.setOnClickListener { itemClick(JSON.toJSONString(model)) }
        }
    }

    /**
     * Maps the service's JSON field names onto properties in both directions. Missing fields keep
     * these defaults, such as an empty FileSub list, which onBindView relies on.
     */
    data class IntegralWall(
            @JSONField(name = "Id") var id: Int = 0,
            @JSONField(name = "Type") var type: Int = 0,
            @JSONField(name = "TypeName") var typeName: String? = "",
            @JSONField(name = "UserId") var userId: String? = "",
            @JSONField(name = "UserName") var username: String? = "",
            @JSONField(name = "IntegralType") var integralType: String? = "",
            @JSONField(name = "Integral") var integral: String? = "",
            @JSONField(name = "Remarks") var remarks: String? = "",
            @JSONField(name = "CreateMan") var createMan: String? = "",
            @JSONField(name = "CreateName") var createName: String? = "",
            @JSONField(name = "CreateTime") var createTime: String? = "",
            @JSONField(name = "TotalIntegral") var totalIntegral: String? = "",
            @JSONField(name = "ClassName") var className: String? = "",
            @JSONField(name = "CanDelete") var canDelete: Int = 0,
            @JSONField(name = "ReplyCount") var replyCount: Int = 0,
            @JSONField(name = "ThumbUpCount") var thumbUpCount: Int = 0,
            @JSONField(name = "IsMeThumb") var IsMeThumb: Int = 0,
            @JSONField(name = "FileSub") var fileSub: List<WorkFileInfo> = ArrayList(),
            @JSONField(name = "Rank") var rank: Int = 0
    )

    /**
     * The item order is fixed: indices 0, 1 and 2 are the scorer, creator and group, and both
     * onInitView and onSubmit read them by those indices.
     */
    class IntegralWallFilter : SearchFilterFragment() {
        var sysType = 1

        override fun addSearchItems(): MutableList<SearchItemModel> {
            return mutableListOf(
                    SearchItemModel("得分人", "请选择", "", "", SearchItemModel.VIEW_USER, ArrayList(),
                            1, 0),
                    SearchItemModel("打分人", "请选择", "", "", SearchItemModel.VIEW_USER, ArrayList(),
                            1, 0),
                    SearchItemModel("积分组", "请选择", "", "", SearchItemModel.VIEW_SELECT,
                            ArrayList(), 1, 0),
                    SearchItemModel("查询", "", "", "", SearchItemModel.VIEW_SEARCH, ArrayList(),
                            1, 0)
            )
        }

        override fun onInitView() {
            super.onInitView()
            // Group options are fetched for sysType only while item 2 has no data, so reopening
            // the dialog does not fetch them again.
            if (models[2].data.isEmpty()
            ) {
                getIntegralGroup(sysType) { it ->
                    models[2].data = it
                    notifyItemChanged(2)
                }
            }
        }

        /**
         * The keys match those set in onViewCreated, so the server gets the same three parameters,
         * now holding the dialog's selected keys.
         */
        override fun onSubmit() {
            val params = mutableMapOf(
                    "userId" to models[0].key,
                    "createMan" to models[1].key,
                    "group" to models[2].key
            )
            doSearchListener?.doSearch(params)
        }
    }
}
