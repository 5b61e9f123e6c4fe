/*
 * A fragment for writing a reply to an advice item, with an optional anonymity switch and attached
 * pictures. The reply button calls uploadPic. If pictures were picked, it starts a background
 * upload, and the AllPicUploaded event copies each picture's storage key and then calls
 * uploadData. Otherwise it checks that the text is not empty and calls uploadData directly.
 * uploadData sends a SaveOA_DataQuote request, and onRequestResult reacts to its success. The data
 * list and the pic path list are both filled by onActivityResult.
 */
package com.obnevio.erp.ui.information.point.advice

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
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.SelectPictureAdapter
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.job.http.RequestJob
import com.obnevio.erp.job.upload.UploadPicsToQiNiu
import com.obnevio.erp.model.entities.RequestResult
import com.obnevio.erp.model.ui.AppealReplyModel
import com.obnevio.erp.model.ui.EditablePicModel
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.model.ui.work.AdviceModel
import com.obnevio.erp.ui.base.AbsFragment
import com.yx.common.vo.UserInfo
import java.net.URLEncoder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

class UIReply:AbsFragment(){

    /**
     * Argument keys and reply-type values; REPLY_TYPE must be supplied as one of the two type
     * values.
     */
    companion object{
        var REPLY_DATA = "REPLY_DATA"
        var REPLY_MODEL = "REPLY_MODEL"
        var REPLY_TYPE = "REPLY_TYPE"
        val REPLY_TYPE_0 = 0
        var REPLY_TYPE_1 = 1
        var REPLY_CREATE_MAN = "REPLY_CREATE_MAN"
    }

    private var model: AdviceModel? = null
    private var replyModel: AppealReplyModel? = null
    /**
     * Grid items. Starts with a "+" placeholder that stays last because picked pictures are
     * inserted at index 0.
     */
    private val data = ArrayList<EditablePicModel>()
    /**
     * Local paths of picked pictures, used to skip duplicates and as the upload job's input.
     */
    private val pic = ArrayList<String>()
    private var type:Int?=-1
    private var createman: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments!! throws if the fragment was created without arguments.
        model = JSON.parseObject(arguments!!.getString(REPLY_DATA), AdviceModel::class.java)
        replyModel = JSON.parseObject(arguments!!.getString(REPLY_MODEL), AppealReplyModel::class.java)
        type = arguments!!.getInt(REPLY_TYPE, -1)
        createman = arguments!!.getString(REPLY_CREATE_MAN,"")
        // getInt returns -1 when REPLY_TYPE is absent, so a missing type fails here with
        // IllegalStateException.
        check(type != -1) { "type is necessary" }


    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_appeal_reply,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        data.add(EditablePicModel("+",false,false))
        requireView().findViewById<RecyclerView>(R.id.reply_pic).run {
            adapter = SelectPictureAdapter(data,true,this@UIReply)
        }
        requireView().findViewById<RecyclerView>(R.id.reply_pic).run {
            layoutManager = GridLayoutManager(this@UIReply.context,3)
        }

