/*
 * An abstract scoring-form fragment. It gathers the users to be scored and picked photos, loads
 * the scoring rules from the server, and then either saves the score directly or hands the users
 * on to the UIPointApply screen. Arguments are read in onCreate and the user adapter is built in
 * onViewCreated. getRule sends the subclass's createParams payload and fills ruleList, ruleModel
 * and ipoList, and checkIPO tests the chosen users against ipoList. saveDirect and gotoApply
 * either act at once or store their inputs in the params_* fields and uploadType, start a photo
 * upload job, and finish the work in the EventBus upload callbacks.
 */
package com.obnevio.erp.ui.information.point

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.job.upload.UploadPicsToQiNiu
import com.obnevio.erp.model.dao.entity.UserContact
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.model.ui.work.ExtraEntity
import com.obnevio.erp.model.ui.work.WorkFileInfo
import com.obnevio.erp.ui.adapter.ChooseUserListAdapterKot
import com.obnevio.erp.ui.base.AbsFragment
import com.obnevio.erp.ui.information.integral.UIIntegralWall
import com.obnevio.erp.ui.information.point.tieba.IPOModel
import com.obnevio.erp.ui.information.point.tieba.UISearchScoreRule
import com.obnevio.erp.ui.me.UIContact
import com.obnevio.erp.ui.work.approval.UIPointApply
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.v2.ui.ContentActivity
import com.yx.common.vo.UserInfo

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONArray
import org.json.JSONObject

/**
 * 积分打分单
 */
abstract class UISinglePointBase : AbsFragment() {
    /**
     * Read from KEY_SID (default 0). Sent as "sId" by commit and as attr4 for work types "0032"
     * and "0033" in gotoUIApply.
     */
    open var sId: Int = 0

    /**
     * saveDirect sets this to 1 and gotoApply sets it to 2. onPicsUploaded reads it to choose
     * between commit and gotoUIApply, and does neither while it is still 0.
     */
    var uploadType: Int = 0
    open var userAdapter: ChooseUserListAdapterKot? = null

    /**
     * Chooses the ExtraEntity layout that gotoUIApply builds. "0033" also makes onCreate read
     * KEY_WEEK.
     */
    var workType: String = "0031"
    var sysType: Int = 1
    /**
     * All users chosen to be scored. The adapter receives this same instance, so later additions
     * show through its notify calls.
     */
    open var userList: ArrayList<UserContact> = ArrayList<UserContact>()
    /**
     * The subset of userList that DBHelper.parseDirectUsers returns for the current user. It is
     * rebuilt whenever userList grows. Members get the "1" flag in gotoUIApply, always pass
     * checkIPO, and drive cancelType in commit.
     */
    open var userListV = ArrayList<UserContact>()

    /**
     * Sent as "type" in the commit payload.
     */
    open var mType: Int = 2

    open var weekNum: String = ""//周次

    /**
     * 打分规则列表
     */
    open val ruleList = ArrayList<PointRuleModel>()

    /**
     * Each entry's name holds a local path until onPicUploaded replaces it with the uploaded key.
     */
    open val dataList = ArrayList<WorkFileInfo>()//上传的图片信息
    //已选择的图片路径，用于去重
    open val picStrList = ArrayList<String>()

    /**
     * Replaced by getRule with the first IntegralConfig element. Its values feed the tv_rule text.
     */
    open var ruleModel: RuleModel = RuleModel()
    /**
     * getRule appends to this. checkIPO treats type 1 entries as allowed user ids and type 2
     * entries as allowed post ids.
     */
    open var ipoList = ArrayList<IPOModel>()

