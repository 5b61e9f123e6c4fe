/*
 * Builds the screen for writing an approval request: body text with topic suggestions and @
 * mentions, pictures and drive attachments, and an approval route shown as a grid of nodes.
 * onStart fetches topics, the available sign routes and an upload token, and onRequestResult
 * routes each reply by service path and OpType. Sending runs as a chain: sendApproval validates,
 * uploadPic uploads pictures one at a time through upload events, uploadData builds and posts the
 * ApproveDetail, and parseAddResult sends push messages and closes the screen. The mutable nodes
 * list is shared by the grid adapter, approver insertion, deletion and branch switching.
 * Subclasses supply the initial text and extra fields.
 */
package com.obnevio.erp.v2.ui.approve

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.MultiAutoCompleteTextView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.serializer.SerializerFeature
import com.michael.library.adapter.BindableViewHolder
import com.michael.library.adapter.RecyclerViewAdapter
import com.obnevio.erp.App
import com.obnevio.erp.R
import com.obnevio.erp.databinding.DeletableHeadItemBinding
import com.obnevio.erp.job.http.RequestJob
import com.obnevio.erp.job.upload.UploadPicJob
import com.obnevio.erp.model.dao.TopicDao
import com.obnevio.erp.model.dao.UserContactDao
import com.obnevio.erp.model.dao.entity.Topic
import com.obnevio.erp.model.dao.entity.UserContact
import com.obnevio.erp.model.entities.RequestResult
import com.obnevio.erp.model.ui.EditablePicModel
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.model.ui.work.Approve
import com.obnevio.erp.model.ui.work.ApproveDetail
import com.obnevio.erp.model.ui.work.AtInfo
import com.obnevio.erp.model.ui.work.SignConfig
import com.obnevio.erp.model.ui.work.SignProcess
import com.obnevio.erp.model.ui.work.SignRoute
import com.obnevio.erp.model.ui.work.SignRoute.PositionConfig
import com.obnevio.erp.model.ui.work.SignRoute.SignNode
import com.obnevio.erp.model.ui.work.TopicInfo
import com.obnevio.erp.model.ui.work.WorkFileInfo
import com.obnevio.erp.ui.adapter.work.AttachmentAdapter
import com.obnevio.erp.ui.base.AbsFragment
import com.obnevio.erp.ui.circle.CircleModel
import com.obnevio.erp.ui.circle.action.DialogSelectCircle
import com.obnevio.erp.ui.me.UIContact
import com.obnevio.erp.ui.pan.UISkyDrive
import com.obnevio.erp.ui.work.UIChooseApproveRote
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.PushHelper
import com.obnevio.erp.utils.WorkContentParser
import com.obnevio.erp.v2.ui.ContentActivity
import com.obnevio.erp.v2.utils.IntentHelper

import java.io.File
import java.net.HttpURLConnection
import java.util.Locale

import me.iwf.photopicker.PhotoPicker

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

abstract class UIAddApproveBase : AbsFragment() {
    protected var mModel: CircleModel? = null
    private var topicDao: TopicDao? = null
    /**
     * Sign routes returned by the server; empty until parseSystemApprovalUsers runs, and cycled
     * through by the change-route button.
     */
    internal var routes: List<SignRoute> = arrayListOf()
    /**
     * Display list for the approval grid, rebuilt from selectedRoute by onConfigChanged. Approver
     * insertion keeps ADD placeholders between user and branch nodes. Null until a route is
     * chosen, which sendApproval treats as no approver.
     */
    private var nodes: MutableList<SignRoute.SignNode>? = null
    private var contactDao: UserContactDao? = null
    private var content: MultiAutoCompleteTextView? = null
    private val atUsers = ArrayList<UserContact>()
    private var adapter: Adapter? = null
    /**
     * Last ApproveDetail posted, kept so sendPushMessage can notify its @ users after the server
     * confirms.
     */
    private var sended: ApproveDetail? = null
    /**
     * Upload token for picture uploads; onStart requests a new one while it is empty.
     */
    protected var uptoken: String? = ""
    /**
     * User id of the first approver in the posted route; it receives the new-approval push
     * message.
     */
    private var currentUserId: String? = null
    private var attachmentAdapter: AttachmentAdapter? = null
    private var otherContent: RecyclerView? = null
    private var topicInfos: MutableList<Topic> = arrayListOf()
    /**
     * Stops onStart from asking for the routes again after the first request has been made.
     */
    private var getApprovalUserFlag = true
    /**
     * Pictures chosen for upload; each is marked uploaded and given its stored key as its upload
     * completes.
     */
    internal val picModels = java.util.ArrayList<EditablePicModel>()
    /**
     * Drive files to attach; they are sent as they are, with no upload step.
     */
    private val attachFiles = ArrayList<WorkFileInfo>()
    /**
     * Rows shown in the attachment grid, rebuilt by resetOtherContent: pictures first, then files,
     * each pointing back to its source object.
     */
    internal val currents = java.util.ArrayList<FileInfoWrapper>()
    /**
     * Route whose nodes are shown; when no route is enabled, chooseConfig sets it to an empty
     * custom route.
     */
    internal var selectedRoute: SignRoute? = null
    /**
     * Grid index of the ADD node that was tapped, kept while the contact picker is open; -1 when
     * no insertion is pending.
     */
    internal var insertPosition = -1


    /**
     * Text placed in the editor when the view is created.
     */
    protected abstract val workContent: String

    /**
     * Sent as WorkTypeId and as the approval type. It also decides whether topics are fetched and
     * whether the topic dropdown is set up.
     */
    protected val workType: String
        get() = "0006"

    override fun getTitle(): String? {
        return getString(R.string.titleNormalApproval)
    }

    override fun displayHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun hasToolBar(): Boolean {
        return true
    }

