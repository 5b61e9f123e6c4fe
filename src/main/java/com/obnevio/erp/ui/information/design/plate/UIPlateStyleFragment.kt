/*
 * Shows the plate-making actions for one style record according to its status, asks for
 * confirmation in a dialog, and sends each status change to PIPELINEWebService.ashx. onViewCreated
 * chooses the buttons from mState. Each confirmed action shows a prompt and calls doRequest with
 * its own OpType. onRequestResult matches the reply's OpType to that string, then hides the
 * prompt, shows a toast and either closes the screen or hides buttons. The QR button asks for
 * camera permission, starts a ZXing scan, and onActivityResult turns a scanned UserCode into a
 * PrintQRCode request.
 */
package com.obnevio.erp.ui.information.design.plate

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.google.zxing.integration.android.IntentIntegrator
import com.obnevio.erp.R
import com.obnevio.erp.job.http.RequestJob
import com.obnevio.erp.model.entities.RequestResult
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.ui.barcode.BarCodeScanActivity
import com.obnevio.erp.ui.information.design.base.ui.UIStyleFragment
import com.obnevio.erp.ui.information.tools.PermissionRequest
import org.jetbrains.anko.AlertDialogBuilder
import org.jetbrains.anko.find
import org.json.JSONException
import org.json.JSONObject

//制版部
class UIPlateStyleFragment :UIStyleFragment(){
    /**
     * The three buttons are kept as fields so onRequestResult can hide btn1 and btn2 after a
     * finished plate. They stay null until onViewCreated runs.
     */
    var btn1: Button? = null
    var btn2: Button? = null
    var btn3: Button? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view is inflated with attachToRoot false so that each branch below can set up the
        // buttons first. Only then is it inserted at index 0 of ll_buttons, ahead of any buttons
        // already there.
        val rootView = LayoutInflater
                .from(context)
                .inflate(R.layout.view_button, requireView().findViewById(R.id.ll_buttons), false)

        btn1 = rootView.findViewById(R.id.btn1)
        btn2 = rootView.findViewById(R.id.btn2)
        btn3 = rootView.findViewById(R.id.btn3)


        // mState picks the button set. "2" shows only the accept button. "3" shows cancel, finish
        // and scan. Any other value, null included, falls through to a single scan button.
        when (mState) {
            "2"//接单
            -> {
                btn1?.apply {
                    visibility = View.VISIBLE
                    text = "制版接单"
                    setOnClickListener {
                        showOrderDialog()
                    }
                }
                requireView().findViewById<LinearLayout>(R.id.ll_buttons)
                        .addView(rootView, 0)
                // Returning here is required. Without it, the fall-through code would overwrite
                // btn1's text and listener and add rootView a second time, which Android rejects
                // for a view that already has a parent.
                return
            }
            "3"// 进行中
            -> {
                btn1?.apply {
                    visibility = View.VISIBLE
                    text = "取消接单"
                    setOnClickListener {
                        cancelOrderDialog()
                    }
                }
                btn2?.apply {
                    visibility = View.VISIBLE
                    text = "完成制版"
                    setOnClickListener {
                        showFinishDialog()
                    }
                }
                btn3?.apply {
                    visibility = View.VISIBLE
                    text = "打印二维码"
                    setOnClickListener {
                        // The scan starts only from the permission callback. The result arrives in
                        // onActivityResult because the integrator is bound to this fragment.
                        PermissionRequest.requestCameraPermission(activity, object : PermissionRequest.PermissionRequestCallback {
                            override fun callback() {
                                IntentIntegrator.forSupportFragment(this@UIPlateStyleFragment)
                                        .setCaptureActivity(BarCodeScanActivity::class.java)
                                        .initiateScan()
                            }
                        })

                    }
                }
                requireView().findViewById<LinearLayout>(R.id.ll_buttons)
                        .addView(rootView, 0)
                return
            }
            else -> { }
        }
        // Buttons not set up here keep whatever visibility the view_button layout gives them.
        btn1?.apply {
            visibility = View.VISIBLE
            text = "打印二维码"
            setOnClickListener {
                PermissionRequest.requestCameraPermission(activity, object : PermissionRequest.PermissionRequestCallback {
                    override fun callback() {
                        IntentIntegrator.forSupportFragment(this@UIPlateStyleFragment)
                                .setCaptureActivity(BarCodeScanActivity::class.java)
                                .initiateScan()
                    }
                })

            }
        }

