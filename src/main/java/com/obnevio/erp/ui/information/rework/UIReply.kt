/*
 * Shows a reply form with a picture grid, uploads any chosen pictures through a background job,
 * and then posts the reply to a web service. Picked pictures come in through onActivityResult,
 * which adds them to both `pic` and `data`. The OK button calls uploadPic: it queues the upload
 * job when there are pictures, otherwise it checks the text and calls uploadData directly. When
 * the upload job posts its final event, onPicsUploaded copies the returned keys into `data` and
 * calls uploadData, and onRequestResult closes the activity once the reply op succeeds. The `type`
 * argument decides who the reply goes to and how the remarks are formatted.
 */
package com.obnevio.erp.ui.information.rework

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.SelectPictureAdapter
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.job.http.RequestJob
import com.obnevio.erp.job.upload.UploadPicsToQiNiu
import com.obnevio.erp.model.entities.RequestResult
import com.obnevio.erp.model.ui.EditablePicModel
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.ui.base.AbsFragment
import com.obnevio.erp.ui.information.rework.model.ReworkModel
import com.yx.common.vo.UserInfo
import java.net.URLEncoder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

class UIReply : AbsFragment() {
    private var model: ReworkModel? = null
    /**
     * Grid items shown by SelectPictureAdapter. A "+" placeholder is added in onViewCreated, new
     * pictures are inserted ahead of it at index 0, and uploadData skips it by its path.
     */
    private val data = ArrayList<EditablePicModel>()
    /**
     * Selected file paths, kept free of duplicates by onActivityResult. If this list is non-empty,
     * the OK button goes through the picture upload before sending.
     */
    private val pic = ArrayList<String>()

    private var type: Int? = -1
    private var createman = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments must be present, because `!!` throws otherwise. The model is parsed from a
        // JSON string.
        model = JSON.parseObject(arguments!!.getString(REPLY_DATA), ReworkModel::class.java)
        type = arguments!!.getInt(REPLY_TYPE, -1)
        createman = arguments!!.getString(REPLY_CREATE_MAN, "")

        // getInt falls back to -1 when REPLY_TYPE is missing, so a fragment created without a type
        // fails here during onCreate.
        if (type == -1) {
            throw IllegalStateException("type is necessary")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_appeal_reply, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onActivityResult always inserts at index 0, so this placeholder stays the last cell of
        // the three-column grid.
        data.add(EditablePicModel("+", false, false))
        requireView().findViewById<RecyclerView>(R.id.reply_pic).adapter =
                SelectPictureAdapter(data, true, this)
        requireView().findViewById<RecyclerView>(R.id.reply_pic).layoutManager =
                GridLayoutManager(context, 3)
        requireView().findViewById<Button>(R.id.reply_ok).setOnClickListener {
            uploadPic()
        }
        requireView().findViewById<Switch>(R.id.switch_is_anon).apply {
            visibility = View.GONE
        }
    }

    fun uploadData() {
        try {
            val fileEntity = JSONArray()
            val info = UserInfo.current(context)

            // Each picture except the placeholder becomes one file entry. Its qiniuKey is set only
            // by the upload events, so a picture not marked by them keeps whatever key it was
            // created with.
            data.filter { it.path != "+" }
                    .forEach {
                        val jsonObj = JSONObject()
                        jsonObj.put("FileName", it.qiniuKey)
                        jsonObj.put("FileType", 1)
                        jsonObj.put("RetailType", 26)
                        jsonObj.put("CreateMan", info.userCode)
                        fileEntity.put(jsonObj)
                    }
            var toUser: String? = ""
            var sCreateUserId: String? = ""

            // For type 0 the reply is addressed to the model's userId, and for type 1 to
            // createman. Any other value leaves both fields as empty strings.
            when (type) {
                REPLY_TYPE_0 -> {
                    toUser = model?.userId
                    sCreateUserId = model?.userId
                }
                REPLY_TYPE_1 -> {
                    toUser = createman
                    sCreateUserId = createman
                }
            }

            val remarks = when (type) {
                REPLY_TYPE_0 -> {
                    requireView().findViewById<EditText>(R.id.et_reply_content).text.trim().toString()
                }
                else -> {
                    // When createman is empty, the name lookup in DBHelper is skipped and no user
                    // name goes into the prefix.
                    val userName = if (TextUtils.isEmpty(createman)) {
                        createman
                    } else {
                        DBHelper.instance.getUserInfo(createman).cName
                    }
                    // For example, a createman whose cName is "A" and the text "ok" give the
                    // remarks "回复A：ok".
                    String.format("回复%s：%s", userName, requireView().findViewById<EditText>(R.id.et_reply_content).text.trim().toString())
                }
            }

            val params = mutableMapOf(
                    "type" to 7,
                    "sId" to model?.id,
                    "sCreateUserId" to sCreateUserId,
                    "typeSub" to "0005",
                    "fromUser" to info.userCode,
                    "toUser" to toUser,
                    "remarks" to URLEncoder.encode(remarks, "utf8"),
                    "createMan" to info.userCode,
                    "fileEntity" to fileEntity,
                    "sysType" to 0,
                    "replyType" to 1,
                    "atUsers" to ""
            )
            // The request is tagged with OP_REPLY_, which is the op type that onRequestResult
            // matches on.
            doRequest(
                    RequestJob("OA_WorkWebService.ashx", createParams2(OP_REPLY_, params)))
        } catch (e: Exception) {
            e.printStackTrace()
            showPromptShort(PromptModel("回复失败", 1))
        }
    }