    override fun getToolbarId(): Int {
        return com.yx.common.R.id.toolbar
    }

    /**
     * Only replies whose path and OpType both match a known request are handled; the others are
     * ignored. The sign-user and add-approval replies also hide the loading prompt.
     */
    override fun onRequestResult(result: RequestResult) {
        val opType = getOpType(result)
        val requestJob = result.requestJob
        val pathSegs = requestJob.pathSegs
        if ("SysWebService.ashx" == pathSegs) {
            if ("QiniuUpToken" == opType) {
                if (result.resultCode == HttpURLConnection.HTTP_OK) {
                    try {
                        // An empty token throws IllegalArgumentException, which is reported like a
                        // JSONException below.
                        uptoken = result.response.result.getString("result")
                        // Only the token length is logged.
                        Log.d(UIAddApproveBase.TAG, String.format(Locale.CHINESE, "Token[%d]", uptoken?.length ?: 0))
                        if (TextUtils.isEmpty(uptoken)) {
                            throw IllegalArgumentException("Up token is null")
                        }
                    } catch (e: IllegalArgumentException) {
                        showPromptLong(PromptModel(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.message), 1))
                    } catch (e: JSONException) {
                        Log.e(UIAddApproveBase.TAG, e.toString())
                        val errMsg = String.format(Locale.CHINESE, "%s[%s]",
                                getString(R.string.requestError),
                                e.message)
                        showPromptLong(PromptModel(errMsg, 1))
                    }

                } else {
                    // Shows the exception message when there is one, otherwise the generic request
                    // error, followed by the HTTP or result code.
                    val errMsg = String.format(Locale.CHINESE, "%s[%d]",
                            if (result.exception == null) getString(R.string.requestError) else result.exception.message,
                            result.resultCode)
                    showPromptLong(PromptModel(errMsg, 1))
                }
            }
        } else if ("OA_WorkWebService.ashx" == pathSegs) {
            if (UIAddApproveBase.OP_GET_SIGN_USERS == opType) {
                hidePrompt()
                // Also cleared here, so a reply that arrives after a restart is not followed by a
                // second route request.
                getApprovalUserFlag = false
                parseSystemApprovalUsers(result)
            } else if (UIAddApproveBase.OP_ADD_APPROVAL == opType) {
                hidePrompt()
                parseAddResult(result)
            }
        } else if ("OAWebService.ashx" == pathSegs && UIAddApproveBase.OP_GET_TOPICS == opType) {
            hidePrompt()
            parseTopicInfos(result)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val app = activity!!.application as App
        contactDao = app.daoSession.userContactDao
        topicDao = app.daoSession.topicDao
        // Topics cached from an earlier fetch fill the dropdown right away; onStart fetches from
        // the server only when this cache is empty.
        topicInfos = this.topicDao!!.loadAll()
        adapter = Adapter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return DataBindingUtil.inflate<ViewDataBinding>(inflater,
                R.layout.work_normal_approval_ui,
                container,
                false)
                .root
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Makes the root focusable so the editor does not take focus and open the keyboard when
        // the screen opens.
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        otherContent = view.findViewById(R.id.otherContent)
        content = view.findViewById(R.id.editContent)
        // With the getter shown, workType is "0006", so the space-separated topic completion and
        // dropdown are attached.
        if ("0001" != workType) {
            content!!.setTokenizer(SimpleTokenizer())
            val adapter = ArrayAdapter<Topic>(context!!,
                    android.R.layout.simple_dropdown_item_1line,
                    this.topicInfos)
            content!!.setAdapter(adapter)
        }
        content!!.setText(workContent)
        view.findViewById<View>(R.id.btnAt).setOnClickListener { chooseAtUsers() }
        view.findViewById<View>(R.id.btnPhoto).setOnClickListener { choosePics() }
        view.findViewById<View>(R.id.fabSend).setOnClickListener { sendApproval() }
        view.findViewById<View>(R.id.btnAttach).setOnClickListener { chooseAttachFiles() }
        view.findViewById<View>(R.id.btnChangeRoute).setOnClickListener {
            // switch to the next available route
            if (routes.isNotEmpty()) {
                // Moves to the next route and wraps around. If the current route is not in the
                // list, indexOf gives -1, so the first route is chosen. With 3 routes and the
                // third selected, (2 + 1) % 3 = 0. Rebuilding the nodes discards any approvers
                // added by hand.
                selectedRoute = routes[(routes.indexOf(selectedRoute) + 1) % routes.size]
                onConfigChanged()
            }
        }
        val approve = view.findViewById<RecyclerView>(R.id.approve)
        // Column count is screen width divided by avatar size plus spacing. For example, 1080 px /
        // (108 + 72) = 6 columns.
        val count = context!!.resources.displayMetrics.widthPixels / (context!!.resources
                .getDimensionPixelOffset(R.dimen.size36)
              + context!!.resources.getDimensionPixelOffset(R.dimen.size24))
        approve.layoutManager = GridLayoutManager(context, count)
        approve.adapter = adapter
    }