        requireView().findViewById<Button>(R.id.reply_ok).setOnClickListener {
            uploadPic()
        }
        requireView().findViewById<Switch>(R.id.switch_is_anon).setOnClickListener{
            if (requireView().findViewById<Switch>(R.id.switch_is_anon).isChecked) context?.let {
                Toast.makeText(it, "已匿名", Toast.LENGTH_SHORT).show()
            }
            else context?.let { Toast.makeText(it, "不匿名", Toast.LENGTH_SHORT).show() }
        }

    }

    fun uploadData(){
        // Disabled to stop a second send; only the catch block below enables it again, since
        // success closes the activity.
        requireView().findViewById<Button>(R.id.reply_ok).isEnabled = false
        try {

            val userInfo = UserInfo.current(context)

            val fileEntity = JSONArray()
            // The "+" placeholder is not a file. Every other item contributes one entry whose key
            // was set by the upload events.
            data.filter { it.path != "+" }.forEach {
                fileEntity.put(JSONObject().apply {
                    put("FileName",it.qiniuKey)
                    put("FileType",1)
                    put("RetailType",16)
                    put("CreateMan",userInfo.userCode)
                })
            }
            var sid: String? = model?.id?.toString()
            var toUser: String? = ""
            // Picks the recipient: type 0 replies to the advice's userId, type 1 to createman;
            // e.g. type 1 with createman "U1" gives toUser "U1".
            when(type){
                REPLY_TYPE_0 -> { toUser = model?.userId }
                REPLY_TYPE_1 -> { toUser = createman  }
                else -> { toUser = "" }
            }
            val isAnon = requireView().findViewById<Switch>(R.id.switch_is_anon)
            var remark = ""
            // Type 0 sends the bare text. Other types prefix the sender's name, e.g. name "X" and
            // text "ok" give "回复X：ok".
            if (type == REPLY_TYPE_0) {
                // Plain reply text for REPLY_TYPE_0
                remark = requireView().findViewById<EditText>(R.id.et_reply_content)
                    .text.trim().toString()
            } else {
                // Prefix the reply with the sender's name
                val fromName = if (replyModel?.isAnonymous == 0) {  // not anonymous
                    DBHelper.instance.getUserInfo(createman).cName
                } else {
                    "匿名"
                }
                val msg =requireView().findViewById<EditText>(R.id.et_reply_content)
                    .text.trim().toString()
                remark = ("回复%s：%s".format(fromName, msg))
            }



            // Form-encoded with UTF-8, so spaces become "+" and non-ASCII text becomes %XX
            // sequences.
            remark = URLEncoder.encode(remark,"utf8")
            doRequest(RequestJob("OA_WorkWebService.ashx", createParams2(
                "SaveOA_DataQuote",
                mutableMapOf(
                    "type" to 1,
                    "sId" to sid,
                    "sCreateUserId" to toUser,
                    "typeSub" to "0005",
                    "fromUser" to userInfo.userCode,
                    "toUser" to toUser,
                    "remarks" to remark,
                    "createMan" to userInfo.userCode,
                    "fileEntity" to fileEntity,
                    "sysType" to 1,
                    "isAnonymous" to if (isAnon.isChecked) "1" else "0",
                    "replyType" to "1"
                )
            )))
        }catch (e:Exception){
            // Any failure while building the request is logged and shown, no request is sent, and
            // the reply button is enabled again.
            e.printStackTrace()
            view?.findViewById<Button>(R.id.reply_ok)?.isEnabled = true
            showPromptShort(PromptModel("回复失败", 1))
        }
    }

    override fun onRequestResult(result: RequestResult?) {
        // Only the SaveOA_DataQuote result is handled; other operation types are ignored.
        when(getOpType(result)){
            "SaveOA_DataQuote"->{
                showPromptShort(PromptModel("回复成功",2))
                // Delays closing by 1600 ms so the success prompt stays visible.
                S_HANDLER.postDelayed(Runnable {
                    activity?.finish()
                },1600)
            }
        }
    }

    fun uploadPic(){
        // When pictures exist, the text-empty check is not reached; uploadData runs later from
        // onPicsUploaded.
        if(pic.isNotEmpty()){
            showPrompt(PromptModel("正在上传图片", 0))
            // The job's results come back as the two EventBus events handled below.
            mJobManager.addJobInBackground(UploadPicsToQiNiu(null,null, pic))
        } else {
            val text = requireView().findViewById<EditText>(R.id.et_reply_content)
                .text.trim().toString()
            if (TextUtils.isEmpty(text)){
                showPromptShort(PromptModel("回复内容不能为空", 1))
                return
            }
            uploadData()
        }
    }

    /**
     * Per-picture progress: the entry with the matching local path gets its remote key, but no
     * request is sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicUploaded(uploaded: UploadPicsToQiNiu.PicUploaded) {
        data.forEach {
            if (it.path == uploaded.dataInfo.path) {
                it.isUploaded = true
                it.qiniuKey = uploaded.dataInfo.key
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicsUploaded(uploaded: UploadPicsToQiNiu.AllPicUploaded) {
        uploaded.dataInfos.forEach { imageData ->
            data.forEach {
                if (it.path == imageData.path) {
                    it.isUploaded = true
                    it.qiniuKey = imageData.key
                }
            }
        }
        uploadData()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only picture-picker results with RESULT_OK are handled.
        if (resultCode == Activity.RESULT_OK && requestCode == SelectPictureAdapter.SELECT_PICTURE) {
            val selectedPhotos = data?.getStringArrayListExtra("SELECTED_PHOTOS")
            if (selectedPhotos != null && selectedPhotos.isNotEmpty()) {
                // Drops paths picked earlier, e.g. pic [a] and selection [a, b] give newFiles [b].
                val newFiles = selectedPhotos.filter { !pic.contains(it) }
                val list = newFiles.map { EditablePicModel(it, false, false) }
                newFiles.forEach {
                    pic.add(it)
                }
                if (list.isNotEmpty()) {
                    // Inserting at the front keeps the "+" placeholder last. The range
                    // notification animates only the new cells.
                    this.data.addAll(0, list)
                    requireView().findViewById<RecyclerView>(R.id.reply_pic).adapter?.notifyItemRangeInserted(0, list.size)
                }
            }
        }
    }

}
