/*
 * Sends a reply to an appeal. It reads the appeal, the target user and a prefix text from the
 * fragment arguments, and lets the user attach pictures. The OK button leads to uploadPic. With no
 * pictures, uploadPic calls uploadData directly. With pictures, it queues an upload job, and that
 * job's AllPicUploaded event, delivered on the main thread through EventBus, later calls
 * uploadData. The picker result, the upload events and the request body share three pieces of
 * state: data (picture entries plus a "+" placeholder), pic (the selected paths) and builder,
 * which builds up the remarks text.
 */
package com.obnevio.erp.ui.information.integral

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
import com.obnevio.erp.App
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.chenjie.ui.SelectPictureAdapter
import com.obnevio.erp.job.upload.UploadPicsToQiNiu
import com.obnevio.erp.model.ui.AppealModel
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

class UIAppealReply : AbsKotlinFragment() {
    private var model: AppealModel? = null
    /**
     * Backs the grid adapter. Picks are inserted at index 0, so the "+" entry added in
     * onViewCreated stays last. Entries get their upload key from the upload events.
     */
    private val data = ArrayList<EditablePicModel>()
    /**
     * Holds the paths already picked. It is used to drop duplicates from later picks and is handed
     * to the upload job. Whether it is empty decides if uploadPic uploads pictures first.
     */
    private val pic = ArrayList<String>()
    private var toUserId: String = ""
    /**
     * Holds the remarks text. It is seeded with REPLY_CONTENT in onCreate, and the typed reply is
     * appended on submit. onError resets it to the seed.
     */
    private val builder = StringBuffer()


    companion object {
        val REPLY_DATA = "REPLY_DATA"
        val REPLY_USER = "REPLY_USER"
        val REPLY_CONTENT = "REPLY_CONTENT"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // Requires arguments to be set. A missing Bundle throws here.
        model = JSON.parseObject(arguments!!.getString(REPLY_DATA), AppealModel::class.java)
        toUserId = arguments!!.getString(REPLY_USER, "") ?: ""
        builder.append(arguments!!.getString(REPLY_CONTENT, ""))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_appeal_reply, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        data.add(EditablePicModel("+", false, false))
        requireView().findViewById<Switch>(R.id.switch_is_anon).visibility = View.GONE

        requireView().findViewById<RecyclerView>(R.id.reply_pic).adapter = SelectPictureAdapter(data, true, this)
        requireView().findViewById<RecyclerView>(R.id.reply_pic).layoutManager = GridLayoutManager(context, 3)

        requireView().findViewById<Button>(R.id.reply_ok).setOnClickListener {
            // Disabled to block a second submit. The empty-content branch and a failed save turn it
            // back on.
            requireView().findViewById<Button>(R.id.reply_ok).isEnabled = false
            requireView().findViewById<Button>(R.id.reply_ok).isClickable = false

            uploadPic()
        }
    }