    /**
     * Results that are not RESULT_OK are ignored for every request code, including codes passed on
     * to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == UIAddApproveBase.REQUEST_CHOOSE_APPROVAL_USER) {
            // Single-choice picker: only the first returned contact id is used.
            val id = data!!.getLongArrayExtra(UIContact.EXTRA_CONTACT_ID)[0]
            val user = this.contactDao!!.load(id)
            val process = SignProcess()
            process.userId = user.userId
            val node = SignRoute.SignNode.createNode(process, true)
            // When the new approver is placed between two nodes that both belong to a branch, it
            // takes the earlier neighbour's branch config list. switchBranch finds branch nodes by
            // that list's identity, so the approver is replaced together with the branch.
            if (insertPosition > 0 && insertPosition < nodes!!.size - 1 && nodes!![insertPosition - 1].positionConfigs != null
                    && nodes!![insertPosition + 1].positionConfigs != null) {
                node.positionConfigs = nodes!![insertPosition - 1].positionConfigs
            }
            // Both inserts use the same index, so the new ADD comes before the new user. Tapping
            // the ADD at 2 in [ADD, U1, ADD] gives [ADD, U1, ADD, U, ADD], which keeps one ADD
            // between any two users.
            nodes!!.add(insertPosition, node)
            nodes!!.add(insertPosition, SignRoute.SignNode.createAdd())
            insertPosition = -1
            adapter!!.notifyDataSetChanged()
        } else if (requestCode == UIAddApproveBase.REQUEST_CHOOSE_AT_USERS) {
            val ids = data!!.getLongArrayExtra(UIContact.EXTRA_CONTACT_ID)
            for (id in ids) {
                val contact = contactDao!!.load(id)
                // Duplicate check uses UserContact equality, so picking a contact again adds no
                // second mention.
                if (!atUsers.contains(contact)) {
                    atUsers.add(contact)
                    // Adds a leading space only when text already exists, so the mention stays
                    // separate from the previous word.
                    val current = String.format(Locale.CHINESE,
                            if (content!!.text.isNotEmpty()) " @%s " else "@%s ",
                            contact.cName)
                    val append = SpannableString(current)
                    content!!.append(append)
                }
            }
        } else if (requestCode == UIAddApproveBase.REQUEST_CHOOSE_PHOTO) {
            if (data == null) return
            val photos = data
                    .getStringArrayListExtra("SELECTED_PHOTOS") as ArrayList<String>
            for (path in photos) {
                // A path that is already in picModels is skipped, so picking the same picture
                // again does not upload it twice.
                if (containsPhoto(path)) continue
                picModels.add(EditablePicModel(path, false, true))
            }
            resetOtherContent()
        } else if (requestCode == UIAddApproveBase.REQUEST_CHOOSE_ATTACH_FILE) {
            if (data == null) return
            val selectedFileData = data.getStringArrayListExtra(UISkyDrive.EXTRA_RESULT_DATA)
            // Each result string is a JSON WorkFileInfo.
            val selectedFiles = ArrayList<WorkFileInfo>(selectedFileData.size)
            for (f in selectedFileData) {
                selectedFiles.add(JSON.parseObject(f, WorkFileInfo::class.java))
            }
            // An existing attachment with the same name as a new pick is replaced, so the newest
            // selection wins.
            for (f in selectedFiles) {
                for (o in attachFiles) {
                    if (o.name == f.name) {
                        attachFiles.remove(o)
                        break
                    }
                }
            }
            attachFiles.addAll(selectedFiles)
            resetOtherContent()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Paths are compared exactly.
     */
    private fun containsPhoto(path: String): Boolean {
        return picModels.any { it.path == path }
    }

    /**
     * Opens the circle-selection dialog as a child fragment with the given search type.
     */
    protected fun selectCircle(tv: TextView, searchType: Int) {
        val dlgSelectCircle = DialogSelectCircle()
        dlgSelectCircle.searchType = searchType
        dlgSelectCircle.show(childFragmentManager, null)
    }

    /**
     * Each fetch runs only while its data is missing, so coming back to the screen does not repeat
     * finished requests.
     */
    override fun onStart() {
        super.onStart()
        if (topicInfos.isEmpty() && "0006" == workType) {
            getTopicInfo()
        }
        if (getApprovalUserFlag) {
            getApprovalUsersInfo()
        }
        if (TextUtils.isEmpty(uptoken)) {
            getUpToken()
        }
    }

    /**
     * Asks the system service for an upload token for the "sysimg" bucket; the reply is handled
     * under the "QiniuUpToken" OpType in onRequestResult.
     */
    protected fun getUpToken() {
        val params = HashMap<String, Any>(2)
        params["OpType"] = "QiniuUpToken"
        params["bucket"] = "sysimg"
        val job = RequestJob("SysWebService.ashx", params)
        doRequest(job)
    }

    /**
     * Runs on the main thread for each finished picture upload. It marks the picture with the
     * matching path and continues the chain by starting the next upload, or posting the approval
     * when all are done.
     */
    @CallSuper
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicUploaded(event: UploadPicJob.UploadCompleteEvent) {

        for (pic in picModels) {
            if (pic.path == event.path) {
                pic.isUploaded = true
                pic.qiniuKey = event.uploadedKey
                break
            }
        }
        uploadPic()
    }

    /**
     * A failed upload only shows a prompt; the chain stops, and the next send starts again from
     * the first picture not yet uploaded.
     */
    @CallSuper
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicUploadError(event: UploadPicJob.UploadFailEvent) {
        showPromptLong(PromptModel(getString(R.string.uploadFailed), 1))
    }

    /**
     * Starts the upload for the first picture not yet uploaded and returns; onPicUploaded calls
     * this again, so pictures upload one after another. When no picture is left, or there are
     * none, it goes straight to uploadData. The prompt shows the 1-based picture number.
     */
    internal fun uploadPic() {
        for (pic in picModels) {
            if (pic.isUploaded) continue
            showPrompt(PromptModel(String.format(Locale.CHINESE, "正在上传第 %d 张", picModels.indexOf(pic) + 1),
                    0))
            mJobManager.addJobInBackground(UploadPicJob(pic.path, uptoken))
            return
        }
        uploadData()
    }

