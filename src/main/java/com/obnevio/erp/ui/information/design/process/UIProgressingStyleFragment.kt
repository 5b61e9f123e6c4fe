/*
 * Adds state-dependent action buttons to a sample-style detail screen and sends the resulting
 * status changes to a remote service. onViewCreated inflates one button row and wires btn1–btn3
 * according to mState: confirm dialogs, a QR scan, a photo pick or a redo request. Most actions
 * build a parameter map with an OpType and pass a RequestJob to doRequest. The reply comes back
 * through onRequestResult, which switches on that same OpType. Scan and photo results arrive in
 * onActivityResult, and a picked photo goes through the JobManager and onPicsUploaded before its
 * image name is registered.
 */
package com.obnevio.erp.ui.information.design.process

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
import com.google.zxing.integration.android.IntentIntegrator
import com.obnevio.erp.App
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.job.http.RequestJob
import com.obnevio.erp.job.upload.UploadPicsToQiNiu
import com.obnevio.erp.model.entities.RequestResult
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.ui.barcode.BarCodeScanActivity
import com.obnevio.erp.ui.information.design.base.ui.UIStyleFragment
import com.obnevio.erp.ui.information.design.model.Img
import com.obnevio.erp.ui.information.tools.PermissionRequest
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.utils.RequestUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONException
import org.json.JSONObject

import me.iwf.photopicker.PhotoPicker

/**
 * Depends on mState, mDesignType, styleModel, userInfo and the prompt and request helpers
 * inherited from UIStyleFragment. mState is read only once, in onViewCreated, so a later change of
 * state does not rewire the buttons.
 */
class UIProgressingStyleFragment : UIStyleFragment() {

    /**
     * All three buttons come from the single view_button row inflated in onViewCreated. They are
     * null before then, which is why every access uses a safe call.
     */
    var btn1: Button? = null
    var btn2: Button? = null
    var btn3: Button? = null

    /**
     * Fetched lazily from the App on the first upload and reused after that.
     */
    private var jobManager: JobManager? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Inflated with attachToRoot false so that each branch can insert the row itself at index
        // 0, ahead of anything ll_buttons already holds.
        val button = LayoutInflater.from(context)
                .inflate(R.layout.view_button, this.view!!.findViewById<LinearLayout>(R.id.ll_buttons), false)
        this.btn1 = button.findViewById(R.id.btn1)
        this.btn2 = button.findViewById(R.id.btn2)
        this.btn3 = button.findViewById(R.id.btn3)