        requireView().findViewById<LinearLayout>(R.id.ll_buttons)
                .addView(rootView, 0)
    }

    override fun onRequestResult(result: RequestResult) {
        super.onRequestResult(result)
        // Each branch string must equal the OpType sent by one of the upload methods. A reply with
        // any other OpType is left to the superclass call above.
        when(getOpType(result)){
            "ChangeStatus_TakePlateOrder_Cancel"//取消接单
            ->{
                hidePrompt()
                // Both outcomes close the screen through finishDelayed. On failure the toast shows
                // the server's "message" field, and optString yields an empty string when that
                // field is missing.
                if (result.response.result.optBoolean("result")) {
                    Toast.makeText(activity, "退单成功", Toast.LENGTH_SHORT).show()
                    finishDelayed()
                } else {
                    Toast.makeText(activity, result.response.result.optString("message"), Toast.LENGTH_SHORT).show()
                    finishDelayed()
                }
            }
            "ChangeStatus_FinishPlate"//完成制版
            ->{
                hidePrompt()
                // This is the one operation whose success keeps the screen open. It hides cancel
                // and finish but leaves btn3, so a QR code can still be scanned. A failure closes
                // the screen instead.
                if (result.response.result.optBoolean("result")) {
                    Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT).show()
                    btn1?.visibility = View.GONE
                    btn2?.visibility = View.GONE
                } else {
                    Toast.makeText(activity, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show()
                    finishDelayed()
                }
            }
            "ChangeStatus_TakePlateOrder"//接单
            ->{
                hidePrompt()
                if (result.response.result.optBoolean("result")) {
                    Toast.makeText(activity, "接单成功", Toast.LENGTH_SHORT).show()
                    finishDelayed()
                } else {
                    Toast.makeText(activity, result.response.result.optString("message"), Toast.LENGTH_SHORT).show()
                    finishDelayed()
                }
            }
            "PrintQRCode"//打印二维码
            ->{
                hidePrompt()
                // The toast reports the result of the PrintQRCode request sent after a scan, not
                // the scan itself.
                if (result.response.result.optBoolean("result")){
                    Toast.makeText(activity,"扫描成功",Toast.LENGTH_SHORT).show()
                }else{
                    Toast.makeText(activity,"扫描失败",Toast.LENGTH_SHORT).show()
                }

            }
        }
    }
    /**
     * Confirming dismisses the dialog and sends the accept request. Cancelling only dismisses it,
     * so nothing is sent.
     */
    private fun showOrderDialog(){
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("接单")
        builder.setMessage("确认接收该制板任务？")
        builder.setPositiveButton("确定"){
            dialog, which ->
            //做出确定的内容
            dialog.dismiss()
            uploadOrderAccept()
        }
        builder.setNegativeButton("取消"){
            dialog, which ->
            //做取消的内容
            dialog.dismiss()
        }
        builder.create().show()
    }

    /**
     * The prompt shown here is hidden in the "ChangeStatus_TakePlateOrder" branch of
     * onRequestResult. A null mDesignType is sent as an empty string.
     */
    private fun uploadOrderAccept() {
        showPrompt(PromptModel())

        doRequest(RequestJob("PIPELINEWebService.ashx", hashMapOf<String, Any?>().also {
            it["sysStyleId"] = styleModel.sysStyleId
            it["DesignType"] = mDesignType ?: ""
            it["UserCode"] = userInfo.userCode
            it["SysPinPM"] = "QF"
            it["OpType"] = "ChangeStatus_TakePlateOrder"
        }))
    }

    /**
     * The message asks the user to scan the QR code before finishing. The dialog itself does not
     * check whether a scan happened.
     */
    private fun showFinishDialog(){
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("确认")
        builder.setMessage("请确认完成制板之前扫二维码")
        builder.setPositiveButton("确定"){
            dialog, which ->
            //做出确定的内容
            dialog.dismiss()
            uploadOrderFinished()
        }
        builder.setNegativeButton("取消"){
            dialog, which ->
            //做取消的内容
            dialog.dismiss()
        }
        builder.create().show()
    }
    /**
     * The method returns without showing anything when there is no context. The first field is set
     * to a decimal-number input type and the second to plain text. Both values are trimmed before
     * they are passed to onPositiveClick.
     */
    private fun showInputDialog(ctx: Context?, onPositiveClick: (String,String) -> Unit) {
        if (ctx == null) {
            return
        }
        val builder = AlertDialogBuilder(ctx)
        val view = LayoutInflater.from(ctx).inflate(R.layout.ui_input_dialog_view2, null)
        val tvInputDialogTitle = view.find<TextView>(R.id.tvInputDialogTitle)
        tvInputDialogTitle.text = ""
        val tvInputDialogHint1 = view.find<TextView>(R.id.tvInputDialogHint1)
        tvInputDialogHint1.text = "片数"
        val tvInputDialogHint2 = view.find<TextView>(R.id.tvInputDialogHint2)
        tvInputDialogHint2.text = "说明"
        val etInputDialogText = view.find<EditText>(R.id.etInputDialogText1)
        val etInputDialogText2 = view.find<EditText>(R.id.etInputDialogText2)
        etInputDialogText.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL
        etInputDialogText2.inputType = InputType.TYPE_CLASS_TEXT
        builder.customView(view)
        builder.title("请输入")
        builder.positiveButton("确定") {
            val input = etInputDialogText.text.toString().trim()
            val input2 = etInputDialogText2.text.toString().trim()
            onPositiveClick(input,input2)
        }
        builder.negativeButton("取消") {
        }
        builder.show()
    }



    /**
     * PieceQuantity and PlateDescription are always sent as empty strings. The reply is handled in
     * the "ChangeStatus_FinishPlate" branch.
     */
    private fun uploadOrderFinished() {
        showPrompt(PromptModel())

        doRequest(RequestJob("PIPELINEWebService.ashx", hashMapOf<String, Any?>().also {
            it["sysStyleId"] = styleModel.sysStyleId
            it["DesignType"] = mDesignType ?: ""
            it["UserCode"] = userInfo.userCode
            it["SysPinPM"] = "QF"
            it["OpType"] = "ChangeStatus_FinishPlate"
            it["PieceQuantity"] = ""
            it["PlateDescription"] = ""
        }))
    }

    /**
     * This follows the same confirm-then-send pattern as showOrderDialog but sends the cancel
     * request.
     */
    private fun cancelOrderDialog(){
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("退单")
        builder.setMessage("确认取消接收该制板任务？")
        builder.setPositiveButton("确定"){
            dialog, which ->
            //做出确定的内容
            dialog.dismiss()
            cancelOrderAccept()
        }
        builder.setNegativeButton("取消"){
            dialog, which ->
            //做取消的内容
            dialog.dismiss()
        }
        builder.create().show()
    }

    /**
     * The request uses the same parameters as uploadOrderAccept, differing only in OpType.
     */
    private fun cancelOrderAccept() {
        showPrompt(PromptModel())

        doRequest(RequestJob("PIPELINEWebService.ashx", hashMapOf<String, Any?>().also {
            it["sysStyleId"] = styleModel.sysStyleId
            it["DesignType"] = mDesignType ?: ""
            it["UserCode"] = userInfo.userCode
            it["SysPinPM"] = "QF"
            it["OpType"] = "ChangeStatus_TakePlateOrder_Cancel"
        }))
    }

    /**
     * Only a RESULT_OK result is parsed. super is called in every case, so results meant for other
     * requests still reach the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //扫码回调
        if (resultCode == Activity.RESULT_OK) {
            // The ZXing parseActivityResult returns null when requestCode does not belong to its
            // scan, so unrelated results skip the block below.
            val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
            if (result != null) {
                val contents = result.contents
                try {
                    // The scanned text must be a JSON object that has a UserCode key. Any other
                    // JSON shows the "wrong code" toast. Text that is not JSON is only logged,
                    // with no message to the user.
                    val jsonObject = JSONObject(contents)
                    if (jsonObject.has("UserCode")) {//扫的是用户二维码
                        val userCode=jsonObject.optString("UserCode")
                        uploadUserCode(userCode)
                    }else{
                        Toast.makeText(activity,"请扫描正确的二维码",Toast.LENGTH_SHORT).show()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Unlike the status calls, this request sends the style id under "id", adds type "plate", and
     * sends the scanned user's code in place of the logged-in user's.
     */
    private fun uploadUserCode(userCode:String) {
        showPrompt(PromptModel())
        doRequest(RequestJob("PIPELINEWebService.ashx", hashMapOf<String, Any?>().also {
            it["UserCode"] = userCode
            it["type"] = "plate"
            it["DesignType"] = mDesignType ?: ""
            it["id"] = styleModel.sysStyleId
            it["SysPinPM"] = "QF"
            it["OpType"] = "PrintQRCode"
        }))
    }
}
