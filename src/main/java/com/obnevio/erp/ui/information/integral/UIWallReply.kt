/*
 * Lets the user write a reply, with optional pictures, and saves it to the server through the
 * "SaveOA_DataQuote" request. Tapping the submit button calls uploadPic. With pictures picked, it
 * queues a background upload job and waits for the EventBus event that reports all uploads before
 * uploadData sends the reply; without pictures, it checks the text and sends at once. The text
 * sent is the REPLY_CONTENT argument followed by the typed reply, both kept in builder. The
 * fragment listens on EventBus from onCreate until onDestroy.
 */
package com.obnevio.erp.ui.information.integral

import android.app.Activity
import android.app.Dialog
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
import com.obnevio.erp.App
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.chenjie.ui.SelectPictureAdapter
import com.obnevio.erp.job.upload.UploadPicsToQiNiu
import com.obnevio.erp.model.ui.EditablePicModel
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.RequestUtil
import com.yx.common.vo.UserInfo
import java.net.URLEncoder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class UIWallReply : AbsKotlinFragment() {

    private  var sId: Int = 0
    /**
     * Backing list of the picture grid's adapter. New pictures are inserted in front, so the "+"
     * entry stays last, and upload events set isUploaded and qiniuKey on entries whose path
     * matches.
     */
    private val data = ArrayList<EditablePicModel>()
    /**
     * Local paths picked so far. It is used to drop repeated picks and is handed to the upload job
     * as the list to send.
     */
    private val pic = ArrayList<String>()

    private var toUserId: String = ""
    /**
     * Holds the REPLY_CONTENT prefix plus the typed reply; onError cuts it back to the prefix
     * length.
     */
    private val builder : StringBuffer = StringBuffer()

    companion object {
        val REPLY_ID = "REPLY_ID"
        val REPLY_USER = "REPLY_USER"
        val REPLY_CONTENT = "REPLY_CONTENT"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // The !! throws if the fragment was created without an arguments Bundle; REPLY_ID reads as
        // 0 when missing.
        sId = arguments!!.getInt(REPLY_ID)
        toUserId = arguments!!.getString(REPLY_USER,"")
        builder.append(arguments!!.getString(REPLY_CONTENT,""))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ui_appeal_reply, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The placeholder is appended each time the view is created, after any entries already in
        // data.
        data.add(EditablePicModel("+",false,false))

        requireView().findViewById<Switch>(R.id.switch_is_anon).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.reply_pic).adapter = SelectPictureAdapter(data,true,this)
        requireView().findViewById<RecyclerView>(R.id.reply_pic).layoutManager = GridLayoutManager(context,3)


        requireView().findViewById<Button>(R.id.reply_ok).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The button is disabled to block a second submit while uploading. It is
                // re-enabled when the reply text is empty or the save fails.
                requireView().findViewById<Button>(R.id.reply_ok).isEnabled = false
                requireView().findViewById<Button>(R.id.reply_ok).isClickable = false
                uploadPic()

            }

        })
    }


    /**
     * Sends the reply: every non-placeholder picture becomes a file entry keyed by the qiniuKey
     * its upload event set, and builder supplies the remarks text.
     */
    fun uploadData(){
        val user = UserInfo.current(context)
        val fileArray = JSONArray()
        try {
            // the "+" entry is the add-picture placeholder, not an uploaded file
            data.filter {
                it.path != "+".toString()
            }.forEach {
                val tmpObj = JSONObject()
                tmpObj.put("FileName", it.qiniuKey)
                tmpObj.put("FileType", 1)
                tmpObj.put("RetailType", 16)
                tmpObj.put("CreateMan", user.userCode)
                fileArray.put(tmpObj)
            }
        } catch (error: JSONException) {
            error.printStackTrace()
        }

        // The remarks are URL-encoded as UTF-8, so a typed "a b" is sent as "a+b"; fileArray stays
        // a nested JSON array inside the request object.
        val paramsMap = mutableMapOf<String, Any>(
            "type" to 4,
            "sId" to sId,
            "typeSub" to "0005",
            "fromUser" to user.userCode,
            "toUser" to toUserId,
            "remarks" to URLEncoder.encode(builder.toString(),"utf8"),
            "createMan" to user.userCode,
            "fileEntity" to  fileArray
        )



        val p = RequestUtil.createRequestParams2("SaveOA_DataQuote",
            JSONObject(paramsMap))
        doRequest("OA_WorkWebService.ashx", p, object : BaseRequestCallback {
            override fun onSuccess(response: String) {
                // After about 1.5 seconds the prompt is dismissed and the activity finished, but
                // only if the dialog is still showing; if it was closed earlier, the screen stays
                // open.
                var d:Dialog = CommonUtil.showPrompt(context!!,PromptModel("回复成功",2))
                doAsync {
                    Thread.sleep(1500)
                    uiThread {
                       if (d.isShowing){
                           d.dismiss()
                           activity?.finish()
                       }
                    }
                }
            }

            override fun onError(code: Int, msg: String) {
                // Trims builder back to the original prefix so a retry appends the typed text
                // once: prefix "ab" plus typed "xy" gives "abxy", which is cut back to "ab".
                builder.setLength(arguments?.getString(REPLY_CONTENT,"")?.length ?: 0)
                view?.findViewById<Button>(R.id.reply_ok)?.isEnabled = true
                view?.findViewById<Button>(R.id.reply_ok)?.isClickable = true
            }
        })


    }

    fun uploadPic(){
        // On this path the text is not checked, so an empty reply with pictures is allowed;
        // sending waits for onPicsUploaded.
        if(pic.isNotEmpty()){
            builder.append(requireView().findViewById<EditText>(R.id.et_reply_content).text.trim())
            load("正在上传图片")
            var mainApp =  requireActivity().getApplication() as App

            var job = UploadPicsToQiNiu(null,null,pic)
            mainApp.getJobManager().addJobInBackground(job)
        }else{
            var et = requireView().findViewById<EditText>(R.id.et_reply_content)
            var _str = et.text.trim()
            // The text is trimmed first, so a reply of only spaces counts as empty and keeps the
            // button usable.
            if(TextUtils.isEmpty(_str))
            {
                error("回复内容不能为空")
                requireView().findViewById<Button>(R.id.reply_ok).isEnabled = true
                requireView().findViewById<Button>(R.id.reply_ok).isClickable = true

                return
            }else{
                builder.append(_str)
            }
            uploadData()

        }
    }


    /**
     * Marks one finished picture in data; it does not send anything on its own.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicUploaded(uploaded: UploadPicsToQiNiu.PicUploaded) {
        data.forEach { it1 ->
            if(it1.path == uploaded.dataInfo.path){
                    it1.isUploaded = true
                    it1.qiniuKey = uploaded.dataInfo.key
            }
        }
    }

    /**
     * Copies every returned key onto the matching entries, then sends the reply, so this event is
     * what completes a submit that has pictures.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicsUploaded(uploaded: UploadPicsToQiNiu.AllPicUploaded) {
        for (it in uploaded.dataInfos){
            data.forEach { it1 ->
                if(it1.path == it.path){
                    it1.isUploaded = true
                    it1.qiniuKey = it.key
                }
            }
        }
        uploadData()
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
                //相册
                if (requestCode == SelectPictureAdapter.SELECT_PICTURE) {
                    val select = data?.getStringArrayListExtra("SELECTED_PHOTOS")
                    if (!select.isNullOrEmpty()) {
                        // Only paths not already in pic are kept: with pic [a] and a new pick of
                        // [a, b], only b is added, and data [a, +] becomes [b, a, +].
                        val new = ArrayList<EditablePicModel>()
                        select.filter {
                            !pic.contains(it)
                        }.forEach {
                            new.add(EditablePicModel(it, false, false))
                            pic.add(it)
                        }
                        if (new.isNotEmpty()) {
                            this.data.addAll(0, new)
                            // Inserting at index 0 with the new count keeps the grid in step with
                            // data without redrawing the placeholder.
                            requireView().findViewById<RecyclerView>(R.id.reply_pic).adapter?.notifyItemRangeInserted(0, new.size)
                        }
                    }
                }

        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate so upload events stop reaching this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this)
    }
}
