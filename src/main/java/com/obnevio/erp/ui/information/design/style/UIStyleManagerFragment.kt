/*
 * Adds action buttons to a style detail screen that inherits from UIStyleFragment, and handles the
 * work those buttons start: saving, notifying pattern making, redoing a sample and adding a
 * picture. In onViewCreated, the buttons are inflated from one layout, labelled and wired
 * according to mState, then inserted first in the ll_buttons container. Save, notify and
 * image-registration requests go through doRequest and come back in onRequestResult, which routes
 * them by OpType. A picked picture goes from onActivityResult to a background upload job. Its
 * EventBus completion event is matched against currentImg, and the returned key is then registered
 * with the server.
 */
package com.obnevio.erp.ui.information.design.style

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.birbit.android.jobqueue.JobManager
import com.obnevio.erp.App
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.job.http.RequestJob
import com.obnevio.erp.job.upload.UploadPicsToQiNiu
import com.obnevio.erp.model.entities.RequestResult
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.ui.information.design.base.ui.UIStyleFragment
import com.obnevio.erp.ui.information.design.model.Img
import com.obnevio.erp.ui.information.tools.PermissionRequest
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.utils.RequestUtil
import me.iwf.photopicker.PhotoPicker
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONException

class UIStyleManagerFragment : UIStyleFragment() {

    /**
     * Each button stays null until onViewCreated, so every access uses a safe call.
     */
    var btn1: Button? = null
    var btn2: Button? = null
    var btn3: Button? = null

    private var jobManager: JobManager? = null
    /**
     * Local path of the picked image; set in onActivityResult and compared with each upload
     * result's path to find its key.
     */
    private var currentImg: String? = null
    /**
     * Key returned by the upload job; the AddStyleImage success branch appends an Img built from
     * it, so it must be set before that response is handled.
     */
    private var currentKey: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Inflated with attachToRoot false so the row can be inserted at index 0 below; the parent
        // only supplies layout params.
        val btnView = LayoutInflater.from(context).inflate(R.layout.view_button, requireView().findViewById(R.id.ll_buttons), false)


        btn1 = btnView.findViewById(R.id.btn1)


        btn2 = btnView.findViewById(R.id.btn2)


        btn3 = btnView.findViewById(R.id.btn3)

