/*
 * Shows a paged list of integral auction records from a web service, with a search dialog and an
 * edit path for the user's own records. onViewCreated reads the IS_MYSELF argument; when it is
 * true, the query is fixed to the current user's code and no search action is shown. Otherwise
 * AuctionWallFilter.onSubmit passes its choices to doSearch, which replaces orgParams and calls
 * loadData(). doRequest adds paging fields to orgParams, sends the request off the main thread
 * and, back on the UI thread, replaces or extends models. Editing a row starts an activity with
 * request code 1, and a RESULT_OK return reloads the list.
 */
package com.obnevio.erp.ui.information.integral

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.OnDialogSearchListener
import com.obnevio.erp.chenjie.table.SearchFilterFragment
import com.obnevio.erp.chenjie.table.SearchItemModel
import com.obnevio.erp.chenjie.table.getIntegralGroup
import com.obnevio.erp.chenjie.ui.AbsRecyclerViewAdapter
import com.obnevio.erp.chenjie.ui.AbsViewHolder
import com.obnevio.erp.chenjie.ui.RecyclerViewFragment
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.work.WorkFileInfo
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.utils.SvrApis
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class UIIntegralAuctionWall : RecyclerViewFragment<UIIntegralAuctionWall.AuctionWall>(), OnDialogSearchListener {

    companion object {
        /**
         * Boolean argument key read in onViewCreated; when true, the list is limited to the
         * current user's records and the search menu item is left out.
         */
        const val IS_MYSELF = "is_myself"
    }

    private var isMyself = false
    /**
     * Shared query parameters: doSearch replaces them all, and doRequest writes pageIndex,
     * pageSize and type into them before every request.
     */
    private val orgParams = mutableMapOf<String, Any>(
        "group" to "",
        "userId" to ""
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment must be created with an arguments bundle, because the !! throws otherwise.
        isMyself = arguments!!.getBoolean(IS_MYSELF)
        if (isMyself) {
            // Clearing first drops any earlier keys, leaving an empty group and the current user's
            // code as userId.
            orgParams.clear()
            orgParams["group"] = ""
            orgParams["userId"] = UserInfo.current(context).userCode
        }
        setAdapter(object : AbsRecyclerViewAdapter<AuctionWall>(models) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder<AuctionWall> =
                AuctionWallHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_auction_wall, parent, false))

        })
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Search appears only when not limited to the current user, while help is always added.
        if (!isMyself)
            menu!!.add(0, R.integer.actionSearch, 0, R.string.action_search)
                    .setIcon(R.drawable.ic_search_golden_24dp)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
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
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * The filter dialog is created once and reused, so the values picked in it stay there between
     * openings.
     */
    private var selected: AuctionWallFilter? = null

    private fun showFilter() {
        if (selected == null) {
            selected = AuctionWallFilter()
            selected!!.doSearchListener = this
        }
        // Skips show() while the dialog is already attached, so the same fragment is not added a
        // second time.
        if (selected!!.isAdded)
            return
        selected!!.show(childFragmentManager, "show")
    }

    override fun doSearch(params: Map<String, Any>) {
        // Earlier filters are fully dropped; the paging keys are written again in doRequest.
        orgParams.clear()
        orgParams.putAll(params)
        loadData()
    }

    override fun doRequest(callback: () -> Unit) {
        // The paging values are taken at the moment of each call, so a first load sends pageIndex
        // 1 with the current mPageSize.
        orgParams["pageIndex"] = mPageIndex
        orgParams["pageSize"] = mPageSize
        orgParams["type"] = 2
        doAsync {
            val data = RequestUtil.createRequestParams2("SearchOA_IntegralAuctionWall", JSONObject(orgParams))
            val res = DataProvider.requestData("OA_WorkWebService.ashx", data)
            uiThread {
                // If the fragment's view is gone, the response is dropped before hideLoading()
                // and callback() run.
                if (!isAdded || view == null)
                    return@uiThread
                hideLoading()
                if (res.code == 0) {
                    // The response data holds a Rows array, which is mapped onto AuctionWall using
                    // the JSONField names.
                    val result = JSON.parseArray(JSON.parseObject(res.data).getString("Rows"), AuctionWall::class.java)
                    // Page 1 replaces the list and any later page appends, so a reload does not
                    // duplicate rows.
                    if (mPageIndex == 1) {
                        models.clear()
                    }
                    models.addAll(result)
                    // With a page size of 20, a reply of 20 rows keeps paging open and a reply of
                    // 7 ends it; a last page of exactly 20 rows needs one more empty reply before
                    // paging stops.
                    setNoMore(result.size != mPageSize)
                    notifyDataSetChanged()
                } else context?.run {
                    Toast.makeText(this, res.msg, Toast.LENGTH_SHORT).show()
                }
                // Runs after both success and error, but not when the response was dropped above.
                callback()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the one used by the editor button, so only a saved edit triggers a
        // reload.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            loadData()
        }
    }

    inner class AuctionWallHolder(itemView: View) : AbsViewHolder<AuctionWall>(itemView) {
        override fun onBindView(model: AuctionWall) {

            itemView.findViewById<TextView>(R.id.aw_username).text = model.u_CName
            // Shows id, the field mapped from "Id", not auctionId.
            itemView.findViewById<TextView>(R.id.aw_id).text = String.format("编号：%d", model.id)
            // Null receiver and address fields become empty strings; the five address parts are
            // joined with no separator.
            itemView.findViewById<TextView>(R.id.aw_content).text = String.format(
                    """名称：%s
描述：%s
价值：%s
次数：%s
积分:%s
收货人:%s
电话:%s
收货地址:%s%s%s%s%s""",
                    model.goods,
                    model.describe,
                    model.worth,
                    model.auctionCount,
                    model.auctionIntegral,
                    model.receiverUserName ?: "",
                    model.receiverPhone ?: "",
                    model.province ?: "",
                    model.city ?: "",
                    model.area ?: "",
                    model.township ?: "",
                    model.receiverAddress ?: "")
            itemView.findViewById<TextView>(R.id.aw_create_time).text = model.createTime
            ImageLoaderUtil.loadCircleImage("http://files.example/${model.headPic}",
                    itemView.findViewById(R.id.aw_head_pic), R.drawable.icon_user_head_default_round)

            // Only the first attached file is shown as a thumbnail, and the image is hidden when
            // there are none.
            if (model.sub.isNullOrEmpty()) {
                itemView.findViewById<ImageView>(R.id.aw_image).visibility = View.GONE
            } else {
                itemView.findViewById<ImageView>(R.id.aw_image).visibility = View.VISIBLE
                bindImage("http://files.example/${model.sub!![0].name}",
                        R.mipmap.ic_launcher, itemView.findViewById(R.id.aw_image))
            }
            // Clicking opens every attached file in the viewer, starting at index 0.
            itemView.findViewById<ImageView>(R.id.aw_image).setOnClickListener {
                model.sub?.let {
                    if (it.isNotEmpty()) {
                        val f = it.map { file -> "http://files.example/${file.name}" }.toList()
                        val i = IntentHelper.scanLargePic(context, ArrayList(f), 0)
                        startActivity(i)
                    }
                }
            }
            itemView.findViewById<ImageView>(R.id.aw_head_pic).setOnClickListener {
                // The user is looked up in the local database by the record's userId, and the
                // resulting id opens that user's detail screen.
                val user = DBHelper.instance().getUserInfo(model.userId)
                val i = IntentHelper.showUserDetailIntent(context, user.id)
                startActivity(i)
            }
            // The edit button is visible only when the record belongs to the current user.
            itemView.findViewById<TextView>(R.id.aw_editor).visibility =
                    if (model.userId != UserInfo.current(context).userCode)
                        View.GONE
                    else
                        View.VISIBLE
            itemView.findViewById<TextView>(R.id.aw_editor).setOnClickListener {
                val b = Bundle()
                // The whole record is passed to the editor as a JSON string under the "auction"
                // key.
                b.putString("auction", JSON.toJSONString(model))
                val i = IntentHelper.startFragment(context, b, UIEditorInfo::class.java.name, "编辑")
                startActivityForResult(i, 1)
            }
        }

        private fun bindImage(url: String, placeholder: Int, image: ImageView) {
            ImageLoaderUtil.loadImage(url, image, placeholder, placeholder)
        }

    }

    /**
     * Row model filled by fastjson: the annotated fields map the capitalised server keys, and the
     * rest match by property name. Defaults keep absent values empty.
     */
    data class AuctionWall(
            @JSONField(name = "AuctionId")
            var auctionId: Int = 0,
            var rowNumber: Int = 0,
            var u_CName: String = "",
            var userId: String = "",
            var headPic: String? = "",
            @JSONField(name = "Goods")
            var goods: String = "",
            @JSONField(name = "Worth")
            var worth: String = "",
            var auctionCount: String = "",
            @JSONField(name = "Id")
            var id: Int = 0,
            var createTime: String = "",
            var auctionIntegral: String = "",
            var sub: List<WorkFileInfo>? = ArrayList(),
            @JSONField(name = "Describe")
            var describe: String? = "",
            var receiverAddress: String? = "",
            var receiverPhone: String? = "",
            var receiverUserName: String? = "",
            var province: String? = "",
            var city: String? = "",
            var area: String? = "",
            var township: String? = "")

    /**
     * Builds the search form: user at index 0, integral group at index 1 and the submit item at
     * index 2. onSubmit reads the first two by position, so their order must stay as it is.
     */
    class AuctionWallFilter : SearchFilterFragment() {
        override fun addSearchItems(): MutableList<SearchItemModel> = mutableListOf(
                SearchItemModel("用户", "请选择", "", "", SearchItemModel.VIEW_USER, ArrayList(), 1, 0),
                SearchItemModel("积分组", "请选择", "", "", SearchItemModel.VIEW_SELECT, ArrayList(), 1, 0),
                SearchItemModel("查询", "", "", "", SearchItemModel.VIEW_SEARCH, ArrayList(), 2, 0)
        )

        override fun onInitView() {
            super.onInitView()
            // Group options are fetched only while item 1 has no data; the result fills that item
            // and redraws only that row.
            if (models[1].data.isEmpty())
                getIntegralGroup(1) {
                    models[1].data = it
                    notifyItemChanged(1)
                }
        }

        /**
         * Sends the selected user and group keys; doSearch swaps them into orgParams in place of
         * the previous query.
         */
        override fun onSubmit() {
            val map = mutableMapOf<String, Any>(
                    "group" to models[1].key,
                    "userId" to models[0].key
            )
            doSearchListener?.doSearch(map)
        }
    }

}
