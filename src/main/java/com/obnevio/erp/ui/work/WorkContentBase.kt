/*
 * Shows a paged, pull-to-refresh list of approval items and lets the user act on each item from
 * action sheets. onViewCreated connects a WorkItemAdapter to the shared workList, and loadData
 * fills that list one page at a time on a background thread, using parameters that each subclass
 * supplies through requestParams. Some actions change an item in place and then redraw its row.
 * Other actions open a child screen for a result. Those record the item's index in
 * currentOPPosition first, and onActivityResult later uses that index to apply the returned sign
 * or @ data to the same item.
 */
package com.obnevio.erp.ui.work

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.serializer.SerializerFeature
import com.obnevio.erp.App
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.ItemIconModel
import com.obnevio.erp.model.ui.work.ApproveDetail
import com.obnevio.erp.model.ui.work.AtInfo
import com.obnevio.erp.model.ui.work.ReplyInfo
import com.obnevio.erp.model.ui.work.SignInfo
import com.obnevio.erp.ui.UIActionSheet
import com.obnevio.erp.ui.UIActionSheet2
import com.obnevio.erp.ui.adapter.work.WorkItemAdapter
import com.obnevio.erp.ui.im.tool.MessageCountManager
import com.obnevio.erp.ui.me.UIContact
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.SvrApis
import com.obnevio.erp.v2.ui.BaseFragment
import com.obnevio.erp.v2.ui.ContentActivity
import com.yx.common.vo.UserInfo
import java.util.LinkedList
import kotlinx.android.synthetic.main.refresh_list_layout.view.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

abstract class WorkContentBase : BaseFragment() {
    companion object {
        /**
         * The three private request codes are distinct, so onActivityResult can route each
         * returning screen to its own branch.
         */
        private const val REQUEST_CHANGE_SIGN_MAN = 1000
        val REQUEST_APPROVE_ITEM = 1001
        private const val REQUEST_AT = 1002
        val EXTRA_USE_TYPE = "com.yx.EXTRA_USE_TYPE"

        val EXTRA_USE_WORK_DATA = "com.yx.EXTRA_USE_WORK_DATA"
        val EXTRA_WORK_TYPE = "com.yx.EXTRA_WORK_TYPE"
        var EXTRA_WORK_IDS = "com.yx.EXTRA_WORK_IDS"
        var EXTRA_WORK_VISIBLE = "com.yx.EXTRA_WORK_VISIBLE"
        val EXTRA_OP_TYPE = "com.yx.OP_TYPE"
    }

    /**
     * Holds the last value passed to setUserVisibleHint; onStart reads it to decide whether to
     * load.
     */
    private var visibleToUser: Boolean = false
    var opType = ""
    /**
     * The next page to request, starting at 1; loadData moves it forward only after a page loads
     * successfully.
     */
    var pageNum = 1
    val pageSize = 10
    /**
     * The adapter holds this same list object, so a change here appears on screen only after a
     * notify call.
     */
    val workList = ArrayList<ApproveDetail>()
    val userInfo: UserInfo = UserInfo.current(App.getInstance())
    /**
     * The index in workList of the item whose child screen is open for a result; it stays -1 until
     * the first such screen is opened.
     */
    protected var currentOPPosition = -1

    /**
     * Before the contact picker opens, holds the item's existing @ entries, so the picker result
     * can skip users who are already present.
     */
    private var currentAtList: ArrayList<AtInfo> = ArrayList()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.refresh_list_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        CommonUtil.setupSwipeRefreshView(requireView().refresh_layout)

        requireView().refresh_layout.setOnRefreshListener {
            refreshData()
        }

        requireView().list.layoutManager = LinearLayoutManager(context)

