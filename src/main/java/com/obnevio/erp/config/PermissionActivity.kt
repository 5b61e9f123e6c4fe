/*
 * A caller starts it with startActivityForResult, which puts the permission array in the intent.
 * onCreate sends the system request, and onRequestPermissionsResult sets the result code and
 * finishes.
 */
package com.obnevio.erp.config

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

/**
 * Asks the user for the permissions in the intent and answers the caller with
 * PERMISSIONS_GRANTED when all were granted, else PERMISSIONS_DENIED.
 */
class PermissionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Denied is set first, so a user who leaves before answering still yields
        // PERMISSIONS_DENIED.
        setResult(PERMISSIONS_DENIED)
        // Only on first creation, so a restored instance doesn't ask again.
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, intent.getStringArrayExtra(EXTRA_PERMISSIONS) ?: arrayOf(), REQUEST_CODE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE) {
            // An empty result array, as when the request is interrupted, counts as denied.
            val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            setResult(if (granted) PERMISSIONS_GRANTED else PERMISSIONS_DENIED)
            finish()
        }
    }

    companion object {
        const val PERMISSIONS_GRANTED = 0
        const val PERMISSIONS_DENIED = 1

        private const val EXTRA_PERMISSIONS = "com.obnevio.erp.config.EXTRA_PERMISSIONS"
        /**
         * Internal request code, separate from the caller's requestCode, which only tags the reply
         * to the caller.
         */
        private const val REQUEST_CODE = 0

        fun startActivityForResult(activity: Activity, requestCode: Int, permissions: Array<String>) {
            val intent = Intent(activity, PermissionActivity::class.java)
            intent.putExtra(EXTRA_PERMISSIONS, permissions)
            ActivityCompat.startActivityForResult(activity, intent, requestCode, null)
        }
    }
}
