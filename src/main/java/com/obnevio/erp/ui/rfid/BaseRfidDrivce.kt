/*
 * Abstract BaseRfid subclass, also an OnInventoryTag, that sets up a BLE RFID reader through the
 * Reader singleton and checks Bluetooth, location permission and GPS before it calls connBt.
 * checkPermissions starts the chain. A granted permission goes to onPermissionGranted, which
 * either calls connBt or sends the user to location settings. onActivityResult calls connBt once
 * GPS is on. currentBlueDevice lives in the companion, so every instance shares it and onDestroy
 * clears it.
 */
package com.obnevio.erp.ui.rfid

import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.provider.Settings

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import cn.manytag.rfidapi.Reader
import cn.manytag.rfidapi.ble.data.BleDevice
import cn.manytag.rfidapi.uhf.listen.OnInventoryTag

import com.google.android.material.snackbar.Snackbar
import com.obnevio.erp.App
import com.obnevio.erp.utils.ShareDataUtil

abstract class BaseRfidDrivce : BaseRfid(), OnInventoryTag {
    /**
     * Guards teardown in onDestroy, which releases the reader listener and device only while this
     * is true.
     */
    protected var isScanPaiInited = false
    protected var is_LoopFlag_Pai = false

    fun initScanPai() {
        // Initializes the Reader singleton with the application instance, not with this screen's
        // context.
        Reader.getInstance().init(App.getInstance())
        // Each call overwrites the saved KEY_POWER_PAI value with 10.
        ShareDataUtil.saveData(context, KEY_POWER_PAI, 10)
    }

    override fun onDestroy() {
        // The listener is removed and the shared device reference cleared before the device is
        // closed, and super.onDestroy runs last; all three reader steps are skipped when
        // isScanPaiInited is false.
        if (isScanPaiInited) {
            Reader.getInstance().removeListening()
            currentBlueDevice = null
            Reader.getInstance().closeDevice()
        }
        super.onDestroy()
    }


    companion object {
        private const val REQUEST_CODE_OPEN_GPS = 1
        private const val REQUEST_CODE_PERMISSION_LOCATION = 2
        val KEY_POWER_PAI = "KEY_POWER_PAI"

        /**
         * One value shared by all instances; onDestroy resets it to null.
         */
        var currentBlueDevice: BleDevice? = null
    }


    /**
     * 检测GPS是否打开
     */
    private fun checkGPSIsOpen(): Boolean {
        val locationManager = activity!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * 检查蓝牙是否打开及定位权限
     */
    protected fun checkPermissions() {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // With Bluetooth off, the user only sees a snackbar, and no permission check or connection
        // happens.
        if (!bluetoothAdapter.isEnabled) {
            Snackbar.make(view!!, "请先打开蓝牙", 0).show()
            return
        }

        val allNeeded = arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION)
        val unGranted = ArrayList<String>()
        // Each permission already granted is handled at once; the others are gathered into a
        // single request.
        for (permission in allNeeded) {
            if (ContextCompat.checkSelfPermission(context!!, permission) == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted(permission)
            } else {
                unGranted.add(permission)
            }
        }
        if (unGranted.isEmpty()) {
            return
        } else {
            val requestPermissions = unGranted.toTypedArray()
            // ActivityCompat delivers the answer to the hosting activity's
            // onRequestPermissionsResult, tagged with REQUEST_CODE_PERMISSION_LOCATION.
            ActivityCompat.requestPermissions(activity!!, requestPermissions, REQUEST_CODE_PERMISSION_LOCATION)
        }
    }

    private fun onPermissionGranted(permission: String) {
        when (permission) {
            // On API 23 and up with GPS off, a dialog that can't be cancelled forces a choice:
            // cancel finishes the activity, and settings opens location settings and resumes in
            // onActivityResult. Otherwise connBt runs at once.
            android.Manifest.permission.ACCESS_FINE_LOCATION -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkGPSIsOpen()) {
                AlertDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage("当前手机扫描蓝牙需要定位功能。")
                    .setNegativeButton("取消", DialogInterface.OnClickListener { dialog, which -> activity?.finish() })
                    .setPositiveButton("设置", DialogInterface.OnClickListener { dialog, which ->
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        startActivityForResult(intent, REQUEST_CODE_OPEN_GPS)
                    })
                    .setCancelable(false)
                    .show()
            } else {
                connBt()
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // If GPS is still off on return, connBt is not called and the dialog is not shown
            // again.
            REQUEST_CODE_OPEN_GPS -> if (checkGPSIsOpen()) {
                connBt()
            }
        }
    }

    protected fun stopInventoryPai() {
            // The loop flag is cleared before the reader is told to stop.
            is_LoopFlag_Pai = false
            Reader.getInstance().stopInventory()
    }
}
