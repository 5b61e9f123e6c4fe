/*
 * Shows a paged list of employee appeal records from a web service, filtered by a handling-state
 * value taken from the fragment arguments. doRequest runs the query on a background thread, then
 * on the UI thread replaces or appends to the shared models list and calls the base-class
 * callback. The adapter and view holder draw each model and wire its row actions: thumbs-up,
 * reply, and keep or revoke through an action sheet. Those actions post to the same endpoint, and
 * on success they change the model in place and refresh the list. A menu item opens an add-appeal
 * screen, and a "refresh" result reloads the list.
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
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsRecyclerViewAdapter
import com.obnevio.erp.chenjie.ui.AbsViewHolder
import com.obnevio.erp.chenjie.ui.RecyclerViewFragment
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.dao.entity.UserContact
import com.obnevio.erp.model.ui.AppealModel
import com.obnevio.erp.ui.UIActionSheet
import com.obnevio.erp.ui.adapter.work.AttachmentAdapterDeletable
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.utils.SvrApis
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo
import java.net.URLDecoder
import java.util.Locale
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONArray
import org.json.JSONObject

class UIEmployeeAppeal : RecyclerViewFragment<AppealModel>() {

    /**
     * Filter sent as "isDone" in every list request; it stays 0 until onViewCreated reads it from
     * the arguments.
     */
    var mType = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws if the fragment was created without arguments; a missing EXTRA_TYPE key reads as
        // 0.
        mType = arguments!!.getInt(EXTRA_TYPE)
        setAdapter(AppealAdapter())
    }

    /**
     * Wraps the fragment's own models list, so changes made to models in doRequest and the row
     * actions appear here after a notify call.
     */
    inner class AppealAdapter : AbsRecyclerViewAdapter<AppealModel>(models) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder<AppealModel> {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_employee_appeal, parent, false)
            return ViewHolder(itemView)
        }
    }

    inner class ViewHolder(view: View) : AbsViewHolder<AppealModel>(view) {

        /**
         * Listeners are set again on every bind, replacing the old ones, so a recycled row always
         * acts on the model it currently shows.
         */
        override fun onBindView(model: AppealModel) {
            setupData(model)
            itemView.setOnClickListener {
                val args = Bundle()
                args.putInt(UIEmployeeAppealDetail.DETAIL_DATA, model.appealId)
                // The detail screen receives only the appeal id, not the whole model.
                val intent = IntentHelper.startFragment(context, args, UIEmployeeAppealDetail::class.java.name, "详情")
                startActivity(intent)
            }
            itemView.findViewById<CheckBox>(R.id.appeal_zan).setOnClickListener { onZan(model) }
            itemView.findViewById<TextView>(R.id.appeal_reply).setOnClickListener { onReply(model) }
            itemView.findViewById<TextView>(R.id.appeal_action_more).setOnClickListener { showMore(model) }
        }

        fun setupData(model: AppealModel) {
            // Throws if userId is null; the author's name and avatar come from the local database,
            // with headPic appended to a fixed CDN base.
            val user = DBHelper.instance().getUserInfo(model.userId!!)
            val icon = "http://cdn.example/${user.headPic}"
            ImageLoaderUtil.loadCircleImage(icon, itemView.findViewById(R.id.appeal_icon), R.drawable.icon_user_head_default_round)
            itemView.findViewById<TextView>(R.id.appeal_name).text = user.cName
            itemView.findViewById<ImageView>(R.id.appeal_icon).setOnClickListener {
                startActivity(IntentHelper.showUserDetailIntent(context, user.id!!))
            }
            itemView.findViewById<TextView>(R.id.appeal_id).text = "编号：${model.appealId}"
            itemView.findViewById<TextView>(R.id.appeal_time).text = model.createTime

            itemView.findViewById<TextView>(R.id.appeal_detail).text = String.format(Locale.CHINESE,
                    "得分人：%s\n打分人：%s\n打分时间：%s\n得分来源：%s\n分数：%s\n得分理由：%s",
                    model.scorer, model.cUserName, model.gradeCreateTime, model.gradeType, model.integral, model.gradeRemarks)

            itemView.findViewById<TextView>(R.id.appeal_reply).text = model.replyCount.toString()
            itemView.findViewById<CheckBox>(R.id.appeal_zan).text = model.thumbsUpCount.toString()
            // Checked when thumbsUpMe is positive; onZan sets it to 10 or 0.
            itemView.findViewById<CheckBox>(R.id.appeal_zan).isChecked = model.thumbsUpMe > 0

            // Content is URL-decoded for display; if decoding throws, for example on a malformed %
            // escape, the raw text is shown instead.
            try {
                itemView.findViewById<TextView>(R.id.appeal_content).text = String.format("内容：%s", URLDecoder.decode(model.content, "utf8"))
            } catch (e: Exception) {
                itemView.findViewById<TextView>(R.id.appeal_content).text = String.format("内容：%s", model.content)
            }
            val attachList = model.fileSub
            val attachCount: Int
            if (attachList.isNotEmpty()) {
                // Only type 1 and type 6 attachments share a row, so only those set the column
                // count: 1 gives 1 column, 2 gives 2, and 0 or 3 and more give 3.
                attachCount = attachList.count { it.type == 6 || it.type == 1 }
                val spanCount = when (attachCount) {
                    1 -> 1
                    2 -> 2
                    else -> 3
                }
                val adapter = AttachmentAdapterDeletable(context!!, attachList, true, spanCount + 0.2f, editable = false)
                val layoutManager = GridLayoutManager(context, spanCount)
                // Types 1 and 6 take one cell and types 2, 4 and 5 fill a whole row. For example,
                // two type-1 items and one type-2 item give 2 columns: the two items share the
                // first row and the type-2 item takes the second.
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        val t = adapter.itemAt(position).type
                        return when (t) {
                            1, 6 -> 1
                            2, 4, 5 -> spanCount
                            else -> 0
                        }
                    }
                }
                itemView.findViewById<RecyclerView>(R.id.appeal_pic).visibility = View.VISIBLE
                itemView.findViewById<RecyclerView>(R.id.appeal_pic).adapter = adapter
                itemView.findViewById<RecyclerView>(R.id.appeal_pic).layoutManager = layoutManager
            } else {
                itemView.findViewById<RecyclerView>(R.id.appeal_pic).visibility = View.GONE
            }
            // Only gradable appeals can show the "more" action, and only while isDone is 0.
            // saveCancel sets isDone to 2 and saveRevoke sets it to 1, which moves the row into
            // the matching branch here and hides the button.
            if (model.canGrade == 1) {
                if (model.isDone == 0) {
                    itemView.findViewById<TextView>(R.id.appeal_status).text = "未处理"
                    itemView.findViewById<TextView>(R.id.appeal_status).setTextColor(ContextCompat.getColor(context!!, R.color.colorGrey500))
                    itemView.findViewById<TextView>(R.id.appeal_action_more).visibility = View.VISIBLE
                } else if (model.isDone == 2) {
                    itemView.findViewById<TextView>(R.id.appeal_status).text = "维持不变"
                    itemView.findViewById<TextView>(R.id.appeal_status).setTextColor(ContextCompat.getColor(context!!, R.color.colorAccent))
                    itemView.findViewById<TextView>(R.id.appeal_action_more).visibility = View.GONE
                } else {
                    itemView.findViewById<TextView>(R.id.appeal_status).text = "已处理"
                    itemView.findViewById<TextView>(R.id.appeal_status).setTextColor(ContextCompat.getColor(context!!, R.color.colorPrimary))
                    itemView.findViewById<TextView>(R.id.appeal_action_more).visibility = View.GONE
                }
            } else {
                itemView.findViewById<TextView>(R.id.appeal_action_more).visibility = View.GONE
            }
        }
    }

    /**
     * Fetches the page given by mPageIndex and mPageSize. The base class owns these values and
     * this method's callback.
     */
    override fun doRequest(callback: () -> Unit) {
        doAsync {
            // beginDate 0 and endDate set to the current time in epoch seconds ask for every
            // record up to now.
            val args = mapOf(
                    "beginDate" to 0,
                    "endDate" to System.currentTimeMillis() / 1000,
                    "isDone" to mType,
                    "userId" to UserInfo.current(context).userCode,
                    "pageIndex" to mPageIndex,
                    "pageSize" to mPageSize,
                    "sysType" to 1
            )
            val json = JSONObject(args)
            val api = "SearchOA_EmployeeAppeal"

            val params = RequestUtil.createRequestParams2(api, json)
            val data = DataProvider.requestData("OA_WorkWebService.ashx", params)
            uiThread {
                // If the fragment's view is gone, the result is dropped and callback is not
                // invoked.
                if (view != null) {
                    hideLoading()
                    try {
                        if (data.code == 0) {
                            // Page 1 clears the list, so a refresh replaces it; later pages
                            // append.
                            if (mPageIndex == 1) {
                                models.clear()
                            }
                            val json = JSONObject(data.data)
                            val items = JSON.parseArray(json.optString("Rows"), AppealModel::class.java)
                            // A short page ends paging. With a page size of 20, 13 rows mean no
                            // more pages, but exactly 20 rows allow one more request, which may
                            // come back empty.
                            setNoMore(items.size != mPageSize)
                            models.addAll(items)
                            notifyDataSetChanged()
                        } else {
                            requestError(data.msg)
                        }
                    } catch (e: Exception) {
                        // Falls back to the localized message when the exception message is null.
                        requestError(e.message ?: e.localizedMessage)
                    }
                    // Called after success or error, so the base class can end its loading state;
                    // it is skipped only when the view is gone.
                    callback()
                }
            }
        }
    }

    /**
     * Opens the same detail screen as a row tap, but passes the fragment itself to IntentHelper
     * instead of a context.
     */
    fun onItemClick(model: AppealModel) {
        val args = Bundle()
        args.putInt(UIEmployeeAppealDetail.DETAIL_DATA, model.appealId)
        val intent = IntentHelper.startFragment(this, args, UIEmployeeAppealDetail::class.java.name, "详情")
        startActivity(intent)
    }

    fun onReply(model: AppealModel) {
        val args = Bundle()
        // The reply screen receives the whole model serialized as a JSON string under REPLY_DATA.
        args.putString(UIAppealReply.REPLY_DATA, JSON.toJSONString(model))
        val intent = IntentHelper.startFragment(this, args, UIAppealReply::class.java.name, "回复")
        startActivity(intent)
    }

    fun onZan(model: AppealModel) {
        // True when the current user has not yet given a thumbs-up, so this request adds one;
        // otherwise it removes it, and typeSub is chosen from this flag.
        val type = model.thumbsUpMe == 0
        val params = RequestUtil.createRequestParams2("SaveOA_DataQuote", JSONObject(mapOf(
                "type" to 2,
                "sId" to model.appealId,
                "typeSub" to if (type) "0002" else "00002",
                "fromUser" to UserInfo.current(context).userCode,
                "toUser" to model.userId,
                "remarks" to "",
                "createMan" to model.userId,
                "fileEntity" to "[]"
        )))
        doAsync {
            val data = DataProvider.requestData("OA_WorkWebService.ashx", params)
            uiThread {
                // The result is dropped, with no message, if the fragment is not resumed when the
                // response arrives.
                if (isResumed) {
                    try {
                        if (data.code == 0) {
                            if (type) {
                                model.thumbsUpMe = 10
                                model.thumbsUpCount += 1
                            } else {
                                model.thumbsUpMe = 0
                                // The count is kept from dropping below zero when removing a
                                // thumbs-up.
                                if (model.thumbsUpCount > 0) {
                                    model.thumbsUpCount -= 1
                                }
                            }
                        }
                        // The server message is shown whether or not the request succeeded.
                        snackBar(data.msg)
                        // The row is found by indexOf, so it follows the model's equality and its
                        // current position in models.
                        notifyItemChanged(models.indexOf(model))
                    } catch (e: Exception) {
                        snackBar(e.message ?: e.localizedMessage)
                    }
                }
            }
        }
    }

    /**
     * Asks for confirmation before saveRevoke runs; the second lambda leaves cancel doing nothing.
     */
    private fun onRevoke(model: AppealModel) {
        AlertDialogUtils.showConfirmDialog(context!!, "你确定要撤销这条申诉吗?", {
            saveRevoke(model)
        }, {})
    }

    /**
     * Opened only from the "more" button, which setupData shows only for gradable appeals with
     * isDone 0.
     */
    fun showMore(model: AppealModel) {
        val actionSheet = UIActionSheet()
        actionSheet.listener = object : UIActionSheet.OnActionSelectedListener {
            // These positions must match the order of the list set as actions: 0 keeps the
            // score, 1 revokes.
            override fun onActionSelected(position: Int) {
                when (position) {
                    0 -> onCancel(model)
                    1 -> onRevoke(model)
                }
            }
        }
        actionSheet.actions = arrayListOf("维持不变", "撤销")
        actionSheet.show(childFragmentManager, null)
    }

    /**
     * Asks for confirmation before saveCancel runs.
     */
    private fun onCancel(model: AppealModel) {
        AlertDialogUtils.showConfirmDialog(context!!, "你确定要维持不变吗?", {
            saveCancel(model)
        }, {})
    }

    /**
     * Marks the appeal as kept unchanged: on code 0 it sets isDone to 2, so the row shows that
     * status and hides its "more" button.
     */
    private fun saveCancel(model: AppealModel) {
        doAsync {
            val args = mapOf(
                    "id" to model.appealId,
                    "employeeAppealUserId" to model.userId
            )
            // This call passes the argument map directly; the other requests wrap theirs in a
            // JSONObject.
            val params = RequestUtil.createRequestParams2("UpdateOA_EmployeeAppealById", args)
            val data = DataProvider.requestData("OA_WorkWebService.ashx", params)
            uiThread {
                if (data.code == 0) {
                    model.isDone = 2
                    notifyDataSetChanged()
                }
                snackBar(data.msg)
            }
        }
    }

    private fun saveRevoke(model: AppealModel) {
        // Runs on the calling thread and throws if scorerId or cUserId is null; the scorer is
        // looked up in the local database.
        val scorer: UserContact = DBHelper.instance().getUserInfo(model.scorerId!!)
        // cancelType below is 1 only when the scorer is in the list that parseDirectUsers returns
        // for cUserId.
        val direct = DBHelper.instance().parseDirectUsers(model.cUserId!!, mutableListOf(scorer))
        val params = RequestUtil.createRequestParams2("SaveOA_Integral", JSONObject(mapOf(
                "type" to 10,
                "userId" to model.scorerId,
                "integral" to -model.integral.toFloat(),
                "remarks" to "",
                "createMan" to UserInfo.current(context).userCode,
                "sysType" to 1,
                "sId" to model.appealId,
                "ruleId" to "",
                "cancelType" to if (direct.contains(scorer)) 1 else 0,
                "fileEntity" to JSONArray()
        )))
        doAsync {
            val data = DataProvider.requestData("OA_WorkWebService.ashx", params)
            uiThread {
                if (isResumed) {
                    if (data.code == 0) {
                        // isDone 1 makes setupData take its else branch, showing the processed
                        // status and hiding the "more" button.
                        model.isDone = 1
                        notifyDataSetChanged()
                    }
                    snackBar(data.msg)
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // The add item's id is Menu.NONE + 2, which is 2 because Menu.NONE is 0;
        // onOptionsItemSelected matches that same expression.
        MenuItemCompat.setShowAsAction(menu!!.add(Menu.NONE, Menu.NONE + 2, Menu.NONE, "Add").setIcon(R.drawable.icon_menu_add), MenuItemCompat.SHOW_AS_ACTION_ALWAYS)
        // The help item uses the resource id R.integer.action_help as its menu item id.
        menu.add(Menu.NONE, R.integer.action_help, Menu.NONE, R.string.action_help).setIcon(R.drawable.ic_help_outline_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            Menu.NONE + 2 -> {
                val intent = Intent(context, ContentActivityNew::class.java)
                intent.putExtra("com.michael.EXTRA_TITLE", "积分申诉")
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIAddEmployeeAppeal::class.java.name)
                // Request code 100 is what onActivityResult checks before reloading.
                startActivityForResult(intent, 100)
                return true
            }
            R.integer.action_help -> {
                // Opens the help menu with the key "3".
                SvrApis.getHelpMenu(context!!, "3")
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads only when the add screen returns RESULT_OK for request 100 with a true "refresh"
        // extra; any other result keeps the current list.
        if (resultCode == Activity.RESULT_OK && requestCode == 100 && data != null) {
            if (data.getBooleanExtra("refresh", false)) {
                loadData()
            }
        }
    }

    companion object {
        /**
         * Argument key for the Int filter read in onViewCreated and sent as "isDone".
         */
        const val EXTRA_TYPE = "EXTRA_TYPE"
    }
}