    /**
     * Builds the ApproveDetail from the editor text, topics, mentions, files and route, then posts
     * it. It expects nodes to contain at least one USER node, which sendApproval checks before the
     * chain starts.
     */
    internal fun uploadData() {
        showPrompt(PromptModel(null, 0))
        val approve = ApproveDetail()
        approve.userId = userInfo.userCode
        approve.createUser = userInfo.userCode
        approve.type = workType
        approve.attr1 = userInfo.centerId


        val content = content!!.text.toString()
        approve.remark = content
        val topicInfos = ArrayList<TopicInfo>()
        val result = ArrayList<String>()
        // Topic names found in the text are kept only when they exactly match a cached topic; the
        // others are not sent.
        WorkContentParser.parseTopics(content, result)
        result.forEach {
            val topic = it
            // Trims spaces and control characters (anything up to ' ') before the lookup.
            val topicToSend = topic.trim { c -> c <= ' ' }
            val t = findTopic(topicToSend)
            if (null != t) {
                val info = TopicInfo()
                info.name = t.name
                info.topicId = t.id
                topicInfos.add(info)
            }
        }
        approve.topicInfos = topicInfos
        result.clear()
        val infos = ArrayList<AtInfo>()
        // The same list is reused for the @ names. A name is sent only when it matches a contact
        // picked through the @ button, and only the first contact with that cName is used.
        WorkContentParser.parseAtContent(content, result)
        for (name in result) {
            for (user in atUsers) {
                if (user.cName == name) {
                    val info = AtInfo()
                    info.userId = user.userId
                    info.type = 2
                    infos.add(info)
                    break
                }
            }
        }
        approve.atInfos = infos

        // Pictures are sent by stored key, and a missing key becomes an empty name. Drive files
        // follow. All get retailType "1".
        val fileInfos = ArrayList<WorkFileInfo>(picModels.size)
        for (model in picModels) {
            val fileInfo = WorkFileInfo()
            fileInfo.type = 1
            var k = model.qiniuKey
            if (TextUtils.isEmpty(k)) {
                k = ""
            }
            fileInfo.name = k
            fileInfo.retailType = "1"
            fileInfos.add(fileInfo)
        }
        for (file in attachFiles) {
            file.retailType = "1"
            fileInfos.add(file)
        }
        approve.workFileInfos = fileInfos

        // Only USER nodes become sign processes; ADD and BRANCH nodes are skipped, and grid order
        // gives the signing order.
        val signConfig = SignConfig()
        signConfig.isCustom = if (selectedRoute!!.isCustom) 1 else 0
        signConfig.currentId = userInfo.userCode
        val processes = ArrayList<SignProcess>()
        for (node in nodes!!) {
            if (node.type == SignRoute.SignNode.Type.USER) {
                processes.add(node.signProcess)
            }
        }
        // Links each process to its neighbours, with "-1" at both ends. With A, B, C: A has pre -1
        // and next B, B has pre A and next C, C has pre B and next -1. A single process gets -1 on
        // both sides.
        val size = processes.size
        for (i in 0 until size) {
            val p = processes[i]
            if (i == 0) {
                p.preUserId = "-1"
            }
            if (i < size - 1) {
                val n = processes[i + 1]
                p.nextUserId = n.userId
            }
            if (i > 0) {
                val pre = processes[i - 1]
                p.preUserId = pre.userId
            }
            if (i == size - 1) {
                p.nextUserId = "-1"
            }
        }
        // The signing index is 1-based, in grid order.
        var i = 0
        for (p in processes) {
            p.index = ++i
        }
        signConfig.signProcesses = processes
        val signConfigs = ArrayList<SignConfig>(1)
        signConfigs.add(signConfig)
        approve.signConfigs = signConfigs
        // Subclass fields are added after the common fields, so they can change anything set
        // above.
        fillCustFiled(approve)
        sended = approve
        val params = HashMap<String, Any>()
        params["OpType"] = UIAddApproveBase.OP_ADD_APPROVAL
        try {
            // The first approver becomes the current signer and is the target of the push message
            // after success.
            currentUserId = processes[0].userId
            approve.currentSignUserId = processes[0].userId
            // Serialized with fastjson, leaving out default-valued fields, then parsed into an
            // org.json object so it nests in the params map. A JSONException only logs, and the
            // request is then sent without Data.
            params["Data"] = JSONObject(JSON.toJSONString(approve, SerializerFeature.NotWriteDefaultValue))
        } catch (e: JSONException) {
            Log.e(UIAddApproveBase.TAG, e.toString())
        }

        // The service takes the real parameters wrapped under "params", with OpType repeated at
        // the top level.
        val p = HashMap<String, Any>(2)
        p["params"] = JSONObject(params)
        p["OpType"] = UIAddApproveBase.OP_ADD_APPROVAL
        val job = RequestJob("OA_WorkWebService.ashx", p)
        doRequest(job)
    }

    /**
     * Validation order: a route must exist, every BRANCH must have a chosen config, at least one
     * USER node must exist, and the text must not be blank. Only then does the upload chain start.
     */
    internal fun sendApproval() {
        if (nodes == null) {
            showPromptShort(PromptModel("请选择审人", 1))
            return
        }
        // Stops at the first BRANCH with no selection, even when a user node was seen earlier.
        var hasUser = false
        for (node in nodes!!) {
            if (node.type == SignNode.Type.USER) {
                hasUser = true
            } else if (node.type == SignNode.Type.BRANCH
                    && node.selected == null) {
                showPromptShort(PromptModel("请选择审批分支", 1))
                return
            }
        }
        if (!hasUser) {
            showPromptShort(PromptModel("请选择审人", 1))
            return
        }
        val content = content!!.text.toString()
        if (TextUtils.isEmpty(content.trim { it <= ' ' })) {
            showSnackBarLong(R.string.enterApprovalContent, null, null)
            return
        }
        if (!checkParams()) return
        uploadPic()
    }

    protected fun checkParams(): Boolean {
        return true
    }

    /**
     * Exact, case-sensitive name match against the cached topics; returns null when nothing
     * matches.
     */
    internal fun findTopic(topic: String): Topic? {
        for (t in topicInfos) {
            if (t.name == topic) {
                return t
            }
        }
        return null
    }