    /**
     * 当前是否可编辑
     */
    var mEnable: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        setHasOptionsMenu(true)
        // Missing keys fall back to "0031", type 2 and sId 0.
        if (arguments != null) {
            workType = arguments!!.getString("KEY_WORK_TYPE", "0031")
            mType = arguments!!.getInt("KEY_TYPE", 2)
            sId = arguments!!.getInt("KEY_SID", 0)
            when (workType) {
                "0033" -> {
                    weekNum = arguments!!.getString("KEY_WEEK")
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.ui_single_point, container, false)
    }

    /**
     * A preset user from KEY_USER_CODE fixes the form to that one user and turns editing off.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //初始化被打分人
        if (arguments?.getString(KEY_USER_CODE) != null) {
            val code = arguments!!.getString(KEY_USER_CODE)
            val userInfo = DBHelper.getInstance().getUserInfo(code)
            userList.add(userInfo)
            mEnable = false
            userListV.clear()
            // Recomputed after each change to userList so the flags stay in step.
            userListV.addAll(DBHelper.getInstance().parseDirectUsers(UserInfo.current(context).userCode, userList))
        }
        // The adapter's addUser hook opens the contact picker with UIContact.EXTRA_REQUEST_CODE.
        // onActivityResult handles the result.
        userAdapter = object : ChooseUserListAdapterKot(
                context!!, userList, userListV, context!!.resources.getDimensionPixelSize(com.obnevio.erp.R.dimen.size48),
                mEnable) {
            override fun addUser() {
                chooseUser(UIContact.EXTRA_REQUEST_CODE)
            }
        }
    }

    /**
     * Returns true without checking when the form is not editable. Otherwise every user must match
     * a type 1 IPO id by userId, a type 2 IPO id by postId, or be in userListV. The first user
     * that matches none shows a toast and makes the method return false. Example: ipoList holds
     * one type 1 entry with id "A". A user with userId "A" passes. A user with userId "B", an
     * unlisted postId and no userListV entry fails. With an empty ipoList, only members of
     * userListV pass.
     */
    protected fun checkIPO(): Boolean {
        if (mEnable) {
            val userIds = ArrayList<Any>()
            val postIds = ArrayList<Any>()
            if (!ipoList.isEmpty()) {
                for (ipoModel in ipoList) {
                    if (ipoModel.type == 1) {
                        userIds.add(ipoModel.id)
                    } else if (ipoModel.type == 2) {
                        postIds.add(ipoModel.id)
                    }
                }
            }
            for (contact in userList) {
                val userId = !userIds.contains(contact.userId)
                val postId = !postIds.contains(contact.postId)
                val b = !userListV.contains(contact)
                if (userId && postId && b) {
                    activity?.let {
                        Toast.makeText(it, "人员:${contact.cName}不符合规则,请移除后再试", Toast.LENGTH_SHORT).show()
                    }
                    return false
                }
            }
        }
        return true
    }

    /**
     * Supplied by subclasses and sent as getRule's "Data" object.
     */
    abstract fun createParams(): HashMap<String, Any>


    /**
     * Handles two pickers. UIContact.EXTRA_REQUEST_CODE returns contacts and request code 1
     * returns photos.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == UIContact.EXTRA_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Contact ids are loaded one by one through contactDao.
                val userIds = data!!.getLongArrayExtra(UIContact.EXTRA_CONTACT_ID)
                if (userIds.isEmpty()) {
                    return
                }
                val list = ArrayList<UserContact>(userIds.size)
                val selectedContacts = ArrayList<UserContact>(userIds.size)
                for (id in userIds) {
                    val contact = contactDao.load(id)
                    selectedContacts.add(contact)
                }
                // Users already in userList and the current user are dropped. Example: picking
                // [me, X, Y] when X is already listed appends only Y.
                for (u in selectedContacts) {
                    val contains = userList.contains(u)
                    var isMe = false
                    if (!contains) {
                        isMe = u.userId == UserInfo.current(context).userCode
                    }
                    if (!(contains || isMe)) {
                        list.add(u)
                    }
                }
                // The old size is kept so the notify call covers only the appended rows.
                val start = userList.size
                userList.addAll(list)
                userListV.clear()
                userListV.addAll(DBHelper.getInstance().parseDirectUsers(UserInfo.current(context).userCode, userList))
                val view = requireView().findViewById<RecyclerView>(R.id.list_name)
                view?.adapter?.notifyItemRangeInserted(start, list.size)
            }
        } else if (requestCode == 1) {
            val photos = data?.getStringArrayListExtra("SELECTED_PHOTOS")
            if (photos != null && !photos.isEmpty()) {
                val wfList = ArrayList<WorkFileInfo>()
                val filterList = ArrayList<String>()
                // Paths already in picStrList are skipped, so picking the same photo again adds
                // nothing.
                for (filter in photos) {
                    val contains = picStrList.contains(filter)
                    if (!contains) {
                        filterList.add(filter)
                    }
                }
                // map is used only for its side effects: each new path becomes a type 1
                // WorkFileInfo and is recorded in picStrList.
                filterList.map { info ->
                    WorkFileInfo().apply {
                        name = info
                        type = 1
                        wfList.add(this)
                        picStrList.add(info)
                    }
                }
                if (wfList.isNotEmpty()) {
                    // New photos go to the front of dataList, which is why the inserted range
                    // starts at 0.
                    dataList.addAll(0, wfList)
                    val view = requireView().findViewById<RecyclerView>(R.id.rcv_pic)
                    view?.adapter?.notifyItemRangeInserted(0, wfList.size)
                }
            }
        }
    }

    /**
     * Posts OP_BY_PARENT on a background thread. On success it parses "Rows" (an empty value gives
     * an empty list), the first "IntegralConfig" element and "IPO". A server error code or any
     * exception (mapped to -1) becomes a toast.
     */
    open fun getRule() {
        val params = HashMap<String, Any>()
        params["OpType"] = OP_BY_PARENT
        params["Data"] = JSONObject(createParams())
        doAsync {
            var mCode = 0
            var list: List<PointRuleModel>? = null
            var msg = ""
            try {
                val result = DataProvider.requestData("SysWebService.ashx", mapOf("params" to JSONObject(params)))
                if (result.code != 0) {
                    mCode = result.code
                    msg = result.msg
                } else {
                    val data = JSONObject(result.data)
                    val rows = data.optString("Rows")
                    if (!TextUtils.isEmpty(rows)) {
                        list = JSON.parseArray(rows, PointRuleModel::class.java)
                    } else {
                        list = ArrayList()
                    }
                    val ruleStr = data.getJSONArray("IntegralConfig").getString(0)
                    // ruleModel and ipoList are assigned on the background thread. They change
                    // even when the fragment is no longer resumed and ruleList stays unfilled.
                    ruleModel = JSON.parseObject(ruleStr, RuleModel::class.java)
                    ipoList.addAll(JSON.parseArray(data.getString("IPO"), IPOModel::class.java))
                }
            } catch (e: Exception) {
                msg = e.message ?: e.toString()
                mCode = -1
            }

            uiThread {
                // Results reach the views only while the fragment is resumed. Otherwise they are
                // dropped.
                if (isResumed) {
                    if (mCode == 0) {
                        ruleList.addAll(list!!)
                        val view = requireView().findViewById<TextView>(R.id.tv_rule)
                        // Each value is shown with one decimal. For example, an upper limit of
                        // 100, a cumulative 35.5 and a surplus of 64.5 give "积分上限:100.0
                        // 累计已送积分:35.5 剩余积分:64.5".
                        val rule =
                                String.format(
                                        "积分上限:%.1f 累计已送积分:%.1f 剩余积分:%.1f\n横向打分上限:%.1f 横向累计打分:%.1f 剩余积分:%.1f\n纵向打分上限:%.1f 纵向累计打分:%.1f 剩余积分:%.1f",
                                        ruleModel.upperIntegral, ruleModel.cumulativeIntegral, ruleModel.surplusIntegral,
                                        ruleModel.upperTransverse, ruleModel.cumulativeTransverse, ruleModel.transverseIntegral,
                                        ruleModel.upperPortrait, ruleModel.cumulativePortrait, ruleModel.portraitIntegral)
                        view.text = rule
                    } else {
                        activity?.let {
                            Toast.makeText(it, "$msg[$mCode]", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens UIContact in multi-select mode. The current users are passed as local database ids so
     * the picker can show them as already selected.
     */
    open fun chooseUser(requestCode: Int) {
        val intent = Intent(context, ContentActivity::class.java)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact::class.java.name)
        val bundle = Bundle()
        bundle.putInt(UIContact.EXTRA_CONTACT_USE_TYPE, UIContact.USE_TYPE_CHOOSE_MULT)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle)
        val ls = LongArray(userList.size)
        for (i  in ls.indices) {
            // Throws if getUserInfo returns a user without an id.
            ls[i] = DBHelper.getInstance().getUserInfo(userList[i].userId).id!!
        }
        bundle.putLongArray(UIContact.EXTRA_SELECTED_USERS, ls)
        startActivityForResult(intent, requestCode)
    }

    /**
     * @param remark 备注
     */
    fun gotoApply(attr2: String, remark: String) {
        // Marks the upload result to be routed to gotoUIApply.
        uploadType = 2
        //供处理成功的回调数据
        if (dataList.isNullOrEmpty()) {
            gotoUIApply(attr2, "", remark)
            return
        } else {
            showPrompt(PromptModel("正在上传", 0))
            params_attr2 = attr2
            params_remark = remark
            val files = ArrayList<String>()
            for (info in dataList) {
                files.add(info.name)
            }
            mJobManager.addJobInBackground(UploadPicsToQiNiu(null, null, files))
        }
    }

    /**
     * Builds one ExtraEntity per user. "0031" puts the direct-user flag in attr4. "0032" puts sId
     * in attr4 and the flag in attr5. "0033" adds weekNum in attr6. Any other work type produces
     * an empty list.
     */
    private fun gotoUIApply(attr2: String, attr3: String, remark: String) {
        val list = ArrayList<ExtraEntity>()
        when (workType) {
            "0031" -> {
                for (contact in userList) {
                    list.add(ExtraEntity().apply {
                        attr1 = contact.userId
                        this.attr2 = attr2
                        this.attr3 = attr3
                        attr4 = if (userListV.contains(contact)) {
                            "1"
                        } else {
                            "0"
                        }
                        this.remark = remark
                    })
                }
            }
            "0032" -> {
                for (contact in userList) {
                    list.add(ExtraEntity().apply {
                        attr1 = contact.userId
                        this.attr2 = attr2
                        this.attr3 = attr3
                        attr4 = sId.toString()
                        attr5 = if (userListV.contains(contact)) {
                            "1"
                        } else {
                            "0"
                        }
                        this.remark = remark
                    })
                }
            }
            "0033" -> {
                for (contact in userList) {
                    list.add(ExtraEntity().apply {
                        attr1 = contact.userId
                        this.attr2 = attr2
                        this.attr3 = attr3
                        attr4 = sId.toString()
                        attr5 = if (userListV.contains(contact)) {
                            "1"
                        } else {
                            "0"
                        }
                        attr6 = weekNum
                        this.remark = remark
                    })
                }
            }
        }
        val intent = Intent(context, ContentActivity::class.java)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIPointApply::class.java.name)
        val bundle = Bundle()
        // The list is passed as a JSON string. The host activity finishes right after the new
        // screen starts.
        bundle.putString("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_DATA", JSON.toJSONString(list))
        if (arguments != null) {
            bundle.putString("KEY_WORK_TYPE", arguments!!.getString("KEY_WORK_TYPE"))
        }
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle)
        startActivity(intent)
        activity?.finish()
    }

    fun saveDirect(attr1: String, attr2: String, attr4_H: String, attr5_V: String, remark: String) {
        // Marks the upload result to be routed to commit.
        uploadType = 1
        // With photos, all five values are stored in the params_* fields so onPicsUploaded can
        // call commit once the upload finishes.
        if (dataList.isNullOrEmpty()) {//没有上传图片可直接提交
            commit(attr1, attr2, attr4_H, attr5_V, remark)
        } else {
            showPrompt(PromptModel("正在上传", 0))
            params_attr1 = attr1
            params_attr2 = attr2
            params_attr4 = attr4_H
            params_attr5 = attr5_V
            params_remark = remark
            val files = ArrayList<String>()
            for (info in dataList) {
                files.add(info.name)
            }
            mJobManager.addJobInBackground(UploadPicsToQiNiu(null, null, files))
        }
    }

    /**
     * These carry form values across the asynchronous upload. Only saveDirect sets params_attr1,
     * params_attr4 and params_attr5.
     */
    var params_attr1 = ""
    var params_attr2 = ""
    var params_attr4 = ""
    var params_attr5 = ""
    var params_remark = ""

    /**
     * Shows a wait dialog, then posts OP_SAVE with the score payload on a background thread. files
     * defaults to an empty JSON array when there were no photos.
     */
    fun commit(attr1: String, attr2: String, attr4_H: String, attr5_V: String, remark: String, files: JSONArray = JSONArray()) {
        val dialog = CommonUtil.showPrompt(context!!, PromptModel("等待", 0))
        // userList[0] is read only when mEnable is false, where the preset user is present.
        // cancelType becomes 1 only when that preset user is also a direct user.
        val cb = !mEnable && userListV.contains(userList[0])
        val params = HashMap<String, Any>(5)
        params["type"] = mType
        params["userId"] = attr1//被打分用户id
        params["integral"] = attr2//积分
        params["remarks"] = remark
        params["createMan"] = UserInfo.current(context).userCode//打分人id
        params["cumulativeTransverse"] = attr4_H//横向累计打分
        params["cumulativePortrait"] = attr5_V//纵向累计打分
        params["sysType"] = sysType
        params["sId"] = sId
        params["ruleId"] = ""
        params["cancelType"] = if (cb) {
            1
        } else {
            0
        }
        params["fileEntity"] = files
        val data = HashMap<String, Any>()
        data["Data"] = JSONObject(params)
        data["OpType"] = OP_SAVE
        doAsync {
            var mCode = 0
            var msg = ""

            try {
                val result = DataProvider.requestData("OA_WorkWebService.ashx", mapOf("params" to JSONObject(data)))
                if (result.code != 0) {
                    mCode = result.code
                    msg = result.msg
                } else {
                    mCode = 0
                }
            } catch (e: Exception) {
                mCode = -1
                msg = e.message ?: e.toString()
            }
            uiThread {
                dialog.dismiss()
                // On success it shows a toast and finishes the activity after 2000 ms. On failure
                // it shows "msg[code]" and re-enables btn_save so the user can retry.
                if (mCode == 0) {
                    context?.let {
                        Toast.makeText(it, "成功", Toast.LENGTH_SHORT).show()
                    }
                    Handler().postDelayed({
                        activity?.finish()
                    }, 2000)
                } else {
                    context?.let {
                        Toast.makeText(it, "$msg[$mCode]", Toast.LENGTH_SHORT).show()
                    }
                    view?.findViewById<Button>(R.id.btn_save)?.isEnabled = true
                }
            }
        }
    }

    /**
     * Removes entries whose name equals the failed local path, so they are left out of the payload
     * built in onPicsUploaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicUploadFailed(uploadFailed: UploadPicsToQiNiu.PicUploadFailed) {
        val deleteList = ArrayList<WorkFileInfo>()
        dataList.filterTo(deleteList) { it.name == uploadFailed.dataInfo.path }
        for (info in deleteList) {
            dataList.remove(info)
        }
    }

    /**
     * Hides the upload prompt and builds the file JSON from dataList. With uploadType 2, attr3
     * becomes the names joined with a trailing comma, for example "k1,k2,".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicsUploaded(uploaded: UploadPicsToQiNiu.AllPicUploaded) {
        hidePrompt()
        val jsonArray = JSONArray()
        for (info in dataList) {
            jsonArray.put(info.toParamJSON())
        }
        when (uploadType) {
            1 -> {//保存并发送
                commit(params_attr1, params_attr2, params_attr4, params_attr5, params_remark, jsonArray)
            }
            2 -> {
                //处理成功的图片信息字符串
                val sb = StringBuilder()
                for (info in dataList) {
                    sb.append(info.name)
                    sb.append(",")
                }
                gotoUIApply(params_attr2, sb.toString(), params_remark)
            }
        }
    }

    /**
     * Finds entries by their local path and switches them to the uploaded key. onPicsUploaded then
     * sends these renamed entries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicUploaded(uploaded: UploadPicsToQiNiu.PicUploaded) {
        //更新上传成功图片的key值
        val remove = ArrayList<WorkFileInfo>()
        dataList.filterTo(remove) { it.name == uploaded.dataInfo.path }
        for (info in remove) {
            info.name = uploaded.dataInfo.key
            info.type = 1
            info.retailType = "21"
        }
    }

    /**
     * Item 2 opens UIIntegralWall filtered to the current user's scores. Item 3 opens
     * UISearchScoreRule. Any other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        var consumed = true
        when (item?.itemId) {
            2 -> {//我的打分
                val intent = Intent(context, ContentActivityNew::class.java)
                val bundle = Bundle()
                bundle.putString("EXTRA_CREATE_MAN", UserInfo.current(context).userCode)
                bundle.putBoolean("EXTRA_IS_SHOW", false)
                bundle.putInt("EXTRA_TYPE", sysType)
                bundle.putBoolean("EXTRA_DELETE_BTN", true)
                intent.putExtra("com.michael.EXTRA_TITLE", "我的打分")
                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle)
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIIntegralWall::class.java.name)
                startActivity(intent)
            }
            3 -> {//查询剩余打分
                val intent = Intent(context, ContentActivityNew::class.java)
                intent.putExtra("com.michael.EXTRA_TITLE", "查询剩余打分")
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UISearchScoreRule::class.java.name)
                startActivity(intent)
            }
            else -> {
                consumed = super.onOptionsItemSelected(item)
            }
        }
        return consumed
    }

    /**
     * The item ids 2 and 3 match the branches in onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater?) {
        menu.add(Menu.NONE, 2, Menu.NONE, "我的").setIcon(R.drawable.icon_tab_me_selected_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu.add(Menu.NONE, 3, Menu.NONE, "查询").setIcon(R.drawable.ic_search_golden_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    /**
     * Holds the OpType names for the web service calls and the argument keys. onCreate uses
     * literal strings with the same values as these keys.
     */
    companion object {
        const val OP_SAVE = "SaveOA_Integral"
        const val OP_BY_PARENT = "SearchSys_BasicConfigByParent"
        const val OP_PERSONAL_LIMIT = "SearchOA_IntegralUserRuleByUserId"

        const val KEY_WORK_TYPE = "KEY_WORK_TYPE"
        const val KEY_USER_CODE = "KEY_USER_CODE"
        const val KEY_TYPE = "KEY_TYPE"
        const val KEY_SID = "KEY_SID"
    }
}
