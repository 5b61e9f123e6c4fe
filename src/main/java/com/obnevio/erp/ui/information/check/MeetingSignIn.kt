/*
 * Lets the user sign in to or out of a meeting by scanning a QR code and sending the choice to a
 * web service. On first start the fragment launches a camera scan, asking for camera permission
 * first if needed. onActivityResult parses the scanned JSON into meetingInfo and, only for a valid
 * code, sets the radio buttons from the meeting's status and unlocks the sign button. Pressing the
 * button sends the request on a background thread and handles the reply on the UI thread. On
 * success it shows the message and finishes the activity after a pause; on failure it shows the
 * message and unlocks input again.
 */
package com.obnevio.erp.ui.information.check

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONField
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.zxing.integration.android.IntentIntegrator
import com.obnevio.erp.App
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.ui.barcode.BarCodeScanActivity
import com.yx.common.vo.UserInfo
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject
import java.util.Locale

@Suppress("MemberVisibilityCanBePrivate")
class MeetingSignIn : Fragment() {
    companion object{
        val LOG_TAG = MeetingSignIn::class.java.simpleName!!

        /**
         * Sent as OpType in the request body; it is a var, so other code can change it before a
         * request is made.
         */
        var OP_SAVE_OA_MEETING_SIGN = "SaveOA_MeetingSign"
    }

    /**
     * Null until a scan result arrives, and while null the sign button starts a new scan instead
     * of sending. After an invalid scan it still holds the default or partly parsed fields.
     */
    var meetingInfo: MeetingInfo? = null

    /**
     * Shape of the JSON read from the QR code. fastjson maps keys by the JSONField names, and
     * missing keys keep their defaults, so an empty object yields code "000" and is rejected.
     */
    data class MeetingInfo(
        // 000 means invalid
        @JSONField(name = "code") var code: String = "000",
        @JSONField(name = "name") var name: String = "",
        @JSONField(name = "room_id") var room_id: String = "",
        // 0 preselects sign-in, 2 preselects sign-out, anything else lets the user choose
        @JSONField(name = "status") var status: Int = 0,
        @JSONField(name = "timestamp") var timestamp: Long = 0L)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * Needed so onCreateOptionsMenu is called and the scan action appears in the toolbar.
         */
        setHasOptionsMenu(true);
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.meeting_check, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<Button>(R.id.btn_sign).apply {
            setOnClickListener{ view ->
                if(meetingInfo == null){
                    scanInfo()
                    return@setOnClickListener
                }

                // Neither radio button is checked when status was not 0 or 2 and the user has not
                // picked one, so nothing is sent.
                if(!requireView().findViewById<RadioButton>(R.id.rd_sign_in).isChecked &&
                   !requireView().findViewById<RadioButton>(R.id.rd_sign_out).isChecked){
                    showSnackBarShort("\u8bf7\u9009\u62e9\u7b7e\u5230\u6216\u8005\u7b7e\u9000")
                    return@setOnClickListener
                }

                // Locks all inputs so a second tap cannot send a duplicate request while this one
                // is in flight.
                disableActions()

                // The request runs off the main thread but reads the activity and the view inside
                // it, so it relies on the fragment still being attached.
                doAsync {
                    // The body is one form parameter, params, holding JSON with OpType and Data.
                    // type is 0 when sign-in is checked and 1 otherwise, so sign-out sends 1.
                    val ertValue = DataProvider.requestData("OA_WorkWebService.ashx",
                        mapOf("params" to JSONObject(mapOf(
                            "OpType" to OP_SAVE_OA_MEETING_SIGN,
                            "Data" to JSONObject(mapOf(
                                "createMan" to (activity!!.application as App).deviceId_2,
                                "timestamp" to meetingInfo!!.timestamp,
                                "meetingCode" to meetingInfo!!.code,
                                "userCode" to UserInfo.current(context).userCode,
                                "remark" to (requireView().findViewById<TextInputEditText>(R.id.et_remark).text?.toString() ?: ""),
                                "type" to if(requireView().findViewById<RadioButton>(R.id.rd_sign_in).isChecked) 0 else 1
                            ))
                        )))
                    )

                    uiThread {
                        // A code of 0 means success. Any other code shows the server message and
                        // unlocks the remark and button for a retry.
                        if (ertValue.code==0){
                            // Keeps the controls locked during the pause before the activity
                            // closes.
                            disableActions()
                            waitAndExit(ertValue.msg)
                        }else{
                            showSnackBarShort(ertValue.msg)
                            enableActions()
                        }
                    }
                }
            }
        }