    /**
     * Requested with 20 as the third RequestJob argument; the reply reaches parseTopicInfos
     * through onRequestResult.
     */
    private fun getTopicInfo() {
        val params = HashMap<String, Any>(2)
        params["SysPinPM"] = "QF"
        params["OpType"] = UIAddApproveBase.OP_GET_TOPICS
        val job = RequestJob("OAWebService.ashx", params, 20)
        doRequest(job)
    }

    /**
     * Asks for the sign routes for this user, work type, config group and post; the reply goes to
     * parseSystemApprovalUsers.
     */
    private fun getApprovalUsersInfo() {
        showPrompt(PromptModel(null, 0))
        // Cleared before the reply arrives, so an onStart during the request does not send it
        // twice.
        getApprovalUserFlag = false
        val p = HashMap<String, Any>()
        p["UserId"] = userInfo.userCode
        p["WorkTypeId"] = workType
        p["SignConfigGroupId"] = userInfo.signConfigGroupID
        p["PostId"] = userInfo.postId
        val param = HashMap<String, Any>(2)
        param["OpType"] = UIAddApproveBase.OP_GET_SIGN_USERS
        // Same nesting as the add request: Data inside an OpType object, wrapped under "params".
        param["Data"] = JSONObject(p)
        val params = HashMap<String, Any>(2)
        params["params"] = JSONObject(param)
        params["OpType"] = UIAddApproveBase.OP_GET_SIGN_USERS
        val job = RequestJob("OA_WorkWebService.ashx", params, 20)
        doRequest(job)
    }


    /**
     * Handles the save reply. HTTP 200 with IsSuccess means success. Other outcomes show the
     * server message, the exception message or the result code in a long prompt.
     */
    internal fun parseAddResult(result: RequestResult) {
        if (result.resultCode == HttpURLConnection.HTTP_OK) {
            try {
                if (result.response.result.getBoolean("IsSuccess")) {
                    showPromptShort(PromptModel("添加审批成功", 2))
                    sendPushMessage()
                    // Closes the screen 2 seconds after success so the prompt can be read; the
                    // safe call skips this when the fragment is no longer attached.
                    S_HANDLER.postDelayed({ activity?.finish() }, 2000)
                } else {
                    val errMsg = String.format(Locale.CHINESE,
                            "%s[%s]",
                            getString(R.string.requestError),
                            result.response.result.getString("Message"))
                    showPromptLong(PromptModel(errMsg, 1))
                }
            } catch (e: JSONException) {
                val errMsg = String.format(Locale.CHINESE,
                        "%s[%s]",
                        getString(R.string.requestError),
                        e.message)
                showPromptLong(PromptModel(errMsg, 1))
            }

        } else if (result.resultCode == RequestResult.RESULT_ERROR) {
            val errMsg = String.format(Locale.CHINESE,
                    "%s[%s]",
                    getString(R.string.requestError),
                    result.exception.message)
            showPromptLong(PromptModel(errMsg, 1))
        } else {
            val errMsg = String.format(Locale.CHINESE,
                    "%s[%d]",
                    getString(R.string.requestError),
                    result.resultCode)
            showPromptLong(PromptModel(errMsg, 1))
        }
    }

    private fun sendPushMessage() {
        val receiver = PushHelper.PushMessage("0005", "有新的工作需要您审批", listOf(getContact(currentUserId)))
        val msgs = ArrayList<PushHelper.PushMessage>()
        msgs.add(receiver)
        if (sended != null && sended!!.atInfos != null && sended!!.atInfos.size > 0) {
            val users = ArrayList<UserContact>()
            for (info in sended!!.atInfos) {
                users.add(getContact(info.userId))
            }
            val ext = HashMap<String, Any?>(1)
            ext["erp_type"] = "@work"
            msgs.add(PushHelper.PushMessage("0002", "有新的工作@了您", users, ext))
        }
        PushHelper.pushMessage(mJobManager, msgs)
    }

