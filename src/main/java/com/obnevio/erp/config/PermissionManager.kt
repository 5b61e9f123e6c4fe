package com.obnevio.erp.config

import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import com.obnevio.erp.App

class PermissionManager {
    private val ctx: Context

    init {
        // The application context keeps this manager from holding an Activity beyond its lifetime.
        ctx = App.getInstance().applicationContext
    }

    fun lackPermissions(permissions: Array<String>): Boolean {
        // Only the first entry is checked; an empty array counts as nothing lacking.
        return if (permissions.size > 0) {
            lackPermission(permissions[0])
        } else {
            false
        }
    }

    private fun lackPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_DENIED
    }

}
