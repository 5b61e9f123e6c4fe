/*
 * Provides the shared screen for creating a task, which subclasses extend with a task type, an
 * extra view, extra checks and extra request fields. It keeps three lists: delegates, @ users and
 * pictures. Each list is shared by reference with its horizontal adapter. Delegate and @ ids are
 * restored from search history per task type, and pickers append to the lists. On submit, the base
 * checks and then the subclass checks run. Pending pictures are uploaded by a background job that
 * reports back through EventBus. uploadData then saves the chosen ids and sends the save request.
 * A successful response triggers notification messages and closes the activity.
 */
package com.obnevio.erp.ui.task

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.obnevio.erp.App
import com.obnevio.erp.R
import com.obnevio.erp.job.http.RequestJob
import com.obnevio.erp.job.upload.UploadPicsToQiNiu
import com.obnevio.erp.model.dao.SearchHistoryDao
import com.obnevio.erp.model.dao.entity.SearchHistory
import com.obnevio.erp.model.dao.entity.UserContact
import com.obnevio.erp.model.entities.RequestResult
import com.obnevio.erp.model.ui.EditablePicModel
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.model.ui.work.AtInfo
import com.obnevio.erp.model.ui.work.WorkFileInfo
import com.obnevio.erp.ui.adapter.ChooseUserListAdapter
import com.obnevio.erp.ui.adapter.EditablePicListAdapter
import com.obnevio.erp.ui.base.AbsFragment
import com.obnevio.erp.ui.dialog.DialogTime
import com.obnevio.erp.ui.me.UIContact
import com.obnevio.erp.v2.ui.ContentActivity
import com.obnevio.erp.v2.utils.IntentHelper
import java.net.HttpURLConnection
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.add_task.*
import kotlinx.android.synthetic.main.add_task.view.*
import me.iwf.photopicker.PhotoPicker
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 说明：添加任务基类
 */
abstract class UIAddTaskBase : AbsFragment() {

    companion object {

        /**
         * Suffix appended to taskType() to form the search-history key for saved @ user ids; type
         * "0001" gives the key "0001AT_IDS".
         */
        private const val AT_IDS = "AT_IDS"

        private const val COMMISSION_IDS = "COMMISSION_IDS"

        private val TAG = UIAddTaskBase::class.java.simpleName

        /**
         * OpType value that onRequestResult matches to recognise the save response among other
         * request results.
         */
        private const val OP_SAVE_OA_TASK = "SaveOA_Task"

        /**
         * 选择@人请求码
         */
        const val REQUEST_CODE_CHOOSE_AT_USER = 1001

        /**
         * 选择委托人请求码
         */
        const val REQUEST_CODE_CHOOSE_COMMISSION_USER = 1002

        /**
         * 选择图片请求码
         */
        const val REQUEST_CODE_CHOOSE_PIC = 1003

    }


    /**
     * The same list object backs commissionUserAdapter, so each change here must be followed by a
     * notify call on that adapter; checkParams requires at least one entry.
     */
    private val commissionUsers: MutableList<UserContact> = ArrayList()

    /**
     * Backs atUserAdapter in the same way; these users are also the targets of the second message
     * built in sendMessage.
     */
    private val atUsers: MutableList<UserContact> = ArrayList()

    /**
     * isUploaded and qiniuKey are filled in by the upload event handlers, and generateRequestData
     * sends each entry's qiniuKey.
     */
    private val pics: MutableList<EditablePicModel> = ArrayList()

    /**
     * Mutated in place and never reassigned; set in onViewCreated and again when the time dialog
     * confirms.
     */
    private val hopeFinishTime: Date = Date()

    /**
     * Captured when the fragment instance is built; it is the lower bound in checkParams and is
     * sent as AskTime.
     */
    private val createTime: Date = Date()

    /**
     * Created lazily by ensureHistoryDao, which every user calls before dereferencing it with !!.
     */
    private var historyDao: SearchHistoryDao? = null

    private var commissionUserAdapter: ChooseUserListAdapter? = null

    private var atUserAdapter: ChooseUserListAdapter? = null

    private var picAdapter: EditablePicListAdapter? = null