    /**
     * On success it replaces routes, selects a route and rebuilds the grid. Failures appear as
     * snackbars rather than prompts.
     */
    internal fun parseSystemApprovalUsers(result: RequestResult) {
        if (result.resultCode == HttpURLConnection.HTTP_OK) {
            try {
                if (result.response.result.getBoolean("IsSuccess")) {
                    val ausers = JSON.parseArray(result.response.result.getString("Result"), SignRoute::class.java)
                    // A null parse result becomes an empty list, so the route button and
                    // chooseConfig work on an empty list.
                    this.routes = ausers ?: emptyList()
                    setupApproveConfig(routes)
                    chooseConfig()
                    // Rebuilds the nodes even when chooseConfig has already done so; that is
                    // harmless because the list is recreated from selectedRoute.
                    onConfigChanged()
                } else {
                    val errMsg = String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), result.response.result
                            .getString("Message"))
                    showSnackBarLong(errMsg, null, null)
                }
            } catch (e: JSONException) {
                val errMsg = String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.message)
                showSnackBarLong(errMsg, null, null)
            }

        } else if (result.resultCode == RequestResult.RESULT_ERROR) {
            val errMsg = String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), result.exception.message)
            showSnackBarLong(errMsg, null, null)
        } else {
            val errMsg = String.format(Locale.CHINESE, "%s[%d]", getString(R.string.requestError), result.resultCode)
            showSnackBarLong(errMsg, null, null)
        }
    }

    /**
     * Selects the first enabled route. When none is enabled, any earlier selection is kept; with
     * no selection at all, an empty custom route is created, so the grid still has nodes and
     * approvers can be added by hand.
     */
    protected fun chooseConfig() {
        if (routes == null) routes = ArrayList()
        var c: SignRoute? = null
        for (r in routes) {
            if (r.enable) {
                c = r
                break
            }
        }
        // Compared by identity, so a route list freshly parsed from the server always counts as a
        // change.
        if (c != null && c !== selectedRoute) {
            selectedRoute = c
            onConfigChanged()
        }
        if (selectedRoute == null) {
            selectedRoute = SignRoute()
            selectedRoute!!.isCustom = true
            selectedRoute!!.customConfig = SignConfig()
            onConfigChanged()
        }
    }

    /**
     * Replaces the whole node list, which discards approvers inserted and branches chosen on the
     * previous list.
     */
    internal fun onConfigChanged() {
        if (selectedRoute == null) return
        // The adapter reads nodes directly, so notifying after the swap is enough to redraw.
        nodes = SignNode.createNodes(selectedRoute!!)
        adapter!!.notifyDataSetChanged()
    }

    /**
     * On success it replaces both the in-memory topics and the local cache, then reattaches a
     * dropdown adapter built on the new list.
     */
    internal fun parseTopicInfos(result: RequestResult) {
        if (result.resultCode == HttpURLConnection.HTTP_OK) {
            try {
                if (result.response.result.getBoolean("IsSuccess")) {
                    topicInfos.clear()
                    val array = result.response.result.getJSONArray("Result")
                    val size = array.length()
                    for (i in 0 until size) {
                        topicInfos.add(Topic(array.getJSONObject(i)))
                    }
                    // Clears the cache before writing so topics removed on the server do not stay.
                    topicDao!!.deleteAll()
                    topicDao!!.insertOrReplaceInTx(topicInfos)
                    val adapter = ArrayAdapter<Topic>(context!!, android.R.layout.simple_dropdown_item_1line, topicInfos)
                    content!!.setAdapter(adapter)
                } else {
                    val errMsg = String.format(Locale.CHINESE,
                            "%s[%s]",
                            getString(R.string.requestError),
                            result.response.result.getString("Message"))
                    showSnackBarLong(errMsg, null, null)
                }
            } catch (e: JSONException) {
                val errMsg = String.format(Locale.CHINESE,
                        "%s[%s]",
                        getString(R.string.requestError),
                        e.message)
                showSnackBarLong(errMsg, null, null)
            }

        } else if (result.resultCode == RequestResult.RESULT_ERROR) {
            val errMsg = String.format(Locale.CHINESE,
                    "%s[%s]",
                    getString(R.string.requestError),
                    result.exception.message)
            showSnackBarLong(errMsg, null, null)
        } else {
            val errMsg = String.format(Locale.CHINESE,
                    "%s[%d]",
                    getString(R.string.requestError),
                    result.resultCode)
            showSnackBarLong(errMsg, null, null)
        }
    }

    /**
     * Rebuilds the attachment grid from picModels and attachFiles after every change. Rebuilding
     * the adapter each time keeps currents, and the positions the delete handlers read, in step
     * with the two lists.
     */
    internal fun resetOtherContent() {
        currents.clear()
        for (pic in picModels) {
            val w = FileInfoWrapper()
            w.type = 1
            w.name = pic.path
            w.originData = pic
            currents.add(w)
        }
        for (file in attachFiles) {
            val w = FileInfoWrapper()
            w.type = file.type
            w.name = file.name
            w.originData = file
            currents.add(w)
        }
        // Pictures get the holder that shows the local file and deletes it; other files get the
        // row holder with its delete button shown.
        attachmentAdapter = object : AttachmentAdapter(context!!, currents, true, 4F) {
            override fun onCreateViewHolder(parent: ViewGroup, type: Int): ViewHolder {
                if (type == 0) return PicItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.pic_item, parent, false))
                val holder = super.onCreateViewHolder(parent, type) as AttachmentItemHolder
                holder.btnDelete.visibility = View.VISIBLE
                holder.btnDelete.setOnClickListener {
                    (currents.getOrNull(holder.adapterPosition)?.originData as? WorkFileInfo)?.let { attachFiles.remove(it) }
                    resetOtherContent()
                }
                return holder
            }
        }
        // Four columns: picture rows (type 1) take one cell, and any other file takes a full row.
        val manager = GridLayoutManager(context, 4)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (attachmentAdapter!!.itemAt(position).type != 1)
                    4
                else
                    1
            }
        }
        otherContent!!.layoutManager = manager
        otherContent!!.adapter = attachmentAdapter
    }

    /**
     * Opens the contact screen in single-choice mode; the picked contact is inserted at
     * insertPosition when the result comes back.
     */
    internal fun chooseApprovalUser() {
        val intent = Intent(context, ContentActivity::class.java)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact::class.java.name)
        val args = Bundle()
        args.putInt(UIContact.EXTRA_CONTACT_USE_TYPE, UIContact.USE_TYPE_CHOOSE)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args)
        startActivityForResult(intent, UIAddApproveBase.REQUEST_CHOOSE_APPROVAL_USER)
    }

    /**
     * Same contact screen in multi-choice mode, for @ mentions.
     */
    private fun chooseAtUsers() {
        val intent = Intent(context, ContentActivity::class.java)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact::class.java.name)
        val args = Bundle()
        args.putInt(UIContact.EXTRA_CONTACT_USE_TYPE, UIContact.USE_TYPE_CHOOSE_MULT)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args)
        startActivityForResult(intent, UIAddApproveBase.REQUEST_CHOOSE_AT_USERS)
    }

    /**
     * On Android M and later it requests permissions and returns without opening the picker when
     * storage read or camera access is denied. The picker opens on a later tap once both are
     * granted.
     */
    private fun choosePics() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context!!,
                            Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                // Storage read and camera are requested together here; the camera branch below
                // asks for write storage and camera instead.
                requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA), 101)
                return
            }
            if (ActivityCompat.checkSelfPermission(context!!,
                            Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA), 101)
                return
            }
        }
        // The picker result comes back with REQUEST_CHOOSE_PHOTO and is read from the
        // "SELECTED_PHOTOS" extra in onActivityResult.
        PhotoPicker.builder()
                .setShowCamera(true)
                .setPreviewEnabled(true)
                .start(context!!, this, UIAddApproveBase.REQUEST_CHOOSE_PHOTO)
    }

    /**
     * Opens the personal drive in multi-select mode; picked files come back as JSON strings.
     */
    private fun chooseAttachFiles() {
        val selector = IntentHelper.selectSkyDriveFile(context, UISkyDrive.PERSONAL_SKY_DRIVE, UISkyDrive.MULTI_CHOOSE)
        startActivityForResult(selector, UIAddApproveBase.REQUEST_CHOOSE_ATTACH_FILE)
    }

    /**
     * Lets subclasses add their own fields to the approval just before it is serialized.
     */
    protected abstract fun fillCustFiled(approve: Approve)

    protected fun setupApproveConfig(configInfos: List<SignRoute>) {

    }

    /**
     * Expects the node at position to be a USER with an ADD placeholder just before it, and
     * removes both. The placeholder goes first and the user is then removed by reference, because
     * removing the index first shifts what follows. The caller refreshes the grid.
     */
    fun delNode(position: Int) {
        val node = nodes!![position]
        nodes!!.removeAt(position - 1)
        nodes!!.remove(node)
    }

    /**
     * Opens a chooser with the branch's configs. Choosing a different config replaces every node
     * that shares this branch's config list with the new config's approvers, then cleans up the
     * ADD placeholders.
     */
    fun switchBranch(position: Int) {
        val node = nodes!![position]
        val rote = UIChooseApproveRote()
        // Nodes of one branch share this list object; the matching below uses identity, not
        // equality.
        rote.configInfos = node.positionConfigs
        rote.listener = UIChooseApproveRote.OnConfigSelectedListener { `object` ->
            if (node.selected !== `object`) {
                // Collected before the new nodes are added, so the new nodes, which get the same
                // list, are kept.
                val needRemove = ArrayList<SignNode>()
                for (mapNode in nodes!!) {
                    if (mapNode.positionConfigs === node.positionConfigs) {
                        needRemove.add(mapNode)
                    }
                }
                val config = `object` as PositionConfig
                var p: SignProcess? = null
                // Example: [ADD, BRANCH, ADD] with position 1 and processes P1, P2. The inserts
                // give [ADD, P1, ADD, P2, ADD, BRANCH, ADD]. Removing BRANCH leaves [ADD, P1, ADD,
                // P2, ADD, ADD], and the pair cleanup gives [ADD, P1, ADD, P2, ADD].
                var insertAt = position
                for (process in config.signProcesses) {
                    p = process
                    val n = SignRoute.SignNode.createNode(p, false)
                    n.positionConfigs = node.positionConfigs
                    // Each process is inserted as user then ADD after the previous process, so the
                    // processes keep their order.
                    nodes!!.add(insertAt, n)
                    nodes!!.add(insertAt + 1, SignNode.createAdd())
                    insertAt += 2
                }
                for (n in needRemove) {
                    nodes!!.remove(n)
                }
                needRemove.clear()
                // Marks one node of each adjacent ADD pair for removal, leaving a single
                // placeholder between neighbours.
                val ss = nodes!!.size
                for (s in 0 until ss - 1) {
                    if (nodes!![s].type == SignNode.Type.ADD
                            && nodes!![s + 1].type == SignNode.Type.ADD) {
                        needRemove.add(nodes!![s])
                    }
                }
                for (n in needRemove) {
                    nodes!!.remove(n)
                }
                // Recorded on the tapped node, so the chooser can preselect it next time and its
                // BRANCH icon shows a choice.
                node.selected = config
                adapter!!.notifyDataSetChanged()
            }
        }
        // Preselects the current choice; a null value means nothing has been chosen yet.
        rote.setCurrent(node.selected)
        rote.show(childFragmentManager, null)
    }

    /**
     * Attachment row that keeps the EditablePicModel or WorkFileInfo it came from, so delete
     * handlers can remove the source object.
     */
    internal inner class FileInfoWrapper : WorkFileInfo() {
        var originData: Any? = null
    }

    /**
     * Treats any run of non-space characters as a token for topic completion, and adds two spaces
     * after a completed topic.
     */
    class SimpleTokenizer : MultiAutoCompleteTextView.Tokenizer {

        /**
         * Scans back to the last space before the cursor, then forward over spaces. In "hello #to"
         * with the cursor at 9, the start is 6.
         */
        override fun findTokenStart(text: CharSequence, cursor: Int): Int {
            var i = cursor

            while (i > 0 && text[i - 1] != ' ') {
                i--
            }
            while (i < cursor && text[i] == ' ') {
                i++
            }

            return i
        }

        /**
         * Returns the index of the next space at or after the cursor, or the text length when
         * there is none.
         */
        override fun findTokenEnd(text: CharSequence, cursor: Int): Int {
            val len = text.length
            var i = cursor

            while (i < len) {
                if (text[i] == ' ') {
                    return i
                } else {
                    i++
                }
            }

            return len
        }

        /**
         * Adds two spaces after the completed text; for styled text it copies the spans so they
         * survive the completion.
         */
        override fun terminateToken(text: CharSequence): CharSequence {
            var i = text.length

            while (i > 0 && text[i - 1] == ' ') {
                i--
            }

            return if (i > 0 && text[i - 1] == ' ') {
                text
            } else {
                if (text is Spanned) {
                    val sp = SpannableString(text.toString() + "" + "  ")
                    TextUtils.copySpansFrom(text, 0, text.length, Any::class.java, sp, 0)
                    sp
                } else {
                    text.toString() + "" + "  "
                }
            }
        }
    }

    /**
     * Picture cell for a local, not yet uploaded picture: the play icon is hidden and delete
     * removes the source from its list.
     */
    inner class PicItemHolder(itemView: View) : AttachmentAdapter.PicItemHolder(itemView, 4.5F, { }) {
        val base get() = this@UIAddApproveBase

        // Looks up the row by its current adapter position, so the right source object is removed
        // after earlier rows are deleted.
        init {
            ivPlay.visibility = View.GONE
            btnDelete.visibility = View.VISIBLE
            btnDelete.setOnClickListener {
                val origin = currents.getOrNull(adapterPosition)?.originData
                if (origin is EditablePicModel) {
                    picModels.remove(origin)
                } else if (origin is WorkFileInfo) {
                    attachFiles.remove(origin)
                }
                resetOtherContent()
            }

        }

        // For pictures, name holds the local file path (see resetOtherContent), so the image is
        // loaded from disk.
        override fun bindData(data: WorkFileInfo) {
            //如果是本地文件（预览状态）
            ImageLoaderUtil.loadImage(Uri.fromFile(File(data.name)), imageView, R.mipmap.ic_launcher, R.mipmap.ic_launcher)
        }
    }

    /**
     * Grid adapter for the approval route; it reads the shared nodes list directly.
     */
    inner class Adapter : RecyclerViewAdapter<ViewDataBinding>() {
        val base get() = this@UIAddApproveBase

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder<ViewDataBinding> {
            return BindableViewHolder(
                    DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), R.layout.deletable_head_item, parent, false))
        }

        /**
         * Binds by node type: ADD opens the approver picker, USER shows the contact, BRANCH opens
         * the branch chooser.
         */
        override fun onBindViewHolder(holder: BindableViewHolder<*>, position: Int) {
            val node = nodes!![position]
            val binding = holder.binding as DeletableHeadItemBinding
            // Background and arrow are reset first because holders are reused across node types.
            binding.root.setBackgroundResource(0)
            binding.ivArrow.visibility = View.GONE
            when (node.type) {
                SignNode.Type.ADD -> {
                    binding.text.visibility = View.GONE
                    binding.ivArrow.visibility = View.GONE
                    binding.image.setImageResource(R.drawable.ic_add_black_18dp)
                    // The arrow is shown after every ADD except the last node.
                    binding.ivArrow.visibility = if (position == nodes!!.size - 1) View.GONE else View.VISIBLE
                    binding.btnDel.visibility = View.GONE
                    binding.root.isClickable = true
                    // Stores the current adapter position rather than the bound one, so the insert
                    // lands correctly after earlier edits.
                    binding.root.setOnClickListener {
                        insertPosition = holder.adapterPosition
                        chooseApprovalUser()
                    }
                }
                SignNode.Type.USER -> {
                    // The user id comes from signInfo when present, otherwise from signProcess; a
                    // node with neither is logged and left with the reset state only.
                    var userId: String? = null
                    if (node.signInfo != null) {
                        userId = node.signInfo.userId
                    } else if (node.signProcess != null) {
                        userId = node.signProcess.userId
                    }
                    if (TextUtils.isEmpty(userId)) {
                        Log.e(UIAddApproveBase.TAG, "Invalid user node")
                        return
                    }
                    val user = getContact(userId)
                    binding.root.isClickable = false
                    binding.text.visibility = View.VISIBLE
                    binding.text.text = user.cName
                    // Delete shows only for nodes marked deletable; it removes the node with its
                    // preceding ADD and redraws.
                    if (!node.del) {
                        binding.btnDel.visibility = View.GONE
                    } else {
                        binding.btnDel.visibility = View.VISIBLE
                        binding.btnDel.setOnClickListener {
                            delNode(holder.adapterPosition)
                            notifyDataSetChanged()
                        }
                    }
                    ImageLoaderUtil.loadCircleImage("http://cdn.example/" + user.headPic, binding.image, R.drawable.icon_user_head_default_round)
                    // An approver that belongs to a branch is shaded, and tapping it opens the
                    // branch chooser, so the branch can be switched after it was expanded.
                    if (node.positionConfigs != null) {
                        binding.root.isClickable = true
                        binding.root.setOnClickListener { switchBranch(holder.adapterPosition) }
                        binding.root.setBackgroundColor(resources.getColor(R.color.colorGrey300))

                    } else {
                        binding.root.setBackgroundColor(Color.TRANSPARENT)
                    }
                }
                // Shows a question icon until a config is chosen, which sendApproval requires
                // before sending.
                SignNode.Type.BRANCH -> {
                    binding.root.isClickable = true
                    binding.text.visibility = View.GONE
                    if (node.selected != null) {
                        binding.image.setImageResource(R.drawable.ic_right_24dp)
                    } else {
                        binding.image.setImageResource(R.drawable.ic_question_black_36dp)
                    }
                    binding.btnDel.visibility = View.GONE
                    binding.root.setOnClickListener { switchBranch(holder.adapterPosition) }
                }
                else -> Log.e(UIAddApproveBase.TAG, "Invalid node")
            }
        }

        /**
         * Shows nothing until a route has produced nodes.
         */
        override fun getItemCount(): Int {
            return if (nodes == null) 0 else nodes!!.size
        }
    }

    /**
     * The OpType strings are sent to the services and matched again in onRequestResult; the
     * request codes tell the onActivityResult cases apart.
     */
    companion object {
        var TAG = UIAddApproveBase::class.java.simpleName
        private var OP_GET_TOPICS = "GetTopicList"
        private var OP_GET_SIGN_USERS = "SearchOA_SignConfig"
        private var OP_ADD_APPROVAL = "SaveOA_Work"
        private var REQUEST_CHOOSE_APPROVAL_USER = 1
        private var REQUEST_CHOOSE_AT_USERS = 2
        private var REQUEST_CHOOSE_PHOTO = 3
        private var REQUEST_CHOOSE_ATTACH_FILE = 4
    }
}