        // Everything starts locked, and only a valid scan in onActivityResult unlocks it.
        disableActions()
    }

    // ask firstly
    private var scaned = false

    override fun onStart() {
        super.onStart()

        // scaned is set only once a scan actually launches. If the permission prompt was shown
        // instead, the next onStart asks again.
        if(!scaned){
            scanInfo()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // The resource value R.integer.action_scan_code serves as the menu item id and is matched
        // again in onOptionsItemSelected.
        menu!!.add(Menu.NONE, R.integer.action_scan_code , Menu.NONE, R.string.titleBarCodeScan)
            .setIcon(R.drawable.menu_chat_sao)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item!!.itemId) {
            R.integer.action_scan_code -> {
                scanInfo()
                return true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

        when(requestCode){
            // 1 is the request code passed by scanInfo. Granting retries the scan, while a denial
            // or an empty result array closes the host activity.
            1 -> {
                if(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    scanInfo()
                }else{
                    activity?.finish()
                }
            }
        }
    }

    fun disableActions(){
        requireView().findViewById<RadioButton>(R.id.rd_sign_in).isEnabled = false
        requireView().findViewById<RadioButton>(R.id.rd_sign_out).isEnabled = false
        requireView().findViewById<TextInputEditText>(R.id.et_remark).isEnabled = false
        requireView().findViewById<Button>(R.id.btn_sign).isEnabled = false
    }

    /**
     * Only the remark and button are re-enabled. The radio buttons keep whatever enabled state the
     * scan handler set from status.
     */
    fun enableActions(){
        requireView().findViewById<TextInputEditText>(R.id.et_remark).isEnabled = true
        requireView().findViewById<Button>(R.id.btn_sign).isEnabled = true
    }

    fun waitAndExit(msg:String){
        showSnackBarShort(msg)

        doAsync {
            // The 1500 ms pause lets the short snackbar show before the activity finishes.
            Thread.sleep(1500)
            uiThread {
                activity?.finish()
            }
        }
    }

    fun scanInfo(){
        val context = context!!
        // Without camera permission it only requests it; the scan is then started from
        // onRequestPermissionsResult once the permission is granted.
        if(ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
            requestPermissions(arrayOf( android.Manifest.permission.CAMERA), 1)
        }else
            IntentIntegrator.forSupportFragment(this)
                .setCaptureActivity(BarCodeScanActivity::class.java)
                .initiateScan()
                .also { _ ->
                    scaned = true
                }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled scan leaves meetingInfo and the controls unchanged.
        if(resultCode == Activity.RESULT_OK){
            when(requestCode){
                // request code used by IntentIntegrator
                0xC0DE ->{
                    data?.apply {
                        // Missing or empty scan text becomes "{}", which parses to a default
                        // MeetingInfo with code "000" and is rejected below.
                        val info = getStringExtra("SCAN_RESULT").let {
                            if(TextUtils.isEmpty(it)){
                                "{}".also { _ -> disableActions() }
                            }else{
                                it
                            }
                        }

                        // Text that cannot be parsed also falls back to the defaults, so bad input
                        // ends in the invalid-code branch instead of throwing.
                        meetingInfo = try {
                            JSON.parseObject(info, MeetingInfo::class.java)
                        } catch (e: Exception) {
                            MeetingInfo()
                        }
                        Log.i(LOG_TAG, String.format(Locale.CHINA, "Scan result[%s], check info[%s]", info, meetingInfo))

                        // meetingInfo stays set even when rejected here, but the sign button is
                        // locked until a valid scan.
                        if(meetingInfo!!.code == "000" || TextUtils.isEmpty(meetingInfo!!.name)){
                            disableActions()
                            showSnackBarShort(R.string.invalid_qrcode)
                        }else{
                            requireView().findViewById<TextView>(R.id.tv_meeting_name).apply {
                                text = meetingInfo!!.name
                                // For example, status 0 checks sign-in and locks both radios,
                                // status 2 checks sign-out and locks them, and status 1 unlocks
                                // both so the user can choose.
                                when(meetingInfo!!.status){
                                    0-> {
                                        requireView().findViewById<RadioButton>(R.id.rd_sign_in).isEnabled = false
                                        requireView().findViewById<RadioButton>(R.id.rd_sign_out).isEnabled = false
                                        requireView().findViewById<RadioButton>(R.id.rd_sign_in).isChecked = true
                                    }
                                    2-> {
                                        requireView().findViewById<RadioButton>(R.id.rd_sign_in).isEnabled = false
                                        requireView().findViewById<RadioButton>(R.id.rd_sign_out).isEnabled = false
                                        requireView().findViewById<RadioButton>(R.id.rd_sign_out).isChecked = true
                                    }
                                    else -> {
                                        requireView().findViewById<RadioButton>(R.id.rd_sign_in).isEnabled = true
                                        requireView().findViewById<RadioButton>(R.id.rd_sign_out).isEnabled = true
                                    }
                                }
                            }

                            enableActions()
                        }
                    } ?: run{
                        // A result with no Intent data at all keeps the inputs locked and shows no
                        // message.
                        disableActions()
                    }
                }
            }
        }
    }

    fun showSnackBarShort(@androidx.annotation.StringRes msg: Int){
        getString(msg).let {
            showSnackBarShort(it)
        }
    }

    fun showSnackBarShort(msg: String){
        // view!! needs the fragment's view to exist, so both helpers only work between
        // onCreateView and the view's destruction.
        Snackbar.make(view!!, msg, Snackbar.LENGTH_SHORT).show()
    }
}