        // Every branch sets mEnable to true and wires btn1 to save with Type "0"; only states "1"
        // and "7" add further actions.
        when (mState) {
            /**
             *  1) 保存
             *  2) 通知制板，调用PIPELINEWebService.ashx接口的ChangeStatus_InformPlate
             *
             *  3) 显示补图，选择图片后上传
             *
             *  4) 显示重做按钮，样衣重做Dialog，调用SaveAPP_ProductRenew
             * */
            "1" -> {
                mEnable = true
                btn1?.apply {
                    visibility = View.VISIBLE
                    text = "保存"
                    setOnClickListener {
                        save("0")
                    }
                }


                btn2?.apply {
                    visibility = View.VISIBLE
                    text = "通知制板"
                    setOnClickListener {
                        showConfirmDialog("通知制板", "确定通知制板？")
                    }
                }



                requireView().findViewById<LinearLayout>(R.id.ll_buttons).addView(btnView,0)
            }
            "7" -> {
                mEnable = true


                btn1?.apply {
                    visibility = View.VISIBLE
                    text = "保存"
                    setOnClickListener {
                        save("0")
                    }
                }
                btn2?.apply {
                    visibility = View.VISIBLE
                    text = "补图"
                    setOnClickListener {
                        // Camera permission is requested first; the picker then allows one photo
                        // and uses request code 100, which onActivityResult checks.
                        PermissionRequest.requestCameraPermission(activity, object : PermissionRequest.PermissionRequestCallback {
                            override fun callback() {
                                PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setPreviewEnabled(true)
                                        .start(activity!!, this@UIStyleManagerFragment, 100)
                            }
                        })
                    }
                }


                btn3?.apply {
                    visibility = View.VISIBLE
                    text = "样衣重做"
                    setOnClickListener {


                        // The redo request is sent only after the user confirms; the cancel action
                        // is an empty lambda.
                        AlertDialogUtils.showConfirmDialog(context!!, "确定重做？", {

                            doAgain()

                        }, {})
                    }
                }




                requireView().findViewById<LinearLayout>(R.id.ll_buttons).addView(btnView,0)
            }

            else -> {
                mEnable = true
                btn1?.apply {
                    visibility = View.VISIBLE
                    text = "保存"
                    setOnClickListener {
                        save("0")
                    }
                }

                requireView().findViewById<LinearLayout>(R.id.ll_buttons).addView(btnView,0)
            }
        }

    }

    /**
     * The base handler runs first, then the OpType recorded on the request picks the branch; other
     * OpTypes leave the prompt as it is.
     */
    override fun onRequestResult(result: RequestResult) {
        super.onRequestResult(result)

        when (getOpType(result)) {

            "AddStyleImage" -> {
                hidePrompt()
                val jsonObj = result.response.result
                // Success only when the result field's string form is exactly "True"; any other
                // value, or a missing field, shows the failure toast.
                if ("True" == jsonObj.optString("result")) {
                    showPromptShort(PromptModel("上传成功", 2))
                    styleModel.imgList.add(Img(imgName = "http://img-cdn.example/${currentKey!!}"))
                    notifyAdapter()
                } else {
                    Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show()
                }
            }
            "ModifyProductInfo" -> {//保存
                hidePrompt()
                val job = result.requestJob
                // A toast appears only for Type "0", which every save button here sends; for other
                // types the prompt is hidden and nothing else happens.
                if ("0" == job.params["Type"]) {
                    val jsonObj = result.response.result
                    if ("True" == jsonObj.optString("result")) {
                        Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            "ChangeStatus_InformPlate" -> {//通知制版
                hidePrompt()
                try {
                    val jsonObj = result.response.result
                    // Unlike the other branches, this reads a boolean; getBoolean throws
                    // JSONException when the field is missing or not boolean-like, and that
                    // exception is caught below after the prompt is already hidden.
                    if (jsonObj.getBoolean("result")) {

                        Toast.makeText(activity, "通知制板成功", Toast.LENGTH_SHORT).show()
                        // Hiding the notify button keeps it from being pressed again on this
                        // screen after a successful notification.
                        btn2?.visibility = View.GONE
                    } else {
                        Toast.makeText(activity, jsonObj.optString("message"), Toast.LENGTH_SHORT).show()
                    }
                } catch (e: JSONException) {

                    e.printStackTrace()
                }
            }
        }
    }


    /**
     * 样衣重做
     */
    @Suppress("DEPRECATION")
    internal fun doAgain() {
        showPrompt(PromptModel(null, 0))
        // The blocking DataProvider call runs on a background thread via doAsync, and UI work
        // returns to the main thread inside uiThread.
        doAsync {
            val params = RequestUtil.createRequestParams2("SaveAPP_ProductRenew", mutableMapOf("DesignType" to (mDesignType
                    ?: ""), "SysStyleId" to styleModel.sysStyleId))
            val result = DataProvider.requestData("SCWebService.ashx", params)
            uiThread {
                hidePrompt()

                // A code of 0 means the call itself went through; data is then read with
                // toBoolean, so only "true" in any case counts as success, yet both outcomes close
                // the screen with finishDelayed. A non-zero code only shows the message.
                if (result.code == 0) {
                    val res = result.data
                    if (res.toBoolean()) {
                        Toast.makeText(activity, "操作成功", Toast.LENGTH_SHORT).show()
                        finishDelayed()
                    } else {
                        Toast.makeText(activity, result.msg, Toast.LENGTH_SHORT).show()
                        finishDelayed()
                    }
                } else {
                    Toast.makeText(context, result.msg, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }


    private fun showConfirmDialog(title: String, message: String) {
        val builder = AlertDialog.Builder(context!!)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton("确定") { dialog, _ ->
            dialog.dismiss()
            // The dialog is dismissed before the notify request is sent.
            uploadPatternConfirm()
        }
        builder.setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * 通知制板
     */
    private fun uploadPatternConfirm() {
        showPrompt(PromptModel(null, 0))
        val param = hashMapOf<String, Any?>()
        param["sysStyleId"] = styleModel.sysStyleId
        param["UserCode"] = userInfo.userCode
        param["SysPinPM"] = "QF"
        param["OpType"] = "ChangeStatus_InformPlate"
        // The response returns to onRequestResult under ChangeStatus_InformPlate.
        doRequest(RequestJob("PIPELINEWebService.ashx", param))
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            val photos = data!!.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS)

            // currentImg is replaced only when at least one path came back; the upload call runs
            // either way.
            if (photos.size != 0) {
                currentImg = photos[0]
            }
            uploadPic(currentImg)

        }
    }

    private fun uploadPic(path: String?) {

        // The job manager is taken from the App instance the first time and cached for later
        // uploads.
        if (jobManager == null) {
            val application = activity!!.application as App
            jobManager = application.jobManager
        }
        val list = ArrayList<String>(1)
        // A null path is passed as an empty string, so the list always holds exactly one entry.
        list.add(path ?: "")
        showPrompt(PromptModel("正在上传", 0))
        // The job runs in the background; its completion arrives as an AllPicUploaded event in
        // onPicsUploaded.
        jobManager!!.addJobInBackground(UploadPicsToQiNiu(null, null, list))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicsUploaded(picUploaded: UploadPicsToQiNiu.AllPicUploaded) {
        val datas = picUploaded.dataInfos
        for (info in datas) {
            // Only the first result whose path equals currentImg is used; events for other paths
            // are ignored.
            if (info.path == currentImg) {
                val key = info.key
                uploadImgName(key)
                currentKey = info.key
                break
            }
        }
    }

    /**
     * 上传图片地址到服务器
     * imgName 见上传图片至七牛返回Key值
     */
    private fun uploadImgName(imageName: String) {
        // Sends the upload key rather than a full address; on success, onRequestResult builds the
        // image entry from currentKey.
        val param = hashMapOf<String, Any?>()
        param["sysStyleId"] = styleModel.sysStyleId
        param["DesignType"] = mDesignType ?: ""
        param["imgName"] = imageName
        param["UserCode"] = userInfo.userCode
        param["SysPinPM"] = "QF"
        param["OpType"] = "AddStyleImage"
        doRequest(RequestJob("PIPELINEWebService.ashx", param))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getStyle(styleEvent: UIStyleFragment.StyleEvent) {
        // Only mState and btn3's visibility change here; the button labels and click handlers set
        // in onViewCreated stay as they were.
        mState = styleEvent.status
        if ("7" == mState) {
            btn3?.visibility = View.VISIBLE
        }
    }

}