        // Only the strings "4", "5" and "6" get their own layouts. Any other value, null included,
        // falls to the else branch. Buttons a branch does not touch keep whatever visibility
        // view_button gives them.
        when (mState) {
            "4" -> {
                this.btn1?.visibility = View.VISIBLE
                this.btn1?.text = "样衣接单"
                this.btn1?.setOnClickListener {
                    showOrderDialog()
                }
                this.view!!.findViewById<LinearLayout>(R.id.ll_buttons).addView(button, 0)
            }
            "5" -> {
                this.btn1?.visibility = View.VISIBLE
                this.btn1?.text = "取消接单"
                this.btn1?.setOnClickListener {
                    cancelOrderDialog()
                }
                this.view!!.findViewById<LinearLayout>(R.id.ll_buttons).addView(button, 0)
            }
            "6" -> {
                this.btn1?.visibility = View.VISIBLE
                this.btn1?.text = "完成样衣"
                this.btn1?.setOnClickListener {
                    showFinishDialog()
                }
                this.btn2?.visibility = View.VISIBLE
                this.btn2?.text = "打印二维码"
                this.btn2?.setOnClickListener {
                    // The scanner starts only inside the permission callback. forSupportFragment
                    // routes the scan result to this fragment's onActivityResult, where
                    // parseActivityResult reads it.
                    PermissionRequest.requestCameraPermission(activity, object : PermissionRequest.PermissionRequestCallback {
                        override fun callback() {
                            IntentIntegrator.forSupportFragment(this@UIProgressingStyleFragment)
                                    .setCaptureActivity(BarCodeScanActivity::class.java)
                                    .initiateScan()
                        }
                    })
                }

                this.btn3?.visibility = View.VISIBLE
                this.btn3?.text = "样衣拍照"
                this.btn3?.setOnClickListener {
                    PermissionRequest.requestCameraPermission(activity, object : PermissionRequest.PermissionRequestCallback {
                        override fun callback() {
                            val builder = PhotoPicker.builder()
                                    .setPhotoCount(1)
                                    .setShowCamera(true)
                                    .setPreviewEnabled(true)
                            // Request code 100 is what onActivityResult uses to tell a picked
                            // photo apart from a scan result; both branches must keep using it.
                            builder.start(activity!!, this@UIProgressingStyleFragment, 100)
                        }
                    })
                }

                this.view!!.findViewById<LinearLayout>(R.id.ll_buttons).addView(button, 0)
            }
            else -> {
                this.btn1?.visibility = View.VISIBLE
                this.btn1?.text = "打印二维码"
                this.btn1?.setOnClickListener {
                    PermissionRequest.requestCameraPermission(activity, object : PermissionRequest.PermissionRequestCallback {
                        override fun callback() {
                            IntentIntegrator.forSupportFragment(this@UIProgressingStyleFragment)
                                    .setCaptureActivity(BarCodeScanActivity::class.java)
                                    .initiateScan()
                        }
                    })
                }

                this.btn2?.visibility = View.VISIBLE
                this.btn2?.text = "样衣拍照"
                this.btn2?.setOnClickListener {
                    PermissionRequest.requestCameraPermission(activity, object : PermissionRequest.PermissionRequestCallback {
                        override fun callback() {
                            val builder = PhotoPicker.builder()
                                    .setPhotoCount(1)
                                    .setShowCamera(true)
                                    .setPreviewEnabled(true)
                            builder.start(context!!, this@UIProgressingStyleFragment, 100)
                        }
                    })
                }

                this.btn3?.visibility = View.VISIBLE
                this.btn3?.text = "重做"
                this.btn3?.setOnClickListener {
                    // The second lambda is the cancel action and does nothing.
                    AlertDialogUtils.showConfirmDialog(context!!, "确定重做？",
                            {
                                doAgain()
                            }, {

                    })

                }
                this.view!!.findViewById<LinearLayout>(R.id.ll_buttons).addView(button, 0)
            }
        }


    }


    /**
     * Dispatches on getOpType(result), which must match the OpType strings placed in the request
     * maps below. Op types not listed get only the base class handling.
     */
    override fun onRequestResult(result: RequestResult) {
        super.onRequestResult(result)
        when (getOpType(result)) {
            "ChangeStatus_FinishSample" -> {
                hidePrompt()
                // On success only btn1 is hidden and the screen stays open; on failure the
                // server's message is shown.
                if (result.response.result.optBoolean("result")) {
                    Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT).show()
                    this.btn1?.visibility = View.GONE
                } else {
                    Toast.makeText(activity, result.response.result.optString("message"), Toast.LENGTH_SHORT).show()

                }


            }
            "ChangeStatus_TakeSampleOrder_Cancel" -> {
                hidePrompt()
                if (result.response.result.optBoolean("result")) {
                    Toast.makeText(activity, "退单成功", Toast.LENGTH_SHORT).show()
                    // Cancel and take-order both close the screen through finishDelayed whether
                    // the server accepted or not; only the toast differs.
                    finishDelayed()
                } else {
                    Toast.makeText(activity, result.response.result.optString("message"), Toast.LENGTH_SHORT).show()
                    finishDelayed()
                }


            }
            "ChangeStatus_TakeSampleOrder" -> {
                hidePrompt()
                if (result.response.result.optBoolean("result")) {
                    Toast.makeText(activity, "接单成功", Toast.LENGTH_SHORT).show()
                    finishDelayed()
                } else {
                    Toast.makeText(activity, result.response.result.optString("message"), Toast.LENGTH_SHORT).show()
                    finishDelayed()
                }


            }
            "AddStyleImage" -> {
                hidePrompt()
                // Success here is the exact string "True", unlike the boolean checks of the other
                // ops. On any other value the prompt is hidden and no message is shown.
                if ("True" == result.response.result.optString("result")) {
                    showPromptShort(PromptModel("上传成功", 2))
                    // Builds the URL from currentKey. onPicsUploaded assigns currentKey just after
                    // calling uploadImgName, so this relies on the reply arriving after that
                    // assignment.
                    styleModel.imgList.add(Img(0, "http://img-host.example/$currentKey"))
                    imgAdapter1.notifyDataSetChanged()
                }
            }
            "PrintQRCode" -> {
                hidePrompt()
                // Reply to uploadUserCode, the request sent after a scanned code was parsed.
                if (result.response.result.optBoolean("result")) {
                    Toast.makeText(activity, "扫描成功", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(activity, "扫描失败", Toast.LENGTH_SHORT).show()
                }
            }

        }
    }

    /**
     * Runs SaveAPP_ProductRenew through DataProvider on a background thread instead of the job
     * queue, so its reply never reaches onRequestResult. When res.code is 0 the screen closes
     * whatever res.data says. Any other code leaves the screen open with res.msg shown.
     */
    internal fun doAgain() {
        showPrompt(PromptModel(null, 0))
        doAsync {
            val map = RequestUtil.createRequestParams2("SaveAPP_ProductRenew", mutableMapOf("DesignType" to (mDesignType ?: ""), "SysStyleId" to styleModel.sysStyleId))
            val res = DataProvider.requestData("SCWebService.ashx", map)
            uiThread {
                hidePrompt()
                if (res.code == 0) {
                    // toBoolean is true only for "true" in any letter case; for example "1" counts
                    // as false and shows res.msg.
                    if (res.data.toBoolean()) {
                        Toast.makeText(activity, "操作成功", Toast.LENGTH_SHORT).show()
                        finishDelayed()
                    } else {
                        Toast.makeText(activity, res.msg, Toast.LENGTH_SHORT).show()
                        finishDelayed()
                    }
                } else {
                    Toast.makeText(context, res.msg, Toast.LENGTH_SHORT).show()
                }

            }


        }
    }

    /**
     * 退单确认
     */
    private fun cancelOrderDialog() {

        // activity!! throws if the fragment is no longer attached when the button is tapped.
        val builder = AlertDialog.Builder(activity!!)
        builder.setTitle("退单")
        builder.setMessage("确认取消接收该任务？")

        builder.setPositiveButton("确定") { dialog, _ ->
            dialog.dismiss()
            cancelOrderAccept()
        }
        builder.setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }

        builder.create().show()
    }

    /**
     * Builds the same fields as uploadOrderAccept except for OpType; the result is handled in the
     * ChangeStatus_TakeSampleOrder_Cancel branch.
     */
    private fun cancelOrderAccept() {
        showPrompt(PromptModel(null, 0))
        val map = HashMap<String, Any?>().apply {
            put("sysStyleId", styleModel.sysStyleId)
            put("DesignType", mDesignType ?: "")
            put("UserCode", userInfo.userCode)
            put("SysPinPM", "QF")
            put("OpType", "ChangeStatus_TakeSampleOrder_Cancel")
        }
        val requestJob = RequestJob("PIPELINEWebService.ashx", map)
        doRequest(requestJob)
    }

    /**
     * 接单确认
     */
    private fun showOrderDialog() {

        val builder = AlertDialog.Builder(activity!!)
        builder.setTitle("接单")
        builder.setMessage("确认接收该任务？")

        builder.setPositiveButton("确定") { dialog, _ ->
            dialog.dismiss()
            uploadOrderAccept()
        }
        builder.setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }

        builder.create().show()

    }

    /**
     * 接受订单
     */
    private fun uploadOrderAccept() {
        // Prompt with no text; the matching onRequestResult branch hides it.
        showPrompt(PromptModel(null, 0))
        val map = HashMap<String, Any?>().apply {
            put("sysStyleId", styleModel.sysStyleId)
            put("DesignType", mDesignType ?: "")
            put("UserCode", userInfo.userCode)
            put("SysPinPM", "QF")
            put("OpType", "ChangeStatus_TakeSampleOrder")
        }
        val requestJob = RequestJob("PIPELINEWebService.ashx", map)
        doRequest(requestJob)
    }

    /**
     * 任务完成
     */
    private fun uploadOrderFinished() {
        // Its reply hides only btn1 on success rather than closing the screen.
        showPrompt(PromptModel(null, 0))
        val map = HashMap<String, Any?>().apply {
            put("sysStyleId", styleModel.sysStyleId)
            put("DesignType", mDesignType ?: "")
            put("UserCode", userInfo.userCode)
            put("SysPinPM", "QF")
            put("OpType", "ChangeStatus_FinishSample")
        }
        val requestJob = RequestJob("PIPELINEWebService.ashx", map)
        doRequest(requestJob)

    }

    /**
     * 完成样衣
     */
    private fun showFinishDialog() {

        val builder = AlertDialog.Builder(activity!!)
        builder.setTitle("确认")
        builder.setMessage("请确认完成样衣之前已扫二维码和样衣拍照")

        builder.setPositiveButton("确定") { dialog, _ ->
            dialog.dismiss()
            uploadOrderFinished()

        }
        builder.setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }

        builder.create().show()

    }

    /**
     * 上传二维码信息
     */
    private fun uploadUserCode(userCode: String) {
        // UserCode here is the value read from the scanned QR code, not the signed-in user. The
        // style is sent as "id" with type "style" rather than as sysStyleId.
        showPrompt(PromptModel(null, 0))
        val map = HashMap<String, Any?>().apply {
            put("UserCode", userCode)
            put("type", "style")
            put("DesignType", mDesignType ?: "")
            put("id", styleModel.sysStyleId)
            put("SysPinPM", "QF")
            put("OpType", "PrintQRCode")
        }
        val requestJob = RequestJob("PIPELINEWebService.ashx", map)
        doRequest(requestJob)
    }

    /**
     * A null path is sent as an empty string inside a one-element list.
     */
    private fun uploadPic(path: String?) {
        if (jobManager == null) {
            jobManager = (activity!!.application as App).jobManager
        }
        val paths = ArrayList<String>(1)

        paths.add(path ?: "")
        // This prompt stays up through the upload and the follow-up AddStyleImage request, whose
        // reply hides it.
        showPrompt(PromptModel("正在上传", 0))
        jobManager!!.addJobInBackground(UploadPicsToQiNiu(null, null, paths))
    }

    /**
     * Delivered on the main thread. Only the first uploaded item whose path equals currentImg is
     * used; items for other paths are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicsUploaded(uploaded: UploadPicsToQiNiu.AllPicUploaded) {
        uploaded.dataInfos.forEach {

            if (it.path == currentImg) {
                val keyWithFile = it.key
                uploadImgName(keyWithFile)
                currentKey = it.key
                return
            }
        }

    }

    private fun uploadImgName(imageName: String) {


        val map = HashMap<String, Any?>().apply {
            put("sysStyleId", styleModel.sysStyleId)
            put("imgName", imageName)
            put("DesignType", mDesignType ?: "")
            put("UserCode", userInfo.userCode)
            put("SysPinPM", "QF")
            put("OpType", "AddStyleImage")

        }
        val requestJob = RequestJob("PIPELINEWebService.ashx", map)
        doRequest(requestJob)
    }

    /**
     * Key returned by the upload job for the current photo; it forms the image URL added after
     * AddStyleImage succeeds.
     */
    private var currentKey: String? = null
    /**
     * Path of the photo being uploaded, set in onActivityResult and matched against upload results
     * in onPicsUploaded.
     */
    private var currentImg: String? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed pickers and scans are dropped here before any parsing.
        if (Activity.RESULT_OK != resultCode) {
            return
        }

        if (requestCode == 100) {
            // If the picker returns an empty list, currentImg keeps its previous value and
            // uploadPic is still called with it.
            val selectedPhotos = data!!.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS)
            selectedPhotos.let {
                if (it.size != 0) {
                    currentImg = it[0]
                }
            }
            uploadPic(currentImg)
            return
        }
        // Every request code other than 100 is passed to the scan parser, which yields null for
        // results that are not its own.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result != null) {
            val contents = result.contents
            //解析二维码
            try {
                // Expects JSON content; for example {"UserCode":"A01"} leads to
                // uploadUserCode("A01"). Content that is not JSON throws JSONException, which is
                // only logged and shows no toast.
                val jsonObject = JSONObject(contents)
                if (jsonObject.has("UserCode")) {
                    val userCode = jsonObject.optString("UserCode")
                    uploadUserCode(userCode)
                } else {
                    Toast.makeText(activity, "请扫描正确的二维码", Toast.LENGTH_SHORT).show()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }
}