    fun uploadData() {
        val userInfo = UserInfo.current(context)
        val fileEntity = JSONArray()
        try {
            // Drops the "+" placeholder so that only picked pictures become file records, one
            // JSONObject each.
            val filterData = data.filter { it.path != "+" }
            for (dataInfo in filterData) {
                val obj = JSONObject()
                obj.put("FileName", dataInfo.qiniuKey)
                obj.put("FileType", 1)
                obj.put("RetailType", 16)
                obj.put("CreateMan", userInfo.userCode)

                fileEntity.put(obj)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // remarks is URL-encoded as UTF-8, so a seed "A: " plus a typed "hi" is sent as "A%3A+hi".
        // sId is null when model is null.
        val value = mutableMapOf(
                "type" to 2,
                "sId" to model?.appealId,
                "typeSub" to "0005",
                "fromUser" to userInfo.userCode,
                "toUser" to toUserId,
                "remarks" to URLEncoder.encode(builder.toString(), "utf8"),
                "createMan" to userInfo.userCode,
                "fileEntity" to fileEntity
        )
        val str = RequestUtil.createRequestParams2("SaveOA_DataQuote", JSONObject(value))
        doRequest("OA_WorkWebService.ashx", str, object : BaseRequestCallback {
            override fun onSuccess(response: String) {
                val dialog = CommonUtil.showPrompt(context!!, PromptModel("回复成功", 2))
                // The prompt stays up for 1500 ms off the main thread. The activity is finished
                // only if the dialog is still showing then, so dismissing it earlier leaves the
                // screen open.
                doAsync {
                    Thread.sleep(1500)
                    uiThread {
                        if (dialog.isShowing) {
                            dialog.dismiss()
                            activity?.finish()
                        }
                    }
                }
            }

            override fun onError(code: Int, msg: String) {
                // Resetting to the seed makes the next submit append the typed text only once: "A:
                // " plus "hi" becomes "A: hi" again, not "A: hiA: hi".
                builder.setLength(0)
                builder.append(arguments!!.getString(REPLY_CONTENT, ""))
                // view? covers a response that arrives after the view is gone.
                view?.findViewById<Button>(R.id.reply_ok)?.isEnabled = true
                view?.findViewById<Button>(R.id.reply_ok)?.isClickable = true
            }
        })
    }


    fun uploadPic() {
        // With pictures, the text is appended now and the request waits for AllPicUploaded. On
        // this path the text is not checked for emptiness.
        if (pic.isNotEmpty()) {
            load("正在上传图片")
            builder.append(requireView().findViewById<EditText>(R.id.et_reply_content).text.trim().toString())
            val job = UploadPicsToQiNiu(null, null, pic)
            (activity!!.application as App).jobManager.addJobInBackground(job)
        } else {
            val content = requireView().findViewById<EditText>(R.id.et_reply_content).text.trim().toString()
            if (TextUtils.isEmpty(content)) {
                error("回复内容不能为空")
                requireView().findViewById<Button>(R.id.reply_ok).isEnabled = true
                requireView().findViewById<Button>(R.id.reply_ok).isClickable = true
                return
            }
            builder.append(content)
            uploadData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicUploaded(uploaded: UploadPicsToQiNiu.PicUploaded) {
        // Marks each entry whose path equals the uploaded one and stores its key. Unlike
        // onPicsUploaded, it sends nothing.
        data.forEach {
            if (it.path == uploaded.dataInfo.path) {
                it.setUploaded(true)
                it.setQiniuKey(uploaded.dataInfo.key)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicsUploaded(uploaded: UploadPicsToQiNiu.AllPicUploaded) {
        uploaded.dataInfos.forEach {
            data.forEach { item ->
                if (item.path == it.path) {
                    item.setUploaded(true)
                    item.setQiniuKey(it.key)
                }
            }
        }

        // Sends the reply once the job reports all pictures, after their keys have been copied
        // into data.
        uploadData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == SelectPictureAdapter.SELECT_PICTURE) {
            val stringArrayListExtra = data?.getStringArrayListExtra("SELECTED_PHOTOS")
            if (stringArrayListExtra != null && stringArrayListExtra.isNotEmpty()) {
                val insertData = ArrayList<EditablePicModel>()
                // Skips paths already in pic. For example, with pic [a], data [a, +] and a pick of
                // [a, b, c], b and c are inserted at index 0, giving [b, c, a, +], and items 0..1
                // are announced to the adapter.
                stringArrayListExtra.filter { !pic.contains(it) }.forEach {
                    insertData.add(EditablePicModel(it, false, false))
                    pic.add(it)
                }
                if (insertData.isNotEmpty()) {
                    this.data.addAll(0, insertData)
                    requireView().findViewById<RecyclerView>(R.id.reply_pic).adapter?.notifyItemRangeInserted(0, insertData.size)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The fragment is unregistered only here, so upload events are received for its whole
        // lifetime, not only while its view exists.
        EventBus.getDefault().unregister(this)
    }


}
