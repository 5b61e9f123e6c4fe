/*
 * Lets a user compose a post with a required topic and body plus photo, video and document
 * attachments, then sends it to a web service. The attachment buttons launch pickers through
 * FileUtils. Their results arrive in onActivityResult, which appends WorkFileInfo entries to the
 * shared dataList and rebuilds the grid via resetOtherContent. Submitting validates both text
 * fields and uploads dataList first when it has entries. Only after that upload succeeds does it
 * call uploadData, which serializes the post and its files to JSON and sends it off the main
 * thread. On a zero result code the hosting activity is finished after a delay.
 */
package com.obnevio.erp.ui.information.point.tieba

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.QiuNiuClient
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.model.ui.work.WorkFileInfo
import com.obnevio.erp.ui.adapter.work.AttachmentAdapterDeletable
import com.obnevio.erp.ui.base.AbsFragment
import com.obnevio.erp.ui.base.kotlist.FileUtils
import com.obnevio.erp.ui.pan.UISkyDrive
import com.obnevio.erp.utils.CommonUtil
import com.yx.common.vo.UserInfo

import java.net.URLEncoder

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread
import org.json.JSONArray
import org.json.JSONObject

class UITiebaAdd : AbsFragment() {
    /**
     * Read from the fragment arguments in onCreate and sent unchanged as the sysType request
     * parameter.
     */
    private var sysType: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments!! requires the fragment to be created with a Bundle; when the key is absent
        // the value defaults to 1.
        sysType = arguments!!.getInt(UITiebaListBase.KEY_SYS_TYPE, 1)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.ui_tieba_add, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.btn_submit).setOnClickListener {
            submit()
        }

        view.findViewById<ImageButton>(R.id.btnPhoto).setOnClickListener {
            // After launching the picker, each attachment handler copies the adapter's atts into
            // dataList. Later appends in onActivityResult then start from what the grid currently
            // holds. The copy is skipped while no adapter exists, that is, before the first
            // attachment.
            FileUtils.takePhoto(context!!, this@UITiebaAdd)
            val recyclerView = view!!.findViewById<RecyclerView>(R.id.rcv_list)
            if (recyclerView.adapter != null) {
                dataList.clear()
                dataList.addAll((recyclerView.adapter as AttachmentAdapterDeletable).atts)
            }
        }

        view.findViewById<ImageButton>(R.id.btnVideo).setOnClickListener {
            // The two dialog items map to positions 0 and 1, which pick an existing video or
            // record a new one.
            val items = arrayOf("视频", "拍摄")
            AlertDialog.Builder(context!!).apply {
                setItems(items
                ) { _, which ->
                    when (which) {
                        0 -> FileUtils.selectVideo(this@UITiebaAdd)
                        1 -> FileUtils.takeVideo(this@UITiebaAdd.context!!, this@UITiebaAdd)
                    }
                }
            }.show()

            val recyclerView = view!!.findViewById<RecyclerView>(R.id.rcv_list)
            if (recyclerView.adapter != null) {
                dataList.clear()
                dataList.addAll((recyclerView.adapter as AttachmentAdapterDeletable).atts)
            }
        }

        view.findViewById<ImageButton>(R.id.btnDoc).setOnClickListener {
            FileUtils.chooseAttachFilesShare(context!!, this@UITiebaAdd)
            val recyclerView = view!!.findViewById<RecyclerView>(R.id.rcv_list)
            if (recyclerView.adapter != null) {
                dataList.clear()
                dataList.addAll((recyclerView.adapter as AttachmentAdapterDeletable).atts)
            }
        }
    }

    fun submit() {
        // Topic is checked before content. The first empty field shows a toast and stops the
        // submit, so nothing is uploaded.
        if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_topic).text)) {
            context?.toast("话题必填")
            return
        }
        if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_remark).text)) {
            context?.toast("内容必填")
            return
        }
        // With attachments, files are uploaded first and the post is sent only from onSuccess. On
        // failure an error prompt is shown and uploadData is not called.
        if (dataList.isNotEmpty()) {
            showPrompt(PromptModel("正在上传", 0))
            com.obnevio.erp.utils.FileUtils.uploadFile(dataList, object : QiuNiuClient.QiuNiuUploadListener {
                override fun onSuccess() {
                    hidePrompt()
                    uploadData()
                }

                override fun onFailure() {
                    showPromptShort(PromptModel("error...", 1))
                }
            })
        } else {
            uploadData()
        }
    }

    fun uploadData() {
        // Disabled before the request so a second tap cannot send the same post while it is in
        // flight. Only the failure branch below enables it again.
        requireView().findViewById<Button>(R.id.btn_submit)?.isEnabled = false
        val files = JSONArray()
        // Each attachment becomes one fileEntity record built from its url and type, with fixed
        // RetailType 18 and the current user's code.
        for (it in dataList) {
            val json = JSONObject()
            json.put("FileName", it.url)
            json.put("FileType", it.type)
            json.put("RetailType", 18)
            json.put("CreateMan", UserInfo.current(context).userCode)
            files.put(json)
        }
        val params = HashMap<String, Any>()
        params["userId"] = userInfo.userCode
        params["title"] = requireView().findViewById<EditText>(R.id.et_topic).text.toString()
        // Only the content is URL-encoded; the title is sent as typed.
        params["content"] = URLEncoder.encode(requireView().findViewById<EditText>(R.id.et_remark).text.toString(), "utf8")
        params["remarks"] = ""
        params["fileEntity"] = files
        params["sysType"] = sysType
        val dataRaw = HashMap<String, Any>()
        // The request body nests params under Data and names the server operation in OpType, with
        // the whole map wrapped again under params.
        dataRaw["Data"] = JSONObject(params)
        dataRaw["OpType"] = OP_ADD_NEW


        doAsync {
            // code stays 0 unless the response reports a nonzero code or the call throws, in which
            // case it becomes -1 and the exception message is kept for the prompt.
            var code = 0
            var msg = ""
            try {
                val response = DataProvider.requestData("OA_WorkWebService.ashx", mapOf<String, Any>(
                        "params" to JSONObject(dataRaw)
                ))
                if (response.code != 0) {
                    code = response.code
                    msg = response.msg
                }
            } catch (e: Exception) {
                code = -1
                msg = e.message ?: e.toString()
            }
            uiThread {
                if (code == 0) {
                    showPromptShort(PromptModel(msg, 2))
                    // The 2.5 second delay leaves the success prompt visible before the activity
                    // closes. activity?. skips the finish if the fragment has detached by then.
                    S_HANDLER.postDelayed({
                        activity?.finish()
                    }, 2500)
                } else {
                    val button = requireView().findViewById<Button>(R.id.btn_submit)
                    button.isEnabled = true
                    showPromptShort(PromptModel(msg, 1))
                }
            }
        }
    }



    /**
     * Holds every pending attachment. The pickers append to it, resetOtherContent displays it, and
     * submit and uploadData read it.
     */
    val dataList = ArrayList<WorkFileInfo>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // picked photos
                1 -> {
                    // Request code 1: each returned photo path becomes one type-1 entry whose name
                    // is the local path.
                    data?.getStringArrayListExtra("SELECTED_PHOTOS")?.run {
                        if (!isNullOrEmpty()) {
                            forEach {
                                val fileInfo = WorkFileInfo()
                                fileInfo.name = it
                                fileInfo.type = 1
                                dataList.add(fileInfo)
                            }
                            resetOtherContent()
                        }
                    }
                }
                // selected or recorded video; only one video is allowed
                6, 999 -> {
                    // Any entry already typed 6 or 999 blocks a new video. For example, with one
                    // recorded video in dataList, picking another only shows a toast and leaves
                    // the list as it was.
                    val list = ArrayList<WorkFileInfo>()
                    for (it in dataList) {
                        if (it.type == 6) {
                            list.add(it)
                        } else if (it.type == 999) {
                            list.add(it)
                        }
                    }

                    if (list.isNotEmpty()) {
                        context?.toast("一次只能上传一个视频")
                        return
                    }
                    // A new video is always stored as type 6, whichever of the two request codes
                    // delivered it. An empty resolved path adds nothing.
                    val path = CommonUtil.getUriFilePath(context!!, data!!.data)
                    if (!TextUtils.isEmpty(path)) {
                        val fileInfo = WorkFileInfo()
                        fileInfo.name = path
                        fileInfo.type = 6
                        dataList.add(fileInfo)
                        resetOtherContent()
                    }
                }
                // already uploaded files returned as JSON, replacing entries with the same name
                2, 4, 5 -> {
                    data?.let {
                        val datum = it.getStringArrayListExtra(UISkyDrive.EXTRA_RESULT_DATA)
                        // Each returned string is parsed as a WorkFileInfo JSON object.
                        val localResults = datum.map {
                            JSON.parseObject(it, WorkFileInfo::class.java)
                        }

                        for (remote in localResults) {
                            // These files are already stored remotely, so the name is reused as
                            // the url and isUploaded is set. The type is forced to 5, which the
                            // grid shows full width.
                            remote.url = remote.name
                            remote.isUploaded = true
                            remote.type = 5
                            // Only the first local entry with the same name is removed. For
                            // example, if dataList holds a.pdf and b.jpg and the result holds
                            // a.pdf, the list ends as b.jpg plus the new a.pdf, so the count is
                            // unchanged.
                            preserverLabel@for (local in dataList) {
                                if (local.name == remote.name) {
                                    dataList.remove(local)
                                    break@preserverLabel
                                }
                            }
                        }

                        dataList.addAll(localResults)
                        resetOtherContent()
                    }

                }
            }
        }

    }

    private fun resetOtherContent() {
        // A new adapter and layout manager are built on every call, so the grid always reflects
        // the current dataList. view!! requires the fragment's view to exist.
        val attachmentAdapter = AttachmentAdapterDeletable(context!!, dataList, true, 4f)
        val layoutManager = GridLayoutManager(context, 3)
        // The grid has 3 columns. Photos and videos (types 1 and 6) take one column, so three fit
        // per row, and types 2, 4 and 5 take the full row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val item = attachmentAdapter.itemAt(position)
                when (item.type) {
                    1, 6 -> {
                        return 1
                    }
                    2, 4, 5 -> {
                        return 3
                    }
                    else -> {
                        return 0
                    }
                }
            }
        }
        view!!.findViewById<RecyclerView>(R.id.rcv_list).layoutManager = layoutManager
        view!!.findViewById<RecyclerView>(R.id.rcv_list).adapter = attachmentAdapter
    }

    companion object {
        /**
         * Sent as OpType to select the server operation that saves a new post.
         */
        const val OP_ADD_NEW = "SaveOA_EmployeePostBar"
    }

}