    /**
     * Loaded in onViewCreated; generateRequestData dereferences it with !!, so a submit depends on
     * onViewCreated having run first.
     */
    private var createUser: UserContact? = null

    /**
     * Built once in onViewCreated and reused when the view is recreated while the fragment lives.
     */
    private var dialogTime: DialogTime? = null

    /**
     * The adapters are created here rather than with the view, so they and their lists survive
     * view recreation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = this.context!!
        val iconSize = context.resources.getDimensionPixelSize(R.dimen.size48)
        // Each anonymous subclass routes the adapter's add action to the contact picker with its
        // own request code, which tells onActivityResult which list to fill.
        commissionUserAdapter = object : ChooseUserListAdapter(context, commissionUsers, iconSize) {
            override fun addUser() {
                chooseUser(REQUEST_CODE_CHOOSE_COMMISSION_USER)
            }
        }
        atUserAdapter = object : ChooseUserListAdapter(context, atUsers, iconSize) {
            override fun addUser() {
                chooseUser(REQUEST_CODE_CHOOSE_AT_USER)
            }
        }
        picAdapter = object : EditablePicListAdapter(context, pics, iconSize) {
            override fun addPic() {
                choosePics(REQUEST_CODE_CHOOSE_PIC)
            }

            // Collects every path in list order, so position points at the same picture in the
            // viewer.
            override fun showLargePic(position: Int) {
                val paths = ArrayList<String>(pics.size)
                for (i in 0 until pics.size) {
                    paths.add(pics[i].path)
                }
                startActivity(IntentHelper.scanLargePic(context, paths, position))
            }
        }
        // History is restored only when both lists are empty, which keeps restored users from
        // being added twice to lists that already hold entries.
        if (commissionUsers.size == 0 && atUsers.size == 0) {
            ensureHistoryDao()
            // Reads at most one row keyed taskType()+COMMISSION_IDS; value1 is a JSON array of
            // contact ids, such as [12,34], written by uploadData.
            var entities = historyDao!!.queryBuilder()
                .where(SearchHistoryDao.Properties.Key.eq(taskType() + COMMISSION_IDS))
                .limit(1)
                .list()
            if (entities.isNotEmpty()) {
                try {
                    val value1 = entities[0].value1
                    val jsonArray = JSONArray(value1)
                    for (i in 0 until jsonArray.length()) {
                        commissionUsers.add(getContact(jsonArray.getLong(i)))
                    }
                } catch (e: JSONException) {
                    Log.w(TAG, e.toString())
                }
            }

            // Same restore for the @ users, under the key taskType()+AT_IDS.
            entities = historyDao!!.queryBuilder()
                .where(SearchHistoryDao.Properties.Key.eq(taskType() + AT_IDS))
                .limit(1)
                .list()
            if (entities.isNotEmpty()) {
                try {
                    val value1 = entities[0].value1
                    val jsonArray = JSONArray(value1)
                    for (i in 0 until jsonArray.length()) {
                        atUsers.add(getContact(jsonArray.getLong(i)))
                    }
                } catch (e: JSONException) {
                    Log.w(TAG, e.toString())
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.add_task, container, false)
        // The subclass fills the container with id custom before the view is returned, so this
        // runs before onViewCreated binds the shared widgets.
        onCreateCustomView(inflater, rootView.findViewById(R.id.custom), savedInstanceState)
        return rootView
    }

    /**
     * Overriding subclasses must call super, because this attaches the adapters, sets the due time
     * and wires the submit button.
     */
    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.pEditComment.hint = contentHint()
        view.listAtUsers.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = atUserAdapter
        }
        view.listCommissionUsers.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = commissionUserAdapter
        }
        view.listPics.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = picAdapter
        }

        // Creator data is shown on the form and later sent by generateRequestData.
        createUser = getContact(userInfo.userCode)
        view.tvDepartment.text = "部门： ${createUser?.departmentName}"
        view.tvUserName.text = "姓名： ${createUser?.cName}"
        view.tvCreateTime.text = String.format(Locale.CHINA, getString(R.string.create_time_string), Date())
        // Type "0001" gets a due time 3 days ahead (3*24*60*60*1000 = 259,200,000 ms, which fits
        // in an Int) and no click listener, so it cannot be changed; other types default to 1 day
        // and open the dialog on tap.
        if ("0001" == taskType()) {
            hopeFinishTime.time = System.currentTimeMillis() + 3 * 24 * 60 * 60 * 1000
        } else {
            hopeFinishTime.time = System.currentTimeMillis() + 24 * 60 * 60 * 1000L
            view.tvHopeFinishTime.setOnClickListener {
                val bundle = Bundle()
                // Passes the current due time in ms under "time" so the dialog can start from it.
                bundle.putLong("time", hopeFinishTime.time)
                dialogTime!!.arguments = bundle
                dialogTime!!.show(childFragmentManager, "show")
            }
        }
        view.tvHopeFinishTime.text = String.format(Locale.CHINA, getString(R.string.need_complete_time_string), hopeFinishTime)
        view.btnSubmit.setOnClickListener {
            submit()
        }

        // The click handler above only reads dialogTime on a tap, so creating the dialog after
        // wiring the handler is fine.
        if (dialogTime == null) {
            dialogTime = DialogTime()
            dialogTime!!.setListener(object : DialogTime.OkListener {
                override fun ok() {
                    dialogTime!!.dismiss()
                    // The new due time is read from DialogTime.calendar, and the label is
                    // reformatted with the same string resource as the initial one.
                    hopeFinishTime.time = DialogTime.calendar.timeInMillis
                    tvHopeFinishTime.text = String.format(Locale.CHINA, getString(R.string.need_complete_time_string), hopeFinishTime)
                }
            })
        }
    }

    /**
     * Default hint for the content field; subclasses may override it.
     */
    open fun contentHint(): String {
        return "内容"
    }

    /**
     * Results other than RESULT_OK are dropped entirely; super is reached only for OK results with
     * request codes not handled here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_CHOOSE_COMMISSION_USER -> {
                    // Each returned id is loaded through contactDao and skipped if the list
                    // already contains it; new contacts go at the end so
                    // notifyItemRangeInserted(start, count) matches. Example: a list of 2 and 3
                    // ids, one already present, gives 2 appended and notify(2, 2).
                    val userIds = data!!.getLongArrayExtra(UIContact.EXTRA_CONTACT_ID)
                    val toAdd: MutableList<UserContact> = ArrayList(userIds.size)
                    for (userId in userIds) {
                        val contact = contactDao.load(userId)
                        if (!commissionUsers.contains(contact)) {
                            toAdd.add(contact)
                        }
                    }
                    val start = commissionUsers.size
                    commissionUsers.addAll(toAdd)
                    commissionUserAdapter!!.notifyItemRangeInserted(start, toAdd.size)
                }
                // Same merge for @ users, applied to atUsers and its adapter.
                REQUEST_CODE_CHOOSE_AT_USER -> {
                    val userIds = data!!.getLongArrayExtra(UIContact.EXTRA_CONTACT_ID)
                    val toAdd: MutableList<UserContact> = ArrayList(userIds.size)
                    for (userId in userIds) {
                        val contact = contactDao.load(userId)
                        if (!atUsers.contains(contact)) {
                            toAdd.add(contact)
                        }
                    }
                    val start = atUsers.size
                    atUsers.addAll(toAdd)
                    atUserAdapter!!.notifyItemRangeInserted(start, toAdd.size)
                }
                // Paths already present, per containsPhoto, are skipped; new models start as not
                // uploaded (second argument false).
                REQUEST_CODE_CHOOSE_PIC -> if (data != null) {
                    val paths = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS)!!
                    val toAdd: MutableList<EditablePicModel> = ArrayList(paths.size)
                    for (path in paths) {
                        if (containsPhoto(path))
                            continue
                        toAdd.add(EditablePicModel(path, false, true))
                    }
                    val start = pics.size
                    pics.addAll(toAdd)
                    picAdapter!!.notifyItemRangeInserted(start, toAdd.size)
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Only the save operation is handled; results of other OpTypes, such as the SendMessageList
     * request, are ignored here.
     */
    override fun onRequestResult(result: RequestResult) {
        when (result.requestJob.params["OpType"] as String) {
            OP_SAVE_OA_TASK -> {
                hidePrompt()
                parseSaveResult(result)
            }
        }
    }

    /**
     * Per-picture progress: marks the matching picture, counts every uploaded picture and shows
     * the next index. Example: 3 pending, first event gives a count of 1 and the prompt shows
     * number 2. The count also includes pictures uploaded by an earlier submit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicUploaded(uploaded: UploadPicsToQiNiu.PicUploaded) {
        var uploadedCount = 0
        for (pic in pics) {
            if (pic.path == uploaded.dataInfo.path) {
                pic.isUploaded = true
                pic.qiniuKey = uploaded.dataInfo.key
            }
            if (pic.isUploaded) {
                uploadedCount++
            }
        }
        showPrompt(PromptModel(String.format(Locale.CHINESE, "正在上传第 %d 张", uploadedCount + 1), 0))
    }

    /**
     * Final upload event: copies the keys to every model with a matching path, then continues to
     * uploadData. When pictures were pending, this is the only path to the save request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicsUploaded(uploaded: UploadPicsToQiNiu.AllPicUploaded) {
        for (pic in uploaded.dataInfos) {
            for (picModel in pics) {
                if (picModel.path == pic.path) {
                    picModel.isUploaded = true
                    picModel.qiniuKey = pic.key
                }
            }
        }
        uploadData()
    }

    /**
     * && short-circuits, so the subclass check runs only when the base checks pass.
     */
    private fun submit() {
        if (checkParams() && checkCustomParams()) {
            uploadPics()
        }
    }

    abstract fun checkCustomParams(): Boolean

    /**
     * Only pictures not yet uploaded are sent, so a repeated submit does not upload them again;
     * with none pending, it goes straight to uploadData.
     */
    private fun uploadPics() {
        val toUploadPics: MutableList<String> = ArrayList(pics.size)
        for (pic in pics) {
            if (pic.isUploaded) {
                continue
            }
            toUploadPics.add(pic.path)
        }
        if (toUploadPics.size == 0) {
            uploadData()
        } else {
            showPrompt(PromptModel("正在上传第 1 张", 0))
            // The job runs in the background; its progress and completion come back through the
            // two Subscribe handlers.
            mJobManager.addJobInBackground(UploadPicsToQiNiu(null, null, toUploadPics))
        }
    }

    /**
     * Reaches the session through the host activity's application cast to App, so the fragment
     * must be attached.
     */
    private fun ensureHistoryDao() {
        if (historyDao == null) {
            val app = activity!!.application as App
            val daoSession = app.daoSession
            historyDao = daoSession.searchHistoryDao
        }
    }

    /**
     * The chosen ids are saved before the request is sent, so they are restored next time for the
     * same task type even if the save fails.
     */
    private fun uploadData() {
        ensureHistoryDao()
        var history = SearchHistory()
        var jsonArray = JSONArray()
        for (contact in commissionUsers) {
            jsonArray.put(contact.id)
        }
        history.key = taskType() + COMMISSION_IDS
        history.value1 = jsonArray.toString()
        history.value2 = ""
        history.value3 = ""
        history.value4 = ""
        history.value5 = ""
        historyDao!!.insertOrReplace(history)

        history = SearchHistory()
        jsonArray = JSONArray()
        for (contact in atUsers) {
            jsonArray.put(contact.id)
        }
        history.key = taskType() + AT_IDS
        history.value1 = jsonArray.toString()
        history.value2 = ""
        history.value3 = ""
        history.value4 = ""
        history.value5 = ""
        historyDao!!.insertOrReplace(history)

        Log.d(TAG, "Start upload data")
        showPrompt(PromptModel("上传数据...", 0))

        val paramsMap = generateRequestData()
        // The response arrives in onRequestResult, matched by OP_SAVE_OA_TASK.
        doRequest(RequestJob("OA_WorkWebService.ashx", createParams(OP_SAVE_OA_TASK, paramsMap)))
    }

    /**
     * Non-200 codes show nothing here. When IsSuccess is false, the server Message is shown. When
     * it is true, success is shown, messages are sent and the activity finishes after 2000 ms,
     * skipped if detached. A JSONException, including one thrown inside sendMessage, shows a
     * snackbar.
     */
    private fun parseSaveResult(result: RequestResult) {
        if (result.resultCode == HttpURLConnection.HTTP_OK) {
            try {
                if (!result.response.result!!.getBoolean("IsSuccess")) {
                    showPromptShort(PromptModel(String.format(Locale.CHINESE, "%s", result.response.result!!.getString("Message")),
                            1))
                } else {
                    showPromptShort(PromptModel("保存成功", 2))
                    val json = result.response.result!!
                    sendMessage(json)
                    S_HANDLER.postDelayed({ activity?.finish() }, 2000)
                }
            } catch (e: JSONException) {
                Log.e(TAG, e.toString())
                val msg = String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.message)
                showSnackBarLong(msg, null, null)
            }
        }
    }

    /**
     * Builds two messages per Result entry that share its XGId as the ExtendProperty ID: one to
     * the delegate in UserId and one to every @ user. All of them go in a single SendMessageList
     * request. Example: 2 entries and 3 @ users give 4 messages, each @ message carrying 3
     * targets; with no @ users, its Target is empty.
     */
    private fun sendMessage(json: JSONObject) {
        val jsonArray = json.getJSONArray("Result")
        val sendMsgDatas = JSONArray()
        for (i in 0 until jsonArray.length()) {
            val hxID = jsonArray.getJSONObject(i).getString("UserId")
            val ID = jsonArray.getJSONObject(i).getInt("XGId")
            val dataMap: MutableMap<String, Any> = HashMap()
            dataMap["from"] = "0007"
            dataMap["Message"] = "你有新的委托"
            val targetArray = JSONArray()
            val targetJson = JSONObject()
            targetJson.put("userID", hxID)
            // The hxId is looked up from the contact loaded by the UserId string.
            val contact = getContact(hxID)
            targetJson.put("hxId", contact.md5Id)
            val propertyMap: MutableMap<String, Any> = HashMap(1)
            propertyMap["ID"] = ID
            dataMap["ExtendProperty"] = JSONObject(propertyMap)
            targetArray.put(targetJson)
            dataMap["Target"] = targetArray
            sendMsgDatas.put(JSONObject(dataMap))

            val dataMap2: MutableMap<String, Any> = HashMap()
            dataMap2["from"] = "0007"
            dataMap2["Message"] = "有委托@你"
            val targetArray2 = JSONArray()
            for (contact in atUsers) {
                val targetJson2 = JSONObject()
                targetJson2.put("userID", contact.userId)
                targetJson2.put("hxId", contact.md5Id)
                val propertyMap2: MutableMap<String, Any> = HashMap(1)
                propertyMap2["ID"] = ID
                dataMap2["ExtendProperty"] = JSONObject(propertyMap2)
                targetArray2.put(targetJson2)
            }
            dataMap2["Target"] = targetArray2
            sendMsgDatas.put(JSONObject(dataMap2))
        }
        val requestMap: MutableMap<String, Any> = HashMap()
        requestMap["OpType"] = "SendMessageList"
        requestMap["Data"] = sendMsgDatas
        val params: HashMap<String, Any> = HashMap(2)
        params["OpType"] = "SendMessageList"
        params["params"] = JSONObject(requestMap)
        doRequest(RequestJob("HXWebService.ashx", params))
    }

    /**
     * Times are sent in whole seconds (ms / 1000, so 5,500 ms becomes 5). CreateTime is the submit
     * moment, while AskTime is when the fragment was created.
     */
    private fun generateRequestData(): HashMap<String, Any> {
        val map: HashMap<String, Any> = HashMap()
        map["UserId"] = createUser!!.userId as String
        map["TaskType"] = taskType()
        map["UserName"] = createUser!!.cName as String
        map["FDepartmentID"] = createUser!!.departmentId as String
        map["FDepartment"] = createUser!!.departmentName as String
        map["Content"] = editComment.text.toString()
        map["CreateTime"] = System.currentTimeMillis() / 1000
        map["HopeFinishTime"] = hopeFinishTime.time / 1000
        map["AskTime"] = createTime.time / 1000
        map["IsPoints"] = if (sw_is_deduct.isChecked) "1" else "0"

        val picJSONArray = JSONArray()
        var fileInfo: WorkFileInfo
        // Runs after every upload has finished, so each picture's qiniuKey has been set by the
        // upload events.
        for (pic in pics) {
            fileInfo = WorkFileInfo()
            fileInfo.name = pic.qiniuKey
            fileInfo.retailType = "6"
            fileInfo.type = 1
            picJSONArray.put(fileInfo.toParamJSON())
        }
        // Each list is added only when non-empty; ToUserList and ATList follow the same rule.
        if (picJSONArray.length() > 0) {
            map["WorkFileList"] = picJSONArray
        }

        val userJSONArray = JSONArray()
        // One map is reused: JSONObject(Map) copies the entries when it is built, so clearing the
        // map for the next contact leaves objects already added unchanged.
        val userMap: MutableMap<String, Any> = HashMap(commissionUsers.size)
        for (contact in commissionUsers) {
            userMap.clear()
            userMap["ToUserId"] = contact.userId as String
            userMap["ToUserName"] = contact.cName as String
            userMap["ToDepartmentId"] = contact.departmentId as String
            userMap["ToDepartmentName"] = contact.departmentName as String
            userJSONArray.put(JSONObject(userMap))
        }
        if (userJSONArray.length() > 0) {
            map["ToUserList"] = userJSONArray
        }

        val atJSONArray = JSONArray()
        var at: AtInfo
        for (contact in atUsers) {
            at = AtInfo()
            at.type = 2
            at.userId = contact.userId
            atJSONArray.put(at.toParamJSON())
        }
        if (atJSONArray.length() > 0) {
            map["ATList"] = atJSONArray
        }

        // The subclass fills its fields last, so its values win on any key collision.
        fillCustomParams(map)

        Log.d(TAG, "Request data: " + map.toString())
        return map
    }

    abstract fun fillCustomParams(params: HashMap<String, Any>)

    abstract fun onCreateCustomView(inflater: LayoutInflater?, container: ViewGroup, savedInstanceState: Bundle?)

    /**
     * Linear scan by path equality; it is used to skip duplicate picks.
     */
    private fun containsPhoto(path: String): Boolean {
        for (pic in pics) {
            if (pic.path == path) {
                return true
            }
        }
        return false
    }

    /**
     * 检查参数
     */
    private fun checkParams(): Boolean {
        // With the defaults, the due time is 1 or 3 days after createTime, so this fails only when
        // the dialog picks an earlier time.
        if (hopeFinishTime!!.time < createTime!!.time) {
            showPromptShort(PromptModel("要求完成时间不能小于创建时间！", 1))
            return false
        }
        if (commissionUsers.size == 0) {
            showPromptShort(PromptModel("请选择委托人！", 1))
            return false
        }
        return true
    }

    /**
     * Used as the history key prefix and sent as TaskType; "0001" also fixes the due time in
     * onViewCreated.
     */
    abstract fun taskType(): String

    /**
     * Opens UIContact inside ContentActivity in multi-choice mode; the chosen ids return to
     * onActivityResult under requestCode.
     */
    protected fun chooseUser(requestCode: Int) {
        val intent = Intent(context, ContentActivity::class.java)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact::class.java.name)
        val args = Bundle()
        args.putInt(UIContact.EXTRA_CONTACT_USE_TYPE, UIContact.USE_TYPE_CHOOSE_MULT)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args)
        startActivityForResult(intent, requestCode)
    }

    /**
     * On M and above, if either permission is denied, this requests both with code 101 and
     * returns, so this call does not open the picker.
     */
    private fun choosePics(requestCode: Int) {
        val context: Context = this.context!!
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
                    || ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA), 101)
                return
            }
        }
        // The picker offers a camera tile and preview; the selected paths return to
        // onActivityResult under requestCode.
        PhotoPicker.builder()
                .setShowCamera(true)
                .setPreviewEnabled(true)
                .start(context, this, requestCode)
    }
}