        // Item clicks open the detail screen for the clicked position in the shared list.
        val adapter = WorkItemAdapter(workList, { showDetail(workList[it]) }, true)
        requireView().list.adapter = adapter
        // The action callbacks are wired only when the adapter shows action buttons; otherwise a
        // row only supports click and load-more.
        if (adapter.showActions) {
            adapter.onApproveListener = { actionApprove(workList[it]) }
            adapter.onReplyListener = { actionReply(workList[it]) }
            adapter.onLikeListener = { actionLike(workList[it]) }
            adapter.onMoreListener = { actionMore(workList[it]) }
        }
        // Load-more calls loadData without resetting pageNum, so the next page is appended to the
        // list.
        adapter.onLoadMoreListener = { loadData() }
    }

    /**
     * Passes only the item's id to the detail screen, together with whether actions are shown, so
     * that screen works from the id and not from this list's copy.
     */
    fun showDetail(data: ApproveDetail, type: Int = -1) {
        val intent = Intent(context, ContentActivity::class.java)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIApprovalDetail::class.java.name)
        val args = Bundle()
        args.putInt("com.obnevio.EXTRA_WORK_DATA", data.id)
        args.putInt("com.obnevio.EXTRA_SHOW_TYPE", type)
        args.putBoolean(EXTRA_WORK_VISIBLE, (requireView().list.adapter as WorkItemAdapter).showActions)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args)
        startActivity(intent)
    }

    override fun onStart() {
        super.onStart()
        // Covers the case where setUserVisibleHint(true) arrived before the fragment started: the
        // first page loads once, and only while the list is still empty.
        if (visibleToUser) {
            if (workList.size <= 0) {
                refreshData()
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.visibleToUser = isVisibleToUser
        // refreshData calls requireView, so loading from here waits until the fragment is resumed;
        // before that, onStart does the loading.
        if (isResumed) {
            if (visibleToUser && workList.size == 0) {
                refreshData()
            }
        }
    }

    /**
     * Subclasses supply the request body for a page; pageNum is 1-based and pageSize is always 10
     * here.
     */
    abstract fun requestParams(pageNum: Int, pageSize: Int): Map<String, Any>
    fun dataApi(): String = "OA_WorkWebService.ashx"

    open fun loadData() {
        // The page is captured before the background call, so the result is applied to the page
        // that was actually requested, even if pageNum changes in the meantime.
        val requestPage = pageNum
        doAsync {
            var newData: List<ApproveDetail>? = null
            var code = 0
            var msg = ""
            try {
                val res = DataProvider.requestData(dataApi(), requestParams(requestPage, pageSize))
                // A non-zero server code, or any exception (which becomes code -1), skips parsing
                // and leads to the toast on the UI thread.
                if (res.code != 0) {
                    code = res.code
                    msg = res.msg
                } else {
                    newData = JSON.parseArray(res.data, ApproveDetail::class.java)
                }
            } catch (e: Exception) {
                code = -1
                msg = if (e.message == null) e.toString() else e.message!!
            }

            uiThread {
                // Null-safe access because the fragment's view may already be destroyed when the
                // background result arrives.
                view?.refresh_layout?.isRefreshing = false
                if (code == 0) {
                    // Page 1 means a refresh, so the old rows are dropped before the new ones are
                    // added; later pages are appended.
                    if (requestPage == 1) {
                        workList.clear()
                    }
                    workList.addAll(newData!!)
                    pageNum = requestPage + 1

                    view?.refresh_layout?.isRefreshing = false

                    if (view?.list != null) {
                        val adapter = requireView().list.adapter as WorkItemAdapter
                        // A short page ends paging: for example, 7 items against a pageSize of 10
                        // sets noMore, while exactly 10 items lets load-more ask for another page.
                        adapter.noMore = newData!!.size < pageSize
                        requireView().list.adapter?.notifyDataSetChanged()
                    }
                } else {
                    // This calls the member error below, which shows a toast; inside the class the
                    // member takes precedence over Kotlin's throwing top-level error.
                    error("$msg[$code]")
                }
            }
        }
    }

    /**
     * Resetting pageNum to 1 makes loadData replace the list instead of appending; the view must
     * already exist.
     */
    fun refreshData() {
        pageNum = 1
        requireView().refresh_layout.isRefreshing = true
        loadData()
    }

    fun error(msg: String) {
        activity?.let { Toast.makeText(it, msg, Toast.LENGTH_SHORT).show() }
    }

    //actions
    fun actionApprove(data: ApproveDetail) {
        eventShowApprove(data)
    }

    fun actionLike(data: ApproveDetail) {
        // A positive like count from the current user means the item is already liked, so the tap
        // removes the like; otherwise it adds one.
        if (data.getLikeFromMe() > 0) {
            eventUnLike(data)
        } else {
            eventLike(data)
        }
    }

    private fun eventLike(data: ApproveDetail) {
        doAsync {
            val success = SvrApis.saveLikeInfo(data)
            when (success) {
                // On success the row is redrawn at the item's current index, so the adapter reads
                // the item again.
                true -> uiThread { requireView().list.adapter?.notifyItemChanged(workList.indexOf(data)) }
                false -> uiThread { error(getString(R.string.addLikeFail)) }
            }
        }
    }

    private fun eventUnLike(data: ApproveDetail) {
        doAsync {
            val success = SvrApis.deleteLikeFromMe(data)
            when (success) {
                true -> uiThread { requireView().list.adapter?.notifyItemChanged(workList.indexOf(data)) }
                false -> uiThread { error(getString(R.string.delLikeFail)) }
            }
        }
    }

    fun actionReply(data: ApproveDetail) {
        showDetail(data)
    }

    fun actionMore(data: ApproveDetail) {
        eventShowMore(data)
    }


    //private event
    private fun eventShowApprove(data: ApproveDetail) {
        val sheet = UIActionSheet()
        sheet.listener = object : UIActionSheet.OnActionSelectedListener {
            override fun onActionSelected(position: Int) {
                // Positions follow the order of the actions list below: 0 and 1 open the reply
                // screen with pass code 1 and 0, 2 starts a plain reply, and 3 asks for
                // confirmation to stop.
                when (position) {
                    0 -> eventApprove(data, 1)
                    1 -> eventApprove(data, 0)
                    2 -> eventReply(userInfo.userCode, data.getUserId(), data.getId(), -1, 1, data)
                    3 -> eventStop(data)
                }
            }
        }
        val actions = ArrayList<String>()
        actions.add("同意")
        actions.add("不同意")
        actions.add("回复")
        actions.add("终止审批")
        sheet.actions = actions
        sheet.show(childFragmentManager, null)
    }

    private fun eventShowMore(data: ApproveDetail) {
        // The creator of the item gets a sheet chosen by attr6: "A" and "C" include cancel, "B"
        // and "D" do not, and any other value shows nothing.
        if (userInfo.userCode == data.getUserId()) {
            when (data.getAttr6()) {
                "A" -> eventFromMe(data)
                "B" -> eventShowActionSheet(data)
                "C" -> eventFromMe(data)
                "D" -> eventShowActionSheet(data)
            }
        } else {
            // For other users, only the first sign entry that matches the current user counts: the
            // sheet opens only if its state is 2, and the inline forEach returns from the whole
            // method either way.
            data.getWorkSignInfos().forEach {
                if (userInfo.userCode == it.getUserId()) {
                    if (it.getState() == 2) {
                        eventToMe(data)
                    }
                    return
                }
            }
        }
    }

    /**
     * The follow result shows a toast only on success; a failed follow shows nothing.
     */
    private fun followListener(data: ApproveDetail): UIActionSheet2.OnFollowListener {
        return object : UIActionSheet2.OnFollowListener {
            override fun follow() {
                doAsync {
                    with(SvrApis.follow(data)) {
                        if (this) {
                            uiThread {
                                context?.let { Toast.makeText(it, "关注成功", Toast.LENGTH_SHORT).show() }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Positions depend on the order of the list below: 0 cancels, 1 changes the signer, and 2
     * opens the @ picker after loading the item's existing @ entries into currentAtList.
     */
    private fun eventFromMe(data: ApproveDetail) {
        val sheet = UIActionSheet2()
        val extra = Bundle()
        // The sheet receives the item as JSON in its arguments and not as an object reference.
        extra.putString("ApproveDetail", JSON.toJSONString(data))
        sheet.arguments = extra
        sheet.setListener(object : UIActionSheet2.OnActionSelectedListener {
            override fun onActionSelected(position: Int) {
                when (position) {
                    0 -> unApprove(data)
                    1 -> gotoChangeSignMan(data)
                    2 -> {
                        currentAtList.clear()
                        currentAtList.addAll(data.getAtInfos())
                        gotoUiContact(data)
                    }
                }
            }
        })
        val actions = ArrayList<ItemIconModel>()
        actions.add(ItemIconModel("取消审批", ItemIconModel.Type.CANCEL))
        actions.add(ItemIconModel("换审批人", ItemIconModel.Type.CHANGE))
        if (data.getUserId() == userInfo.userCode) {
            actions.add(ItemIconModel("@", ItemIconModel.Type.AT))
        }
        sheet.setOnFollowListener(followListener(data))
        sheet.actions = actions
        sheet.show(childFragmentManager, null)
    }

    private fun eventShowActionSheet(data: ApproveDetail) {
        val sheet = UIActionSheet2()
        val extra = Bundle()
        extra.putString("ApproveDetail", JSON.toJSONString(data))
        sheet.arguments = extra
        sheet.setListener(object : UIActionSheet2.OnActionSelectedListener {
            override fun onActionSelected(position: Int) {
                // Without the cancel entry, the indexes shift down by one compared with
                // eventFromMe: 0 changes the signer and 1 opens the @ picker.
                when (position) {
                    0 -> gotoChangeSignMan(data)
                    1 -> {
                        currentAtList.clear()
                        currentAtList.addAll(data.getAtInfos())
                        gotoUiContact(data)
                    }
                }
            }
        })
        val actions = ArrayList<ItemIconModel>()
        actions.add(ItemIconModel("换审批人", ItemIconModel.Type.CHANGE))
        if (data.getUserId() == userInfo.userCode) {
            actions.add(ItemIconModel("@", ItemIconModel.Type.AT))
        }
        sheet.setOnFollowListener(followListener(data))
        sheet.actions = actions
        sheet.show(childFragmentManager, null)
    }

    private fun eventToMe(data: ApproveDetail) {
        val sheet = UIActionSheet2()
        val extra = Bundle()
        extra.putString("ApproveDetail", JSON.toJSONString(data))
        sheet.arguments = extra
        sheet.setListener(object : UIActionSheet2.OnActionSelectedListener {
            override fun onActionSelected(position: Int) {
                // Same position mapping as eventShowActionSheet: 0 changes the signer and 1 opens
                // the @ picker.
                when (position) {
                    0 -> gotoChangeSignMan(data)
                    1 -> {
                        currentAtList.clear()
                        currentAtList.addAll(data.getAtInfos())
                        gotoUiContact(data)
                    }
                }
            }
        })
        val actions = ArrayList<ItemIconModel>()
        actions.add(ItemIconModel("换审批人", ItemIconModel.Type.CHANGE))
        if (data.getUserId() == userInfo.userCode) {
            actions.add(ItemIconModel("@", ItemIconModel.Type.AT))
        }
        sheet.setOnFollowListener(followListener(data))
        sheet.actions = actions
        sheet.show(childFragmentManager, null)
    }

    private fun eventApprove(data: ApproveDetail, passCode: Int) {
        // Recorded so the REQUEST_APPROVE_ITEM branch of onActivityResult can update this item.
        currentOPPosition = workList.indexOf(data)
        val intent = Intent(context, ContentActivity::class.java)
        val args = Bundle()
        args.putInt("com.yx.EXTRA_REPLY_TYPE", 1)
        args.putString("com.yx.EXTRA_APPROVE_INFO", JSON.toJSONString(data))
        // passCode is returned in the result bundle under the same key; onActivityResult maps 0 to
        // attr6 "C" and 1 to "B".
        args.putInt("com.yx.EXTRA_APPROVE_STATE", passCode)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIWorkReply::class.java.name)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args)
        startActivityForResult(intent, REQUEST_APPROVE_ITEM)
    }

    private fun eventStop(data: ApproveDetail) {
        // Asks for confirmation first; the stop request runs only after the user chooses to go
        // ahead.
        com.obnevio.erp.ui.information.tools.CommonUtil.showChooseDialog(context!!, object : com.obnevio.erp.ui.information.tools.CommonUtil.ChooseListener {
            override fun choose() {
                // Qualified because inside the anonymous listener a bare doAsync would take the
                // listener as its receiver instead of the fragment.
                this@WorkContentBase.doAsync {
                    val success = SvrApis.stop(data)
                    when (success) {
                        true -> {
                            // After a successful stop the item is changed locally to match: its
                            // status text, attr6 "E", and the current user's first sign entry in
                            // state 2 moves to state 3. These changes happen on the background
                            // thread, before the row is redrawn on the UI thread.
                            MessageCountManager.doApproval(context!!)
                            //更新状态
                            data.setStatusName("终止")
                            data.setAttr6("E")
                            for (signInfo in data.getWorkSignInfos()) {
                                if (signInfo.getUserId() == userInfo.userCode && signInfo.getState() == 2) {
                                    signInfo.setState(3)
                                    signInfo.setRemark("终止审批")
                                    break
                                }
                            }
                            uiThread { requireView().list.adapter?.notifyItemChanged(workList.indexOf(data)) }
                        }
                        false -> {
                            uiThread {
                                context?.let { Toast.makeText(it, "终止失败，请重试", Toast.LENGTH_SHORT).show() }
                            }
                        }
                    }
                }
            }
        }, "确定终止该审批？")
    }

    /**
     * Builds a reply with an empty @ list and the given target ids, then opens the reply screen
     * without asking for a result, so this list is not updated when that screen closes.
     */
    private fun eventReply(fromUser: String, toUser: String, workId: Int, replyId: Int, type: Int, data: ApproveDetail) {
        val info = ReplyInfo()
        info.setAtInfos(LinkedList<AtInfo>())
        info.setSid(workId)
        info.setToUserId(toUser)
        info.setFromUserId(fromUser)
        info.setToId(replyId)
        info.setRetailType(type.toString())
        val intent = Intent(context, ContentActivity::class.java)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIWorkReply::class.java.name)
        val args = Bundle()
        args.putString("com.obnevio.EXTRA_REPLY_INFO", JSON.toJSON(info).toString())
        // NotWriteDefaultValue leaves fields that hold default values out of the JSON sent to the
        // reply screen.
        args.putString("com.yx.EXTRA_APPROVE_INFO", JSON.toJSONString(data, SerializerFeature.NotWriteDefaultValue))
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args)
        startActivity(intent)
    }

    /**
     * Like eventStop, this asks for confirmation first; on success it marks the item locally with
     * attr6 "D" and redraws its row.
     */
    private fun unApprove(data: ApproveDetail) {
        com.obnevio.erp.ui.information.tools.CommonUtil.showChooseDialog(context!!, object : com.obnevio.erp.ui.information.tools.CommonUtil.ChooseListener {
            override fun choose() {
                this@WorkContentBase.doAsync {
                    val success = SvrApis.cancel(data)
                    when (success) {
                        true -> {
                            //更新状态
                            data.setStatusName("已取消")
                            data.setAttr6("D")
                            uiThread { requireView().list.adapter?.notifyItemChanged(workList.indexOf(data)) }
                        }
                        false -> {
                            uiThread {
                                context?.let { Toast.makeText(it, "操作失败，请重试", Toast.LENGTH_SHORT).show() }
                            }
                        }
                    }
                }
            }
        }, "确定取消该审批？")
    }

    private fun gotoChangeSignMan(data: ApproveDetail) {
        // Recorded so the REQUEST_CHANGE_SIGN_MAN branch can replace this item's sign entries.
        currentOPPosition = workList.indexOf(data)
        val intent = Intent(context, ContentActivity::class.java)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIChangeApproveUser::class.java.name)
        val args = Bundle()
        args.putString("com.obnevio.EXTRA_WORK_INFO", JSON.toJSONString(data, SerializerFeature.NotWriteDefaultValue))
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args)
        startActivityForResult(intent, REQUEST_CHANGE_SIGN_MAN)
    }

    private fun gotoUiContact(data: ApproveDetail) {
        currentOPPosition = workList.indexOf(data)
        val intent = Intent(context, ContentActivity::class.java)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact::class.java.name)
        val extra = Bundle()
        extra.putInt(UIContact.EXTRA_CONTACT_USE_TYPE, UIContact.USE_TYPE_CHOOSE_MULT)
        val list = ArrayList<Long>()
        // Each @ entry's user code is looked up in the local database to find the numeric id the
        // picker expects; entries whose id is null are skipped, so 3 entries with one missing id
        // give 2 preselected users.
        data.getAtInfos().forEach {
            DBHelper.instance().getUserInfo(it.getUserId()).getId()?.let { it1 -> list.add(it1) }
        }
        // The ids are copied into a primitive LongArray because Bundle.putLongArray does not
        // accept a List<Long>.
        val ls = LongArray(list.size)
        for (i in 0 until list.size) {
            ls[i] = list[i]
        } //数组赋值
        extra.putLongArray(UIContact.EXTRA_SELECTED_USERS, ls)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", extra)
        startActivityForResult(intent, REQUEST_AT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results are ignored for every request code, so the item keeps its
        // current state.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == REQUEST_AT) {
            if (resultCode == Activity.RESULT_OK) {
                val idList = data!!.getLongArrayExtra(UIContact.EXTRA_CONTACT_ID)
                if (idList.isEmpty()) {
                    return
                }
                val newAtList = ArrayList<AtInfo>()
                // Only picked users who are not already in currentAtList become new entries: with
                // existing u1 and u2 and picks u2 and u3, newAtList holds only u3.
                idList.forEach {
                    val user = DBHelper.instance.getUserInfo(it)
                    val hasExist = currentAtList.any { atInfo -> atInfo.getUserId() == user.getUserId() }
                    if (!hasExist) {
                        val info = AtInfo()
                        info.setUserId(user.getUserId())
                        newAtList.add(info)
                    }
                }
                // Joins the new user codes with commas and removes the trailing comma, so u3 and
                // u4 become "u3,u4".
                val idsBuilder = StringBuilder()
                newAtList.forEach {
                    idsBuilder.append(it.getUserId())
                    idsBuilder.append(",")
                }
                // The check guards deleteCharAt, which would fail with an index of -1 when no new
                // users remain.
                if (!TextUtils.isEmpty(idsBuilder)) {
                    idsBuilder.deleteCharAt(idsBuilder.length - 1)
                }
                // currentAtList is refilled with the item's existing entries, and oldAtList below
                // keeps its own copy, because the item's list is cleared next.
                currentAtList.clear()
                currentAtList.addAll(workList[currentOPPosition].getAtInfos())
                workList[currentOPPosition].getAtInfos().clear()
                // While the request runs, the item holds only the new entries; the UI-thread step
                // below replaces them with old plus new on success, or restores the old ones on
                // failure.
                workList[currentOPPosition].getAtInfos().addAll(newAtList)
                val item = workList[currentOPPosition]
                val oldAtList = ArrayList(currentAtList)
                doAsync {
                    // idsBuilder is complete before the background call starts, so the server
                    // receives only the new user codes.
                    val success = SvrApis.addAt(item, idsBuilder.toString())
                    uiThread {
                        when (success) {
                            true -> {
                                // On success the item holds existing plus new entries, with the
                                // existing ones first.
                                item.getAtInfos().clear()
                                item.getAtInfos().addAll(oldAtList)
                                item.getAtInfos().addAll(newAtList)
                                currentAtList.clear()
                                requireView().list.adapter?.notifyItemChanged(workList.indexOf(item))
                            }
                            false -> {
                                item.getAtInfos().clear()
                                item.getAtInfos().addAll(oldAtList)
                                context?.let { Toast.makeText(it, "@失败，请重试", Toast.LENGTH_SHORT).show() }
                            }
                        }
                    }
                    // The message goes to the existing plus new entries, read from copies, so it is
                    // sent even when the screen is gone before the main-thread step above.
                    if (success) SvrApis.sendMessageAt(ApproveDetail().apply { atInfos = oldAtList + newAtList })
                }
            }
        } else if (requestCode == REQUEST_APPROVE_ITEM) {
            // The reply screen returns the updated sign entries as JSON, and they replace the
            // item's list entirely.
            val newSignInfoList = JSON.parseArray(data!!.getStringExtra("com.yx.EXTRA_NEW_SIGNINFO"), SignInfo::class.java)
            workList[currentOPPosition].setWorkSignInfos(newSignInfoList)
            val extra = data.getBundleExtra("com.yx.EXTRA_APPROVE_LIST")
            // The returned state is the pass code sent by eventApprove; any value other than 0 or
            // 1 leaves attr6 unchanged.
            when (extra.getInt("com.yx.EXTRA_APPROVE_STATE")) {
                0 -> workList[currentOPPosition].setAttr6("C")
                1 -> workList[currentOPPosition].setAttr6("B")
            }
            // The row is redrawn by the stored index, since the reply screen did not return which
            // item it changed.
            requireView().list.adapter?.notifyItemChanged(currentOPPosition)
        } else if (requestCode == REQUEST_CHANGE_SIGN_MAN) {
            // A signer change only replaces the sign entries; attr6 and the status text stay the
            // same.
            val newSignInfoList = JSON.parseArray(data!!.getStringExtra("com.yx.EXTRA_NEW_SIGNINFO"), SignInfo::class.java)
            workList[currentOPPosition].setWorkSignInfos(newSignInfoList)
            requireView().list.adapter?.notifyItemChanged(currentOPPosition)
        }
    }
}
