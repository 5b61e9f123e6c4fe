/*
 * Runs one of two background jobs, chosen by the start intent's action. The first gets a single
 * location fix and posts a login record built from that fix and from device details. The second
 * refreshes contacts through ContactHelper. Each job sets its own flag on the main thread when it
 * finishes and then checks the other job's flag, so the service stops itself only once both jobs
 * have finished in this instance.
 */
package com.obnevio.erp.chenjie

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.telephony.TelephonyManager

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.obnevio.erp.App
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.job.http.RequestJob
import com.obnevio.erp.ui.me.ContactHelper
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.RequestUtil
import com.yx.common.vo.UserInfo

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class ErpHandleService: Service() {

    companion object {
        const val ACTION_SEND_LOGIN_INFO = "ACTION_SEND_LOGIN_INFO"
        const val ACTION_UPDATE_CONTACT = "ACTION_UPDATE_CONTACT"
    }

    /**
     * Set only on the main thread after the login record request returns, and read when the
     * contact update finishes.
     */
    private var sendLoginInfoSuccess = false
    private var updateContactSuccess = false

    /**
     * A null intent or any other action starts nothing, and the base Service's default start mode
     * is returned.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when(intent?.action) {
            ACTION_SEND_LOGIN_INFO -> {
                startLocation()
            }
            ACTION_UPDATE_CONTACT -> {
                updateContact()
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    private fun updateContact() {
        // ContactHelper.updateContact runs off the main thread, and the flag is written back on
        // the main thread, so both flags are only touched there.
        doAsync {
            ContactHelper.updateContact()
            uiThread {
                // The service stops once both the contact update and the login log are done
                this@ErpHandleService.updateContactSuccess = true
                if(this@ErpHandleService.sendLoginInfoSuccess) {
                    stopSelf()
                }
            }
        }
    }

    private fun startLocation() {
        // A new client is made on every call, and the listener below releases it after its first
        // callback.
        val mLocationClient = AMapLocationClient(applicationContext)
        mLocationClient.setLocationListener(object : AMapLocationListener {
            override fun onLocationChanged(amapLocation: AMapLocation?) {
                // Only one result is expected because isOnceLocation is set, so the client is
                // stopped and destroyed before that result is used.
                mLocationClient.stopLocation()
                mLocationClient.onDestroy()
                sendLoginInfo(amapLocation!!)
            }
        })
        val mLocationOption = AMapLocationClientOption()
        mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        // Asks for a single fix that includes address text and skips cached results, so the record
        // gets current coordinates and address.
        mLocationOption.isOnceLocation = true
        mLocationOption.isNeedAddress = true
        mLocationOption.isLocationCacheEnable = false
        mLocationClient.setLocationOption(mLocationOption)

        mLocationClient.stopLocation()
        mLocationClient.startLocation()
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    private fun sendLoginInfo(location: AMapLocation) {
        val telMgr = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val number = telMgr.line1Number
        // The remarks entry carries the SIM line number, which may be null or empty on many
        // devices.
        val mapParams = mutableMapOf<String, Any?>(
            "userId" to UserInfo.current(this).userCode,
            "clientId" to App.getInstance().deviceId_2,
            "model" to CommonUtil.getModelInfo(this),
            "address" to location.address,
            "longitude" to location.longitude,
            "latitude" to location.latitude,
            "system" to "Android",
            "systemVersion" to Build.VERSION.RELEASE,
            "softwareVersion" to App.getInstance().versionName,
            "remarks" to number
        )
        val jsonObj = RequestUtil.createRequestParams("SaveSys_LoginLog", JSONObject(mapParams))
        // The same JSON object is both logged through RequestJob with the location's error code
        // and posted to the server.
        RequestJob.uploadLog(RequestJob.AppLog.newInstance(this, location.errorCode, jsonObj))
        doAsync {
            DataProvider.requestData("SysWebService.ashx", jsonObj)
            uiThread {
                this@ErpHandleService.sendLoginInfoSuccess = true
                if (this@ErpHandleService.updateContactSuccess) {
                    this@ErpHandleService.stopSelf()
                }
            }
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        throw UnsupportedOperationException("Not yet implemented")
    }
}