    override fun onRequestResult(result: RequestResult?) {
        // Results for other op types are ignored. The finish call is delayed by 1600 ms so the
        // success prompt is visible before the activity closes.
        if (getOpType(result) == OP_REPLY_) {
            showPromptShort(PromptModel("回复成功", 2))
            S_HANDLER.postDelayed({
                activity?.finish()
            }, 1600)
        }
    }

    fun uploadPic() {
        // The text is checked for emptiness only when no pictures are chosen. With pictures, the
        // reply is sent after the upload whatever the text contains.
        if (pic.isNotEmpty()) {
            showPrompt(PromptModel("正在上传图片", 0))
            mJobManager.addJobInBackground(UploadPicsToQiNiu(null, null, pic))
        } else {
            val msg = requireView().findViewById<EditText>(R.id.et_reply_content).text.trim().toString()
            if (TextUtils.isEmpty(msg)) {
                showPromptShort(PromptModel("回复内容不能为空", 1))
            } else {
                uploadData()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicUploaded(uploaded: UploadPicsToQiNiu.PicUploaded) {
        // Marks only the matching items for a single picture. This handler does not send the
        // reply.
        for (d in data) {
            if (d.path == uploaded.dataInfo.path) {
                d.isUploaded = true
                d.qiniuKey = uploaded.dataInfo.key
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicsUploaded(uploaded: UploadPicsToQiNiu.AllPicUploaded) {
        // This is the only path from a picture upload to uploadData: every returned key is copied
        // to its matching item, and then the reply is sent.
        for (info in uploaded.dataInfos) {
            for (pic in data) {
                if (pic.path == info.path) {
                    pic.isUploaded = true
                    pic.qiniuKey = info.key
                }
            }
        }
        uploadData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Paths already in `pic` are dropped. For example, if `pic` holds [a] and [a, b] are
        // selected, only b is inserted at index 0 and notifyItemRangeInserted(0, 1) is called.
        if (resultCode == Activity.RESULT_OK && requestCode == SelectPictureAdapter.SELECT_PICTURE) {
            val paths = data?.getStringArrayListExtra("SELECTED_PHOTOS")
            if (paths != null && paths.isNotEmpty()) {
                val newData = ArrayList<EditablePicModel>()
                paths.filter { !pic.contains(it) }
                        .forEach {
                            newData.add(EditablePicModel(it, false, false))
                            pic.add(it)
                        }
                if (newData.isNotEmpty()) {
                    this.data.addAll(0, newData)
                    requireView().findViewById<RecyclerView>(R.id.reply_pic).adapter?.notifyItemRangeInserted(0, newData.size)
                }
            }
        }
    }

    companion object {
        val REPLY_TYPE_0 = 0
        val REPLY_TYPE_1 = 1

        val REPLY_DATA = "REPLY_DATA"
        val REPLY_TYPE = "REPLY_TYPE"
        val REPLY_CREATE_MAN = "REPLY_CREATE_MAN"

        val OP_REPLY = "SaveOA_DataQuotePostBar"
        /**
         * This op name is sent with the reply request and is compared in onRequestResult.
         */
        val OP_REPLY_ = "SaveOA_DataQuote"
    }
}
